/*
 * Shows a report tree in a RecyclerView through showItems, the flat list of rows currently
 * visible. Each row's TreeItem supplies its view type (its layout id) and binds itself.
 * ItemManager.replaceAllItem loads the rows and marks each given group collapsed. A click on a
 * group inserts its direct children after it, or removes every visible row beneath it. A click on
 * a row whose data is a report opens the detail activity with that report, the check item map and
 * the activity status.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.activity.DeYuDutyRiBaoDetailActivity;
import net.obbelor.boedutea.adapter.base.ViewHolder;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;
import net.obbelor.boedutea.bean.deyu.TreeItem;
import net.obbelor.boedutea.bean.deyu.TreeItemGroup;

/**
 * 按班级统计的树形报告(年级、班级、检查类别)。点击分组展开或收起下级,点击检查类别打开报告详情。
 */
public class TreeRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
    private TreeRecyclerType type;
    private Context context;
    private List<DeYuClassReportBean.DataBean> datas;
    private Map<Integer, String> checkItemMap;
    private int activityStatus;
    private final ItemManager itemManager = new ItemManager();
    private final List<TreeItem> showItems = new ArrayList<>();

    public TreeRecyclerAdapter(TreeRecyclerType type, Context context, List<DeYuClassReportBean.DataBean> datas,
                               Map<Integer, String> checkItemMap, int activityStatus) {
        this.type = type;
        this.context = context;
        this.datas = datas;
        this.checkItemMap = checkItemMap;
        this.activityStatus = activityStatus;
    }

    public ItemManager getItemManager() {
        return itemManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type, so onCreateViewHolder receives the layout to
        // inflate.
        return showItems.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TreeItem item = showItems.get(position);
        item.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof TreeItemGroup) {
                    TreeItemGroup group = (TreeItemGroup) item;
                    // The index is looked up at click time rather than taken from the bound
                    // position, because earlier expands and collapses shift the rows after the
                    // bind.
                    int index = showItems.indexOf(group);
                    if (group.isExpand()) {
                        collapse(group, index);
                    } else if (group.getChild() != null) {
                        // Only direct children are inserted, so a child group shows its own
                        // children only when it is clicked.
                        showItems.addAll(index + 1, group.getChild());
                        notifyItemRangeInserted(index + 1, group.getChild().size());
                    }
                    // The flag flips after either branch. A group whose child list is null still
                    // turns expanded; its next click runs collapse, which finds no rows beneath it
                    // and removes none.
                    group.setExpand(!group.isExpand());
                } else if (item.getData() instanceof DeYuClassReportBean.DataBean.ClassesBean.ReportsBean) {
                    context.startActivity(new Intent(context, DeYuDutyRiBaoDetailActivity.class)
                            .putExtra("CheckDetail", (Serializable) item.getData())
                            .putExtra("CheckItems", (Serializable) checkItemMap)
                            .putExtra("activityStatus", activityStatus));
                }
            }
        });
    }

    /**
     * Counts the consecutive rows after the group whose parent chain reaches it, so grandchildren
     * shown by an expanded child group are removed too. Nested groups among them are marked
     * collapsed so they reopen closed. Example: a group at index 2 with rows 3, 4 and 5 under it
     * and row 6 outside gives count 3, removes index 3 three times and notifies range (3, 3).
     */
    private void collapse(TreeItemGroup group, int index) {
        int count = 0;
        for (int i = index + 1; i < showItems.size(); i++) {
            TreeItem child = showItems.get(i);
            if (!isUnder(child, group)) {
                break;
            }
            if (child instanceof TreeItemGroup) {
                ((TreeItemGroup) child).setExpand(false);
            }
            count++;
        }
        for (int i = 0; i < count; i++) {
            // Removing at the same index repeatedly works because each removal shifts the next row
            // under the group into that slot.
            showItems.remove(index + 1);
        }
        notifyItemRangeRemoved(index + 1, count);
    }

    /**
     * Walks up the parent chain, so this is true when the group is any ancestor, not only the
     * direct parent; an item with no parent gives false.
     */
    private boolean isUnder(TreeItem item, TreeItemGroup group) {
        for (TreeItemGroup parent = item.getParentItem(); parent != null; parent = parent.getParentItem()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return showItems.size();
    }

    /**
     * 显示的各行
     */
    public class ItemManager {
        /**
         * Copies the given rows into showItems and collapses each group among them; their children
         * appear only through clicks.
         */
        public void replaceAllItem(List<TreeItem> items) {
            showItems.clear();
            showItems.addAll(items);
            for (TreeItem item : items) {
                if (item instanceof TreeItemGroup) {
                    ((TreeItemGroup) item).setExpand(false);
                }
            }
        }
    }
}
