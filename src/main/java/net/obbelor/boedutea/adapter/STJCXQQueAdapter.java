/*
 * Binds error-question SubjectBeans into a RecyclerView, one stjc_que card per item with a "第N题"
 * title and the question HTML shown in a WebView. onCreateViewHolder inflates the card against the
 * parent without attaching it, so the parent's layout params apply, and wraps it in a
 * QuestionHolder. onBindViewHolder fills the holder's title and body for the position. An item
 * click listener can be stored through setOnItemClickListener.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;

public class STJCXQQueAdapter extends RecyclerView.Adapter<QuestionHolder> {
    private Activity mContext = null;
    private LayoutInflater mInflater;
    private List<LeaningStateByTimeAndCount.DataBean.SubjectBean> specailList;

    public STJCXQQueAdapter(Activity context, List<LeaningStateByTimeAndCount.DataBean.SubjectBean> specailList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.specailList = specailList;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    @Override
    public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View researchView = mInflater.inflate(R.layout.stjc_que, parent, false);
        return new QuestionHolder(researchView);
    }

    @Override
    public void onBindViewHolder(QuestionHolder holder, int position) {
        holder.queTitle.setText("第" + specailList.get(position).getSubjectNum() + "题");

        String data = specailList.get(position).getSubjectBody();
        // Only a non-empty body is loaded, wrapped in html and body tags with a fixed remote base
        // URL so relative resource paths in the fragment resolve against that host. With an empty
        // body, the WebView keeps whatever it already showed.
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

    }

    @Override
    public int getItemCount() {
        return specailList.size();
    }
}
