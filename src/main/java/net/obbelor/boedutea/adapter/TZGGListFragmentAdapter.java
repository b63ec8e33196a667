/*
 * Backs the list of sent notice items, in which each row slides sideways to reveal a cancel button
 * and a delete button. getView binds a row and attaches fresh listeners that capture its position.
 * Releasing a drag snaps the row open or shut and records the opened item in openItem. The cancel
 * and delete buttons post requests through postServer, and tapping the content opens
 * TZGGDetailActivity. A successful cancel calls postListServer, whose reply replaces the rows
 * through resetList(list, false). setHSViewMove closes the other scroll views in hsvList, so only
 * one row is left open.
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

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.TZGGDetailActivity;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ResultTZGG;
import net.obbelor.boedutea.entity.TZGGItemDelAndCancelParam;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.TZGGSendItem;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class TZGGListFragmentAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Public, and resetList(List) swaps in the caller's list object itself.
     */
    public List<TZGGSendItem> mList = new ArrayList<>();
    private int mScreentWidth;
    private final int cancel_flag = 17;
    private final int del_flag = 18;
    /**
     * Marks the list-reload request, whose successful reply replaces the rows.
     */
    private final int server_flag = 19;
    private List<HorizontalScrollView> hsvList = new ArrayList<>();
    /**
     * The item whose row was last slid fully open; getView keeps that row open when it is rebound
     * to the same item.
     */
    private TZGGSendItem openItem;

    public TZGGListFragmentAdapter(FragmentActivity context, int screentWidth) {
        mContext = context;
        mScreentWidth = screentWidth;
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
        if ( null == convertView ) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tzgg_list_fragment_item, parent, false);
            holder = new ViewHolder();
            holder.hSView = (HorizontalScrollView)convertView.findViewById(R.id.tzgg_list_item_hsv);
            holder.action = convertView.findViewById(R.id.tzgg_list_item_layout_action);
            holder.btOne = (Button) convertView.findViewById(R.id.tzgg_list_item_layout_action_canel);
            holder.btTwo = (Button) convertView.findViewById(R.id.tzgg_list_item_layout_action_del);
            // These tags are written only when the row is created; the click listeners below use
            // the position captured at each bind.
            holder.btOne.setTag(position);
            holder.btTwo.setTag(position);
            holder.tvname = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_name);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_title);
            holder.tvdate = (TextView) convertView.findViewById(R.id.tzgg_list_item_layout_txt_date);
            holder.tvred =  convertView.findViewById(R.id.tzgg_list_item_layout_txt_red);
            holder.tvjiantou = convertView.findViewById(R.id.tzgg_list_item_layout_txt_jiantou);
            holder.content = convertView.findViewById(R.id.tzgg_list_item_layout_content);
            holder.content.setTag(position);
            // Gives the content view the screen width, so the action buttons stay out of view
            // until the row is scrolled.
            holder.content.getLayoutParams().width = mScreentWidth;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener on each bind. On release it snaps the row: with an action width of 200
        // px, scrollX 80 (below 100) closes it, and 130 opens it to 200. Returning true consumes
        // the release.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    ViewHolder holder = (ViewHolder) v.getTag();
                    int scrollX = holder.hSView.getScrollX();
                    int actionW = holder.action.getWidth();
                    if (scrollX < actionW / 2) {
                        holder.hSView.smoothScrollTo(0, 0);
                    }else{
                        holder.hSView.smoothScrollTo(actionW, 0);
                        // Records the opened item before the other rows are closed, so the rebind
                        // triggered by setHSViewMove keeps this row open.
                        openItem = mList.get(position);
                        setHSViewMove(holder.hSView);
                    }
                    return true;
                }
                return false;
            }
        });
        //防止错位
        if(holder.hSView.getScrollX() != 0 && (position >= mList.size() || mList.get(position) != openItem)){
            holder.hSView.scrollTo(0,0);
        }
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
            // The cancel button shows for every send state except 1.
            if(item.getSendState() == 1){
                holder.btOne.setVisibility(View.GONE);
            }else{
                holder.btOne.setVisibility(View.VISIBLE);
            }
        }

        holder.btOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, the callback reloads the whole list from the server instead of
                // editing mList here.
                postServer(cancel_flag, position, "00010096");
                notifyDataSetChanged();
            }
        });

        holder.btTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before the removal because postServer reads the message id at this
                // position.
                postServer(del_flag, position, "00010101");
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TZGGDetailActivity.class);
                // The item travels as an extra under activity_params, so TZGGSendItem must be a
                // type an Intent can carry.
                intent.putExtra("activity_params", mList.get(position));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Closes every other tracked row when the given one is scrolled, so at most one row stays open.
     */
    public void setHSViewMove(HorizontalScrollView sHV){
        // Acts only on a view that getView added; each bind adds one more entry, so a view may
        // appear several times.
        if(hsvList.contains(sHV)){
            if(sHV.getScrollX() != 0){
                for(HorizontalScrollView hsv : hsvList){
                    if(hsv != sHV){
                        hsv.scrollTo(0,0);
                    }
                }
            }
            // The refresh rebinds visible rows, which reruns the openItem check in getView.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TZGGSendItem> getList() {
        return mList;
    }

    public void updateReadFlag(int msgId, boolean isReaded){
        if( mList!=null && mList.size()>0 ){
            for(int i=0; i<mList.size(); i++){
                TZGGSendItem temp = mList.get(i);
                // Every item with a matching message id is updated.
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
        // Appends in order, then empties the caller's list; null or empty input only refreshes.
        if ( null != list && list.size() > 0) {

            for (TZGGSendItem item : list ) {
                mList.add(item);
            }

            list.clear();
        }

        notifyDataSetChanged();
    }


    public void resetList(List<TZGGSendItem> list){
        // Keeps the caller's list object rather than copying it, so later changes through this
        // adapter also change that list.
        mList = list;
        notifyDataSetChanged();
    }

    public void resetList(List<TZGGSendItem> list, boolean clear){
        // mList is emptied whatever value clear has. The input is then copied in order and
        // emptied. Null or empty input leaves the adapter with no rows.
        if ( null != list && list.size() > 0) {
            mList.clear();
            if (clear)
                mList.clear();
            for (TZGGSendItem item : list) {
                mList.add(item);
            }
            list.clear();
        }else{
            mList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * 将新数据加入列表，并去重
     */
    private <T> List<T> addNewData(List<T> list, List<T> list2) {
        // Drops input items equal to ones already in list and inserts the rest at the index i,
        // which counts the items kept so far.
        for (int i = 0; i < list2.size(); i++) {
            if (list.contains(list2.get(i))) {
                list2.remove(i);
                i--;
            } else {
                list.add(i, list2.get(i));
            }
        }
        return list;
    }


    public void postServer(int flag, int position, String bussinessCode){
        AsynEntity asynEntity = new AsynEntity();
        // The cast holds because the constructor only accepts a FragmentActivity.
        asynEntity.setCurAct((FragmentActivity) mContext);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode(bussinessCode);
        asynEntity.setProtocolCode("0001");
        TZGGItemDelAndCancelParam param = new TZGGItemDelAndCancelParam();
        // The message id is sent followed by a semicolon, such as "42;". position must still be
        // valid in mList.
        param.setMsgids(mList.get(position).getMsgID() + ";");
        asynEntity.setUserValue(param);
        asynEntity.setFlag(flag);
        postServer(asynEntity);
    }

    /**
     * Requests the notice list again with fixed filter values and the current login id. The
     * server_flag tag makes onServerSuc pass the reply to resetList.
     */
    public void postListServer(){
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct((FragmentActivity) mContext);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultTZGG.class);
        asynEntity.setBussinessCode("00010089");
        asynEntity.setProtocolCode("0001");
        TZGGRequestParam param = new TZGGRequestParam();
        param.setMsgid("-1");
        param.setLoginId(UserInfoCache.getInstance().getLOGINID());
        param.setIsdraft("0");
        param.setNoticeTitle("");
        asynEntity.setUserValue(param);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    public void postServer(AsynEntity asynEntity) {
        // The loading hooks are empty, and exception and empty results use the default prompt.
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
                if(cancel_flag == flag){
                    String str = mContext.getResources().getString(R.string.tzggchcg);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                    // After a successful cancel the list is fetched again, so the cancelled item's
                    // new state comes from the server.
                    postListServer();
                }else if(del_flag == flag){
                    String str = mContext.getResources().getString(R.string.tzggsccg);
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                }else if(server_flag == flag){
                    // The result is cast to ResultTZGG, the back type set in postListServer, and
                    // its data replace the rows.
                    resetList( ((ResultTZGG)result).getData(),false);
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Refreshes the rows once any request completes.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Cached child views of a row, kept as the row's tag and read back by the touch listener.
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
        public View content;
    }

}
