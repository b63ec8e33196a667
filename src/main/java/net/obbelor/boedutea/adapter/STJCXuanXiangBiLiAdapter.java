/*
 * Pairs each answer option with the names of the students who chose it, one ListView row per
 * entry. The option cell is green when its name equals the correct option and red otherwise, and
 * the student cell shows the bean's student-name text. Rows are reused through a ViewHolder kept
 * in the view's tag. The loading helpers wrap a LoadingHolder that is created on first use.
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

/**
 * 选项列表
 */
public class STJCXuanXiangBiLiAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Row data; the count and each row's contents come straight from this list, in order.
     */
    private List<XuanXiangStuBean> list;
    private String correctSujectName;

    private LoadingHolder mLoadingHolder;

    /**
     * Builds the LoadingHolder only on the first call, so repeated calls share one instance;
     * hideLoading is a no-op before that.
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int layoutRootId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, layoutRootId, context);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    public STJCXuanXiangBiLiAdapter(Activity context, List<XuanXiangStuBean> list, String correctSujectName) {
        this.context = context;
        this.list = list;
        this.correctSujectName = correctSujectName;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates the row and looks up its views only when there is no recycled view; a recycled
        // view brings its holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stjc_bili, null);
            holder = new ViewHolder();
            holder.xuanxiangName = (TextView) view.findViewById(R.id.xuanxiang_name);
            holder.xuanxiangStu = (TextView) view.findViewById(R.id.xuanxiang_stu);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        XuanXiangStuBean xuanXiangStuBean = list.get(i);
        holder.xuanxiangName.setText(xuanXiangStuBean.getSubjectName());
        //如果选项是正确选项就颜色就不一样
        if (xuanXiangStuBean.getSubjectName().equals(correctSujectName)) {
            holder.xuanxiangName.setBackgroundColor(Color.parseColor("#83A645"));
        } else {
            holder.xuanxiangName.setBackgroundColor(Color.parseColor("#D83B3B"));
        }
        // Set on every bind, so a recycled row never keeps the previous entry's student text.
        holder.xuanxiangStu.setText(xuanXiangStuBean.getStuName());
        return view;
    }


    static class ViewHolder {
        private TextView xuanxiangName;
        private TextView xuanxiangStu;
    }
}
