/*
 * Shows one RecyclerView card per entry of the list given to the constructor. onBindViewHolder
 * fills each card in two parts. The first is a "错题TOP" header with one inflated question view per
 * subject, each a numbered title plus a WebView holding the question's HTML. The second is a
 * category list sorted by descending error count and handed to a new ChartListAdapter. A static
 * helper sizes a ListView to the summed height of all its rows, so every row shows without
 * scrolling.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;

public class STJCXQRecyAdapter extends RecyclerView.Adapter<MyHolder> {
    private Activity mContext = null;
    private LayoutInflater mInflater;
    /**
     * Backs the adapter: getItemCount returns its size and onBindViewHolder reads the entry at the
     * bound position.
     */
    private List<LeaningStateByTimeAndCount.DataBean> specailList;
    /**
     * Appended to the header text, so a value of "5" gives "错题TOP5"; it is the same for every
     * card.
     */
    private String ctjRate;
    public OnItemClickListener mOnItemClickListener;

    public STJCXQRecyAdapter(Activity context,
                             List<LeaningStateByTimeAndCount.DataBean> specailList,
                             String ctjRate) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.specailList = specailList;
        this.ctjRate = ctjRate;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = mInflater.inflate(R.layout.item_xq_detail, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The holder's question views are cleared on every bind before this entry's questions are
        // appended, so a recycled holder shows only the current entry's questions.
        holder.errorQuestionList.removeAllViews();
        // The header and questions are filled only when the entry has a subject list; otherwise
        // the question container stays empty because it was cleared above.
        if (specailList.get(position).getSubject() != null) {
            holder.errorCtbRate.setText("错题TOP" + ctjRate);
            setQue(specailList.get(position).getSubject(), holder.errorQuestionList);
        }
        if (specailList.get(position).getCategories() != null && specailList.get(position).getCategories().size() > 0) {
            holder.errorBarchart.setVisibility(View.VISIBLE);
            List<LeaningStateByTimeAndCount.DataBean.CategoriesBean> categories = specailList.get(position).getCategories();
            // Sorts the entry's own category list in place, with higher error counts first: counts
            // 3, 7, 5 become 7, 5, 3. Equal counts compare as 0, and Collections.sort is stable,
            // so ties keep their incoming order.
            Collections.sort(categories, new Comparator<LeaningStateByTimeAndCount.DataBean.CategoriesBean>() {
                @Override
                public int compare(LeaningStateByTimeAndCount.DataBean.CategoriesBean o1, LeaningStateByTimeAndCount.DataBean.CategoriesBean o2) {
                    if (o1.getErrorCount() > o2.getErrorCount()) {
                        return -1;
                    } else if (o1.getErrorCount() == o2.getErrorCount()) {
                        return 0;
                    }
                    return 1;
                }
            });
            // A fresh adapter is built on every bind and receives the sorted list.
            ChartListAdapter chartAdapter = new ChartListAdapter(mContext, null, categories, 2);
            holder.errorBarchart.setAdapter(chartAdapter);
        } else {
            // Hiding the chart here stops a recycled holder from showing the previous entry's
            // categories.
            holder.errorBarchart.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one stjc_que view per subject, in list order, and appends it to ll_que. Each view
     * gets the title "第N题", where N is the subject number, and the question body rendered in its
     * WebView. An empty body leaves that WebView with nothing loaded.
     */
    private void setQue(List<LeaningStateByTimeAndCount.DataBean.SubjectBean> subject, LinearLayout ll_que) {

        // A single LayoutParams instance is shared by every WebView added in the loop, so all of
        // them get the same wrap-content size and pixel margins.
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < subject.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.stjc_que, null);  // 加载布局
            TextView questitle = (TextView) view.findViewById(R.id.que_title);
            WebView webView=(WebView)view.findViewById(R.id.que_body);
            lay.setMargins(0, 5, 10, 5);
            //设置标题 每个节点题的标题
            questitle.setText("第" + subject.get(i).getSubjectNum() + "题");
            String subjectBody = subject.get(i).getSubjectBody();
            if (!TextUtils.isEmpty(subjectBody)) {
                // The body is wrapped in html/body tags and loaded with a fixed base URL, so
                // relative resource paths inside the question HTML resolve against that host.
                webView.loadDataWithBaseURL("http://static.zujuan.xkw.com","<html><body>"+subjectBody+"</html></body>", "text/html","UTF-8", null);
            }
            webView.setLayoutParams(lay);
            ll_que.addView(view); // 添加显示内容
        }
    }

    @Override
    public int getItemCount() {
        return specailList.size();
    }

    /**
     * 动态设置ListView的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {//listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Callback type for item clicks, stored through setOnItemClickListener.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }
}
