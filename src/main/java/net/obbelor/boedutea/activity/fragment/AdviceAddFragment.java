/*
 * Lets a teacher write a suggestion, attach photos from an album picker or the camera, and send it
 * to the receiver found by a staff lookup. onCreateView starts that lookup on a background thread,
 * which stores resultBean and posts a code to imageHandle. onClick reads resultBean, builds a
 * query URL and uploads the photo files on another thread, and the handler then shows the outcome
 * and resets the form on success. The thumbnails in llScrollview and the paths in allImagePathList
 * change together: adding or removing a thumbnail adds or removes its path, and the camera tile
 * held in view is re-added after the thumbnails each time.
 */
package net.obbelor.boedutea.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.bean.tzgg.PicResultBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.utils.UriUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：教师建议处理的Fragment---新增建议
 *
 */
public class AdviceAddFragment extends Fragment implements View.OnClickListener {
    private LinearLayout llScrollview;
    /**
     * Receiver filled in by findStaffBaseInfo on its background thread and read by onClick on the
     * UI thread; it stays null until that lookup succeeds, and onClick refuses to submit while it
     * is null or its uuid or name is empty.
     */
    private StaffBase.ResultBean resultBean;

    private EditText advicesugContent;
    private Button advicesugSubmit;
    private TitleAnLoading titleAnLoading;
    /**
     * These three values are read from the cache once, when the fragment object is built, so a
     * later change to the cached user is not seen by this instance.
     */
    private String userUUid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
    private String orgUUid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
    private String userName = UserInfoCache.getInstance().getUserName();
    /**
     * Runs on the thread that created the fragment, so the toasts and view changes happen on the
     * UI thread while the request threads only post codes. 0 means the submission succeeded, 1
     * that it failed, and 4 that the staff lookup's request failed. Codes 2 and 3 come from the
     * staff lookup and only hide the loading view. A code that arrives after the fragment has left
     * its activity is dropped.
     */
    public android.os.Handler imageHandle = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The request threads run on regardless of the fragment's lifecycle, so a code can
            // arrive after detachment, when there is no context left for toasts, getString or
            // inflating.
            if (getActivity() == null) {
                return;
            }
            // Every code, including 2 and 3, ends the loading view that was shown before its
            // request began.
            titleAnLoading.hideLoading();
            if (msg.what == 0) {
                Toast.makeText(getActivity(), "新增教师建议成功", Toast.LENGTH_SHORT).show();
                // Clears the text, the photo paths and the thumbnails so the next suggestion
                // starts from an empty form.
                refreshUIData();
            }
            else if (msg.what == 1) {
                Toast.makeText(getActivity(), "新增教师建议失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            else if (msg.what == 4) {
                Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };
    private int screeWidth;
    private int screeHeight;
    /**
     * The camera tile built by initData; showPicture takes it out and adds it back so that it
     * always follows the newest thumbnail.
     */
    private View view;
    /**
     * Compared with the request code in onRequestPermissionsResult; the constructor sets it to -1.
     */
    private final int REQUESTCODE;

    /**
     * Request code for the camera capture, matched again in showPicture.
     */
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;

    /**
     * Request code for the album picker, matched again in showPicture.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private ArrayList<String> mSelectPath;
    /**
     * Local file paths of the attached photos in display order; onClick turns each into a File for
     * upload, pickImage uses its size to limit the picker, and refreshUIData empties it.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * Where the camera app writes its picture; it is set just before the capture intent starts and
     * read back in showPicture, so only the most recent capture is known.
     */
    private Uri imageUri;


    public AdviceAddFragment() {
        REQUESTCODE = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advicesug_new, null);
        advicesugContent = (EditText) view.findViewById(R.id.advicesug_content);
        advicesugSubmit = (Button) view.findViewById(R.id.advicesug_submit);
        llScrollview = (LinearLayout) view.findViewById(R.id.scrollview_linnear);
        advicesugSubmit.setOnClickListener(this);
        titleAnLoading = new TitleAnLoading(getActivity(), "");
        // Shown before the lookup thread starts; the handler hides it once any code comes back.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The staff lookup does blocking network I/O, so it runs off the UI thread and
                // reaches the UI only through imageHandle.
                findStaffBaseInfo();
            }
        }).start();
        // initData adds the camera tile to llScrollview, so it has to run after the findViewById
        // calls above.
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advicesug_submit:
                if (TextUtils.isEmpty(advicesugContent.getText().toString())) {
                    ToastUtils.show(getActivity(), "请填写建议的详细内容");
                    return;
                }

                String receiverUuid = "", receiverName = "";
                if (resultBean != null) {
                    receiverUuid = resultBean.getUuid();
                    receiverName = resultBean.getName();
                }

                // A lookup that failed or returned incomplete data leaves no receiver, so
                // submission stops here instead of sending empty receiver fields.
                if (TextUtils.isEmpty(receiverUuid) || TextUtils.isEmpty(receiverName)) {
                    ToastUtils.show(getActivity(), "未查询到接收的教师信息");
                    return;
                }

                String content = advicesugContent.getText().toString();
                // Name, receiver name and message are URL-encoded because they go into the query
                // string; for example a space becomes '+'. If encoding throws, the values already
                // encoded stay encoded and the rest are sent as they were.
                String encodedUserName = userName;
                try {
                    encodedUserName = URLEncoder.encode(userName, "UTF-8");
                    receiverName = URLEncoder.encode(receiverName, "UTF-8");
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (Exception e) {
                }

                // The uuids go in unencoded and receiverType is fixed at 1; all suggestion fields
                // travel in the query string rather than as form parts.
                final String modifyParam = "userUuid=" + userUUid + "&userName=" + encodedUserName + "&orgUuid=" + orgUUid
                        + "&receiverName=" + receiverName + "&receiverUuid=" + receiverUuid
                        + "&receiverType=1" + "&proposalMessage=" + content;
                String url = new YunSchoolUrl().getYunSchoolUrl() + "bpps/mobile/api/messageRecord/add?" + modifyParam;


                //图片上传
                List<File> upPhoto = new ArrayList<>();
                // Each stored path becomes a File with no existence check; with no photos the
                // upload list is simply empty.
                if (allImagePathList != null) {
                    for (int i = 0; i < allImagePathList.size(); i++) {
                        String path = allImagePathList.get(i);

                        File file = new File(path);
                        upPhoto.add(file);

                    }
                }
                //  开启执行线程
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                // url and upPhoto are effectively final locals, which lets the runnable capture
                // them for the worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitAdvice(url, upPhoto);
                    }
                }).start();
                break;
        }
    }

    /**
     * Asks the server for the current user's staff record and keeps its result as the receiver. It
     * posts 2 when the reply's status is SUCCESS, 3 when the server answered with another status,
     * and 4 when the request failed or came back without 200 in both status and error code.
     */
    private void findStaffBaseInfo() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bpps/mobile/api/staffBase/show?userUuid=" + userUUid
                + "&orgUuid=" + orgUUid;
        Log.d("staffBase", url);
        RequestResult requestResult = LeaveRequestHelper.request(url, null, "GET",
                null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200 && requestResult.getErrorCode().equals("200")) {
            String str = requestResult.getResponseText();
            Gson gson = new Gson();
            StaffBase staffBaseresultBean = gson.fromJson(str, StaffBase.class);
            if (staffBaseresultBean.getStatus().equals("SUCCESS")) {
                // Assigned before code 2 is posted, so by the time the handler runs the receiver
                // is already in place for onClick.
                resultBean = staffBaseresultBean.getResult();
                imageHandle.sendEmptyMessage(2);
            } else {
                imageHandle.sendEmptyMessage(3);
            }
        }
        else {
            imageHandle.sendEmptyMessage(4);
        }

    }

    /**
     * Runs on a worker thread and blocks until the upload returns. It posts 0 when the reply text
     * contains SUCCESS anywhere and 1 in every other case.
     */
    public void submitAdvice(String url, List<File> upPhoto) {

        String returnStr = RequestHelperRepair.uploadFile(upPhoto, url);
        Log.d("test", returnStr);
        if (returnStr.contains("SUCCESS")) {
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Posts one image plus the suggestion fields as a multipart form and blocks until the reply
     * arrives, so it must not run on the UI thread. It returns the reply's "image" value, which
     * optString turns into an empty string when the key is missing; network and JSON errors
     * propagate to the caller.
     */
    public String uploadImage(String imagePath) throws IOException, JSONException {

        String receiverUuid = "", receiverName = "";
        if (resultBean != null) {
            receiverUuid = resultBean.getUuid();
            receiverName = resultBean.getName();
        }
        String content = advicesugContent.getText().toString();
        String encodedUserName = userName;
        try {
            encodedUserName = URLEncoder.encode(userName, "UTF-8");
            receiverName = URLEncoder.encode(receiverName, "UTF-8");
            content = URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
        }
        // Unlike onClick, this path sends the fields as form parts, with no query string on the
        // URL.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bpps/mobile/api/messageRecord/add";
        OkHttpClient client = new OkHttpClient();
//        根据路径生成File
        Log.d("imagePath", imagePath);
        File file = new File(imagePath);
//        根据file生成RequestBody
        RequestBody image = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder().addFormDataPart("userUuid", userUUid)
                .addFormDataPart("orgUuid", UserInfoCache.getInstance().getYunSchoolOrgUuid())
                .addFormDataPart("userName", encodedUserName)
                .addFormDataPart("receiverName", receiverName).addFormDataPart("receiverUuid", receiverUuid)
                .addFormDataPart("receiverType", "1")
                .addFormDataPart("proposalMessage", content).setType(MultipartBody.FORM)
                .addFormDataPart("files", imagePath, image).build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
//        获取Call对象
        Call call = client.newCall(request);
        Response response = call.execute();

        JSONObject resultObject = new JSONObject(response.body().string());
        String messageText = resultObject.optString("image");
        String fileUri = resultObject.optString("image");
        return messageText;
    }


    /**
     * Uploads every attached photo to the image upload endpoint and blocks until it answers. It
     * reports through the same codes as submitAdvice, 0 and 1, judged by the status field of the
     * parsed PicResultBean.
     */
    private void sendPictures() {

        List<File> upPhoto = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String path = allImagePathList.get(i);

                File file = new File(path);
                upPhoto.add(file);

            }
        }
        String url = new YunSchoolUrl().getYunSchoolUrl() + "beas/beasApiController/uploadImage.action";
        String returnStr = RequestHelperRepair.uploadFile(upPhoto, url);
        PicResultBean picResultBean = new Gson().fromJson(returnStr.toString(), PicResultBean.class);
        if (picResultBean != null && picResultBean.getStatus().equals("SUCCESS")) {
            imageHandle.sendEmptyMessage(0);
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * removeAllViews also drops the camera tile, so initData runs again to rebuild it and add it
     * back.
     */
    private void refreshUIData() {
        advicesugContent.setText("");
        advicesugContent.setHint(getString(R.string.qntcbgjy));
        llScrollview.removeAllViews();
        allImagePathList.clear();
        initData();
    }

    /**
     * Measures the screen and builds the camera tile as a square one third of the screen width; on
     * a 1080-pixel-wide screen each side is 360. The tile is kept in view so showPicture can move
     * it behind new thumbnails.
     */
    private void initData() {

        screeWidth = ScreenUtils.getScreenWidth(getActivity());
        screeHeight = ScreenUtils.getScreenHeight(getActivity());
        view = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.screeWidth / 3, this.screeWidth / 3);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));
        view.setLayoutParams(lp);
        // The click handler is attached before the tile goes into the strip.
        showPermission();
        llScrollview.addView(view);

    }

    /**
     * Sets the tile's click action: with camera permission granted it opens the photo source
     * dialog, otherwise it asks for camera and external storage under request code 1. Both
     * branches of the rationale check make the same request.
     */
    public void showPermission() {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 没有授予该权限，那么去申请一个权限
                    // 三个参数分别为：1.上下文 2.权限的名称以字符数组的形式 3.请求码

                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                    else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
                else {
                    showDialog();
                }
            }
        });
    }

    // 处理相机和存储权限的申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            // Success needs both results granted: index 0 is the camera and index 1 is storage, in
            // the order they were requested.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(getActivity(), "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();

            }
            else {
                // For each permission, if the system would still show a rationale the tile's click
                // handler is set again; otherwise a toast names the permission to turn on in the
                // system settings, chosen by which result was denied.
                for (String permission : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        } //检测权限写SD卡
                        else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            showPermission();
                        }

                    }
                    else {
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ",
                                    Toast.LENGTH_SHORT).show();
                        } //检测权限写SD卡
                        else if (grantResults.length > 0 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ",
                                    Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(getActivity(), "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the photo source dialog pinned to the bottom of the screen, full width and a quarter
     * of the screen height tall; a 1920-pixel-tall screen gives 480. show is called first so that
     * the custom layout set afterwards replaces the content the AlertDialog puts in when it is
     * shown.
     */
    private void showDialog() {

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);


        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        dialog.setCanceledOnTouchOutside(true);
        // Keeps the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // 设置大小
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        this.screeHeight / 4);
        // lp is the same attributes object set earlier, so these values replace the earlier width
        // and height; the width stays MATCH_PARENT and only the height changes.
        lp.width = params.width;
        lp.height = params.height;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The buttons live in the custom layout, so they can only be found after setContentView.
        dilogControlClick(dialog, window);
    }

    //对话框里控件的点击
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        // Each button does its action first and then closes the dialog if it is still showing.
        Button pickPhoto = (Button) window.findViewById(R.id.btn_pick_photo);
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button takePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建File对象，用于存储拍照后的图片
                File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System
                        .currentTimeMillis() + ".jpg");
                // The photo goes to a file at the external storage root, named by the current
                // millisecond count plus .jpg.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // From API 24 a file URI passed to another app throws, so a FileProvider content
                // URI is used and read access is granted; older versions hand over the file URI
                // directly.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider
                            .getUriForFile(getActivity(), "net.obbelor.boedutea.fileprovider", outputImage);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else {
                    imageUri = Uri.fromFile(outputImage);
                }

                // With EXTRA_OUTPUT set, the camera app writes the full image to imageUri, which
                // is why showPicture reads imageUri and not the returned intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, REQUESTCODE_BT_TAKE_PHOTPO);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks the album picker for no more than three photos in total, counting those already
     * attached: with two attached it passes 1, with none it passes 3. With three or more attached
     * the count is 0 or negative and is passed on as it is.
     */
    private void pickImage() {
        Intent mIntent = new Intent(getActivity(), ChoseAlbumActivity.class);

        int multiChoseCount = 3;
        if (allImagePathList != null) {
            multiChoseCount = 3 - allImagePathList.size();
        }
        mIntent.putExtra("select_image_count", multiChoseCount);
        startActivityForResult(mIntent, REQUESTCODE_BT_ALBUM);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves both the strip and the path list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            showPicture(requestCode, resultCode, data);
        }
    }

    /**
     * 显示图片
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // Thumbnails use the same square size as the camera tile.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this.screeWidth / 3, this.screeWidth / 3);
            if (requestCode == REQUESTCODE_BT_ALBUM) {

                // The picker returns its paths under select_result; each one is appended to
                // allImagePathList and gets its own thumbnail.
                mSelectPath = data.getStringArrayListExtra("select_result");

                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    final String selectedPath = mSelectPath.get(i);
                    allImagePathList.add(selectedPath);
                    final View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);
                    ImageView closeButton = (ImageView) viewImage.findViewById(R.id.image_close);
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.bringToFront();
                    closeButton.setTag(i);
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal goes by path value, so if the same path was picked twice
                            // only its first entry is removed.
                            allImagePathList.remove(selectedPath);
                            llScrollview.removeView(viewImage);
                        }
                    });


                    ImageView zuopinView = (ImageView) viewImage.findViewById(R.id.image);

                    // Picasso loads the file off the UI thread and center-crops it into the
                    // square.
                    RequestCreator load = Picasso.get().load(new File(mSelectPath.get(i)));

                    load.resize(this.screeWidth / 3, this.screeWidth / 3).centerCrop().into(zuopinView);

                    viewImage.setLayoutParams(lp);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);
            }
            else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {

                llScrollview.removeView(view);
                try {
                    final View viewImage = LayoutInflater.from(getActivity()).inflate(R.layout.scroll_show_image, null);

                    ImageView zuopinView = (ImageView) viewImage.findViewById(R.id.image);
                    zuopinView.setImageURI(imageUri);
                    viewImage.setLayoutParams(lp);

                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);

                    // UriUtils.getPath turns the content or file URI into a path, so the capture
                    // can be uploaded the same way as album picks.
                    String imageUrl = UriUtils.getPath(getActivity(), imageUri);
                    allImagePathList.add(imageUrl);
                    ImageView closeButton = (ImageView) viewImage.findViewById(R.id.image_close);
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.bringToFront();
                    // The path is stored in the tag so the close handler can find its entry again.
                    closeButton.setTag(String.valueOf(imageUrl));
                    closeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the thumbnail, then the first list entry equal to the tagged
                            // path.
                            String tag = v.getTag().toString();


                            llScrollview.removeView(viewImage);
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (tag.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }

                        }
                    });

                } catch (Exception e) {
                    // Exceptions are only logged; any views already added above stay in the strip.
                    e.printStackTrace();
                }
            }
        }
    }
}
