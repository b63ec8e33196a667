/*
 * Draws the steps of an approval flow as a vertical timeline, one row per node. Each row shows the
 * node name, its handlers joined with " + ", a status dot tinted with the node's color, and any
 * opinion text. The connector above the first row and the one below the last row are hidden. When
 * the adapter is editable (isEdit 0), a copy-recipient node gets an add button that starts the
 * teacher picker for a result under request code 101. Once setCopyUser has stored a name, that
 * name replaces the handlers and a delete button clears it again; both paths refresh the list.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.OATeacherActivity;
import net.obbelor.boedutea.bean.approval.FlowMapBean;

public class OAProgressAdapter extends BaseAdapter {
    private List<FlowMapBean.DataBean.NodesBean> list;
    private Activity context;
    // 0 可编辑
    private int isEdit;
    // 抄送人员
    private String copyUser = "";

    public OAProgressAdapter(Activity context, List<FlowMapBean.DataBean.NodesBean> list, int isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
    }

    public void setCopyUser(String copyUser) {
        this.copyUser = copyUser;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_oa_progress, null);
            holder = new ViewHolder();
            holder.viewTop = convertView.findViewById(R.id.view_top);
            holder.viewBottom = convertView.findViewById(R.id.view_bottom);
            holder.progressTitle = (TextView) convertView.findViewById(R.id.progress_title);
            holder.progressName = (TextView) convertView.findViewById(R.id.progress_name);
            holder.imageStatus = (ImageView) convertView.findViewById(R.id.image_status);
            holder.progressAdd = (ImageView) convertView.findViewById(R.id.progress_add);
            holder.progressReson = (TextView) convertView.findViewById(R.id.progress_reson);
            holder.teaDelete = (ImageView) convertView.findViewById(R.id.tea_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.progressTitle.setText(list.get(position).getName());
        // With a single node, position 0 is also the last, but this first branch wins, so the
        // bottom connector stays visible.
        if (position == 0) {
            holder.viewTop.setVisibility(View.INVISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        String name = "";
        List<FlowMapBean.DataBean.NodesBean.HandlerBean> nameList = list.get(position).getHandler();
        if (nameList != null) {
            // Example: handlers A, B and C give "A + B + C"; the separator is skipped after the
            // last one. A null handler list leaves the name empty.
            for (int i = 0; i < nameList.size(); i++) {
                if ((i + 1) == nameList.size()) {
                    name += nameList.get(i).getName();
                } else {
                    name += nameList.get(i).getName() + " + ";
                }
            }
        }
        // Both buttons get a visibility in every branch because rows are recycled between
        // copy-recipient and ordinary nodes.
        if (list.get(position).isCopyUser() && isEdit == 0) {
            if (!TextUtils.isEmpty(copyUser)) {
                name = copyUser;
                holder.teaDelete.setVisibility(View.VISIBLE);
            } else {
                holder.teaDelete.setVisibility(View.GONE);
            }
            holder.progressAdd.setVisibility(View.VISIBLE);
        } else {
            holder.progressAdd.setVisibility(View.INVISIBLE);
            holder.teaDelete.setVisibility(View.GONE);
        }
        holder.progressName.setText(name);
        // The status icon's background must be a GradientDrawable, and getNodeColor must give a
        // string Color.parseColor accepts, such as #RRGGBB, or the cast or the parse throws.
        GradientDrawable gradientDrawable = (GradientDrawable) holder.imageStatus.getBackground();
        gradientDrawable.setColor(Color.parseColor(list.get(position).getNodeColor()));
        if (!TextUtils.isEmpty(list.get(position).getOpinion())) {
            holder.progressReson.setVisibility(View.VISIBLE);
            holder.progressReson.setText(list.get(position).getOpinion());
        } else {
            holder.progressReson.setVisibility(View.GONE);
        }
        // Fresh listeners are set on every bind, replacing the ones left from the row this view
        // showed before.
        holder.progressAdd.setTag(position);
        holder.progressAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result goes to the hosting activity's onActivityResult under
                // request code 101, not to this adapter, so the chosen name only appears once the
                // activity passes it to setCopyUser.
                Intent intent = new Intent(context, OATeacherActivity.class);
                intent.putExtra("status", 1);
                intent.putExtra("viewType", 105);
                intent.putExtra("viewTag", 0);
                context.startActivityForResult(intent, 101);
            }
        });
        holder.teaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the name and refreshing restores the handler names and hides this
                // button on the next bind.
                copyUser = "";
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {

        private View viewTop;
        private View viewBottom;
        private TextView progressTitle;
        private TextView progressName;
        private ImageView imageStatus;
        private ImageView progressAdd;
        private ImageView teaDelete;
        private TextView progressReson;
    }
}
