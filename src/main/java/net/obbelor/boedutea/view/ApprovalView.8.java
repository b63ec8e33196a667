package net.obbelor.boedutea.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.activity.PictureActivity;
import net.obbelor.boedutea.bean.approval.DownloadFileBean;
import net.obbelor.boedutea.bean.approval.OAImageBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;
import net.obbelor.boedutea.view.wheel.WheelView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the image-upload fields of an approval form and keeps their state. Each field is keyed by
 * its dbName: imageMap maps it to its thumbnail row, oaImageBeanList holds local paths picked on
 * the device, and oaImageFileIdList holds the file ids loaded from the server.
 */
public class ApprovalView implements OnWheelChangedListener, Serializable {

    private LinearLayout linearLayout;
    private int REQUESTCODE_BT_ALBUM = 291, REQUESTCODE_BT_TAKE_PHOTPO = 292;
    private boolean isEdit = true;
    private int currentActivity = 0;


    //--------------------------选择照片 START-----------------------------
    //当前选中的图片集
    private ArrayList<String> mSelectPath;
    //拍照路径
    String imagePath;
    //拍照时用到的URI值
    private Uri imageUri;
    //图片标题
    private String imageTitle;
    private boolean isImageAdd;


    //图片展示控件的布局参数
    private FrameLayout.LayoutParams frameLayoutParams;

    //********************最上边标志索引********************
    private int layoutTag;

    List<String> imageList;
    private List<String> allImagePathList;

    private void initData(final LinearLayout llScrollview, final String title) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
        imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.caramer));
        imageView.setLayoutParams(frameLayoutParams);
        view.setLayoutParams(ll);
        showPermission();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    return;
                }
                // Remember which field opened the picker, because showPicture looks up the row and
                // the path list by this title.
                imageTitle = title;
                // Taps only open the picker when both isEdit and isImageAdd are set. Otherwise the
                // camera tile only shows the placeholder.
                if (isImageAdd) {
                    int ImageCount = 9;
                    if (allImagePathList != null) {
                        ImageCount = 9 - allImagePathList.size();
                    }
                    // The limit of 9 images is shared by server ids and local paths. For example,
                    // with 3 local paths and 2 server images, 9 - 3 - 2 = 4 more may be picked. At
                    // 0 the picker is not opened.
                    ImageCount = ImageCount - imageList.size();
                    if (ImageCount == 0) {
                        ToastUtils.show(activity, "您选择的照片已经达到上限");
                        return;
                    }
                    showDialog(ImageCount);
                }
            }
        });

//        获取网络图片id
        llScrollview.addView(view);
        // The ids are joined with a trailing comma, which getImageDownload strips. The request is
        // only sent when at least one id exists.
        if (imageList.size()>0){
            String imageIds="";
            for (int i=0; i<imageList.size(); i++){
                imageIds=imageIds+imageList.get(i)+",";
            }
            getImageDownload(imageIds,llScrollview,view,title);
        }
    }

    public int dip2pxHeight() {
        final float scale = activity.getResources().getDisplayMetrics().density;
        // 115dp converted to pixels, rounded to nearest. For example, density 2.0 gives 115 * 2 +
        // 0.5 = 230.5, which becomes 230.
        return (int) (115 * scale + 0.5f);
    }

    private void getImageDownload(String imageIds, final LinearLayout llScrollview, final View view, final String dbName) {
        // Removes the trailing comma added by initData. This relies on imageIds being non-empty,
        // which initData ensures.
        imageIds = imageIds.substring(0, imageIds.length() - 1);
        String url =  new YunSchoolUrl().getYunSchoolUrl() + "bwfs/storage/download/streamList/" + imageIds;
        Log.d("Tag", url);

        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        builder.authenticator(new TokenAuthenticator());
        Request request = new Request.Builder().url(url)
                .header("Authorization", UserInfoCache.getInstance().getApprovalToken()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp worker thread, before switching to the UI thread.
                // Only the string is handed across.
                final String responseStr = response.body().string();

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                DownloadFileBean downloadFileBean = new Gson().fromJson(responseStr, DownloadFileBean.class);
                                if (downloadFileBean.getStatus() == 200) {
                                    if (downloadFileBean.getData() != null) {
                                        final List<DownloadFileBean.DataBean> dataBean = downloadFileBean.getData();
                                        // The camera tile is taken out here and re-added after the
                                        // thumbnails, so it stays the last child of the row.
                                        // showPicture depends on that.
                                        llScrollview.removeView(view);
                                        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
                                        final List<String> fileList = new ArrayList<>();
                                        for (int i = 0; i < dataBean.size(); i++) {
                                            fileList.add(dataBean.get(i).getFileId());
                                            final View viewImage = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);

                                            ImageView imageView = (ImageView) viewImage.findViewById(R.id.image);
                                            ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                                            imageView.setLayoutParams(frameLayoutParams);
                                            viewImage.setLayoutParams(ll);
                                            // Visibility is decided in two steps: shown when
                                            // editing, then hidden when adding is off. Swapping
                                            // the two checks changes which one wins.
                                            if (isEdit) {
                                                imageClose.setVisibility(View.VISIBLE);
                                            }
                                            if (!isImageAdd) {
                                                imageClose.setVisibility(View.GONE);
                                            }
                                            imageClose.bringToFront();
                                            // The tag holds the file id and the dbName joined by
                                            // four spaces. The split below relies on exactly that
                                            // separator, so neither value may contain it.
                                            imageClose.setTag(dataBean.get(i).getFileId() + "    " + dbName);
                                            imageClose.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A row with 9 children means the camera tile was
                                                    // left off when full. It is put back once, on the
                                                    // first removal, and isAdd records that this
                                                    // happened.
                                                    if (llScrollview.getChildCount() == 9 && !isAdd) {
                                                        isAdd = !isAdd;
                                                        llScrollview.addView(view);
                                                    }
                                                    String index = v.getTag().toString();
                                                    String[] indexs = index.split("    ");
                                                    // Only the first matching id is removed, so a
                                                    // duplicated id leaves its other copies in the list.
                                                    for (int i = 0; i < imageList.size(); i++) {
                                                        if (indexs[0].equals(imageList.get(i))) {
                                                            imageList.remove(i);
                                                            break;
                                                        }
                                                    }
                                                    llScrollview.removeView(viewImage);
                                                    // The id is also dropped from this field's server-id
                                                    // entry, so it is no longer counted or submitted.
                                                    for (int i = 0; i < oaImageFileIdList.size(); i++) {
                                                        if (oaImageFileIdList.get(i).getDbName().equals(indexs[1])) {
                                                            for (int j = 0; j < oaImageFileIdList.get(i).getImageList().size(); j++) {

                                                                if (indexs[0].equals(oaImageFileIdList.get(i).getImageList().get(j))) {
                                                                    oaImageFileIdList.get(i).getImageList().remove(j);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                            String str = dataBean.get(i).getInputStream();
                                            if (!TextUtils.isEmpty(str)) {
                                                byte[] bytes = Base64.decode(str, Base64.DEFAULT);
                                                final Bitmap bitmapNet = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                imageView.setImageBitmap(ImageHelper.compressImage(bitmapNet, 700f, 700f));
                                            }
                                            // The tag is the position in the server response.
                                            // PictureActivity gets it together with the same list
                                            // url, to pick the image again.
                                            imageView.setTag(i);
                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(activity, PictureActivity.class);
                                                    intent.putExtra("base64String", (int) v.getTag());
                                                    intent.putExtra("url", url);
                                                    activity.startActivity(intent);
                                                }
                                            });
                                            llScrollview.addView(viewImage);
                                        }
                                        // Adds one entry per field with the server ids that were
                                        // shown. Removals above edit this entry's list.
                                        oaImageFileIdList.add(new OAImageBean(dbName, fileList));
                                        if (isEdit) {
                                            // The camera tile is only re-added while the row has
                                            // room, so a full row of 9 images ends without it.
                                            if (llScrollview.getChildCount() < 9) {
                                                llScrollview.addView(view);
                                            }
                                        }

                                    }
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

    private Activity activity;

    //用来保存图片
    private List<OAImageBean> oaImageBeanList;
    private List<OAImageBean> oaImageFileIdList;

    /**
     * Asks for camera and storage together whenever the camera is not granted. Both branches make
     * the same request with code 1.
     */
    public void showPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    //选择照片弹出框
    private void showDialog(final int p) {
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置窗口的大小
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.getWindow().setFlags(8, 8);

        //设置弹出框高度
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2pxHeight() * 2);
        lp.width = ll.width;
        lp.height = ll.height;
        window.setAttributes(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        dilogControlClick(dlg, window, p);
    }

    //选择照片弹出框点击事件
    private void dilogControlClick(final AlertDialog dialog, Window window, final int p) {
        Button btnAlbum = (Button) window.findViewById(R.id.btn_pick_photo);
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage(p);
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo file is named by the current time in milliseconds, so each capture
                // gets its own path. imagePath is kept for showPicture.
                File path = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                imagePath = path.getAbsolutePath();
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, "net.obbelor.boedutea.fileprovider", path);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    imageUri = Uri.fromFile(path);
                }
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(captureIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    //从相册选择图片
    private void pickImage(int p) {
        Intent intent = new Intent(activity, ChoseAlbumActivity.class);
        // The album screen gets the remaining count, so it cannot return more than fits under the
        // limit.
        intent.putExtra("select_image_count", p);
        activity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    public void setSlider(Map<String, Object> inputParam, String dbName, int uploadRequired, Object defaultValue, LinearLayout linearLayout) {

    }

    public void setTable() {

    }

    public void setButtons() {

    }

    public void getSlider() {

    }

    public void getTable() {

    }

    public void getButtons() {

    }

    public void setUpload(String dbName, Map<String, Object> inputParam, String description, int uploadRequired, Object defaultValue, LinearLayout linearLayout) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_oa_upload, null);
        final TextView upLoadState = (TextView) view.findViewById(R.id.upload_status);
        TextView upLoadDescription = (TextView) view.findViewById(R.id.upload_description);
        LinearLayout ll_scrollview = (LinearLayout) view.findViewById(R.id.scrollview_linnear);
        LinearLayout view_ll = (LinearLayout) view.findViewById(R.id.view_ly);
        if (currentActivity == 1) {
            view_ll.setBackgroundResource(R.color.white);
            upLoadDescription.setTextColor(Color.parseColor("#A6A9AB"));
            upLoadDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        // The field is registered before initData runs, so getImageList and setImageList can find
        // it by dbName.
        oaImageBeanList.add(new OAImageBean(dbName, new ArrayList<String>()));
        if (uploadRequired == 1) {
            upLoadState.setVisibility(View.VISIBLE);
            // Once any field is required, this flag stays true for the whole form.
            imageIsRequired = true;
        } else {
            upLoadState.setVisibility(View.INVISIBLE);
        }
        upLoadDescription.setText(description);
        //记录表
        imageMap.put(dbName, ll_scrollview);

        // A fresh list per field. It is replaced by the server ids when defaultValue holds a map
        // with a "defaultValue" list.
        imageList = new ArrayList<>();

        if (defaultValue != null) {
            try {

                Map<String, Object> st = (Map<String, Object>) defaultValue;
                // If the cast fails, the exception is caught and imageList stays as it was, empty
                // or already assigned.
                imageList = (List<String>) st.get("defaultValue");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData(ll_scrollview, dbName);

        // The tag is the form's layoutTag, which identifies this field's view in the parent
        // layout.
        view.setTag(layoutTag);
        if (linearLayout != null) {
            linearLayout.addView(view);
        } else {
            this.linearLayout.addView(view);
        }
    }

    //--------------------------选择照片 END-----------------------------
    //图片选择回调
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // imageTitle was set when the camera tile was tapped, so this is the row of the field that
        // opened the picker.
        final LinearLayout llScrollview = (LinearLayout) imageMap.get(imageTitle);
        // This assumes the last child is the camera tile, which every add path keeps as the last
        // child.
        final View view_llscrollview = llScrollview.getChildAt(llScrollview.getChildCount() - 1);
        // When no entry matches imageTitle, this is a new empty list rather than a stored one.
        allImagePathList = getImageList();
        // A cancelled pick or capture changes nothing; the row and the lists stay as they were.
        if (resultCode == activity.RESULT_OK) {
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxHeight());
            if (requestCode == REQUESTCODE_BT_ALBUM) {
//                加载自定义相册选择回调
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The camera tile is removed so the new thumbnails come before it. It is re-added
                // afterwards only if fewer than 9 children remain.
                llScrollview.removeView(view_llscrollview);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    // The close tag is the local path, used below to find and remove the matching
                    // entry.
                    imageClose.setTag(mSelectPath.get(i));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same full-row rule as for server images: the camera tile is
                            // re-added once, on the first removal, from a row of 9.
                            if (llScrollview.getChildCount() == 9 && !isAdd) {
                                isAdd = !isAdd;
                                llScrollview.addView(view_llscrollview);
                            }
                            String index = v.getTag().toString();
                            for (int j = 0; j < allImagePathList.size(); j++) {
                                if (index.equals(allImagePathList.get(j))) {
                                    allImagePathList.remove(j);
                                    break;
                                }
                            }
                            llScrollview.removeView(view);
                            // The stored paths for this field are replaced after each removal, so
                            // a later submit sees the reduced list.
                            setImageList(allImagePathList, imageTitle);
                        }
                    });
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(dip2pxHeight(), dip2pxHeight())
                            .centerCrop().into(imageView);

                    imageView.setTag(mSelectPath.get(i));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PictureActivity.class);
                            intent.putExtra("ImagePath", (String) v.getTag());
                            activity.startActivity(intent);
                        }
                    });
                    imageView.setLayoutParams(frameLayoutParams);
                    view.setLayoutParams(ll);
                    llScrollview.addView(view);
                }
                setImageList(allImagePathList, imageTitle);
                if (llScrollview.getChildCount() < 9) {
                    llScrollview.addView(view_llscrollview);
                }
            } else {
//                加载系统拍照回调
                llScrollview.removeView(view_llscrollview);
                // The path was chosen before the camera was started, in dilogControlClick.
                allImagePathList.add(imagePath);

                try {
                    final View view = LayoutInflater.from(activity).inflate(R.layout.scroll_show_image, null);
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);
                    imageView.setImageURI(imageUri);
                    imageView.setLayoutParams(frameLayoutParams);
                    view.setLayoutParams(ll);
                    llScrollview.addView(view);
                    // Here the camera tile goes back before the close handler is set up, again
                    // only while the row has room.
                    if (llScrollview.getChildCount() < 9) {
                        llScrollview.addView(view_llscrollview);
                    }
                    ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llScrollview.getChildCount() == 9 && !isAdd) {
                                isAdd = !isAdd;
                                llScrollview.addView(view_llscrollview);
                            }
                            String url = v.getTag().toString();
                            llScrollview.removeView(view);
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (url.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }

                            setImageList(allImagePathList, imageTitle);
                        }
                    });
                    imageView.setTag(imagePath);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, PictureActivity.class);
                            intent.putExtra("ImagePath", (String) v.getTag());
                            activity.startActivity(intent);
                        }
                    });
                    setImageList(allImagePathList, imageTitle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean imageIsRequired;

    /**
     * Every entry with this dbName gets the same list object, not a copy made here.
     */
    private void setImageList(List<String> list, String dbName) {
        for (int i = 0; i < oaImageBeanList.size(); i++) {
            if (oaImageBeanList.get(i).getDbName().equals(dbName)) {
                oaImageBeanList.get(i).setImageList(list);
            }
        }
    }

    private void setImagefileIdList(List<String> list, String dbName) {
        for (int i = 0; i < oaImageFileIdList.size(); i++) {
            if (oaImageFileIdList.get(i).getDbName().equals(dbName)) {
                oaImageFileIdList.get(i).setImageList(list);
            }
        }

    }

    /**
     * If several entries share the title, the last match wins.
     */
    private List<String> getImageList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < oaImageBeanList.size(); i++) {
            if (oaImageBeanList.get(i).getDbName().equals(imageTitle)) {
                list = oaImageBeanList.get(i).getImageList();
            }
        }
        return list;
    }

    //拍照按钮是否已在满额后重新加回
    boolean isAdd = false;
    Map<String, Object> imageMap = new HashMap<>();
}
