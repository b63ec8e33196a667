/*
 * Lists per-option answer statistics in a ListView. Each row shows the option label, the number of
 * students, the ratio text and a horizontal bar. The bar's width is scaled from the ratio, and it
 * is green when the option matches correctSujectName and red otherwise. Rows are reused through a
 * ViewHolder kept in the view's tag. The loading helpers delegate to a LoadingHolder that is
 * created lazily.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.stjc.DetailDataBean;
import net.obbelor.boedutea.view.loading.LoadingView;

public class STJCXuanXiangAdapter extends BaseAdapter {
    private Activity context;
    private List<DetailDataBean> detailDataBeans;
    private String correctSujectName;
    /**
     * Sets the label width in ems at inflation: 1 gives 3 ems, 2 gives 5 ems, and any other value
     * keeps the layout's width.
     */
    private int typeText;

    private LoadingHolder mLoadingHolder;

    /**
     * Creates the LoadingHolder on the first call and reuses it afterwards; hideLoading does
     * nothing until showLoading has run once.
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

    public STJCXuanXiangAdapter(Activity context,
                                List<DetailDataBean> detailDataBeans,
                                String correctSujectName,
                                int typeText) {
        this.context = context;
        this.detailDataBeans = detailDataBeans;
        this.correctSujectName = correctSujectName;
        this.typeText = typeText;
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return detailDataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_stjc_xuanxiang, null);
            holder = new ViewHolder();
            holder.xuanxing = (TextView) view.findViewById(R.id.xuanxing);
            holder.jindutiao = (TextView) view.findViewById(R.id.jindutiao);
            holder.renshu = (TextView) view.findViewById(R.id.renshu);
            holder.bili = (TextView) view.findViewById(R.id.bili);
            if (typeText == 1) {
                holder.xuanxing.setEms(3);
            } else if (typeText == 2) {
                holder.xuanxing.setEms(5);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DetailDataBean detailDataBean = detailDataBeans.get(i);
        // The "未答" entry is shown as-is, while any other name gets a "选项" prefix: "A" becomes
        // "选项A".
        if (detailDataBean.getSubjectName().equals("未答")) {
            holder.xuanxing.setText(detailDataBean.getSubjectName());
        } else {
            holder.xuanxing.setText("选项" + detailDataBean.getSubjectName());
        }
        holder.renshu.setText(detailDataBean.getCount()+"");
        holder.bili.setText(detailDataBean.getRatio());
        //得到进度条的布局参数
        ViewGroup.LayoutParams param = holder.jindutiao.getLayoutParams();
        //设置进度条的宽度
        double bili = Double.valueOf(detailDataBean.getRatio().substring(0,detailDataBean.getRatio().length() - 1).toString());
        // Maps 0–100 onto 0–300 px and truncates: 25.5 / 100 × 300 = 76.5, which gives a width of
        // 76 px, and 100 gives 300 px.
        int durationLeft = new Double(bili / 100 * 300).intValue();
        System.out.print("进度条长度："+durationLeft);
        param.width = durationLeft;
        //设置到布局上
        holder.jindutiao.setLayoutParams(param);
        //如果选项是正确选项就颜色就不一样
        if (detailDataBean.getSubjectName().equals(correctSujectName)){
            holder.jindutiao.setBackgroundColor(Color.parseColor("#83A645"));
        } else {
            holder.jindutiao.setBackgroundColor(Color.parseColor("#D83B3B"));
        }
        // Forces every row to a height of 80 px on each bind, overriding the height from the
        // inflated layout.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                80
       ));
        return view;
    }

    static class ViewHolder {
        private TextView xuanxing;
        private TextView jindutiao;
        private TextView renshu;
        private TextView bili;
    }
}
