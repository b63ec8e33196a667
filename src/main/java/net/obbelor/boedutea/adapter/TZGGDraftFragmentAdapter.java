/*
 * Backs a list of draft notice items in which each row slides sideways to reveal action buttons,
 * and routes taps by the user's role. getView binds a recycled row, writes the current position
 * into the tags of its buttons and content, and attaches a touch listener that snaps the slide
 * open or shut on release. Opening one row calls setHSViewMove, which closes the other rows
 * collected in hsvList. onClick opens an edit screen for the row's item, or posts a delete request
 * through postServer and drops the item locally. appendList and resetList fill the rows, and both
 * empty the caller's list afterwards.
 */
package net.obbelor.boedutea.adapter;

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

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.TZGGManagerDraftActivity;
import net.obbelor.boedutea.activity.TZGGUpdateActivity;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.TZGGItemDelAndCancelParam;
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class TZGGDraftFragmentAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Used to inflate rows, read string resources and start screens, and passed as the current
     * activity of each server request.
     */
    private FragmentActivity mContext;
    private List<TZGGSendItem> mList = new ArrayList<>();
    /**
     * Set as the width of each row's content view, so the content fills the visible width and the
     * action buttons sit past it until the row is scrolled.
     */
    private int mScreentWidth;
    /**
     * Request flags that come back in every server callback and choose the success toast.
     */
    private final int cancel_flag = 17;
    private final int del_flag = 18;
    /**
     * Scroll views of rows bound by getView, walked by setHSViewMove to close every row but the
     * opened one.
     */
    private List<HorizontalScrollView> hsvList = new ArrayList<>();

    public TZGGDraftFragmentAdapter(FragmentActivity context, int screenWidth){
        this.mContext = context;
        this.mScreentWidth = screenWidth;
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
        ViewHolder holder = null;
        if(convertView == null){
            // Inflated against the parent without attaching, so the item's layout params resolve
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tzgg_list_fragment_item, parent, false);
            holder = new ViewHolder();
            holder.hSView = (HorizontalScrollView)convertView.findViewById(R.id.tzgg_list_item_hsv);
            holder.action = convertView.findViewById(R.id.tzgg_list_item_layout_action);
            holder.btOne = (Button) convertView.findViewById(R.id.tzgg_list_item_layout_action_canel);
            holder.btTwo = (Button) convertView.findViewById(R.id.tzgg_list_item_layout_action_del);
            // The first action button is relabelled and hidden when the row is created, so the
            // action area shows only the delete button.
            holder.btOne.setText(mContext.getResources().getString(R.string.bj));
            holder.btOne.setVisibility(View.GONE);
            holder.tvname = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_name);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_title);
            holder.tvdate = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_date);
            holder.tvtime = (TextView) convertView.findViewById(R.id.save_time);
            holder.tvred =  convertView.findViewById(R.id.tzgg_list_item_layout_txt_red);
            holder.tvjiantou = convertView.findViewById(R.id.tzgg_list_item_layout_txt_jiantou);
            holder.tvtime.setText(mContext.getResources().getString(R.string.bcsjj));
            holder.content = convertView.findViewById(R.id.tzgg_list_item_layout_content);
            // Gives the content view the screen width passed to the constructor.
            holder.content.getLayoutParams().width = mScreentWidth;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //复用的条目也要更新位置
        holder.btOne.setTag(position);
        // These position tags are read back by onClick to find the row's item.
        holder.btTwo.setTag(position);
        holder.content.setTag(position);
        // A fresh listener replaces the old one on every bind. On release it reads the holder from
        // the row's tag and snaps: with an action width of 200 px, a release at scrollX 80 (below
        // 100) closes the row, and one at 130 slides it fully open to 200. Returning true consumes
        // the release; other events return false so normal handling continues.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int scrollX = holder.hSView.getScrollX();
                    int actionW = holder.action.getWidth();
                    if (scrollX < actionW / 2) {
                        holder.hSView.smoothScrollTo(0, 0);
                    } else {
                        //每次只能展开一个item的设置
                        holder.hSView.smoothScrollTo(actionW, 0);
                        // Closes every other tracked row, so only this one stays open.
                        setHSViewMove(holder.hSView);
                    }
                    return true;
                }
                return false;
            }
        });
        //防止错位
        Object boundItem = mList.isEmpty() ? null : mList.get(position);
        // A recycled row that is still slid open but last showed a different item (compared by
        // reference) is snapped shut, so an open state does not carry over to another item. A row
        // rebound to the same item keeps its offset.
        if(holder.hSView.getScrollX() != 0 && holder.boundItem != boundItem){
            holder.hSView.scrollTo(0,0);
        }
        holder.boundItem = boundItem;
        //添加hsv到list
        hsvList.add(holder.hSView);

        // With no items, the texts are blanked instead of reading from mList.
        if(mList.size() == 0 || mList.size() <= 0){
            holder.tvname.setText("");
            holder.tvtitle.setText("");
            holder.tvdate.setText("");
        }else{
            TZGGSendItem item = mList.get(position);
            holder.tvname.setText(item.getRealName());
            holder.tvtitle.setText(item.getNoticeTitle());
            holder.tvdate.setText(item.getCreateTime());

        }

        // The adapter handles all three clicks itself and tells them apart by view id in onClick.
        holder.btOne.setOnClickListener(this);
        holder.btTwo.setOnClickListener(this);
        holder.content.setOnClickListener(this);

        return convertView;
    }

    /**
     * Closes every other tracked row when the given one is scrolled, so at most one row stays open; rows
     * not bound since the list was built are ignored.
     */
    public void setHSViewMove(HorizontalScrollView sHV){
        // Only a view that getView added to hsvList is acted on. Each bind adds another entry, so
        // one view may appear several times.
        if(hsvList.contains(sHV)){
            if(sHV.getScrollX() != 0){
                for(HorizontalScrollView hsv : hsvList){
                    if(hsv != sHV){
                        hsv.scrollTo(0,0);
                    }
                }
            }
            // The refresh rebinds the visible rows, which reruns the recycle check in getView.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer written in the last getView, so it names the item the row currently
        // shows.
        int position = (int)v.getTag();
        switch (v.getId()){
            case R.id.tzgg_list_item_layout_action_canel:
                // The role code decides the screen: 6 or 7 opens TZGGManagerDraftActivity, 5 opens
                // TZGGUpdateActivity, and both receive the item under the key activity_params. Any
                // other role does nothing.
                if(UserInfoCache.getInstance().getRole() == 6 || UserInfoCache.getInstance().getRole() == 7){
                    Intent intent = new Intent(mContext, TZGGManagerDraftActivity.class);
                    intent.putExtra("activity_params", mList.get(position));
                    mContext.startActivity(intent);
                }else if(UserInfoCache.getInstance().getRole() == 5){
                    Intent intent = new Intent(mContext, TZGGUpdateActivity.class);
                    intent.putExtra("activity_params", mList.get(position));
                    mContext.startActivity(intent);
                }
                break;
            case R.id.tzgg_list_item_layout_action_del:
                // The request is posted before the removal because postServer reads the message id
                // from mList at this position. After the removal, that index would name the
                // following item, or would be out of range at the end of the list.
                postServer(del_flag, position, "00010101");
                mList.remove(position);
                break;
            // A tap on the row content is routed by role exactly like the edit button.
            case R.id.tzgg_list_item_layout_content:
                if(UserInfoCache.getInstance().getRole() == 6 || UserInfoCache.getInstance().getRole() == 7){
                    Intent intent = new Intent(mContext, TZGGManagerDraftActivity.class);
                    intent.putExtra("activity_params", mList.get(position));
                    mContext.startActivity(intent);
                }else if(UserInfoCache.getInstance().getRole() == 5){
                    Intent intent = new Intent(mContext, TZGGUpdateActivity.class);
                    intent.putExtra("activity_params", mList.get(position));
                    mContext.startActivity(intent);
                }
                break;
        }
        // Refreshes after any click, so a deleted item disappears without waiting for the server
        // reply.
        notifyDataSetChanged();
    }

    /**
     * 获取list
     * @return
     */
    public List<TZGGSendItem> getList() {
        // Returns the adapter's own list, not a copy, so a caller's changes show after the next
        // refresh.
        return mList;
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void updateReadFlag(int msgId, boolean isReaded){
        if( mList!=null && mList.size()>0 ){
            for(int i=0; i<mList.size(); i++){
                TZGGSendItem temp = mList.get(i);
                // Every item whose message id matches is updated; set writes the same object back
                // into its slot.
                if( msgId == temp.getMsgID() ){
                    temp.setReadFlag(isReaded?ReadType.Readed.value():ReadType.UnReaded.value() );
                    mList.set(i, temp);
                }
            }
        }

        notifyDataSetChanged();
    }


    /**
     * 加载更多时进行数据添加
     * @param list
     */
    public void appendList(List<TZGGSendItem> list){
        // Items are appended in order, and then the caller's list is emptied. Null or empty input
        // only triggers a refresh.
        if ( null != list && list.size() > 0) {
            for (TZGGSendItem item : list ) {
                mList.add(item);
            }

            list.clear();
        }

        notifyDataSetChanged();
    }


    public void resetList(List<TZGGSendItem> list){
        // Contents are replaced only when the input has items; null or empty input keeps the
        // current rows.
        if ( null != list && list.size() > 0) {
            mList.clear();
            // Because mList was just cleared, addNewData copies the input in order and drops items
            // equal to one already copied.
            addNewData(mList, list);
            list.clear();
        }

        notifyDataSetChanged();
    }


    /**
     * 将新数据加入列表，并去重
     */
    private <T> List<T> addNewData(List<T> list, List<T> list2) {
        // For example, input [A, B, A] with an empty list: A goes in at 0 and B at 1. The second A
        // is found by contains, removed from the input, and i steps back so the loop ends. The
        // result is [A, B].
        for (int i = 0; i < list2.size(); i++) {
            if (list.contains(list2.get(i))) {
                list2.remove(i);
                i--;
            } else {
                // i equals the number of items kept so far, so the insert index never exceeds the
                // size of list.
                list.add(i, list2.get(i));
            }
        }
        return list;
    }


    public void postServer(int flag, int position, String bussinessCode){
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mContext);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode(bussinessCode);
        asynEntity.setProtocolCode("0001");
        TZGGItemDelAndCancelParam param = new TZGGItemDelAndCancelParam();
        // The message id is sent followed by a semicolon, so id 42 becomes "42;". position must
        // still index this item in mList when this runs.
        param.setMsgids(mList.get(position).getMsgID() + ";");
        asynEntity.setUserValue(param);
        // The flag comes back in each callback, where onServerSuc uses it to choose the toast.
        asynEntity.setFlag(flag);
        postServer(asynEntity);
    }


    public void postServer(AsynEntity asynEntity) {
        // The loading hooks are empty, and exception and empty results fall back to the default
        // prompt.
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {

            }

            @Override
            public void hiddenLoading(int flag) {

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // Shows a success toast chosen by the request flag; any other flag shows nothing.
                if(cancel_flag == flag){
                    String str = mContext.getResources().getString(R.string.tzggchcg);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }else if(del_flag == flag){
                    String str = mContext.getResources().getString(R.string.tzggsccg);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Refreshes the rows once the request completes.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Cached child views of a row, kept as the row's tag. boundItem is the item the row last
     * showed, used by the recycle check in getView.
     */
    class ViewHolder{
        public HorizontalScrollView hSView;
        public Button btOne;
        public Button btTwo;
        public TextView tvname;
        public TextView tvtitle;
        public View tvred;
        public TextView tvdate;
        public View tvjiantou;
        public View action;
        public TextView tvtime;
        public View content;
        public Object boundItem;
    }

}
