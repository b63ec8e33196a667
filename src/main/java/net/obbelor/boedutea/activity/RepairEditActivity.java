/*
 * Drives the screen for editing an existing repair report: it fills the form with the report's
 * current data, lets the user change the category, emergency level, address, description and
 * photos, and then uploads the changes. onCreate builds the form, puts a camera tile in a
 * horizontal photo strip, and starts two network calls. One loads the report named by the
 * "requestId" intent extra and the other loads the repair categories; both report back on the UI
 * thread. Photos picked from the album or taken with the camera are added to allImagePathList and
 * shown in the strip before the camera tile. Photos that came from the server are only displayed.
 * On submit, a background thread uploads the local files together with a query string, and posts
 * the result to a main-thread Handler.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.ClassAlbumAdapter;
import net.obbelor.boedutea.adapter.GridViewAdapter;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.repair.AddressModel;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.RefreshRepairModel;
import net.obbelor.boedutea.repair.RepairDetail;
import net.obbelor.boedutea.repair.RepairDetailModel;
import net.obbelor.boedutea.repair.RepairType;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.ReportRecordVO;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.repair.ResultRepairType;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.loading.LoadingView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RepairEditActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Created on the first showLoading call, so hideLoading does nothing until something has been
     * shown.
     */
    private LoadingHolder mLoadingHolder;
    private TextView finishTv;
    /**
     * Local file paths of photos added in this session, from the album or camera; these files are
     * the only ones sent on submit.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * The camera tile. It is removed and re-added around every batch of thumbnails so it always
     * stays the last child of the photo strip.
     */
    private View view;

    /**
     * Lazily creates the loading holder and then shows the loading view with the given callback
     * and string resource.
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int strId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, strId, this);
    }

    /**
     * Safe to call from every response path, because it checks for a holder that may never have
     * been created.
     */
    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    private LinearLayout selectLinear;
    private RadioGroup radioGroup;
    private RadioButton radioBtn1;
    private RadioButton radioBtn2;
    private CreateAlbumWindow mWindow;   //相册窗口对象
    private ImageView selectPhoto;
    private LinearLayout llScrollview;
    private TextView nameTv;           //名字
    private TextView photoNum;           //手机
    private TextView adressTv;           //地址
    private TextView rightTv;             //默认地址
    private ProgressBar progress;         //进度条
    private TextView realAdress;         //通讯录
    private TextView typeSelect;           //类别
    private EditText inputText;            //留言内容
    private ArrayList<String> mSelectPath;  //已选择的相册数据集合

    private Button submitBtn;           //提交
    private TextView imagetv1;
    private TextView imagetv2;
    private LinearLayout linear1;
    private LinearLayout linear2;
    private String idCard;
    private String orgUUID;
    private LinearLayout linear3;
    private String commonPlaceId;
    /**
     * Read by changeNeedNum to count photos the server already holds; null counts as zero there.
     */
    private List<RefreshRepairModel.ResultBean.PhoneList> phoneList;
    private ClassAlbumAdapter mAdapter;
    /**
     * Maximum number of photos for a report; it bounds both the album request and the
     * remaining-count arithmetic.
     */
    private static final int totalNum = 3;
    private int needSelectNum = totalNum;
    /**
     * Request codes 291 and 292 separate album and camera results in onActivityResult. Request
     * code 0 is used separately for the address manager.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Set just before the camera is launched, and read back when its result arrives, to locate the
     * captured file.
     */
    private Uri imageUri;
    private TextView typeTv;
    private List<String> repair_type;
    /**
     * Maps each category name shown to the user to its server id. Submit looks up the label text
     * here, so a label with no entry yields a null id.
     */
    private Map<String, String> typeMap = new HashMap<>();
    private String submitId;
    int screeWidth;
    int screeHeight;
    private RepairUrl url;
    /**
     * Holds "01" or "02". It is set only by tapping an emergency option or by a report detail that
     * carries one of those codes.
     */
    private String emergencylevel;//紧急程度
    private MyRepairList model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.addressedit);
        // Keeps the soft keyboard closed when the screen opens, so the form is visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        selectLinear = (LinearLayout) findViewById(R.id.click_select);    //第一个选择框
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        radioBtn1 = (RadioButton) findViewById(R.id.btn_commonly);
        radioBtn2 = (RadioButton) findViewById(R.id.btn_importent);
        inputText = (EditText) findViewById(R.id.inputMessage);

        // The cursor stays hidden until the description field is tapped, which the listener below
        // turns it back on.
        inputText.setCursorVisible(false);
        inputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //光标和弹键盘
                inputText.setCursorVisible(true);
            }
        });


        selectPhoto = (ImageView) findViewById(R.id.addPic);   //添加图片
        // The standalone add-photo button is hidden; adding photos goes through the camera tile in
        // the scrolling strip instead.
        selectPhoto.setVisibility(View.GONE);
        nameTv = (TextView) findViewById(R.id.inputName);   //输入姓名
        photoNum = (TextView) findViewById(R.id.inputPhone);    //输入手机号
        adressTv = (TextView) findViewById(R.id.inputAdress);  //输入地址
        rightTv = (TextView) findViewById(R.id.adress);  //默认地址
        realAdress = (TextView) findViewById(R.id.toClick);    //通讯录
        typeSelect = (TextView) findViewById(R.id.type_selected);   //类别选择
        submitBtn = (Button) findViewById(R.id.submit_Repair);  //提交按钮
        imagetv1 = (TextView) findViewById(R.id.image1);
        imagetv2 = (TextView) findViewById(R.id.image2);
        linear1 = (LinearLayout) findViewById(R.id.linear_image1);
        linear2 = (LinearLayout) findViewById(R.id.linear_image2);
        linear3 = (LinearLayout) findViewById(R.id.linear_address);
        // Looks up the same view id as typeSelect, so typeTv and typeSelect refer to the same
        // category label.
        typeTv = (TextView) findViewById(R.id.type_selected);
        finishTv = (TextView) findViewById(R.id.repair_addressmanager);
        llScrollview = (LinearLayout) findViewById(R.id.scrollview_linnear);
        progress = (ProgressBar) findViewById(R.id.progress_repaired);

        finishTv.setOnClickListener(this);
        selectLinear.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        realAdress.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        // Shows the first emergency option as selected. This only changes the look; emergencylevel
        // is not assigned here.
        imagetv1.setBackgroundResource(R.drawable.selected);
        imagetv2.setBackgroundResource(R.drawable.select);
        // initData must run first because resultForDetail removes and re-adds the camera tile and
        // sizes thumbnails from screeWidth. Both requests are asynchronous, so they may complete
        // in either order.
        initData();
        requestForRepairDetail();    //请求前的数据
        requestForRepairType();  //请求故障分类
    }

    /**
     * 添加图片
     */
    private void initData() {
        // Screen size is cached for thumbnail and dialog sizing. Thumbnails are squares one third
        // of the width wide, so 1080 px gives 360 px tiles.
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        // Inflated with no parent, so the RelativeLayout params set below determine its size once
        // it is added to the strip.
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        llScrollview.addView(view);
    }

    /**
     * Builds a bottom-sheet style chooser that offers album, camera or cancel. The dialog is shown
     * before its window content is replaced, so the custom layout goes into a window that already
     * exists.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_FOCUSABLE stops the dialog window from taking input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The second attribute pass makes the sheet full width and one quarter of the screen
        // height. For example, a 1920 px tall screen gives a 480 px sheet.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        layoutParams.width = layoutParams1.width;
        layoutParams.height = layoutParams1.height;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The buttons can only be found once setContentView has placed the custom layout in the
        // window, so wiring them must come after that.
        dilogControlClick(dialog, window);
    }

    /**
     * Wires the three chooser buttons. Each button closes the dialog after starting its action,
     * and the isShowing check stops a dismiss on a dialog that is already gone.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button photoSelect = (Button) window.findViewById(R.id.btn_pick_photo);    //图片选择
        photoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button pickcamera = (Button) window.findViewById(R.id.btn_take_photo);    //拍照
        pickcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture gets a new random .png name in the public DCIM folder, so earlier
                // shots are not overwritten. The URI is kept in imageUri for the result handler.
                imageUri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_DCIM), UUID.randomUUID() + ".png"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //为拍摄的图片指定一个存储的路径
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button cancel = (Button) window.findViewById(R.id.btn_cancel);    //取消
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
     * 图片开始编辑时求所选的张数
     */
    public void changeNeedNum() {
        //获取已被选不需要再选的数量：服务器传回的数量
        int trueNum = phoneList == null ? 0 : phoneList.size();
        //已选择的数量
        int choseNum = mSelectPath == null ? 0 : mSelectPath.size();
        //剩下的数量= 总共数量-已被选不需要再选的数量-已选择的数量
        needSelectNum = totalNum - trueNum - choseNum < 0 ? 0 : totalNum - trueNum - choseNum;
    }

    /**
     * 打开相册选择图片
     */
    private void pickImage() {
        // The album screen is told how many images may still be picked, counting only the paths in
        // allImagePathList. With one local photo already added, the count is 3 - 1 = 2.
        Intent it = new Intent(this, ChoseAlbumActivity.class);
        int curCount = allImagePathList != null ? totalNum - allImagePathList.size() : totalNum;
        it.putExtra("select_image_count", curCount);
        startActivityForResult(it, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Handles three kinds of result. Album and camera results need RESULT_OK and a non-zero
     * request code. The address manager uses request code 0 and is handled whenever it returns
     * data, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当结果码为RESULT_OK时表示操作成功
        if (resultCode == RESULT_OK && requestCode != 0) {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            //相册
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                // Holds the paths chosen in the album screen under "select_result"; each one
                // becomes a thumbnail and is also added to allImagePathList.
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The camera tile is taken out first and appended again after the loop, so new
                // thumbnails land before it.
                llScrollview.removeView(view);  //去除
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    // The path is stored on the close button so its listener knows which entry to
                    // drop. List.remove(Object) drops only the first equal path if the same file
                    // was added twice.
                    imageClose.setTag(mSelectPath.get(i));    /*   路径     */
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            allImagePathList.remove(v.getTag().toString());
                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView imageView = (ImageView) viewImage.findViewById(R.id.image);

                    Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView);   //加载图片
                    viewImage.setLayoutParams(layoutParams);
                    llScrollview.addView(viewImage);
                }

                llScrollview.addView(view);  // 添加到最后一个
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {   //拍照
                llScrollview.removeView(view);  //去除
                try {
                    //  ScrollView中预览
                    final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
                    ImageView imageView = (ImageView) viewImage.findViewById(R.id.image);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 decodes the photo at half its width and height, which is
                    // about a quarter of the pixels; this is only used for the preview. The
                    // full-size file path is what gets uploaded.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
                    //把图片设置进去
                    imageView.setImageBitmap(bitmap);
                    viewImage.setLayoutParams(layoutParams);

                    llScrollview.addView(viewImage);
                    llScrollview.addView(view);  // 添加到最后一个
                    // The camera file's path joins the upload list in the same way as album paths
                    // do.
                    allImagePathList.add(imageUri.getPath());   //添加

                    ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imageUri.getPath());    /*   路径     */
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the tapped photo's path by its tag and removes only the first
                            // matching entry from the upload list.
                            String path = v.getTag().toString();
                            llScrollview.removeView(viewImage);
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (path.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }

                        }
                    });


                } catch (Exception e) {
                    // Any failure while decoding or building the preview is only logged.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 0 && data != null) {
            // The address manager returns the chosen address as a serializable AddressModel under
            // "RESULT", inside the "addressModel" bundle.
            Bundle bundle = data.getBundleExtra("addressModel");
            if (bundle != null) {
                AddressModel addressModel = (AddressModel) bundle.getSerializable("RESULT");
                refreshAddress(addressModel);
            }
        }

    }

    /**
     * 地址刷新
     *
     * @param addressModel
     */
    public void refreshAddress(AddressModel addressModel) {
        if (addressModel.getIsDefault() == 1) {
            //表示默认选择
            if (!"".equals(addressModel.getRequiredName())) {
                nameTv.setText(addressModel.getRequiredName());
            } else {
                nameTv.setText("暂无");
            }
            if (!"".equals(addressModel.getRequiredTelephone())) {
                photoNum.setText(addressModel.getRequiredTelephone());
            } else {
                photoNum.setText("暂无");
            }
            if (!"".equals(addressModel.getPlaceNameComplete())) {
                adressTv.setText(addressModel.getPlaceNameComplete());
            } else {
                adressTv.setText("暂无");
            }
            rightTv.setVisibility(View.VISIBLE);
            // The numeric id is turned into a string by concatenation, for example 42 becomes
            // "42", because submit puts it straight into the query string.
            commonPlaceId = addressModel.getId() + "";
        } else {
            if (!"".equals(addressModel.getRequiredName())) {
                nameTv.setText(addressModel.getRequiredName());
            } else {
                nameTv.setText("暂无");
            }
            if (!"".equals(addressModel.getRequiredTelephone())) {
                photoNum.setText(addressModel.getRequiredTelephone());
            } else {
                photoNum.setText("暂无");
            }
            if (!"".equals(addressModel.getPlaceNameComplete())) {
                adressTv.setText(addressModel.getPlaceNameComplete());
            } else {
                adressTv.setText("暂无");
            }
            rightTv.setVisibility(View.VISIBLE);
            commonPlaceId = addressModel.getId() + "";
            rightTv.setVisibility(View.GONE);
        }
    }


    /**
     * 发送请求获取编辑前的数据
     */
    public void requestForRepairDetail() {

        Intent intent = getIntent();
        // Defaults to 0 if the extra is absent, and that 0 is then sent as the report id.
        int requestId = intent.getIntExtra("requestId", 0);
        RepairUrl url = new RepairUrl();
        String path = url.getUrl() + "bems/mobile/report/detail?systemCode=bems&id=" + requestId;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(path).build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, so every view update is posted
        // through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(RepairEditActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread because string() blocks and can
                // only consume the body once. The Runnable uses the text that has already been
                // read.
                String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            //请求成功了
                            RepairDetail repairDetail = new Gson().fromJson(responseStr, RepairDetail.class);
                            if (repairDetail == null || repairDetail.getResult() == null) {
                                return;
                            }
                            RepairDetailModel repairDetailModel = repairDetail.getResult();
                            if (repairDetailModel != null) {
                                List<RefreshRepairModel.ResultBean.PhoneList> list = repairDetailModel.getPhotoList();
                                ReportRecordVO reportRecordVO = repairDetailModel.getReportRecordVO();
                                //返回默认选择的地址，若没有则为空
                                Intent intent = getIntent();
                                // An address passed in as "newAddress" takes precedence over the
                                // address stored on the report; see resultForDetail.
                                AddressModel addressModel = (AddressModel) intent.getSerializableExtra("newAddress");
                                //回调
                                resultForDetail(list, reportRecordVO, addressModel);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 回调
     *
     * @param list
     * @param reportRecordVO
     * @param addressModel
     */
    public void resultForDetail(List<RefreshRepairModel.ResultBean.PhoneList> list, ReportRecordVO reportRecordVO, AddressModel addressModel) {
        if (typeSelect != null) {
            typeSelect.setText("");
        }
        System.out.print("编辑图片：" + url);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        llScrollview.removeView(view);
        for (int i = 0; i < list.size(); i++) {
            final View viewImage = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
            ImageView imageClose = (ImageView) viewImage.findViewById(R.id.image_close);
            imageClose.setVisibility(View.VISIBLE);
            imageClose.bringToFront();
            // Removing a server photo only takes it off the screen and raises needSelectNum. It
            // never touches allImagePathList, because server photos are not part of the upload
            // list.
            imageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已经存在的图片数量
                    needSelectNum++;
                    llScrollview.removeView(viewImage);
                }
            });
            ImageView imageView = (ImageView) viewImage.findViewById(R.id.image);
            //拼装路径
            String photoUrl = list.get(i).getPhoto();
            if (!TextUtils.isEmpty(photoUrl)) {
                // Relative paths go through the image endpoint, with the whole path URL-encoded as
                // one query value. For example, "upload/a b.jpg" becomes "upload%2Fa+b.jpg". Full
                // http or https URLs are loaded as they are.
                if (!photoUrl.contains("http://") && !photoUrl.contains("https://")) {
                    // If encoding fails, the exception is swallowed and Picasso is given the raw
                    // relative path.
                    try {
                        //取路径
                        String encrypUrl = URLEncoder.encode(photoUrl, "UTF-8");
                        photoUrl = new LeaveUrl().getLeave_url() + "api/commons/showImg?imgUrl=" + encrypUrl;
                    } catch (Exception e) {
                    }
                }
            }

            Picasso.get().load(photoUrl).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView);
            viewImage.setLayoutParams(layoutParams);
            llScrollview.addView(viewImage);
        }
        llScrollview.addView(view);  // 添加到最后一个
        typeSelect.setText(reportRecordVO.getTypeName());
        inputText.setText(reportRecordVO.getFaultDescription());
        String emergency = reportRecordVO.getEmergencyLevel();
        // Only the codes "01" and "02" change the selection; any other value leaves both the
        // highlight and emergencylevel as they were.
        if ("01".equals(emergency)) {
            imagetv1.setBackgroundResource(R.drawable.selected);
            imagetv2.setBackgroundResource(R.drawable.select);
            emergencylevel = "01";
        } else if ("02".equals(emergency)) {
            imagetv2.setBackgroundResource(R.drawable.selected);
            imagetv1.setBackgroundResource(R.drawable.select);
            emergencylevel = "02";
        }
        //如果修改了地址
        if (addressModel != null) {
            if (nameTv != null) {
                nameTv.setText("");
            }
            nameTv.setText(addressModel.getRequiredName());

            if (photoNum != null) {
                photoNum.setText("");
            }
            photoNum.setText(addressModel.getRequiredTelephone());

            if (adressTv != null) {
                adressTv.setText("");
            }
            adressTv.setText(addressModel.getPlaceNameComplete());
            commonPlaceId = addressModel.getId() + "";
        } else {
            if (nameTv != null) {
                nameTv.setText("");
            }
            nameTv.setText(reportRecordVO.getRequiredName());
            if (photoNum != null) {
                photoNum.setText("");
            }
            photoNum.setText(reportRecordVO.getRequiredTelephone());
            if (adressTv != null) {
                adressTv.setText("");
            }
            adressTv.setText(reportRecordVO.getPlaceNameComplete());
            commonPlaceId = reportRecordVO.getCommonlyUsedPlaceId() + "";
        }

    }

    /**
     * Loads the repair categories for the user's organisation, using the org UUID from
     * UserInfoCache. It fills repair_type with the names shown to the user and typeMap with their
     * ids.
     */
    public void requestForRepairType() {
        orgUUID = UserInfoCache.getInstance().getOrgUUID();

        RepairUrl url = new RepairUrl();
        String path = url.getUrl() + "bems/mobile/type/list?systemCode=bems&matchedOrgUuid=" + orgUUID;
        System.out.println("path:" + path);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(path).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(RepairEditActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            //成功
                            RepairType repairType = new Gson().fromJson(responseStr, RepairType.class);
                            // An empty or missing result returns early and leaves repair_type as
                            // it was. The category picker then shows its no-data toast.
                            if (repairType == null || repairType.getResult() == null || repairType.getResult().size() <= 0) {
                                return;
                            }
                            List<ResultRepairType> resultList = repairType.getResult();
                            repair_type = new ArrayList<>();
                            if (resultList != null && resultList.size() > 0) {
                                for (int i = 0; i < resultList.size(); i++) {
                                    ResultRepairType resultRepairType = resultList.get(i);
                                    repair_type.add(resultRepairType.getTypeName());
                                    // If two categories share a name, the list shows it twice but
                                    // the map keeps only the id of the last one.
                                    typeMap.put(resultRepairType.getTypeName(), resultRepairType.getId());
                                }
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repair_addressmanager:     //返回键
                finish();
                break;
            case R.id.click_select:    //报修类型选择框
                if (repair_type != null && repair_type.size() > 0) {
                    showNormalDialog(repair_type);
                } else {
                    Toast.makeText(this, "报修类型暂无数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_image1:
                imagetv1.setBackgroundResource(R.drawable.selected);
                imagetv2.setBackgroundResource(R.drawable.select);
                emergencylevel = "01";
                break;
            case R.id.linear_image2:
                imagetv1.setBackgroundResource(R.drawable.select);
                imagetv2.setBackgroundResource(R.drawable.selected);
                emergencylevel = "02";
                break;
            case R.id.linear_address:
                Intent intent = new Intent(this, AdressManageActivity.class);
                intent.putExtra("address_edit", getIntent().getIntExtra("requestId", 0));
                // Request code 0 matches the address branch in onActivityResult. The report id is
                // passed along under "address_edit".
                startActivityForResult(intent, 0);
                break;
            case R.id.submit_Repair:
                String name = nameTv.getText().toString();  //姓名
                // The category is looked up by its label text. If no category has been chosen and
                // none was loaded, the label text has no map entry and submitId becomes null,
                // which triggers the incomplete-information toast.
                String s = typeTv.getText().toString();
                submitId = typeMap.get(s);
                String content = inputText.getText().toString();    //留言
                try {
                    // Name and description are URL-encoded with UTF-8 here. The name only takes
                    // part in the check below.
                    name = URLEncoder.encode(name, "UTF-8");
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (name == null || content == null || submitId == null || commonPlaceId == null) {

                    Toast.makeText(this, "请完善报修信息", Toast.LENGTH_SHORT).show();
                } else {
                    requestToSubmit(name, content, submitId, commonPlaceId);   //发送请求
                }

                break;
        }
    }

    /**
     * Uploads the edit off the main thread, because RequestHelperRepair.uploadFile returns its
     * response synchronously. The loading view shown first is hidden by the handler once a result
     * message arrives.
     */
    public void requestToSubmit(String name, String content, String submitId, String commonPlaceId) {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RepairUrl url = new RepairUrl();
                Intent intent = getIntent();
                int requestId = intent.getIntExtra("requestId", 0);
                UserInfoCache mUserInfoCache = UserInfoCache.getInstance();
                String uuid = mUserInfoCache.getUuID();

                // The description is read from the EditText again and encoded here, which shadows
                // the parameter of the same name. The query string therefore uses this value.
                String content = inputText.getText().toString();
                try {
                    URLEncoder.encode(name, "UTF-8");
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Every path in allImagePathList becomes a File for the multipart upload; the list
                // is empty if no local photos were added.
                List<File> list = new ArrayList<>();
                if (allImagePathList != null) {
                    for (int i = 0; i < allImagePathList.size(); i++) {
                        String path = allImagePathList.get(i);
                        File file = new File(path);
                        list.add(file);
                    }
                }

                // All form values travel in the query string, so content is the URL-encoded text
                // built just above. Note that commonPlaceId and submitId are also concatenated
                // here as they are.
                String path = url.getUrl() + "bems/mobile/report/update?systemCode=bems&id=" + requestId + "&sysUserUuid=" + uuid + "&typeId=" +
                        submitId + "&emergencyLevel=" + emergencylevel + "&faultDescription=" + content +
                        "&commonPlaceId=" + commonPlaceId;

                String result = RequestHelperRepair.uploadFile(list, path);
                Log.d("test", result);
                // Any response text containing "SUCCESS" is treated as success. An empty response
                // or any other text sends failure message 1.
                if (!TextUtils.isEmpty(result) && result.contains("SUCCESS")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);  //失败
                }
            }
        }).start();
    }

    /**
     * A Handler made without a Looper argument binds to the thread that creates it. This field is
     * created while the activity is constructed on the main thread, so handleMessage can safely
     * update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            if (msg.what == 0) {
                Toast.makeText(RepairEditActivity.this, "编辑报修记录成功", Toast.LENGTH_SHORT).show();
                // On success the screen closes right after the toast, which returns the user to
                // the previous screen.
                finish();
            } else {
                Toast.makeText(RepairEditActivity.this, "编辑报修记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shows the categories in a centred grid dialog. Tapping a category writes its name into the
     * category label, where submit later finds it through typeMap. The dialog closes on a tap or
     * on its close label.
     */
    public void showNormalDialog(final List<String> repair_type) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_repairtype);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView close = (TextView) window.findViewById(R.id.dialog_close);
        GridView gridView = (GridView) window.findViewById(R.id.repairtype_addView);
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this, repair_type);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = repair_type.get(position);
                if (typeTv != null) {
                    typeTv.setText("");
                }
                typeTv.setText(s);
                // The label colour changes here to a darker grey once a category has been picked.
                typeTv.setTextColor(Color.parseColor("#524F4F"));
                alertDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * The radio group's change callback does nothing. The emergency level is set through the
     * linear_image1 and linear_image2 clicks instead.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
    }

}
