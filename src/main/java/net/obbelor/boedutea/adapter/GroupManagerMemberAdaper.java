/*
 * Shows group members by real name from a list the adapter owns, which resetList replaces before
 * notifying the view.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.entity.RequestFSDXListItem;

/**
 * The members of a chat group, by name.
 */
public class GroupManagerMemberAdaper extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so the count is zero until resetList runs.
     */
    private List<RequestFSDXListItem> list = new ArrayList<>();

    public GroupManagerMemberAdaper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The members are copied into this list, so later changes to the caller's list appear only
     * after another resetList; a null list empties the view.
     */
    public void resetList(List<RequestFSDXListItem> members) {
        list.clear();
        if (members != null) {
            list.addAll(members);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RequestFSDXListItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getRealName());
        return convertView;
    }
}
