/*
 * Fills a ListView with wrong-question previews. Each row pairs a title, built from the question
 * name, with an image that Picasso loads from the question path. Consecutive entries that share a
 * question name form a group in which only the first entry shows its title. The final list entry
 * is counted by getCount but left unbound.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ImageBean;

/**
 * 任务:阅卷-错题预览的Adapter
 */

public class YueJuanErrorQuestionAdapter extends BaseAdapter {

    private List<ImageBean> items;
    private Context mContext;

    public YueJuanErrorQuestionAdapter(Context context, List<ImageBean> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homework_que, null);
            holder = new ViewHolder();
            holder.errorTitle = (TextView) convertView.findViewById(R.id.error_title);
            holder.questionWebview = (ImageView) convertView.findViewById(R.id.question_webview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 最后一项不填充数据
        if (position + 1 != items.size()) {
                // Example with names A, A, B plus a final entry: position 0 shows "题目: A",
                // position 1 hides its title, position 2 shows "题目: B", and position 3 is returned
                // without new text.
                String title = "题目: " + items.get(position).getQuestionName();
                // 与上一项同题时隐藏标题
                if (position > 0 && TextUtils.equals(items.get(position - 1).getQuestionName(), items.get
                        (position).getQuestionName())) {
                    // TextUtils.equals also treats two null names as equal, so consecutive unnamed
                    // entries collapse under one title as well.
                    holder.errorTitle.setVisibility(View.GONE);
                } else {
                    // Resetting to VISIBLE matters because a recycled row may still be GONE from
                    // the position it showed before.
                    holder.errorTitle.setVisibility(View.VISIBLE);

                }
                holder.errorTitle.setText(title);
                // An image is loaded only when a path exists; a reused row with no path is cleared.
                if (!TextUtils.isEmpty(items.get(position).getQuestionPath())) {
                    // Picasso binds the load to this ImageView, and adjustViewBounds lets the view
                    // follow the loaded image's aspect ratio.
                    Picasso.get().load(items.get(position).getQuestionPath()).into(holder.questionWebview);
                    holder.questionWebview.setAdjustViewBounds(true);
                    Log.d("下沉图片：", title + "  " + items.get(position).getQuestionPath());
                } else {
                    // Cancelling first keeps a still-pending load from an earlier position from
                    // landing in this reused row after it is cleared.
                    Picasso.get().cancelRequest(holder.questionWebview);
                    holder.questionWebview.setImageDrawable(null);
                }
            }
        return convertView;
    }

    class ViewHolder {
        private TextView errorTitle;
        private ImageView questionWebview;
    }

}
