/*
 * Shows a multi-select list of classes, each row giving grade name, class name and a shared
 * remark, with a checked or unchecked icon in front. The selection is kept as a flag on each
 * ClassItem, so a tap toggles that flag and a redraw renders every row from the items. Data enters
 * through resetList or appendList, which copy items into mList and then clear the list passed in.
 * itemAllSelect sets every flag at once, and getList returns the live mList for reading the
 * choices.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassItem;

public class FSDXAdapter extends BaseAdapter {

    /**
     * One holder field shared by all rows; getView reassigns it to the holder of the row being
     * bound.
     */
    private ViewHolder viewHolder = null;
    private Context mContext;
    /**
     * Set true when a row is selected or itemAllSelect runs, false when a row is deselected; the
     * adapter itself never reads it.
     */
    public boolean isOnclick = false;
    public List<ClassItem> mList = new ArrayList<>();
    private String remark;
    /**
     * When non-empty, resetList loads these items instead of the list passed to it.
     */
    private List<ClassItem> classList;

    public FSDXAdapter(FragmentActivity mContext, String remark, List<ClassItem> classList) {
        this.mContext = mContext;
        this.remark = remark;
        this.classList = classList;
    }

    public List<ClassItem> getList() {
        return mList;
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

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.fsdx_itemline, null);

            viewHolder.optionView = convertView.findViewById(R.id.fsdxitemline_optionone);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClassItem entity = mList.get(position);

        viewHolder.optionView.setText(entity.getGradename()+entity.getClassname()+" "+remark);


        viewHolder.optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the item's own flag; at bind time entity and mList.get(position)
                // are the same object, so both calls set the same value.
                if (entity.isSelect()) {
                    isOnclick = false;
                    entity.setSelect(false);
                    mList.get(position).setSelect(false);
                } else if (!entity.isSelect()) {
                    isOnclick = true;
                    entity.setSelect(true);
                    mList.get(position).setSelect(true);
                }
                updateSelectItem(viewHolder.optionView, entity.isSelect());
                // notifyDataSetChanged rebinds every visible row, which redraws each icon from its
                // item's flag.
                notifyDataSetChanged();
            }
        });
        // Each bind redraws the icon from the item's flag, so a recycled row does not keep the
        // previous item's state.
        updateSelectItem(viewHolder.optionView, entity.isSelect());

        return convertView;

    }

    private void updateSelectItem(TextView optionone, boolean select) {

        // setCompoundDrawables draws a drawable at its current bounds, which start empty for a
        // freshly loaded drawable; that is why setBounds follows.
        Drawable click = mContext.getResources().getDrawable(select ? R.drawable.iconfont_xuanzhong : R.drawable.iconfont_weixuanzhong);
        //这一步必须要做,否则不会显示.
        click.setBounds(0, 0, click.getMinimumWidth(), click.getMinimumHeight());

        // 用null对应drawableLeft，top， right， bottom
        optionone.setCompoundDrawables(click, null, null, null);
        optionone.setCompoundDrawablePadding(20);
    }

    /**
     * 数据长度有新增或者减少的时候   直接刷新新的数据  清空之前的所有数据
     *
     * @param list
     */
    public void resetList(List<ClassItem> list) {
        // A null or empty input leaves the data unchanged. Otherwise, a non-empty classList from
        // the constructor replaces the data; mList is filled with its items, which it shares.
        if (list != null && list.size() > 0) {
            mList.clear();
            if (classList != null && classList.size() > 0) {
                mList.addAll(classList);
            } else {
                // Reached only when classList is null or empty. addNewData inserts each new item
                // at its index and drops repeats, judged by equals, from the passed list. For [A,
                // B, A] into the empty mList, A and B are added, the second A is removed, i steps
                // back to 1 and the loop ends at size 2.
                mList = addNewData(mList, list);
            }
            // The caller's list is emptied only after its items have been copied.
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    private <T> List<T> addNewData(List<T> oldList, List<T> newList) {
        for (int i = 0; i < newList.size(); i++) {
            if (oldList.contains(newList.get(i))) {
                newList.remove(i);
                i--;
            } else {
                oldList.add(i, newList.get(i));
            }
        }
        return oldList;
    }

    /**
     * 加载更多时 向现有数据集后面追加新的数据集
     *
     * @param list
     */
    public void appendList(List<ClassItem> list) {
        if (list != null && list.size() > 0) {
            for (ClassItem entity : list) {
                mList.add(entity);
            }
            // As in resetList, the passed list is emptied once its items are appended; repeats are
            // not filtered here.
            list.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * item全选
     *
     * @param select
     */
    public void itemAllSelect(boolean select) {
        // isOnclick becomes true even when every selection is being cleared.
        if (mList != null && mList.size() > 0) {
            isOnclick = true;
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(select);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Moves items found in selectList by identity to the end of classList and drops them from
     * selectList. The index is stepped back after each move, so the element that shifts into its
     * place is still checked.
     */
    public void updateList(List<ClassItem> classList,List<ClassItem> selectList) {
        for (int i = 0; i < classList.size(); i++) {
            ClassItem classItem = classList.get(i);
            for (int j = 0; j < selectList.size(); j++) {
                ClassItem selectBeans = selectList.get(j);
                if (classItem == selectBeans) {
                    // The moved item stays in classList, so the loop meets it again at the end,
                    // but it no longer matches because it has been removed from selectList, unless
                    // selectList held it twice.
                    classList.remove(i);
                    classList.add(selectBeans);
                    selectList.remove(j);
                    i--;
                    break;
                }
            }
        }
    }


    class ViewHolder {
        LinearLayout contentView;
        TextView optionView, titleView;
    }

}
