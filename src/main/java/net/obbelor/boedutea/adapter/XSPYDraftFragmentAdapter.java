/*
 * Backs a list of draft XSPYItem rows whose content can be swiped sideways inside a
 * HorizontalScrollView to reveal a delete button. getView binds each row, tags its buttons and
 * content with the row position, and installs a touch listener that snaps the swipe open or shut;
 * opening one row calls setHSViewMove to close the other scroll views recorded in hsvList. All
 * clicks go to the adapter's own onClick, which reads the position back from the tag. From there
 * it either opens XSPYUpdateActivity or posts a delete request through AsynServerManager and drops
 * the item from mList. mList is filled by appendList and resetList, which drain the caller's list.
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
import net.obbelor.boedutea.activity.XSPYUpdateActivity;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.XSPYItem;
import net.obbelor.boedutea.entity.XSPYItemDelAndCancelParam;
import net.obbelor.boedutea.entity.enumtype.ReadType;

public class XSPYDraftFragmentAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Caches the row's child views so a recycled row skips findViewById; it is stored as the row
     * view's tag, which the touch listener reads back.
     */
    class ViewHolder {
        public HorizontalScrollView hSView;
        public View action;
        public Button btOne;
        public Button btTwo;
        public TextView tvname;
        public TextView tvtitle;
        public TextView tvdate;
        public TextView tvtime;
        public View tvred;
        public View tvjiantou;
        public View content;
    }

    private FragmentActivity mContext;
    /**
     * Every scroll view bound by getView is appended here, so a recycled view can appear more than
     * once; setHSViewMove scans it to close the other rows.
     */
    private List<HorizontalScrollView> hsvList = new ArrayList<>();
    private int mScreentWidth;
    /**
     * Flag sent with delete requests and compared again in onServerSuc to decide whether to show
     * the success toast.
     */
    private final int cancel_flag = 17;
    private List<XSPYItem> mList = new ArrayList<>();

    public XSPYDraftFragmentAdapter(FragmentActivity context, int screentWidth) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xspy_list_fragment_item, parent, false);
            holder = new ViewHolder();
            holder.hSView = convertView.findViewById(R.id.xspy_list_item_hsv);
            holder.action = convertView.findViewById(R.id.xspy_list_item_layout_action);
            holder.btOne = convertView.findViewById(R.id.xspy_list_item_layout_action_canel);
            holder.btTwo = convertView.findViewById(R.id.xspy_list_item_layout_action_del);
            holder.btOne.setTag(position);
            // btOne gets the edit text but stays hidden, so only the delete button shows in the
            // revealed action area.
            holder.btOne.setText(mContext.getResources().getString(R.string.bj));
            holder.btOne.setVisibility(View.GONE);
            holder.btTwo.setTag(position);
            holder.tvname = convertView.findViewById(R.id.xspy_list_item_layout_txt_name);
            holder.tvtitle = convertView.findViewById(R.id.xspy_list_item_layout_txt_title);
            holder.tvdate = convertView.findViewById(R.id.xspy_list_item_layout_txt_date);
            holder.tvtime = convertView.findViewById(R.id.save_time);
            holder.tvred = convertView.findViewById(R.id.xspy_list_item_layout_txt_red);
            holder.tvjiantou = convertView.findViewById(R.id.xspy_list_item_layout_txt_jiantou);
            holder.tvtime.setText("保存时间:");

            holder.content = convertView.findViewById(R.id.xspy_list_item_layout_content);
            holder.content.setTag(position);

            // Making the content as wide as the screen keeps the action buttons off screen until
            // the row is swiped.
            holder.content.getLayoutParams().width = mScreentWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows must point to their current position
        holder.btOne.setTag(position);
        holder.btTwo.setTag(position);
        holder.content.setTag(position);

        // On release, snap the row either closed or fully open depending on how far it was swiped
        convertView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every action except ACTION_UP returns false, so the HorizontalScrollView still
                // handles the drag itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        ViewHolder tag = (ViewHolder) v.getTag();
                        int scrollX = tag.hSView.getScrollX();
                        int actionW = tag.action.getWidth();
                        // The threshold is half the action area: with actionW 200, a release at
                        // scrollX 90 scrolls back to 0, while one at 120 scrolls to 200 and closes
                        // the other rows.
                        if (scrollX < actionW / 2) {
                            tag.hSView.smoothScrollTo(0, 0);
                        } else {
                            tag.hSView.smoothScrollTo(actionW, 0);
                            setHSViewMove(tag.hSView);
                        }
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });


        // A recycled view may still be scrolled open from the row it showed before, so every bind
        // resets it to closed.
        if (holder.hSView.getScrollX() != 0) {
            holder.hSView.scrollTo(0, 0);
        }
        hsvList.add(holder.hSView);
        if (mList.size() == 0) {
            holder.tvname.setText("");
            holder.tvtitle.setText("");
            holder.tvdate.setText("");
        } else {
            XSPYItem item = mList.get(position);
            String left1 = item.getRealName();
            String left2 = item.getSetitle();
            String mid1 = item.getCreatetime();
            holder.tvname.setText(left1);
            holder.tvtitle.setText(left2);
            holder.tvdate.setText(mid1);
        }


        // 编辑按钮 删除按钮
        holder.btOne.setOnClickListener(this);
        holder.btTwo.setOnClickListener(this);
        holder.content.setOnClickListener(this);


        return convertView;
    }

    /**
     * Closes every other tracked row when the given one is open, leaving the given row open.
     */
    public void setHSViewMove(HorizontalScrollView mView) {
        if (hsvList.contains(mView)) {
            if (mView.getScrollX() != 0) {
                for (HorizontalScrollView v : hsvList) {
                    if (v != mView) {
                        v.scrollTo(0, 0);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set during the latest bind, so it indexes mList as it
        // was when the row was drawn.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.xspy_list_item_layout_action_canel:
                //编辑点击事件
                Intent intent = new Intent(mContext, XSPYUpdateActivity.class);
                // The whole XSPYItem is passed as the activity_params extra; the edit button and a
                // tap on the content open the same update screen with it.
                intent.putExtra("activity_params", mList.get(position));
                mContext.startActivity(intent);

                break;
            case R.id.xspy_list_item_layout_action_del:
                //删除点击事件
                postServer( cancel_flag,  position,  "00010099");
                mList.remove(position);
                break;
            case R.id.xspy_list_item_layout_content:
                //进入详情界面

                intent = new Intent(mContext, XSPYUpdateActivity.class);
                intent.putExtra("activity_params", mList.get(position));
                mContext.startActivity(intent);

                break;
        }
        // Runs after every click, including those that only start an activity.
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes the caller makes show up on the next
     * notifyDataSetChanged.
     */
    public List<XSPYItem> getList() {
        return mList;
    }

    /**
     * Every item whose seid matches is updated, not just the first; with no match or an empty list
     * only the refresh happens.
     */
    public void updateReadFlag(int seid, boolean isRead) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                XSPYItem item = mList.get(i);
                if (seid == item.getSeid()) {
                    item.setReadFlag((isRead ? ReadType.Readed : ReadType.UnReaded).value());
                    mList.set(i, item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Items are appended in order and the caller's list is then cleared, so the caller must not
     * expect to reuse its contents; a null or empty list only refreshes.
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
     * A null or empty list leaves the current rows untouched; otherwise mList is replaced by the
     * deduplicated contents and the caller's list is emptied.
     */
    public void resetList(List<XSPYItem> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            addNewData(mList, list);
            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Copies newData into data, skipping items that data already contains by equals and deleting
     * those duplicates from newData. Because resetList clears data first, data's size equals i at
     * each insert, so add(i, ...) appends. For newData [A, B, A] the result is [A, B], and newData
     * also ends as [A, B].
     */
    private <T> List<T> addNewData(List<T> data, List<T> newData) {

        for (int i = 0; i < newData.size(); i++) {
            if (data.contains(newData.get(i))) {
                // Stepping i back after the removal makes the next pass examine the element that
                // shifted into slot i.
                newData.remove(i);
                i--;
            } else {
                data.add(i, newData.get(i));
            }
        }
        return data;
    }

    /**
     * Builds a request with protocol code 0001 and the given business code; its parameter holds
     * the item's seid followed by a semicolon, so seid 42 gives "42;". The flag travels with the
     * entity and comes back in each callback.
     */
    public void postServer(int flag, int position, String bussmCode) {

        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mContext);

        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode(bussmCode);
        entity.setProtocolCode("0001");
        XSPYItemDelAndCancelParam param = new XSPYItemDelAndCancelParam();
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
                // Only a request sent with cancel_flag shows the success toast; other flags
                // succeed without a message.
                if (cancel_flag == flag) {

                    Toast.makeText(mContext, mContext.getResources().getString(R.string.xspychsccg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Refreshes the list after every finished request, whatever its outcome.
                notifyDataSetChanged();

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exceptions and empty responses both fall back to the default prompt.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

        });
    }

    /**
     * Empties the rows and refreshes; hsvList keeps the scroll views it already holds.
     */
    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }
}
