/*
 * Shows article items in recycled list rows and lets the cached user open an article's comments,
 * post a comment or toggle a praise through HTTP POST calls to the YunSchool base URL. Each
 * network method shows the TitleAnLoading spinner, enqueues an OkHttp call, and then switches to
 * the Activity's UI thread to hide the spinner and act on the Gson-parsed reply. A successful
 * reply changes the shared list item in place (comment count, praise count, praise flag). It then
 * patches just the matching visible row through refreshComments or refreshPraiseCount, without
 * re-binding the whole list. The position stored as a view tag on each row ties a click back to
 * its list entry.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CommentInfoBean;
import net.obbelor.boedutea.bean.CompostionArticleInfoBean;
import net.obbelor.boedutea.bean.CompostionResultBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.utils.URLEncodeing;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CompositionArticleCollectionsAdapter extends BaseAdapter {

    private String TAG = "CompositionCollectionsAdapter";
    private Activity context;
    /**
     * Shared with the caller and changed in place by the network callbacks, so counts shown after
     * a refresh come from these same objects.
     */
    private List<CompostionArticleInfoBean.DataBean.ArticleInfoDTOSBean> list;
    private TitleAnLoading titleAnLoading;
    /**
     * Used only to find the visible row for a position; when it is null the refresh helpers do
     * nothing and new counts appear on the next getView.
     */
    private ListView listview;

    public CompositionArticleCollectionsAdapter(Activity context, List<CompostionArticleInfoBean.DataBean.ArticleInfoDTOSBean> list,
                                                TitleAnLoading titleAnLoading, ListView listView) {
        this.context = context;
        this.list = list;
        this.titleAnLoading = titleAnLoading;
        this.listview = listView;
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

    /**
     * Rows are recycled, so every field that can differ between items has to be set on every call.
     * Message, length and remark are cleared when the item has no text, so a reused row does not
     * keep the previous item's text for those fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Inflated with a null parent, so the row's root layout params come from the ListView
            // rather than from the item layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_collections, null);
            viewHolder = new ViewHolder();
            viewHolder.compositionLy = (LinearLayout) convertView.findViewById(R.id.composition_ly);
            viewHolder.compositionTitle = (TextView) convertView.findViewById(R.id.composition_title);
            viewHolder.compositionStuTitle = (TextView) convertView.findViewById(R.id.composition_stu_title);
            viewHolder.compositionStuName = (TextView) convertView.findViewById(R.id.composition_stu_name);
            viewHolder.compositionDate = (TextView) convertView.findViewById(R.id.composition_date);
            viewHolder.compositionLength = (TextView) convertView.findViewById(R.id.composition_length);
            viewHolder.compositionMessage = (TextView) convertView.findViewById(R.id.composition_message);
            viewHolder.commentLy = (LinearLayout) convertView.findViewById(R.id.comment_ly);
            viewHolder.compositionComment = (TextView) convertView.findViewById(R.id.composition_comment);
            viewHolder.compositionStart = (LinearLayout) convertView.findViewById(R.id.composition_start);
            viewHolder.compositionLike = (CheckBox) convertView.findViewById(R.id.composition_like);
            viewHolder.compositionComments = (TextView) convertView.findViewById(R.id.composition_comments);
            viewHolder.compositionShare = (TextView) convertView.findViewById(R.id.composition_share);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every row hides the title view and shows the article block, so a recycled row never
        // keeps a different visibility.
        viewHolder.compositionTitle.setVisibility(View.GONE);
        viewHolder.compositionLy.setVisibility(View.VISIBLE);
        //设置标题
        viewHolder.compositionStuTitle.setText(list.get(position).getArticleTitle());
        //设置学生姓名
        viewHolder.compositionStuName.setText(list.get(position).getStudentName() + " ( " + list.get(position).getGradeName() +
                list.get(position).getClassName() + " ) ");
        //提交日期
        try {
            // If the submit time cannot be parsed, the exception is only printed and the date view
            // is not updated on this bind.
            viewHolder.compositionDate.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(list.get(position).getContent())) {
            String content = URLEncodeing.toURLDecoder(list.get(position).getContent());
            viewHolder.compositionMessage.setText(Html.fromHtml(content));
            // The count is taken from the text after Html.fromHtml, so markup tags in the decoded
            // content are not counted as words.
            viewHolder.compositionLength.setText("字数:" + viewHolder.compositionMessage.getText().toString().length());
        } else {
            viewHolder.compositionMessage.setText("");
            viewHolder.compositionLength.setText("字数:" + 0);
        }

        if (!TextUtils.isEmpty(list.get(position).getRemark())) {
            String remark = URLEncodeing.toURLDecoder(list.get(position).getRemark());
            viewHolder.compositionComment.setText(Html.fromHtml(remark));
        } else {
            viewHolder.compositionComment.setText("");
        }
        viewHolder.compositionLike.setText(list.get(position).getPraiseCount() + "");
        // The box is checked only when isPraised is exactly 1; any other value, such as -1 from
        // UpdatePraiseInfo, leaves it unchecked.
        if (list.get(position).getIsPraised() == 1) {
            viewHolder.compositionLike.setChecked(true);
        } else {
            viewHolder.compositionLike.setChecked(false);
        }

        int commentCount = list.get(position).getCommentCount();
        viewHolder.compositionComments.setText(commentCount + "");
        // Stars are rebuilt on every bind, because initSatrt clears the container first.
        initSatrt(viewHolder.compositionStart, list.get(position).getStarCount());
        // Positions are stored as tags so a click handler can read the row's current position at
        // click time, even after the row has been recycled.
        viewHolder.compositionLike.setTag(position);
        viewHolder.compositionComments.setTag(position);
        // A new listener replaces the old one on each bind. It reads the tag rather than capturing
        // position, so the position always matches the row's latest binding.
        viewHolder.compositionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = (int) v.getTag();
                getCompostionComments(tag, list.get(tag));
            }
        });
        return convertView;
    }

    /**
     * Fetches the comments for one article and opens showCommentsDialog with them. tag is the list
     * position, which is later used to write the comment count back.
     */
    public void getCompostionComments(int tag, CompostionArticleInfoBean.DataBean.ArticleInfoDTOSBean dataBean) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // Query values are appended as they are, with no percent-encoding, unlike the comment text
        // in addComments.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryCommentInfo"
                + "?resultUuid=" + dataBean.getResultUuid() +
                "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() +
                "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName();
        Log.d(TAG, url);
        // OkHttp requires a body for POST, so an empty form body is sent and all parameters travel
        // in the query string.
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the spinner and the toast are
                // handled on the Activity's UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread, because string() does I/O and
                // can be read only once; just the resulting String is handed to the UI thread.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            // A non-2xx reply only hides the spinner; no message is shown.
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CommentInfoBean commentInfoBean = gson.fromJson(responseStr, CommentInfoBean.class);
                                // Code "0" means success. Any other code, or an empty body that
                                // Gson turns into null, shows the no-data toast.
                                if (commentInfoBean != null && commentInfoBean.getCode().equals("0")) {
                                    List<CommentInfoBean.DataBean> commentList = commentInfoBean.getData();
                                    if (null == commentList) {
                                        // A null data list is replaced by an empty one, so the
                                        // dialog still opens and its title reads 0 comments.
                                        commentList = new ArrayList<>();
                                    }
                                    showCommentsDialog(tag, dataBean.getResultUuid(), commentList);
                                } else {
                                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    /**
     * Opens a bottom sheet listing the comments. Closing it through the cancel button writes the
     * current size of commentList back into the article's comment count.
     */
    private void showCommentsDialog(int tag, String resultUuid, List<CommentInfoBean.DataBean> commentList) {
        AlertDialog commentsAlertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView, because AlertDialog builds its own content while
        // showing and would replace a view set earlier.
        commentsAlertDialog.show();
        Window window = commentsAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments);
        // With padding removed, MATCH_PARENT width and BOTTOM gravity, the dialog spans the screen
        // width and sits at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // Taps outside do not close the dialog, so it is closed through the cancel button or by
        // tapping a comment.
        commentsAlertDialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM allows the soft keyboard to appear for views inside the
        // dialog.
        commentsAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView select_title = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView listView = (ListView) window.findViewById(R.id.info_listview);
        TextView searchInput = (TextView) window.findViewById(R.id.search_input);
        TextView sendComments = (TextView) window.findViewById(R.id.sned_comments);
        select_title.setText(commentList.size() + "条评论");
        // The comments adapter gets the same commentList and the title view, so the size read by
        // the cancel handler reflects whatever that adapter holds.
        CompositionCollectionsCommentsAdapter compositionCommentsAdapter = new CompositionCollectionsCommentsAdapter(context, commentList, select_title, 1);
        listView.setAdapter(compositionCommentsAdapter);
        compositionCommentsAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                commentsAlertDialog.dismiss();
            }
        });
        // The input view is hidden in this dialog, so its click handler cannot fire while it stays
        // hidden.
        searchInput.setVisibility(View.GONE);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsAlertDialog.dismiss();
            }
        });
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentsAlertDialog.dismiss();
                // Only the cancel path syncs the count; closing by tapping a comment leaves the
                // article's count as it was.
                list.get(tag).setCommentCount(commentList.size());
                refreshComments(tag);
            }
        });

    }

    /**
     * Opens a bottom input sheet for a new comment. Sending a non-empty text passes it to
     * addComments with the same list position and resultUuid.
     */
    private void showCommentsInputDialog(int tag, String resultUuid) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments_input);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        EditText searchInput = (EditText) window.findViewById(R.id.search_input);
        TextView sendComments = (TextView) window.findViewById(R.id.sned_comments);

        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard is requested as always visible, and the field takes focus, so typing can
        // start at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // A long press replaces the field's text with the first clipboard item. Returning false
        // lets the normal long-press handling run as well.
        searchInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    ClipData.Item item = clipData.getItemAt(0);
                    CharSequence text = item.getText();
                    searchInput.setText(text);
                }
                return false;
            }
        });
        sendComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = searchInput.getText().toString();
                // Empty text sends nothing, but the dialog closes either way.
                if (!TextUtils.isEmpty(message)) {
                    addComments(tag, message, resultUuid);
                }
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Posts a new comment for the article at tag. On success it adds one to the stored count
     * instead of fetching the comments again.
     */
    public void addComments(int tag, String message, String resultUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The comment text is percent-encoded so characters like & or # stay part of the comment.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/addCommentInfo"
                + "?comment=" + Uri.encode(message) +
                "&resultUuid=" + resultUuid +
                "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() +
                "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName() +
                "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() +
                "&isType=1";
        Log.d(TAG, url);

        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionResultBean compostionInfoBean = gson.fromJson(responseStr, CompostionResultBean.class);
                                if (compostionInfoBean != null && compostionInfoBean.getCode().equals("0")) {
                                    // The local count goes up by exactly one per successful reply,
                                    // e.g. 4 becomes 5, and the visible row is patched to match.
                                    int commentCount = list.get(tag).getCommentCount();
                                    commentCount += 1;
                                    list.get(tag).setCommentCount(commentCount);
                                    refreshComments(tag);
                                } else {
                                    // On a non-"0" code the server's msg is shown as a toast.
                                    Toast.makeText(context, compostionInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });


    }

    /**
     * 点赞
     */
    public void UpdatePraiseInfo(String resultUuid, int position) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/updatePraiseInfo"
                + "?resultUuid=" + resultUuid +
                "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() +
                "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName();
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CompostionResultBean compostionInfoBean = gson.fromJson(responseStr, CompostionResultBean.class);
                                if (compostionInfoBean != null && compostionInfoBean.getCode().equals("0")) {
                                    // If data is not a number, parseInt throws; the exception is
                                    // caught below and nothing changes.
                                    int result = Integer.parseInt(compostionInfoBean.getData());
                                    int praCount = list.get(position).getPraiseCount();
                                    // Example: count 5 and result -1 gives 4, unchecked; count 5
                                    // and result 1 gives 6, checked.
                                    if (result == -1) {
                                        praCount -= 1;
                                    } else {
                                        praCount += 1;
                                    }
                                    list.get(position).setPraiseCount(praCount);
                                    list.get(position).setIsPraised(result);
                                    refreshPraiseCount(position);
                                } else {
                                    Toast.makeText(context, compostionInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Updates the praise box of one visible row directly, without re-binding the list.
     */
    private void refreshPraiseCount(int position) {
        if (listview != null && (position >= 0 && position < list.size())) {
            // child views are indexed relative to the first visible row
            View child = listview.getChildAt(position - listview.getFirstVisiblePosition());
            // getChildAt returns null for rows outside the visible range, e.g. position 1 when the
            // first visible row is 3 gives index -2; those rows update on their next getView.
            if (child != null) {
                CheckBox compositionLike = (CheckBox) child.findViewById(R.id.composition_like);
                compositionLike.setText(list.get(position).getPraiseCount() + "");
                if (list.get(position).getIsPraised() == 1) {
                    compositionLike.setChecked(true);
                } else {
                    compositionLike.setChecked(false);
                }
            }
        }
    }

    /**
     * Updates only the comment-count text of one visible row, using the same visible-range mapping
     * as refreshPraiseCount.
     */
    private void refreshComments(int position) {
        if (listview != null && (position >= 0 && position < list.size())) {
            // child views are indexed relative to the first visible row
            View child = listview.getChildAt(position - listview.getFirstVisiblePosition());
            if (child != null) {
                TextView comments = (TextView) child.findViewById(R.id.composition_comments);
                comments.setText(list.get(position).getCommentCount() + "");
            }
        }
    }

    /**
     * Draws five star images, with the first count of them selected. For example, count 3 gives
     * three selected and two unselected; 5 or more selects all; 0 or less selects none.
     */
    private void initSatrt(LinearLayout compositionStart, int count) {
        compositionStart.removeAllViews();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sizes and margin are raw pixels, so each star is 50×50 px with a 10 px left gap,
        // whatever the screen density.
        lp.setMargins(10, 0, 0, 0);
        lp.width = 50;
        lp.height = 50;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            if (i < count) {
                imageView.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                imageView.setBackgroundResource(R.drawable.composition_start_select);
            }
            imageView.setLayoutParams(lp);
            compositionStart.addView(imageView);
        }

    }

    /**
     * Holds the row's views once they have been looked up, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private LinearLayout compositionLy;
        private TextView compositionTitle;
        private TextView compositionStuTitle;
        private TextView compositionStuName;
        private TextView compositionDate;
        private TextView compositionLength;
        private TextView compositionMessage;
        private LinearLayout commentLy;
        private TextView compositionComment;
        private LinearLayout compositionStart;
        private CheckBox compositionLike;
        private TextView compositionComments;
        private TextView compositionShare;
    }
}
