/*
 * Lists comments on a composition. Each comment is a vertical block, built in code for every row,
 * with author and time on one line and the comment text below. When the constructor's type is 1,
 * each block also gets a delete label. Tapping that label posts a delete request for the comment
 * without blocking the UI thread. The reply is handled back on the UI thread through the title
 * view. On success the comment is removed, the list redraws and the title shows the new count;
 * otherwise a toast shows the server's message or a generic failure text.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.bean.CommentInfoBean;
import net.obbelor.boedutea.bean.CompostionResultBean;
import net.obbelor.boedutea.consts.AppConsts;
import net.obbelor.boedutea.url.YunSchoolUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作文的评论列表:评论人、时间和内容。type 1(老师查看自己题目下的作文)时每条评论可删除,
 * 删除成功后从列表中去掉,并更新标题上的评论条数。
 */
public class CompositionCollectionsCommentsAdapter extends BaseAdapter {
    private Context context;
    private List<CommentInfoBean.DataBean> list;
    /**
     * The title view does two jobs: its text shows the comment count, and its post method is the
     * way back onto the UI thread from the network callback.
     */
    private TextView titleText;
    /**
     * Only the value 1 enables deletion; any other value shows the comments read-only.
     */
    private int type;

    public CompositionCollectionsCommentsAdapter(Context context, List<CommentInfoBean.DataBean> list, TextView titleText, int type) {
        this.context = context;
        this.list = list;
        this.titleText = titleText;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is built every time, so a row never carries a
        // delete label or a listener over from another position.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not density-scaled.
        row.setPadding(30, 20, 30, 20);
        CommentInfoBean.DataBean item = list.get(position);
        TextView name = new TextView(context);
        name.setText(item.getCreateName() + "  " + item.getCreateTime());
        row.addView(name);
        TextView comment = new TextView(context);
        comment.setText(item.getComment());
        row.addView(comment);
        if (type == 1) {
            TextView delete = new TextView(context);
            delete.setText("删除");
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is looked up when the label is clicked, not when the row was
                    // built. Each removal redraws the list, which rebuilds the rows and their
                    // listeners with current positions.
                    deleteComment(list.get(position));
                }
            });
            row.addView(delete);
        }
        return row;
    }

    private void deleteComment(final CommentInfoBean.DataBean item) {
        // The comment id is appended straight after the base address and the delete path. The POST
        // body is an empty form.
        String url = new YunSchoolUrl().getYunSchoolUrl() + AppConsts.Compostion_DeleteComments + item.getId();
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        // enqueue runs the call on OkHttp's own background thread and invokes the callback there,
        // not on the UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown on the UI thread, hence the post through the title view.
                titleText.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because reading it can block.
                // Only the string is carried into the posted block.
                final String responseStr = response.body().string();
                titleText.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status skips parsing and falls into the failure branch with
                        // the generic message.
                        CompostionResultBean bean = response.isSuccessful() ? new Gson().fromJson(responseStr, CompostionResultBean.class) : null;
                        if (bean != null && "0".equals(bean.getCode())) {
                            // Removal is by object, not by position, so the right comment goes
                            // even if the list changed while the request was in flight. Example:
                            // with 5 comments, one successful delete leaves 4 and the title reads
                            // "4条评论".
                            list.remove(item);
                            notifyDataSetChanged();
                            titleText.setText(list.size() + "条评论");
                        } else {
                            Toast.makeText(context, bean == null ? "请求失败" : bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
