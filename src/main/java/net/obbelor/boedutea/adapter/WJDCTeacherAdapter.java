/*
 * Drives an expandable list in which each group is a JXGTItem class entry and its children are the
 * chat friends in that entry's friend list. Group rows show the class full name with a checked or
 * unchecked indicator that follows the expanded state. Child rows show a friend's real name and
 * portrait, and tapping one opens ChatActivity for that friend's chat ID. Both row kinds cache
 * their child views in a holder stored as the row's tag, and group and child ids are plain
 * positions.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.JXGTItem;
import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.function.easemob.activity.ChatActivity;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

public class WJDCTeacherAdapter extends BaseExpandableListAdapter {

    private List<JXGTItem> mList;
    private Context mContext;

    public List<JXGTItem> getList() {
        return mList;
    }

    public WJDCTeacherAdapter(FragmentActivity context) {
        mContext = context;
        mList = new ArrayList<JXGTItem>();
    }

    @Override
    public int getGroupCount() {

        return mList.size();
    }

    /**
     * Each group's friend list must be non-null, since its size is read directly.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getChatFriendList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getChatFriendList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // 展开图标
        ParentViewHolder parentHolder;
        // A new row is inflated against parent without being attached, and its looked-up views are
        // kept in the tag so that reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.group_item, parent, false);
            parentHolder = new ParentViewHolder();
            parentHolder.pTextView = (TextView) convertView
                    .findViewById(R.id.group_text);
            parentHolder.pImageView = (ImageView) convertView
                    .findViewById(R.id.group_indicator);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }

        // The indicator is set on every bind, because a reused row may come from a group in the
        // other state.
        if (isExpanded) {
            parentHolder.pImageView
                    .setImageResource(R.drawable.check_box_2_checked);
        } else {
            parentHolder.pImageView
                    .setImageResource(R.drawable.check_box_2_unchecked);
        }

        if (mList == null && mList.size() <= 0) {
        } else {
            // The group text is the class full name of the entry at this position.
            JXGTItem item = mList.get(groupPosition);
            parentHolder.pTextView.setText(item.getClassFullName());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.child_item, parent, false);
            childHolder = new ChildViewHolder();
            childHolder.cTextView = (TextView) convertView
                    .findViewById(R.id.child_list);
            childHolder.cImageView = (ImageView) convertView
                    .findViewById(R.id.child_img);
            childHolder.cLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.child_layout_item);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        if (mList.get(groupPosition).getChatFriendList() == null
                && mList.get(groupPosition).getChatFriendList().size() <= 0) {

        } else {
            // Children are read as JXGTParentItem, so every friend list element must be of that
            // type.
            JXGTParentItem item = mList.get(groupPosition)
                    .getChatFriendList().get(childPosition);
            childHolder.cTextView.setText(item.getRealName());
            loadImg(item.getPortrait(), childHolder.cImageView);
        }
        // The listener is replaced on every bind and reads the list again at click time with the
        // captured positions, so it opens whatever child sits there when tapped.
        childHolder.cLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, ChatActivity.class);
                // The chat ID travels under the activity_params key.
                in.putExtra("activity_params",
                        mList.get(groupPosition)
                                .getChatFriendList().get(childPosition)
                                .getChatID());
                mContext.startActivity(in);
            }
        });
        return convertView;
    }

    /**
     * 加载图片
     */
    public void loadImg(String url, ImageView v) {
        // An empty url skips loading, so the reused ImageView keeps whatever image it already had.
        if (!StringUtils.isEmpty(url)) {
           // The same drawable is passed for all three drawable arguments of displayOption,
           // together with 60, and no listener is attached.
           UniversalImageLoader.getInstance().getImageLoader()
                    .displayImage(url, v,
                            UniversalImageLoader.getInstance().displayOption(
                                    R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, 60), null);
        }
    }

    /**
     * Appends to the end and empties the caller's list.
     */
    public void appendList(List<JXGTItem> list) {
        if (list != null && list.size() > 0) {
            for (JXGTItem item : list) {
                mList.add(item);
            }
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Unlike appendList, this clears every group when given an empty or null list; a non-empty
     * list merges its new entries in front of the existing ones.
     */
    public void resetList(List<JXGTItem> list) {
        if (list != null && list.size() > 0) {
            addNewData(mList, list);

            list.clear();
        } else {
            mList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Each entry absent from oldList (by equals) is inserted at its index among the kept new
     * entries, and duplicates are removed from newList. Example: old [A] and new [B,A,C]: B goes
     * to index 0, A is dropped, and C goes to index 1, giving [B,C,A].
     */
    private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
        for (int i = 0; i < newList.size(); i++) {
            T o = newList.get(i);
            if (oldList.contains(o)) {
                newList.remove(i);
                i--;
            } else {
                oldList.add(i, newList.get(i));
            }

        }
        return oldList;
    }

    /**
     * Holds a group row's label and expand indicator and is stored as the row's tag.
     */
    class ParentViewHolder {
        TextView pTextView;
        ImageView pImageView;
    }

    /**
     * Holds a child row's name, portrait and the clickable layout that opens the chat.
     */
    class ChildViewHolder {
        TextView cTextView;
        ImageView cImageView;
        LinearLayout cLinearLayout;
    }
}
