/*
 * Holds student search results for an auto-complete list and binds each to a row with portrait,
 * real name, and grade plus class. The adapter owns its list, which the constructor creates empty.
 * appendList adds to it, resetList replaces its contents and setList empties it, and each ends
 * with notifyDataSetChanged so the view redraws.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.schoolstudent.SchoolStudentItem;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 学生自动匹配adapter
 */

public class AutoCompleteJSAdapter  extends BaseAdapter {

    private Context mContext;
    private List<SchoolStudentItem> mList;

    public List<SchoolStudentItem> getList() {
        return mList;
    }

    /**
     * Takes no list: it empties the adapter's entries and redraws.
     */
    public void setList() {
        this.mList.clear();
        this.notifyDataSetChanged();
    }
    public AutoCompleteJSAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<SchoolStudentItem>();
    }

    public void appendList(List<SchoolStudentItem> schoolStudentItems){
        if (schoolStudentItems != null && schoolStudentItems.size() > 0){
            for (SchoolStudentItem schoolStudentItem : schoolStudentItems){
                mList.add(schoolStudentItem);
            }
            // The caller's list is emptied after its items are copied, so it cannot be read for
            // those items afterwards.
            schoolStudentItems.clear();
        }

        notifyDataSetChanged();
    }
    public void resetList(List<SchoolStudentItem> list) {
        // A null or empty list clears the adapter, the same as setList.
        if (list != null && list.size() > 0) {
            mList.clear();
            for (SchoolStudentItem schoolStudentItem : list) {
                mList.add(schoolStudentItem);
            }
        }else {
            mList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Items already in allList are removed from newList; new ones are inserted into allList at the
     * same index i, so for allList [a] and newList [b] the result is [b, a].
     */
    private <T> List<T> addNewData(List<T> allList, List<T> newList) {
        for (int i = 0; i < newList.size(); i++) {
            // contains uses equals on T. After a removal, i is decremented so the element that
            // shifted into slot i is checked next. For allList [a, c] and newList [b, c], b is
            // inserted at 0 giving [b, a, c], then c is found and removed, leaving newList [b].
            if (allList.contains(newList.get(i))) {
                newList.remove(i);
                i--;
            } else {
                allList.add(i, newList.get(i));
            }
        }
        return allList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {

            //加载item_student_js.xml布局
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_student_js, null);

            viewHolder = new ViewHolder();
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.student_js_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.student_js_name);
            viewHolder.tvClass = (TextView) convertView.findViewById(R.id.student_js_class);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // When the list is empty the row is returned without filling its views.
        if (mList.size() > 0) {
            SchoolStudentItem schoolStudentItem = mList.get(position);

            viewHolder.tvName.setText(schoolStudentItem.getRealName());
            // Grade and class names are joined with no separator, so Grade 3 and Class 2 give
            // Grade 3Class 2.
            viewHolder.tvClass.setText(schoolStudentItem.getGradeName() + schoolStudentItem.getClassName());
            loadImg(schoolStudentItem.getPortrait(), viewHolder.ivIcon);
        }

        return convertView;

    }

    //加载头像图片
    private void loadImg(String url, ImageView imageView) {
        // Only a non-empty URL starts a load; the same signin_local_gallry drawable is given for
        // all three drawable slots of the display options.
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().
                    displayImage(url, imageView, UniversalImageLoader.getInstance().
                            displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry,
                                    R.drawable.signin_local_gallry, 60), null);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvClass;
    }
}
