/*
 * Binds a list of collected composition articles to list rows and lets the user load an article's
 * comments, post a comment and toggle a praise through HTTP calls to the school server. Articles
 * that share a composition name show that name only on the first row of each run, so the list is
 * expected to be grouped by composition. Each network method shows the shared loading view, posts
 * with OkHttp off the main thread and returns to the UI thread through the Activity. Results are
 * written back into the shared list entry, and then only the matching visible row is patched
 * rather than the whole list being rebound. List positions travel as plain ints, so the list must
 * keep its order while a request is pending.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.CommentInfoBean;
import net.obbelor.boedutea.bean.CompositionConnectionsBean;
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

/**
 * List rows are built from the shared articles list, and the network helpers below read and change
 * that same list by index.
 */
public class CompositionCollectionsAdapter extends BaseAdapter {
    /**
     * Log tag, used to print every request URL before it is sent.
     */
    private String TAG = CompositionCollectionsAdapter.class.getSimpleName();
    /**
     * Must be an Activity rather than a plain Context, because every network callback uses
     * runOnUiThread to get back to the main thread before it touches views.
     */
    private Activity context;
    /**
     * Shared with the caller; comment counts and praise state are changed in place here, so the
     * caller's list reflects those updates.
     */
    private List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> list;
    /**
     * Shared loading overlay that is shown before each request and hidden in both the failure and
     * the response callback.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * The list view may be null; the adapter still works, but after a comment or praise request
     * only the data changes and no on-screen row is patched.
     */
    public CompositionCollectionsAdapter(Activity context, List<CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean> list, TitleAnLoading titleAnLoading, PullToRefreshListView listview) {
        this.context = context;
        this.list = list;
        this.titleAnLoading = titleAnLoading;
        this.listview = listview;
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
        // Every row reports id 0, so anything keyed on item ids cannot tell rows apart.
        return 0;
    }

    /**
     * Used only by the refresh helpers to find a visible row and update it in place.
     */
    private PullToRefreshListView listview;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_composition_collections, null);
            holder = new ViewHolder();
            holder.compositionLy = (LinearLayout) convertView.findViewById(R.id.composition_ly);
            holder.compositionTitle = (TextView) convertView.findViewById(R.id.composition_title);
            holder.compositionStuTitle = (TextView) convertView.findViewById(R.id.composition_stu_title);
            holder.compositionStuName = (TextView) convertView.findViewById(R.id.composition_stu_name);
            holder.compositionDate = (TextView) convertView.findViewById(R.id.composition_date);
            holder.compositionLength = (TextView) convertView.findViewById(R.id.composition_length);
            holder.compositionMessage = (TextView) convertView.findViewById(R.id.composition_message);
            holder.commentLy = (LinearLayout) convertView.findViewById(R.id.comment_ly);
            holder.compositionComment = (TextView) convertView.findViewById(R.id.composition_comment);
            holder.compositionStart = (LinearLayout) convertView.findViewById(R.id.composition_start);
            holder.compositionLike = (CheckBox) convertView.findViewById(R.id.composition_like);
            holder.compositionComments = (TextView) convertView.findViewById(R.id.composition_comments);
            holder.compositionShare = (TextView) convertView.findViewById(R.id.composition_share);
            convertView.setTag(holder);
        }
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hides the composition title when the previous item has the same composition name. For
        // example, if items 0 and 1 are both named "A" and item 2 is "B", titles show on rows 0
        // and 2 only. This relies on the list being sorted by composition name.
        if (position > 0 && list.get(position).getCompositionName().equals(list.get(position - 1).getCompositionName())) {
            holder.compositionTitle.setVisibility(View.GONE);
        } else {
            holder.compositionTitle.setVisibility(View.VISIBLE);
        }
        holder.compositionTitle.setText("习作题目:" + list.get(position).getCompositionName());

        // Unsubmitted articles hide the whole detail block, and its child views are left as they
        // were.
        if (list.get(position).isSubmited()) {
            holder.compositionLy.setVisibility(View.VISIBLE);
            holder.compositionStuTitle.setText(list.get(position).getArticleTitle());
            holder.compositionStuName.setText(list.get(position).getStudentName() + " ( " + list.get(position).getGradeName() + list.get(position).getClassName() + " ) ");
            // If the submit time cannot be parsed, the exception is printed and the date view
            // keeps its previous text.
            try {
                holder.compositionDate.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getSubmitTime(), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty content clears the message and shows a word count of zero.
            if (!TextUtils.isEmpty(list.get(position).getContent())) {
                // The content is stored URL-encoded HTML: it is decoded first and then rendered as
                // HTML.
                String Content = URLEncodeing.toURLDecoder(list.get(position).getContent());
                holder.compositionMessage.setText(Html.fromHtml(Content));
                // The word count is the character length of the rendered text, so HTML tags are
                // not counted but every remaining character is, spaces included.
                holder.compositionLength.setText("字数:" + holder.compositionMessage.getText().toString().length());
            } else {
                holder.compositionMessage.setText("");
                holder.compositionLength.setText("字数:" + 0);
            }
            if (!TextUtils.isEmpty(list.get(position).getRemark())) {
                String Remark = URLEncodeing.toURLDecoder(list.get(position).getRemark());
                holder.compositionComment.setText(Html.fromHtml(Remark));
            } else {
                holder.compositionComment.setText("");
            }
            holder.compositionLike.setText(list.get(position).getPraiseCount() + "");
            // Only the value 1 means praised; any other value leaves the box unchecked.
            if (list.get(position).getIsPraised() == 1) {
                holder.compositionLike.setChecked(true);
            } else {
                holder.compositionLike.setChecked(false);
            }
            String CommentCount = list.get(position).getCommentCount();
            // A missing comment count is shown as "0".
            if (TextUtils.isEmpty(CommentCount)) {
                CommentCount = "0";
            }
            holder.compositionComments.setText(CommentCount);
            initSatrt(holder.compositionStart, list.get(position).getStarCount());
        } else {
            holder.compositionLy.setVisibility(View.GONE);
        }

        // The position is stored on the view and read back at click time, so a recycled row opens
        // the comments of the item it currently shows.
        holder.compositionComments.setTag(position);
        holder.compositionComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                getCompostionComments(tag, list.get(tag));
            }
        });
        return convertView;
    }

    /**
     * Fetches the comments for one article and opens the comments dialog with them. The request is
     * a POST with an empty form body, and all parameters go in the query string. The tag is the
     * article's list position, which is passed through to the dialog.
     */
    public void getCompostionComments(final int tag, final CompositionConnectionsBean.DataBean.RecordsBean.ArticlesBean articlesBean) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryCommentInfo?";
        url += "resultUuid=" + articlesBean.getResultUuid();
        url += "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        url += "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName();
        Log.d(TAG, url);
        FormBody body = new FormBody.Builder().build();
        final Request request = new Request.Builder().url(url).post(body).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
                // The body is read here on OkHttp's background thread, because string() does
                // blocking I/O that must not run on the main thread.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden first, so it closes even on a non-2xx
                        // response, which otherwise shows nothing to the user.
                        titleAnLoading.hideLoading();
                        try {
                            if (response.isSuccessful()) {
                                Gson gson = new Gson();
                                CommentInfoBean commentInfoBean = gson.fromJson(responseStr, CommentInfoBean.class);
                                // Only code "0" counts as success. Any other code, or an empty
                                // parse result, shows a no-data toast. Parse errors are caught
                                // below and only printed.
                                if (commentInfoBean != null && commentInfoBean.getCode().equals("0")) {
                                    List<CommentInfoBean.DataBean> list = commentInfoBean.getData();
                                    // Null comment data becomes an empty list, so the dialog still
                                    // opens and shows a count of 0.
                                    if (list == null) {
                                        list = new ArrayList<CommentInfoBean.DataBean>();
                                    }
                                    showCommentsDialog(tag, articlesBean.getResultUuid(), list);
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
     * Shows the comment list in a full-width dialog at the bottom of the screen. The title is set
     * to the comment count, for example "3条评论" for three comments. Tapping any comment or the
     * cancel button closes the dialog.
     */
    private void showCommentsDialog(int tag, String resultUuid, List<CommentInfoBean.DataBean> list) {

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is set. AlertDialog installs its own layout when
        // it is first created, so window content set earlier would be replaced.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments);
        //设置弹窗内容填充父容器
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);//显示在底部
        //获取window的属性,重新设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        mAlertDialog.setCanceledOnTouchOutside(false);//点击外部空白区域无效
        // AlertDialog sets this flag when it finds no text-input view in its own layout. Clearing
        // it lets the soft keyboard appear for edit fields in the custom content.
        mAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView select_titls = (TextView) window.findViewById(R.id.select_title);
        Button select_cancle = (Button) window.findViewById(R.id.select_cancle);
        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);
        TextView search_input = (TextView) window.findViewById(R.id.search_input);
        TextView sned_comments = (TextView) window.findViewById(R.id.sned_comments);
        LinearLayout comments_ly = (LinearLayout) window.findViewById(R.id.comments_ly);
        // The comment input bar inside this dialog is hidden, so the dialog only lists comments.
        comments_ly.setVisibility(View.GONE);
        select_titls.setText(list.size() + "条评论");

        // The adapter also gets the title view and the value 0. Their use is inside that adapter.
        CompositionCollectionsCommentsAdapter cityAdapter = new CompositionCollectionsCommentsAdapter(context, list, select_titls, 0);
        info_listview.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();

        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAlertDialog.dismiss();
            }
        });
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Opens a bottom input dialog for a comment on the article at list position tag. The keyboard
     * opens at once, and sending passes non-empty text to addComments.
     */
    private void showCommentsInputDialog(final int tag, final String resultUuid) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_comments_input);
        //设置弹窗内容填充父容器
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);//显示在底部
        //获取window的属性,重新设置宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        final EditText search_input = (EditText) window.findViewById(R.id.search_input);
        TextView sned_comments = (TextView) window.findViewById(R.id.sned_comments);
        mAlertDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Forces the soft keyboard to show when the dialog window gets focus. The field is made
        // focusable and given focus below so that the keyboard has a target.
        mAlertDialog.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 键盘自动弹出

        search_input.setFocusable(true);
        search_input.setFocusableInTouchMode(true);
        search_input.requestFocus();//获取焦点 光标出现

        // A long press replaces the whole field text with the first clipboard item, if any. The
        // clip item's text can be null for non-text clips.
        search_input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 获取剪贴板的剪贴数据集
                ClipData clipData = cm.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    // 从数据集中获取（粘贴）第一条文本数据
                    CharSequence text = clipData.getItemAt(0).getText();
                    search_input.setText(text);//设置到输入框上
                }
                // Returning false leaves the long click unconsumed, so the field's default
                // long-press handling still runs.
                return false;
            }
        });

        sned_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comments = search_input.getText().toString();
                // Empty text sends nothing, but the dialog closes either way.
                if (!TextUtils.isEmpty(comments)) {
                    addComments(tag, comments, resultUuid);
                }
                mAlertDialog.dismiss();
            }
        });

    }

    /**
     * Posts a new comment for the article at list position tag and then raises that item's stored
     * comment count by one. The comment text is percent-encoded with Uri.encode; the other values
     * are appended as they are. isType is always sent as 1.
     */
    public void addComments(final int tag, String comments, String resultUuid) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/addCommentInfo?";
        url += "comment=" + Uri.encode(comments);
        url += "&resultUuid=" + resultUuid;
        url += "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        url += "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName();
        url += "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        url += "&isType=" + 1;
        Log.d(TAG, url);
        FormBody body = new FormBody.Builder().build();
        final Request request = new Request.Builder().url(url).post(body).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
                                CompostionResultBean compositionConnectionsBean = gson.fromJson(responseStr, CompostionResultBean.class);
                                // The local count is raised by one rather than read back from the
                                // server. For example, a stored "4" becomes "5", and an empty
                                // count becomes "1". A non-numeric stored count throws in
                                // parseInt; the exception is caught below and no change is made.
                                if (compositionConnectionsBean != null && compositionConnectionsBean.getCode().equals("0")) {
                                    int commentCount = 0;
                                    if (!TextUtils.isEmpty(list.get(tag).getCommentCount())) {
                                        commentCount = Integer.parseInt(list.get(tag).getCommentCount());
                                    }
                                    commentCount++;
                                    list.get(tag).setCommentCount("" + commentCount);
                                    // Only the visible row is patched; notifyDataSetChanged is not
                                    // called, so the list does not rebind.
                                    refreshComments(tag);
                                } else {
                                    // A non-"0" code shows the server's message. A null parse
                                    // result throws here and is caught below.
                                    Toast.makeText(context, compositionConnectionsBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Toggles the praise on an article, and the server's reply decides the direction of the
     * change. The position must still point at the same article when the response arrives, because
     * the update is applied to list.get(position).
     */
    public void UpdatePraiseInfo(String resultUuid, final int position) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/updatePraiseInfo?";
        url += "resultUuid=" + resultUuid;
        url += "&uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        url += "&name=" + UserInfoCache.getInstance().getYunSchoolTeaName();
        Log.d(TAG, url);
        FormBody body = new FormBody.Builder().build();
        final Request request = new Request.Builder().url(url).post(body).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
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
                                CompostionResultBean compositionConnectionsBean = gson.fromJson(responseStr, CompostionResultBean.class);
                                if (compositionConnectionsBean != null && compositionConnectionsBean.getCode().equals("0")) {
                                    // The response data must be an integer string. The value -1
                                    // means the praise was removed, and any other value counts as
                                    // added. A non-numeric value throws, and the exception is
                                    // caught below.
                                    int praiseCount = Integer.parseInt(compositionConnectionsBean.getData());

                                    // The count is adjusted by one on the device and not reloaded.
                                    // For example, if the count is 7 and the data is -1, it
                                    // becomes 6; if the data is 1, it becomes 8.
                                    int count = list.get(position).getPraiseCount();
                                    if (praiseCount == -1) {
                                        count = count - 1;
                                    } else {
                                        count = count + 1;
                                    }
                                    list.get(position).setPraiseCount(count);

                                    // The raw reply is stored as the praised state. Because
                                    // getView checks only for the value 1, the value -1 shows as
                                    // unchecked.
                                    list.get(position).setIsPraised(praiseCount);
                                    refreshPraiseCount(position);
                                } else {
                                    Toast.makeText(context, compositionConnectionsBean.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Updates the praise checkbox of one row in place when that row is on screen. Rows that are
     * scrolled away pick up the new values from the list the next time they are bound.
     */
    private void refreshPraiseCount(int position) {
        if (listview != null && position >= 0 && position < list.size()) { //ListView中有数据,首position >= 0 和position < list.size()
            //获取listView中第一个显示的Item
            int firstItemPosition = listview.getRefreshableView().getFirstVisiblePosition();
            //根据position得到当前需要刷新的view
            View view = listview.getRefreshableView().getChildAt(position - firstItemPosition + 1);
            // Off-screen rows give null, in which case there is nothing to patch.
            if (view != null) {  //判断view是否为null
                CheckBox compositionLike = (CheckBox) view.findViewById(R.id.composition_like);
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
     * Same visible-row lookup as refreshPraiseCount, but it rewrites only the comment count text.
     */
    private void refreshComments(int position) {
        if (listview != null && position >= 0 && position < list.size()) { //ListView中有数据,首position >= 0 和position < list.size()
            //获取listView中第一个显示的Item
            int firstItemPosition = listview.getRefreshableView().getFirstVisiblePosition();
            //根据position得到当前需要刷新的view
            View view = listview.getRefreshableView().getChildAt(position - firstItemPosition + 1);
            if (view != null) {  //判断view是否为null
                TextView compositionComments = (TextView) view.findViewById(R.id.composition_comments);
                compositionComments.setText("" + list.get(position).getCommentCount());
            }
        }
    }

    /**
     * Rebuilds the star bar from scratch on each bind: five ImageViews, with the first starCount
     * drawn as selected. For example, starCount 3 gives three selected stars and two unselected. A
     * count of 0 or less leaves all five unselected, and a count of 5 or more selects all five.
     */
    private void initSatrt(LinearLayout llContent, int starCount) {
        // The old stars are removed first, because a recycled row would otherwise add five more on
        // each bind.
        llContent.removeAllViews();
        //定义LinearLayout的LayoutParams 控制星星的样式
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and sizes here are raw pixels, not dp, so the stars look smaller on denser
        // screens.
        llp1.setMargins(10, 0, 0, 0);
        llp1.width = 40;
        llp1.height = 40;
        //添加新的星星

        for (int i = 0; i < 5; i++) {
            // A single LayoutParams object is shared by all five stars. This works because its
            // values never change after setup.
            ImageView star = new ImageView(context);
            if (i < starCount) {
                star.setBackgroundResource(R.drawable.composition_start_selected);
            } else {
                star.setBackgroundResource(R.drawable.composition_start_select);
            }
            star.setLayoutParams(llp1);  //设置样式
            llContent.addView(star);
        }

    }

    /**
     * Holds the row's child views, found once when the row is inflated and then reused through the
     * row's tag.
     */
    static class ViewHolder {
        private LinearLayout compositionLy, commentLy;
        private TextView compositionTitle, compositionStuTitle, compositionStuName, compositionDate, compositionLength, compositionMessage,
                compositionComment, compositionComments;
        private LinearLayout compositionStart;
        private CheckBox compositionLike;
        private TextView compositionShare;
    }
}
