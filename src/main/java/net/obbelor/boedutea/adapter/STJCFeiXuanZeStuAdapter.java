/*
 * Lists, for each answer choice, the names of the students who picked it, showing the choice label
 * on a fixed background color beside the student text. getView inflates item_stjc_bili once per
 * recycled view, caches the two text views in a tagged ViewHolder and rebinds them from the
 * XuanXiangStuBean at the position. The loading helpers lazily create a LoadingHolder tied to the
 * Activity, so hideLoading does nothing until showLoading has run once.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.stjc.XuanXiangStuBean;
import net.obbelor.boedutea.view.loading.LoadingView;

public class STJCFeiXuanZeStuAdapter extends BaseAdapter {

    private Activity context;
    private String correctSujectName;
    private LoadingHolder mLoadingHolder;

    /**
     * The list is held by reference, so a caller that changes it must call notifyDataSetChanged.
     */
    private List<XuanXiangStuBean> list;

    protected final void showLoading(LoadingView.LoadingCB cb, int model) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, model, context);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    public STJCFeiXuanZeStuAdapter(Activity context, List<XuanXiangStuBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stjc_bili, null);
            holder = new ViewHolder();
            holder.xuanxiangName = convertView.findViewById(R.id.xuanxiang_name);
            holder.xuanxiangStu = convertView.findViewById(R.id.xuanxiang_stu);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final XuanXiangStuBean xuanXiangStuBean = list.get(position);
        holder.xuanxiangName.setText(xuanXiangStuBean.getSubjectName());
        // The color is set on every bind, so every label has the same background whichever view it
        // reuses.
        holder.xuanxiangName.setBackgroundColor(Color.parseColor("#FBAC3B"));
        holder.xuanxiangStu.setText(xuanXiangStuBean.getStuName());

        return convertView;
    }

    static class ViewHolder {

        private TextView xuanxiangName;
        private TextView xuanxiangStu;
    }

}
