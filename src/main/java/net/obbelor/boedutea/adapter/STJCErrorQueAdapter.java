/*
 * Lists error questions, one row per SubjectBean, each showing a "第N题" title and the question's
 * HTML body in a WebView. getView inflates the stjc_que layout once per recycled view and caches
 * its views in the tagged ViewHolder. It then sets the title and loads the body for the current
 * item. getData hands back the same list the adapter reads, so changes to it appear after
 * notifyDataSetChanged.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;

public class STJCErrorQueAdapter extends BaseAdapter {
    private Context mContext;
    private List<Spanned> queImageList;
    private List<LeaningStateByTimeAndCount.DataBean.SubjectBean> items;
    private int flag;

    public STJCErrorQueAdapter(Context mContext, List<LeaningStateByTimeAndCount.DataBean.SubjectBean> items) {
        this.mContext = mContext;
        this.items = items;
        queImageList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LeaningStateByTimeAndCount.DataBean.SubjectBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves.
        return position;
    }

    public List<LeaningStateByTimeAndCount.DataBean.SubjectBean> getData() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.stjc_que, null);
            holder = new ViewHolder();
            holder.queTitle = ((TextView) convertView.findViewById(R.id.que_title));
            holder.queBody = ((WebView) convertView.findViewById(R.id.que_body));
            holder.queAnswer = ((TextView) convertView.findViewById(R.id.que_answer));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.queTitle.setText("第" + items.get(position).getSubjectNum() + "题");

        String data = items.get(position).getSubjectBody();
        // The body is wrapped in html and body tags and loaded with a fixed remote base URL, so
        // relative image and resource paths in the fragment resolve against that host. A null or
        // empty body skips the load.
        if (!TextUtils.isEmpty(data)) {

            String body = "<html><body>" +
                    data +
                    "</html></body>";
            String baseUrl = "http://static.zujuan.xkw.com";
            String mimeType = "text/html";
            String encoding = "UTF-8";
            String historyUrl = null;
            holder.queBody.loadDataWithBaseURL(baseUrl, body, mimeType, encoding, historyUrl);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView queTitle;
        private WebView queBody;
        private TextView queAnswer;
    }

}
