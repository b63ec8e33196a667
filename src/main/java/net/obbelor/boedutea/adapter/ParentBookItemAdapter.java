/*
 * Lists the contacts of one letter group. Each row shows the name, the phone number or a fallback
 * string, and an avatar set through UserUtils. The list passed in is used as is. The adapter is
 * also the click listener for each row's content layout: getView stores the row position in that
 * layout's tag. onClick reads the position back and opens the dialer for that contact's number, or
 * shows a toast when there is none.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.parentbook.ParentBookItem;
import net.obbelor.boedutea.function.easemob.util.UserUtils;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

@SuppressWarnings("ALL")
public class ParentBookItemAdapter extends BaseAdapter implements View.OnClickListener {
    private List<ParentBookItem> mList;

    private Context mContext;
    private UserUtils mUserUtils;

    public ParentBookItemAdapter(List<ParentBookItem> list, Context context) {
        this.mList = list;
        this.mContext = context;
        this.mUserUtils = new UserUtils();
        // Runs before any view is attached, so no observer is notified yet.
        notifyDataSetChanged();
    }

    public List<ParentBookItem> getList() {
        return mList;
    }

    /**
     * Copies into mList, then clears the caller's list.
     */
    public void appendList(List<ParentBookItem> list) {
        if (list != null && list.size() > 0) {
            for (ParentBookItem temp : list) {
                mList.add(temp);
            }
            list.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike ParentBookAdapter.resetList, null or empty input leaves mList unchanged.
     */
    public void resetList(List<ParentBookItem> list) {
        if (list != null && list.size() > 0) {
            addNewData(mList, list);
            list.clear();

        }
        notifyDataSetChanged();
    }


    /**
     * 将新数据中尚未包含的项按位置插入集合，已包含的项从新数据中移除
     *
     * @param newData 新的数据
     */
    private <T> List<T> addNewData(List<T> oldData, List<T> newData) {
        // For example, with old [A] and new [A,B], A is removed from new and i steps back. B is
        // then inserted at 0, giving old [B,A] and new [B].
        for (int i = 0; i < newData.size(); i++) {
            if (oldData.contains(newData.get(i))) {
                newData.remove(i);
                i--;
                continue;
            } else {
                oldData.add(i, newData.get(i));
            }
        }

        return oldData;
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

    class ViewHolder {
        LinearLayout lyContent;
        ImageView ivFlag;
        TextView tvName;
        TextView tvPhome;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parentbook, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_parent_book_name);
            viewHolder.tvPhome = (TextView) convertView.findViewById(R.id.item_parent_book_phone);
            viewHolder.ivFlag = (ImageView) convertView.findViewById(R.id.item_parent_book_img);
            viewHolder.lyContent = (LinearLayout) convertView.findViewById(R.id.item_parent_book_layout_content);

            // The listener is set once, at inflation. The row it acts on comes from the tag set on
            // each bind.
            viewHolder.lyContent.setOnClickListener(this);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tag is set on every bind, so a recycled view dials the contact it now shows.
        viewHolder.lyContent.setTag(position);

        // The guard skips binding when the list is empty.
        if (mList != null && mList.size() > 0) {
            final ParentBookItem temp = mList.get(position);

            viewHolder.tvName.setText(temp.getRealName());
            // A missing or empty number shows the fallback string resource instead of the prefixed
            // number.
            if (temp.getMobilePhone() != null && !TextUtils.isEmpty(temp.getMobilePhone())) {
                viewHolder.tvPhome.setText(mContext.getResources().getString(R.string.contactschool_telprx) + temp.getMobilePhone());
            } else {
                viewHolder.tvPhome.setText(mContext.getResources().getString(R.string.gyhswjh));
            }


            mUserUtils.setChatAvatar(mContext, temp.getPortrait(), viewHolder.ivFlag);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row position that was stored when the view was last bound.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_parent_book_layout_content:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                if (mList.get(position).getMobilePhone() != null && !TextUtils.isEmpty(mList.get(position).getMobilePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mList.get(position).getMobilePhone()));
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show(mContext, mContext.getResources().getString(R.string.gyhswjhh));
                }
                break;

            default:
                break;
        }
        // Redraws after every click, including the toast case.
        notifyDataSetChanged();
    }

    public void loadImg(String url, ImageView imageview) {

        // An empty url loads nothing. Otherwise the image is loaded with the same drawable used
        // for all three image arguments of displayOption.
        if (!StringUtils.isEmpty(url)) {
            DisplayImageOptions displayImageOptions = UniversalImageLoader
                    .getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry, 60);
            UniversalImageLoader.getInstance()
                    .getImageLoader()
                    .displayImage(url, imageview,
                            displayImageOptions, null);
        }
    }

}
