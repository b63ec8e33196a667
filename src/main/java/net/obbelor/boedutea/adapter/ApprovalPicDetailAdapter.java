/*
 * Shows student photos for approval, one item per row, and lets the user approve or refuse each
 * one. Each photo is drawn as a square just under half the screen width and loaded through the
 * server's showImg endpoint. A pending item (examineState 1) shows refuse and pass buttons, and a
 * tap opens a confirmation dialog through showApprovalDialog. Confirming calls examineStuPhotos,
 * which posts the new state as JSON. When the server answers with code "0", it writes that state
 * into the shared list and calls notifyDataSetChanged so the row redraws as a status label.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.PhotosForTeaOrStuBean;
import net.obbelor.boedutea.bean.YunSchoolSuccessBean;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 审批学生照片的适配器
 */

public class ApprovalPicDetailAdapter extends BaseAdapter {
    /**
     * An Activity rather than a plain Context, because the OkHttp callbacks need runOnUiThread to
     * update the loading view and show toasts on the main thread.
     */
    private Activity mContext;
    /**
     * The caller's list is kept by reference, not copied, and examineStuPhotos changes the
     * examineState of its items in place after a successful request.
     */
    private List<PhotosForTeaOrStuBean.DataBean> adviceItems;
    /**
     * Shown when an approval request starts and hidden in both the failure and the response
     * callback, so each request ends with it hidden.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Read once in the constructor and used both for the layout size and for the Picasso resize of
     * every photo.
     */
    private int screeWidth;//屏幕宽度


    public ApprovalPicDetailAdapter(Activity mContext, List<PhotosForTeaOrStuBean.DataBean> adviceItems, TitleAnLoading titleAnLoading) {
        this.mContext = mContext;
        this.adviceItems = adviceItems;
        this.titleAnLoading = titleAnLoading;

        screeWidth = ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Reads the list size on each call, so changes the caller makes to the list only appear after
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return adviceItems.size();
    }

    @Override
    public PhotosForTeaOrStuBean.DataBean getItem(int position) {
        return adviceItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic_stu_detail,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.stuPic = convertView.findViewById(R.id.stu_pic);
            viewHolder.picStutas = convertView.findViewById(R.id.pic_stutas);
            viewHolder.approvalLy = convertView.findViewById(R.id.approval_ly);
            viewHolder.picRefuse = convertView.findViewById(R.id.pic_refuse);
            viewHolder.picPass = convertView.findViewById(R.id.pic_pass);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows are rebound to new positions, so the position tag is rewritten on every
        // bind and the click handlers read it from the tag when the click happens.
        viewHolder.picRefuse.setTag(position);
        viewHolder.picPass.setTag(position);
        PhotosForTeaOrStuBean.DataBean dataBean = adviceItems.get(position);
        ViewGroup.LayoutParams layoutParams = viewHolder.stuPic.getLayoutParams();
        // Both sides are half the screen width minus 20 px, so the photo is square; for example, a
        // 1080 px wide screen gives 1080 / 2 - 20 = 520 px.
        layoutParams.height = screeWidth / 2 - 20;
        layoutParams.width = screeWidth / 2 - 20;
        viewHolder.stuPic.setLayoutParams(layoutParams);
        String fileUrl = dataBean.getFileUrl();
        if (!TextUtils.isEmpty(fileUrl)) {
            try {
                // The stored file URL is percent-encoded as UTF-8 so it can travel as the imgUrl
                // query parameter; if anything here throws, the image load is skipped but the
                // status binding below still runs.
                String encodeFilePath = URLEncoder.encode(fileUrl, "UTF-8");
                String uri = new YunSchoolUrl().getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + encodeFilePath;
                // Resizing to the same square as the view and then centerCrop fills it without
                // distortion; img_loading shows while loading and default_xc if the load fails.
                Picasso.get().load(uri).resize(screeWidth / 2 - 20, screeWidth / 2 - 20).
                        centerCrop().error(R.drawable.default_xc).placeholder(R.drawable.img_loading).into(viewHolder.stuPic);
            } catch (Exception e) {

            }
            // State 1 means pending, so the approve/refuse buttons are shown and the status label
            // is hidden; states 2 and 3 swap this and label the photo as passed (blue) or refused
            // (red).
            if (adviceItems.get(position).getExamineState() == 1) {
                viewHolder.approvalLy.setVisibility(View.VISIBLE);
                viewHolder.picStutas.setVisibility(View.GONE);
            } else if (adviceItems.get(position).getExamineState() == 2) {
                viewHolder.approvalLy.setVisibility(View.GONE);
                viewHolder.picStutas.setVisibility(View.VISIBLE);
                viewHolder.picStutas.setText("已通过");
                viewHolder.picStutas.setTextColor(Color.parseColor("#5278F4"));
            } else if (adviceItems.get(position).getExamineState() == 3) {
                viewHolder.picStutas.setVisibility(View.VISIBLE);
                viewHolder.approvalLy.setVisibility(View.GONE);


                viewHolder.picStutas.setText("已拒绝");
                viewHolder.picStutas.setTextColor(Color.parseColor("#D83B3B"));

            }
            // The refuse button passes status 0 and the pass button passes 1 to
            // showApprovalDialog.
            viewHolder.picRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item id is looked up from the list at click time, using the position
                    // stored in the tag, so it matches the row's current binding.
                    int clickPostion = (Integer) v.getTag();
                    showApprovalDialog(0, adviceItems.get(clickPostion).getId(), clickPostion);
                }
            });

            viewHolder.picPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int clickPostion = (Integer) v.getTag();
                    showApprovalDialog(1, adviceItems.get(clickPostion).getId(), clickPostion);
                }
            });
        } else {

            // An item with an empty file URL gets no image load and no click listeners, and both
            // the buttons and the status label are hidden.
            viewHolder.approvalLy.setVisibility(View.GONE);
            viewHolder.picStutas.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated and then reached through
     * the row's tag on reuse.
     */
    class ViewHolder {
        private ImageView stuPic;
        private TextView picStutas;//审批照片状态
        private LinearLayout approvalLy;//审批的ly
        private TextView picRefuse;//拒绝
        private TextView picPass;//通过

    }


    /**
     * status 0 means refuse and any other value means pass; picId is sent to the server, and
     * clickPostion is the list index updated after success.
     */
    public void showApprovalDialog(int status, int picId, int clickPostion) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window content is set, so the custom repair_delete layout
        // replaces the default AlertDialog content.
        alertDialog.show();
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.repair_delete);


        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);//居中
        window.getAttributes();

        // Touches outside the dialog do not close it; the cancel and confirm views below close it.
        alertDialog.setCanceledOnTouchOutside(false);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        alertDialog.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // tv_delete acts as the confirm button and cancle_delelte as the cancel button; only the
        // message text differs between refusing and passing.
        TextView tvDelete = window.findViewById(R.id.tv_delete);
        TextView cancel = window.findViewById(R.id.cancle_delelte);
        TextView dialogMessage = window.findViewById(R.id.dialog_message);

        // status为0时审批不通过，否则审批通过
        if (status == 0) {
            dialogMessage.setText("请确认该照片审批不通过？");
        } else {
            dialogMessage.setText("请确认该照片审批通过？");

        }
        // The dialog is closed before the request starts; status, picId and clickPostion are
        // captured here for the submit.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                examineStuPhotos(status, picId, clickPostion);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


    /**
     * @params status审批类型，picId审批id，clickPostion刷新界面用到的参数
     */
    private void examineStuPhotos(int status, int picId, int clickPostion) {

        // The loading view goes up before the request is built and stays until one of the two
        // callbacks hides it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // 审批照片
        String uri = new YunSchoolUrl().getYunSchoolUrl() + "api/app/examineStuPhotos";
        Log.d("submitResult", uri);
        // A new client is built for each submit, with connect, write and read timeouts of 50
        // seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();


        ApprovalPicSubmitBean approvalPicSubmitBean = new ApprovalPicSubmitBean();
        // The server identifies the photo by this id, which comes from the item's getId.
        approvalPicSubmitBean.setId(picId);
        // 审批状态：3为已拒绝，2为已通过
        if (status == 0) {
            approvalPicSubmitBean.setExamineState(3);
        } else {
            approvalPicSubmitBean.setExamineState(2);
        }
        RequestBody body = getRequestBody(approvalPicSubmitBean);
        Request request = new Request.Builder()
                .url(uri)
                .post(body)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the request on an OkHttp background thread, so every UI update in the
        // callbacks goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the background thread because string() does blocking I/O; it
                // can only be read once, so the text is kept for the UI thread.
                String string = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx HTTP status skips JSON parsing and shows the generic failure
                        // toast.
                        if (response.isSuccessful()) {

                            YunSchoolSuccessBean yunSchoolSuccessBean = new Gson().fromJson(string,
                                    YunSchoolSuccessBean.class);
                            // Code "0" means success, and the server's msg is shown in either
                            // case; for example, passing a photo (status 1) sets its state to 2,
                            // so after the redraw the row shows the blue passed label instead of
                            // buttons.
                            if (yunSchoolSuccessBean.getCode().equals("0")) {
                                Toast.makeText(mContext, yunSchoolSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();

                                // This uses the same mapping as the request (0 becomes 3, anything
                                // else becomes 2), so the local list matches what the server
                                // stored.
                                if (status == 0) {
                                    adviceItems.get(clickPostion).setExamineState(3);
                                } else {
                                    adviceItems.get(clickPostion).setExamineState(2);
                                }
                                notifyDataSetChanged();


                            } else {
                                Toast.makeText(mContext, yunSchoolSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });

    }


    /**
     * Gson serializes the bean's two int fields into a JSON body such as
     * {"examineState":2,"id":15}, sent as application/json in UTF-8.
     */
    private RequestBody getRequestBody(ApprovalPicSubmitBean approvalPicSubmitBean) {

        String behaviorDataJson = new Gson().toJson(approvalPicSubmitBean);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJson);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJson);
    }


    /**
     * Request payload for examineStuPhotos; examineState holds 2 for passed or 3 for refused, and
     * id is the photo's id.
     */
    class ApprovalPicSubmitBean {
        int examineState, id;

        public int getExamineState() {
            return examineState;
        }

        public void setExamineState(int examineState) {
            this.examineState = examineState;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
