/*
 * Shows notices in a list view, one row per DataBean with its content, its creation time
 * reformatted to "yyyy-MM-dd HH:mm", and the author's name looked up in a teacher map. Each row's
 * delete button opens a confirmation dialog that leads to deleteNotify, and its edit button opens
 * DeYuNotifyEditActivity with the notice as an extra. deleteNotify sends a GET request with the
 * token header through OkHttp. It then switches back to the UI thread to hide the loading view
 * and, when the server answers code "0", removes the item and redraws. The list is the caller's
 * own object, so that removal is seen by the caller too.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DeYuNotifyEditActivity;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuNotifiesBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuNotifiesAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Held by reference; deleteNotify removes entries from it, so it must be a mutable list.
     */
    private List<DeYuNotifiesBean.DataBean> list;
    /**
     * Keyed by a notice's createUser value; each row looks up its author here when it is bound.
     */
    private Map<String, AllTeachersBean.DataBean> allTeachersMap;
    /**
     * Shown while a delete request is in flight and hidden in both the failure and the response
     * callbacks.
     */
    private TitleAnLoading titleAnLoading;

    public DeYuNotifiesAdapter(Activity mContext, List<DeYuNotifiesBean.DataBean> list, TitleAnLoading titleAnLoading, Map<String, AllTeachersBean.DataBean> allTeachersMap) {
        this.mContext = mContext;
        this.list = list;
        this.titleAnLoading = titleAnLoading;
        this.allTeachersMap = allTeachersMap;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout once and caches its views in a ViewHolder stored as the
        // tag, and a recycled row reuses them. Every field below must therefore be set on each
        // bind to replace the previous item's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_notify, null);
            viewHolder = new ViewHolder();
            viewHolder.recordOriginal = convertView.findViewById(R.id.record_original);
            viewHolder.recordNew = convertView.findViewById(R.id.record_new);
            viewHolder.leaveBack = convertView.findViewById(R.id.leave_back);
            viewHolder.leaveEdit = convertView.findViewById(R.id.leave_edit);
            viewHolder.recordTea = convertView.findViewById(R.id.record_tea);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.recordNew.setText(list.get(position).getContent());

        // If the creation time cannot be parsed, the exception is only printed and the time view
        // keeps whatever text it held before.
        try {
            viewHolder.recordOriginal.setText(TimeAndDateUtils.dealDateFormat(list.get(position).getCreateTime(), "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Author names come from the teacher map keyed by createUser; when there is no match the
        // name view is cleared.
        AllTeachersBean.DataBean dataBean = allTeachersMap.get(list.get(position).getCreateUser());
        if(dataBean != null){
            viewHolder.recordTea.setText(dataBean.getName());
        } else {
            viewHolder.recordTea.setText("");
        }

        // The row's position is stored on the button and read back in the click handler, which
        // looks up the item only when clicked.
        viewHolder.leaveBack.setTag(position);
        viewHolder.leaveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postion = (int) v.getTag();
                showDeleteDialog(postion);
            }
        });
        viewHolder.leaveEdit.setTag(position);
        viewHolder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int postion = (int) v.getTag();
                Intent intent = new Intent(mContext, DeYuNotifyEditActivity.class);
                // The cast succeeds only if DataBean implements Serializable; otherwise it throws
                // ClassCastException at the click.
                intent.putExtra("Notify",(Serializable) list.get(postion));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        private TextView recordOriginal;//创建时间
        private TextView recordNew;//通知内容
        private TextView recordTea;//教师信息显示
        private TextView deyuRecordTitle;//标题
        private Button leaveBack;//删除
        private Button leaveEdit;//编辑
    }

    /**
     * delete dialog
     *
     * @param selectedPostion
     */
    public void showDeleteDialog(final int selectedPostion) {
        // The dialog is shown first so its window exists; the custom layout then replaces the
        // whole content, and the transparent background lets the layout draw its own shape.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Touching outside does not close it; the cancel and confirm views below each dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView cancelTV = window.findViewById(R.id.cancle_leave);
        TextView agreeTV = window.findViewById(R.id.agree_leave);
        TextView dialogTitleTV = window.findViewById(R.id.dialog_tips);
        dialogTitleTV.setText("确认删除该条通知？");
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        agreeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured when the dialog opened is passed on unchanged to the
                // delete request.
                alertDialog.dismiss();
                deleteNotify(selectedPostion);
            }
        });
    }

    /**
     * 删除通知
     * @param postion
     */
    private void deleteNotify(final int postion) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The notice is identified by its id, sent as a query parameter on a GET request.
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/CheckSetting/deleteNotify?id=" + list.get(postion).getId();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getDeYuToken()).get().url(url).build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread,
        // so every view update below is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mContext, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the worker thread, because reading it is blocking I/O
                // and can be done only once; the resulting string is what the UI runnable uses.
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteCheckRecord", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean deyuSuccessBean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // Only code "0" counts as deleted; any other code shows the server's
                            // msg. A non-2xx status shows the same toast text as a network
                            // failure.
                            if (deyuSuccessBean.getCode().equals("0")) {
                                // Removal is by the index captured at click time.
                                // notifyDataSetChanged then rebinds the rows, so the button tags
                                // are reset to the shifted positions.
                                list.remove(postion);
                                notifyDataSetChanged();
                                ToastUtils.show(mContext, "删除成功");
                            } else {
                                Toast.makeText(mContext, deyuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }
}
