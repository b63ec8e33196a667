/*
 * Backs a list of XSPYItem rows that can be swiped sideways to reveal a delete button; tapping a
 * row opens XSPYDetailActivity. getView binds each row and creates fresh click listeners that
 * capture the bound position, so they keep pointing at the right item when a view is recycled. The
 * touch listener snaps a released swipe open or shut. Opening a row records mOpenPosition and
 * calls setHSViewMove, which closes the other recorded scroll views and triggers a rebind that
 * keeps only that row open. Deleting posts a request through AsynServerManager and removes the
 * item locally, while appendList and resetList fill mList from lists they then clear.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XSPYDetailActivity;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.XSPYItem;
import net.obbelor.boedutea.entity.XSPYItemDelAndCancelParam;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class XSPYListFragmentAdapter extends BaseAdapter{
	class ViewHolder {
     public HorizontalScrollView hSView;
     public View action;
     public Button btOne;
     public Button btTwo;
		public TextView tvname;
		public TextView tvtitle;
		public TextView tvdate;
		public View tvred;
		public View tvjiantou;
		public View content;
	}
  
  private Context mContext;
  private List<HorizontalScrollView> hsvList=new ArrayList<HorizontalScrollView>();
  private List<Integer> colors;
  private int mScreentWidth;
  /**
   * Position of the row last snapped open, or -1 when none is open; getView skips resetting that
   * row's scroll so a rebind does not close it.
   */
  private int mOpenPosition = -1;
	/**
	 * Delete request flag, matched again in onServerSuc to show the success toast.
	 */
	private final int del_flag =17;
  public XSPYListFragmentAdapter(FragmentActivity context, int screentWidth) {
      mContext=context;
      mScreentWidth = screentWidth;
      colors = new ArrayList<Integer>();
      for (int i = 0; i <5; i++) {
          colors.add(R.color.dark_gray_2);
      }
  }
     
  @Override 
  public int getCount() {
      return mList.size();
  }
  @Override
  public Object getItem(int position) {
      return mList.get(position);
  }
  
  @Override
  public long getItemId(int position) {
      return position;
  }
	@Override
  public View getView(final int position, View convertView, ViewGroup parent) {
  	final ViewHolder  holder;
  	
      if (convertView == null) {
          convertView = LayoutInflater.from(mContext).inflate(R.layout.xspy_list_fragment_item, parent, false);
          holder = new ViewHolder();
          holder.hSView = (HorizontalScrollView) convertView.findViewById(R.id.xspy_list_item_hsv);
          holder.action = convertView.findViewById(R.id.xspy_list_item_layout_action);
          holder.btOne = (Button) convertView.findViewById(R.id.xspy_list_item_layout_action_canel);
          holder.btTwo= (Button)convertView.findViewById(R.id.xspy_list_item_layout_action_del);
          holder.btOne.setTag(position);
          holder.btTwo.setTag(position);
			// btOne is hidden, leaving only the delete button in the swipe area.
			holder.btOne.setVisibility(View.GONE);
		    holder.tvname= (TextView) convertView.findViewById (R.id.xspy_list_item_layout_txt_name);
			holder.tvtitle= (TextView) convertView.findViewById (R.id.xspy_list_item_layout_txt_title);
			holder.tvdate= (TextView) convertView.findViewById (R.id.xspy_list_item_layout_txt_date);
			holder.tvred = convertView.findViewById(R.id.xspy_list_item_layout_txt_red);
			holder.tvjiantou= convertView.findViewById(R.id.xspy_list_item_layout_txt_jiantou);
		
          holder.content = convertView.findViewById(R.id.xspy_list_item_layout_content);
          holder.content.setTag(position);
          // Setting the content to the screen width starts the action buttons off screen.
          holder.content.getLayoutParams().width=mScreentWidth;
          convertView.setTag(holder);
      }else {     
          holder = (ViewHolder) convertView.getTag();
      }

      // On release, snap the row either closed or fully open depending on how far it was swiped
      convertView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
						break;
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_CANCEL:
						break;
				case MotionEvent.ACTION_UP:
					ViewHolder  tag = (ViewHolder) v.getTag();
					int scrollX = tag.hSView.getScrollX();
					int actionW = tag.action.getWidth();
					// Half of actionW decides the snap: with actionW 200, scrollX 120 opens the
					// row to 200 and marks this position open, while scrollX 80 closes it.
					if (scrollX < actionW/2) {
						tag.hSView.smoothScrollTo(0, 0);
					} else {
						tag.hSView.smoothScrollTo(actionW,0);
						mOpenPosition = position;
						setHSViewMove(tag.hSView);
					}
					return true;
				default:
					break;
				}
				return false;
			}
      });
      
    
      // A recycled view may carry another row's scroll offset, so it is reset unless this is the
      // open row.
      if (position != mOpenPosition && holder.hSView.getScrollX()!=0) {
		  holder.hSView.scrollTo(0, 0);
	}
      // Appended on every bind, so the list can hold the same view several times.
      hsvList.add(holder.hSView);
		if (mList.size()==0){
			holder.tvname.setText("");
			holder.tvtitle.setText("");
			holder.tvdate.setText("");
		}else {
			XSPYItem item = mList.get(position);
			String left1=item.getRealName();
			String left2=item.getSetitle();
			String mid1=item.getCreatetime();
			holder.tvname.setText(left1);
			holder.tvtitle.setText(left2);
			holder.tvdate.setText(mid1);
		}
      // 编辑按钮 删除按钮
      View.OnClickListener listener= new View.OnClickListener() {

          @Override
          public void onClick(View v) {
			  postServer( del_flag,  position,  "00010099");
              notifyDataSetChanged();
          }
      };
		View.OnClickListener dellistener= new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {

					case R.id.xspy_list_item_layout_action_del:
						//删除点击事件
						 postServer( del_flag,  position,  "00010099");
						mList.remove(position);
						mOpenPosition = -1;
						notifyDataSetChanged();

						break;
				}
			}
		};
	    //进入详情界面
		View.OnClickListener DTlistener=  new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent  intent  =new Intent(mContext, XSPYDetailActivity.class);
				// The item is passed as a Serializable extra under activity_params.
				intent.putExtra("activity_params", (Serializable) mList.get(position));
				mContext.startActivity(intent);

			}
		};
		holder.btOne.setOnClickListener(listener);
       holder.btTwo.setOnClickListener(dellistener);
		holder.content.setOnClickListener(DTlistener);


      
      return convertView;
  }

      
  /**
   * Closes every other recorded scroll view, then refreshes so getView rebinds the rows; only the
   * row at mOpenPosition keeps its offset. A view missing from hsvList changes nothing, and a
   * closed view skips the loop but still refreshes.
   */
  public  void setHSViewMove(HorizontalScrollView mView){
      if (hsvList.contains(mView)) {
          if (mView.getScrollX()!=0) {
              for (HorizontalScrollView v : hsvList) {

									if (v != mView) {
										v.scrollTo(0, 0);
									}
							}
						}
          notifyDataSetChanged();
      }     
  }

	private List<XSPYItem> mList = new ArrayList<XSPYItem>();
	/**
	 * Returns the live backing list rather than a copy.
	 */
	public List<XSPYItem> getList() {
		return mList;
	}
	/**
	 * Sets the read flag on every item whose seid matches, then refreshes.
	 */
	public void updateReadFlag(int seid,boolean isRead) {
		if (mList != null && mList.size() > 0) {
			for (int i = 0; i < mList.size(); i++) {
				XSPYItem item = mList.get(i);
				if (seid == item.getSeid()) {
					item.setReadFlag((isRead ? ReadType.Readed : ReadType.UnReaded).value());			
					mList.set(i,item);
				}
			}
		}
			
		notifyDataSetChanged();
	}


	/**
	 * Appends the items in order and then clears the caller's list; a null or empty list only
	 * refreshes.
	 */
	public void appendList(List<XSPYItem> list) {
		if (list != null && list.size() > 0) {
			for (XSPYItem tt : list) {
				mList.add(tt);
			}
			list.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * When isClear is set, mList is cleared up front. After that, a non-empty list replaces mList
	 * with its deduplicated contents and is then cleared, and a null or empty list leaves mList
	 * empty.
	 */
	public void resetList(List<XSPYItem> list, boolean isClear) {
		if (isClear) {
			mList.clear();
		}
		if (list != null && list.size() > 0) {
			mList.clear();
			addNewData(mList, list);
			list.clear();
		}else {
			mList.clear();
		}
			notifyDataSetChanged();
		}
	
	/**
	 * Copies newData into the cleared data list, skipping items already present and deleting them
	 * from newData, so [A, B, A] yields [A, B] in both lists.
	 */
	private <T> List<T> addNewData(List<T> data,List<T> newData) {
		
		for (int i = 0; i < newData.size(); i++) {
			if (data.contains(newData.get(i))) {
				newData.remove(i);
				i--;
			}else {				
				data.add(i, newData.get(i));
			}	
		}
		return data;
	}
	public void postServer(int flag, int position, String bussmCode) {

		AsynEntity entity = new AsynEntity();
		// The cast holds because the constructor only accepts a FragmentActivity.
		entity.setCurAct((FragmentActivity) mContext);

		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(BaseAsynResult.class);
		entity.setBussinessCode(bussmCode);
		entity.setProtocolCode("0001");
		XSPYItemDelAndCancelParam param = new XSPYItemDelAndCancelParam();
		// The parameter is the seid followed by a semicolon, so seid 42 becomes "42;".
		String seids = mList.get(position).getSeid() + ";";
		param.setSeids(seids);
		entity.setUserValue(param);
		entity.setFlag(flag);

		postServer(entity);
	}

	public void postServer(AsynEntity entity) {
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
					@Override
					public void showLoading(int flag) {

					}

					@Override
					public void hiddenLoading(int flag) {

					}

					@Override
					public void onServerSuc(Object data, int flag) {
						// The toast appears only for requests sent with del_flag.
						if (del_flag == flag) {

							Toast.makeText(mContext,mContext.getResources().getString(R.string.xspychsccg),Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onServerComplete(int flag) {
						// Refreshes the list after every finished request.
						notifyDataSetChanged();

					}

					@Override
					public AsynEntity.PromptType onException(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}
				}
		);
	}


   
}
