/*
 * Draws a bar-style breakdown of answer choices, where each row shows a choice name, a count, a
 * percentage text and a colored bar whose width follows that percentage. getView inflates the row
 * once and caches its four text views in a tagged ViewHolder. It then binds the DetailDataBean for
 * the position, sizes the bar, colors it by position and forces an 80-pixel row height.
 * showLoading and hideLoading wrap a LoadingHolder that is created on first show and bound to the
 * owning Activity.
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

public class STJCFeiXuanZeBiLiAdapter extends BaseAdapter {

    private Activity context;
    private String correctSujectName;
    private LoadingHolder mLoadingHolder;

    private List<DetailDataBean> detailDataBeans;

    /**
     * The holder is created lazily, so calling hideLoading before any showLoading does nothing.
     */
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

    public STJCFeiXuanZeBiLiAdapter(Activity context, List<DetailDataBean> detailDataBeans) {
        this.context = context;
        this.detailDataBeans = detailDataBeans;
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return detailDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stjc_xuanxiang, null);
            holder = new ViewHolder();
            holder.xuanxing = convertView.findViewById(R.id.xuanxing);
            holder.jindutiao = convertView.findViewById(R.id.jindutiao);
            holder.renshu = convertView.findViewById(R.id.renshu);
            holder.bili = convertView.findViewById(R.id.bili);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DetailDataBean detailDataBean = detailDataBeans.get(position);

        holder.xuanxing.setText(detailDataBean.getSubjectName());
        holder.renshu.setText(detailDataBean.getCount() + "");
        holder.bili.setText(detailDataBean.getRatio());

        ViewGroup.LayoutParams layoutParams = holder.jindutiao.getLayoutParams();
        String ratio = detailDataBean.getRatio();
        // The ratio text is expected to end in one unit character such as "%". For example,
        // "37.5%" loses its last character and parses to 37.5, and the bar width becomes 37.5 /
        // 100 * 300 = 112.5, which intValue truncates to 112 pixels. So 100% maps to a 300-pixel
        // bar.
        Double dRatio = Double.valueOf(ratio.substring(0, ratio.length() - 1).toString());

        Double length = dRatio / 100 * 300;
        int  leng = length.intValue();
        System.out.print("进度条长度：" + leng);
        layoutParams.width = leng;
        holder.jindutiao.setLayoutParams(layoutParams);

        // Only the first four rows get a bar color here, one fixed color each.
        if (position == 0) {
            holder.jindutiao.setBackgroundColor(Color.parseColor("#FBF03B"));
        } else if (position == 1) {
            holder.jindutiao.setBackgroundColor(Color.parseColor("#FBAC3B"));
        } else if (position == 2) {
            holder.jindutiao.setBackgroundColor(Color.parseColor("#FB5B3B"));
        } else if (position == 3) {
            holder.jindutiao.setBackgroundColor(Color.parseColor("#B5FB3B"));
        }

        // The row height is fixed at 80 pixels with full width, replacing the params from
        // inflating without a parent.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 80);
        convertView.setLayoutParams(lp);
        return convertView;
    }

    static class ViewHolder {

        private TextView xuanxing, renshu, bili, jindutiao;

    }

}
