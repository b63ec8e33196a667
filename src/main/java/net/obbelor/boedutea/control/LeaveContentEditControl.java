/*
 * Runs the screen for editing an existing leave record. It fills the form from the
 * LeaveListBean.ResultBean passed as the "Leave_detail" intent extra, and lets the user change the
 * type, reason, begin and end time and photos before the record is sent back to the leave server.
 * Network calls run on plain background threads and report back through imageHandle with integer
 * codes: 0/1 for the submit result, 2/3 for leave types, 4/5 for the superior lookup and 11 when
 * no approver list exists. The handler updates the views and hides the loading indicator. Picking
 * times recomputes the leave length in whole hours, and setApprovalList uses that number to choose
 * approvers and copy recipients from the superiors loaded earlier. Shared state: submitBean
 * collects the values sent on submit, allImagePathList holds the local photo files to upload, and
 * the camera tile is re-added after new thumbnails so it stays last in the photo row.
 */
package net.obbelor.boedutea.control;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.activity.LeaveMainActivity;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.ApproveEditAdapter;
import net.obbelor.boedutea.adapter.ApproveTeacherAdapter;
import net.obbelor.boedutea.adapter.LeaveGridViewAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveListBean;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.SubmitBean;
import net.obbelor.boedutea.leave.SuperiorTeacherBean;
import net.obbelor.boedutea.leave.TypeAndResultBean;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.HorizontalListView;

/**
 * Screen controller for the leave-edit form. It implements View.OnClickListener to handle the type
 * label, both time labels and the submit button through the single onClick below.
 */
public class LeaveContentEditControl extends BaseControl implements View.OnClickListener {

    /**
     * Created once in initTitle and released and nulled in onUserRecycle.
     */
    private CommonTitleHolder mCommonTitle;

    /**
     * The "add photo" tile inflated in initData. Clicking it checks the camera permission and
     * opens the photo chooser. Thumbnail code removes it and adds it back so new images appear
     * before it.
     */
    private View view;
    private EditText inputLeaveReson;
    /**
     * Screen size in pixels, read in initData. Width / 3 is the side of each square thumbnail;
     * height / 4 is the height of the photo chooser dialog.
     */
    int screeWidth, screeHeight;

    /**
     * 请假开始时间
     */
    private TextView selectBeginTime;
    /**
     * 请假结束时间
     */
    private TextView selectEndTime;

    /**
     * Despite its name, this holds the record's end time in epoch milliseconds; message 4
     * subtracts start_time from it to get the leave length. Only showEditMsg sets these two
     * fields.
     */
    long over_time;
    long start_time;
    /**
     * 时间选择器
     */
    private TimePickerView pvTime;
    private TimePickerView pvTime1;
    private TextView selectAllTime;
    private ImageView teacherImage;
    private TextView teacherName;
    private TextView teacherType;
    private TextView leaveSelectType;
    private LinearLayout llScrollview;

    private Button leaveSubmit;
    /**
     * Last value chosen in the time picker, formatted by getTime as yyyy-MM-dd HH:mm.
     */
    private String selectTime;
    private HorizontalListView approveList;
    /**
     * Approvers chosen by setApprovalList. It stays null until message 4 or a time pick runs
     * setApprovalList, and showReauest refuses to submit (message 11) while it is null or empty.
     */
    List<SuperiorTeacherBean.ResultBean.SuperiorBean> list;
    /**
     * Copy recipients chosen by setApprovalList alongside list; both are replaced together on each
     * call.
     */
    List<SuperiorTeacherBean.ResultBean.SuperiorBean> copyDataList;
    private ApproveTeacherAdapter approveTeacherAdapter;
    private HorizontalListView copyEditList;

    private ApproveTeacherAdapter copyTeacherAdapter;
    /**
     * Paths returned by the album screen under the "select_result" extra.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Request code for the camera and storage permission request made from the camera tile.
     */
    private final int REQUESTCODE = 0;
    /**
     * Local photo files added in this session. showReauest uploads exactly these. Photos already
     * on the record, shown by showLeavePic, never enter this list.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * showPicture branches on these two request codes to tell an album result from a camera
     * result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Raw superior entries from requestHeadeTeacher. setApprovalList filters them into list and
     * copyDataList.
     */
    private List<SuperiorTeacherBean.ResultBean.SuperiorBean> superiorBean;
    private List<TypeAndResultBean.ResultBean.LeaveTypeBean> leaveType;
    private List<TypeAndResultBean.ResultBean.LeaveResultTypeBean> leaveResultType;
    private Uri imageUri;
    /**
     * Path of the file the camera was told to write, saved before the camera starts so showPicture
     * can decode it when the result comes back.
     */
    private String photoPath;
    /**
     * isSumTime and showAllTime treat a time label whose text equals this string as not yet
     * chosen.
     */
    private String localString = "请点击选择";
    /**
     * Collects the submitted fields as the user edits. showReauest reads them back, URL-encodes
     * them and builds the update query.
     */
    private SubmitBean submitBean = new SubmitBean();
    private int needSelectNum=3;
    @Override
    protected void onUserRecycle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    @Override
    protected void onUserInit(View contentView) {

        initTitle();
        initView(contentView);
    }

    /**
     * The views must be found first. initData adds the camera tile to llScrollview, and
     * showEditMsg writes into the labels.
     */
    private void initView(View contentView) {
        leaveSelectType = (TextView) contentView.findViewById(R.id.leave_select_type);
        inputLeaveReson = (EditText) contentView.findViewById(R.id.input_leave_reson);
        selectBeginTime = (TextView) contentView.findViewById(R.id.select_begin_time);
        selectEndTime = (TextView) contentView.findViewById(R.id.select_end_time);
        selectAllTime = (TextView) contentView.findViewById(R.id.select_all_time);
        teacherImage = (ImageView) contentView.findViewById(R.id.teacher_image);
        teacherName = (TextView) contentView.findViewById(R.id.teacher_name);
        teacherType = (TextView) contentView.findViewById(R.id.teacher_type);
        leaveSubmit = (Button) contentView.findViewById(R.id.leave_submit);
        llScrollview = (LinearLayout) contentView.findViewById(R.id.scrollview_linnear);
        approveList = (HorizontalListView) contentView.findViewById(R.id.approve_list_edit);
        copyEditList = (HorizontalListView) contentView.findViewById(R.id.copy_edit_list);
        selectBeginTime.setOnClickListener(this);
        selectEndTime.setOnClickListener(this);
        leaveSelectType.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);

        initData();
        showEditMsg();
    }

    /**
     * 展示revise中的内容
     */
    public void showEditMsg() {
        Intent i = mBaseActivity.getIntent();
        LeaveListBean.ResultBean resultBean = (LeaveListBean.ResultBean) i.getSerializableExtra("Leave_detail");
        leaveSelectType.setText(resultBean.getLeaveTypeValue());
        submitBean.setLeaveTypeId(resultBean.getLeaveTypeId());
        inputLeaveReson.setText(resultBean.getLeaveContent());
        Long start_time1 = resultBean.getBeginTime();
        Long end_time1 = resultBean.getEndTime();

        // Formatting drops seconds and uses the device's default time zone. submitBean therefore
        // gets the same minute-precision text that the picker produces through getTime, which lets
        // showReauest compare the two strings.
        String stat_time = transferLongToDate("yyyy-MM-dd HH:mm", start_time1);
        String end_time = transferLongToDate("yyyy-MM-dd HH:mm", end_time1);
        selectBeginTime.setText(stat_time);
        selectEndTime.setText(end_time);
        submitBean.setBeginTime(stat_time);
        submitBean.setEndTime(end_time);
        // This local value feeds the duration label. The fields keep the begin and end times for
        // the message-4 branch.
        long over_time = end_time1 - start_time1;
        this.start_time = start_time1;
        this.over_time = end_time1;

        // Example: a difference of 93,600,000 ms gives "1 天 2 小时 0 分 ".
        String time1 = formatDuring(over_time);
        selectAllTime.setText(time1);
        List<LeaveListBean.ResultBean.ApprovalsBean> approvals = resultBean.getApprovals();

        List<SuperiorTeacherBean.ResultBean.SuperiorBean> setList = new ArrayList<>();

        List<SuperiorTeacherBean.ResultBean.SuperiorBean> copyeditlist = new ArrayList<>();
        // The approver row first shows the record's existing approvals. Message 4 later replaces
        // the adapter with the approvers computed from the current superiors.
        ApproveEditAdapter adapter = new ApproveEditAdapter(mBaseActivity, approvals);
        approveList.setAdapter(adapter);

        // This indicator is hidden by imageHandle when requestHeadeTeacher sends message 4 or 5.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestHeadeTeacher();
            }
        }).start();
        // Photo entries are turned into strings with toString and handed to Picasso as load paths.
        // The list itself must not be null.
        List<?> photos = resultBean.getPhotos();
        if (photos .size() > 0) {
            // The calls in between only add views; Picasso loads asynchronously, so the indicator
            // is shown only briefly.
            showLoading(null, R.string.loadingtext_prompt);
            showLeavePic(photos);
            hideLoading();
        }
    }

    /**
     * Runs on a background thread. It first copies the org uuid, teacher uuid and teacher name
     * from UserInfoCache into submitBean, then GETs the superior list. Success needs HTTP 200,
     * error code "200" and status "SUCCESS". On success it stores the superiors and the current
     * school year and term, then sends message 4; every other response sends message 5.
     */
    private void requestHeadeTeacher() {
        String yunSchoolTeaUuid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
        String orgUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
        String yunSchoolTeaName = UserInfoCache.getInstance().getYunSchoolTeaName();
        submitBean.setOrgUuid(orgUuid);
        submitBean.setTeaCode(yunSchoolTeaUuid);
        submitBean.setTeaName(yunSchoolTeaName);
        String url = new LeaveUrl().getLeave_url() + "bglm/mobile/api/tea/superior?teaUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        System.out.print(url);
        RequestResult result = LeaveRequestHelper.request(url, null, "GET", null, false);
        if (null != result && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
            String response = result.getResponseText();
            Gson gson = new Gson();
            SuperiorTeacherBean superiorTeacherBean = gson.fromJson(response, SuperiorTeacherBean.class);
            if (superiorTeacherBean.getStatus().equals("SUCCESS")) {
                SuperiorTeacherBean.ResultBean superiorteacherresult = superiorTeacherBean.getResult();

                SuperiorTeacherBean.ResultBean.CurrentYearBean currentYear = superiorteacherresult.getCurrentYear();
                superiorBean = superiorteacherresult.getSuperior();
                submitBean.setSchoolTermName(currentYear.getSchoolTerm());
                submitBean.setSchoolYearName(currentYear.getSchoolYear());
                // Sent only after superiorBean is assigned, so the handler's setApprovalList sees
                // the loaded list.
                imageHandle.sendEmptyMessage(4);
            }else
            {
                imageHandle.sendEmptyMessage(5);
            }
        }else
        {
            imageHandle.sendEmptyMessage(5);
        }

    }

    /**
     * Adds one square thumbnail per server photo, each with a visible close button. The close
     * button only removes the view; since these photos never enter allImagePathList, removing one
     * has no effect on the upload.
     */
    public void showLeavePic(List<?> list) {
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        // The camera tile is taken out before the loop and added back after it, so it ends up
        // last.
        llScrollview.removeView(view);
        for (int i = 0; i < list.size(); i++) {
            View view1 = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
            ImageView image_close = (ImageView) view1.findViewById(R.id.image_close);
            image_close.setVisibility(View.VISIBLE);
            image_close.bringToFront();
            image_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts each server photo removed by its close button.
                    needSelectNum++;
                    llScrollview.removeView(view1);
                }
            });
            ImageView image = (ImageView) view1.findViewById(R.id.image);
            Picasso.get().load(list.get(i).toString()).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(image);
            view1.setLayoutParams(vp);
            llScrollview.addView(view1);
        }
        llScrollview.addView(view);
    }

    /**
     * Splits milliseconds with integer division into days, hours within the day and minutes within
     * the hour; any remaining seconds are not included in the returned text. Example: 93,784,000
     * ms gives "1 天 2 小时 3 分 ". A negative input yields negative parts.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " 天 " + hours + " 小时 " + minutes + " 分 ";
    }

    /**
     * Formats with the device's default time zone and locale. millSec is unboxed, so a null value
     * throws.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);

    }

    /**
     * The screen size is read first because the tile size depends on it. The tile gets the caramer
     * drawable and its click handler before being added as the first child of llScrollview.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
        view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        int use_drawable = R.drawable.caramer;
        image.setImageBitmap(BitmapFactory.decodeResource(mBaseActivity.getResources(), use_drawable));
        view.setLayoutParams(vp);
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * Only the camera permission is checked. If it is missing, CAMERA and WRITE_EXTERNAL_STORAGE
     * are requested together with REQUESTCODE, in both branches alike. In that path the chooser
     * does not open, so the user taps the tile again after granting.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mBaseActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 还没有授权，申请授权
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity, Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                    } else {
                        ActivityCompat.requestPermissions(mBaseActivity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUESTCODE);
                    }
                } else {
                    //已经授权，显示选择图片的对话框
                    showDialog();
                }
            }
        });
    }

    /**
     * Bottom-anchored chooser with album, camera and cancel buttons. The dialog is shown before
     * setContentView because AlertDialog installs its own content when it is first shown, which
     * would replace a layout set earlier. FLAG_NOT_FOCUSABLE keeps the dialog window from taking
     * input focus.
     */
    private void showDialog() {
        // 拿到dialog对象
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mBaseActivity).create();
        // 使dialog显示
        dialog.show();
        Window window = dialog.getWindow();//拿到dialog的window对象
        window.setContentView(R.layout.dialog_chose_photo);//将布局设置给dialog
        //去掉内发框默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口的位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //设置点击window外围是否可以消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The second setAttributes call overrides the WRAP_CONTENT height with a quarter of the
        // screen; for example, a 1920 px tall screen gives 480 px.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        params.width = params1.width;
        params.height = params1.height;
        window.setAttributes(params);
        //设置点击window外围控件是否可以获取到
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dilogControlClick(dialog, window);
    }

    /**
     * Looks the three buttons up in the dialog's window, so it must run after setContentView in
     * showDialog. Each button dismisses the dialog after doing its work.
     */
    private void dilogControlClick(final android.app.AlertDialog dialog, Window window) {
        //相册按钮
        Button btn_pick_photo = (Button) window.findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album screen is started before the dialog is dismissed; its result returns
                // through showPicture with REQUESTCODE_BT_ALBUM.
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

        });
        //拍照按钮
        Button btn_take_photo = (Button) window.findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取SD卡根目录
                File outImage = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                // 将刚创建的文件路径转为String类型
                String imagePath = outImage.getAbsolutePath();
                // The file name comes from the current time in milliseconds, which keeps repeated
                // shots apart. The path is kept so showPicture can decode the photo after the
                // camera returns.
                photoPath = imagePath;
                // 创建一个隐式Intent,使用MediaStore的ACTION_IMAGE_CAPUTRE来启动照相程序获取照片
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断当前Android版本是否是7.0及以上，如果是则使用内容提供器，不是则使用Uri.fromFile（）来获取到file的Uri对象
                if (Build.VERSION.SDK_INT >= 24) {
                    // On API 24 and later a content URI from the FileProvider with this authority
                    // is used, and the read grant lets the camera app access it.
                    imageUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedutea.fileprovider", outImage);
                    takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Uri.fromFile 不能将Uri暴露给其他app
                    imageUri = Uri.fromFile(outImage);
                }
                // 设置Intent中输出的Uri路径(因为我们已经创建了路径),这样就启动照相程序的时候就会将照好的相片输出到对应的路径上了
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // 启动照相程序并传回去获取结果
                mBaseActivity.startActivityForResult(takePhotoIntent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }

        });

        //取消按钮
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    //底部相册选取
    private void pickImage() {
        // Passes how many more photos may be picked: 3 minus the local photos already chosen. For
        // example, one chosen photo leaves 2. Server photos shown by showLeavePic are not counted.
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        int selectimgNum = 3;
        if (allImagePathList != null) {
            selectimgNum = 3 - allImagePathList.size();
        }
        intent.putExtra("select_image_count", selectimgNum);
        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);

    }

    //展示图片及相机图片
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // Dispatches on requestCode alone; resultCode is not checked. The album branch reads
        // extras from data, so data must be non-null there, and the camera branch decodes whatever
        // file is at photoPath.
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);

        if (requestCode == REQUESTCODE_BT_ALBUM) {

            mSelectPath = data.getStringArrayListExtra("select_result");
            llScrollview.removeView(view);
            // Each selected path is added to allImagePathList and gets its own thumbnail, inserted
            // ahead of the camera tile that is re-added after the loop.
            for (int i = 0; i < mSelectPath.size(); i++) {
                allImagePathList.add(mSelectPath.get(i));
                final View view1 = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                ImageView image_close = (ImageView) view1.findViewById(R.id.image_close);
                image_close.setVisibility(View.VISIBLE);
                image_close.bringToFront();
                // The tag carries the path so the close handler can remove that path from
                // allImagePathList. List.remove(Object) drops only the first equal entry.
                image_close.setTag(mSelectPath.get(i));
                image_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        allImagePathList.remove(v.getTag().toString());
                        llScrollview.removeView(view1);
                    }
                });
                ImageView image = (ImageView) view1.findViewById(R.id.image);
                // Loads the local file and resizes and center-crops it to the thumbnail square.
                Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(image);
                view1.setLayoutParams(vp);
                llScrollview.addView(view1);

            }
            llScrollview.addView(view);

        } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {
            llScrollview.removeView(view);
            BitmapFactory.Options options = null;
            try {
                // 将拍摄的照片显示出来
                final View view1 = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                ImageView image = (ImageView) view1.findViewById(R.id.image);
                options = new BitmapFactory.Options();
                // A sample size of 2 halves both dimensions, so a 4000x3000 photo decodes as
                // 2000x1500, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
                image.setImageBitmap(bitmap);
                view1.setLayoutParams(vp);
                llScrollview.addView(view1);
                // The new thumbnail is added before the camera tile, keeping the tile last.
                llScrollview.addView(view);
                allImagePathList.add(photoPath);
                ImageView image_close = (ImageView) view1.findViewById(R.id.image_close);
                image_close.setVisibility(View.VISIBLE);
                image_close.bringToFront();
                image_close.setTag(photoPath);
                image_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first list entry equal to the tagged path, then stops, so a
                        // duplicate path keeps its other copies.
                        String image_path = v.getTag().toString();
                        llScrollview.removeView(view1);
                        for (int i = 0; i < allImagePathList.size(); i++) {
                            if (image_path.equals(allImagePathList.get(i))) {
                                allImagePathList.remove(i);
                                break;
                            }
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEventMainThread(Object o) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }


    @Override
    public void onClick(View v) {
        // Both time labels rebuild pvTime on every tap, passing "begin" or "end" so that the
        // selection callback writes to the right label.
        switch (v.getId()) {
            case R.id.select_begin_time:
                initTimePicker("begin");
                if (pvTime != null) {
                    pvTime.show();
                }

                break;
            case R.id.leave_submit:
                /**
                 * 点击了提交按钮，将数据提交服务器
                 */
                String reson = inputLeaveReson.getText().toString();
                submitBean.setLeaveContent(reson);
                String userName = UserInfoCache.getInstance().getUserName();

                String type = leaveSelectType.getText().toString();
                submitBean.setLeaveTypeValue(type);
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showReauest();
                    }
                }).start();

                break;
            case R.id.leave_select_type:
                // The leave types are fetched again on every tap; the result comes back as message
                // 2, which opens the type dialog, or message 3.
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestLeaveType();
                    }
                }).start();
                break;
            case R.id.select_end_time:
                initTimePicker("end");
                if (pvTime != null)
                    pvTime.show();
                break;
        }

    }

    /**
     * Runs on a background thread. It POSTs for types with roleId=1. A failed request, or a
     * response without a result, sends message 3. Otherwise it stores the leave types and result
     * types and sends message 2.
     */
    public void requestLeaveType() {
        String url = new LeaveUrl().getLeave_url() + "bglm/mobile/api/commons/typeAndResult?roleId=1";
        RequestResult result = RequestHelper.request(url, null, "POST", "", false);
        if (null != result && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
            String resultTest = result.getResponseText();
            Gson gson = new Gson();
            TypeAndResultBean typeTest = gson.fromJson(resultTest, TypeAndResultBean.class);
            if (typeTest == null || typeTest.getResult() == null) {
                imageHandle.sendEmptyMessage(3);
                return;
            }
            TypeAndResultBean.ResultBean result5 = typeTest.getResult();
            leaveType = result5.getLeaveType();
            leaveResultType = result5.getLeaveResultType();
            imageHandle.sendEmptyMessage(2);
        } else {

            imageHandle.sendEmptyMessage(3);
        }
    }

    /**
     * Runs on a background thread. Without approvers it only sends message 11, which just hides
     * the loading indicator. Otherwise it validates the fields, URL-encodes them into the query
     * and uploads the local photos as files, or posts plainly when there are none. Message 0 or 1
     * then reports the outcome.
     */
    public void showReauest() {
        net.obbelor.boedutea.leave.LeaveUrl leaveUrl = new LeaveUrl();
        // the record being edited is named by its number, as the delete request names it
        String url = leaveUrl.getLeave_url() + "bglm/mobile/api/tea/update/leaveRecord?leaveRecordNum="
                + ((LeaveListBean.ResultBean) mBaseActivity.getIntent().getSerializableExtra("Leave_detail")).getLeaveRecordNum() + "&";
        List<File> file = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String filepath = allImagePathList.get(i);
                file.add(new File(filepath));
            }
        }
        // list is null until setApprovalList has run, through message 4 or a valid time pick.
        if (list != null && list.size() > 0) {
            String approverUuid = "";
            String approverName = "";
            String personleave = "";
            for (int i = 0; i < list.size(); i++) {
                // Each value is followed by a comma, so two approvers "a" and "b" give "a,b," and
                // the same for names and personLeave.
                approverUuid += list.get(i).getUserUuid() + ",";
                approverName += list.get(i).getUserName() + ",";
                personleave += list.get(i).getPersonLeave() + ",";
            }
            String copyPersonName = "";
            String copyPersonUuid = "";
            // copyDataList is created together with list in setApprovalList, so it is non-null
            // whenever list is.
            if (copyDataList.size() > 0) {
                for (int i = 0; i < copyDataList.size(); i++) {
                    copyPersonName += copyDataList.get(i).getUserName() + ",";
                    copyPersonUuid += copyDataList.get(i).getUserUuid() + ",";
                }

            }
            Integer leaveTypeValue = submitBean.getLeaveTypeId();
            String selectReason = submitBean.getLeaveContent();
            String beginTime = submitBean.getBeginTime();
            String time = submitBean.getEndTime();
            String string = UserInfoCache.getInstance().getYunSchoolTeaUuid();
            String userName = UserInfoCache.getInstance().getYunSchoolTeaName();
            String orgID = submitBean.getOrgUuid();
            String schoolYear = submitBean.getSchoolYearName();
            String schoolTerm = submitBean.getSchoolTermName();
            String valueLeaveType = submitBean.getLeaveTypeValue();


            // The checks run in this order and stop at the first failure. showToastOnMain shows
            // the message and hides the loading indicator on the handler's thread.
            if (leaveTypeValue == null) {
                showToastOnMain("请选择请假类型");
                return;
            } else if (selectReason == null) {
                showToastOnMain("请输入请假原因");
                return;
            } else if (beginTime == null) {
                showToastOnMain("请选择请假开始时间");
                return;
            } else if (time == null) {
                showToastOnMain("请选择请假结束时间");
                return;
            } else if (beginTime != null && time != null && beginTime.equals(time)) {
                showToastOnMain("开始时间和结束时间相同，请重新选择");
                return;
            }
            try {
                // URLEncoder turns a space into "+" and ":" into "%3A", so a value like "a b:c"
                // becomes "a+b%3Ac".
                selectReason = URLEncoder.encode(selectReason, "UTF-8");
                beginTime = URLEncoder.encode(beginTime, "UTF-8");
                time = URLEncoder.encode(time, "UTF-8");
                string = URLEncoder.encode(string, "UTF-8");
                userName = URLEncoder.encode(userName, "UTF-8");
                orgID = URLEncoder.encode(orgID, "UTF-8");
                schoolYear = URLEncoder.encode(schoolYear, "UTF-8");
                schoolTerm = URLEncoder.encode(schoolTerm, "UTF-8");
                approverUuid = URLEncoder.encode(approverUuid, "UTF-8");
                approverName = URLEncoder.encode(approverName, "UTF-8");
                valueLeaveType = URLEncoder.encode(valueLeaveType, "UTF-8");
                personleave = URLEncoder.encode(personleave, "UTF-8");
                copyPersonName = URLEncoder.encode(copyPersonName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = url + "leaveTypeId=" + leaveTypeValue + "&leaveTypeValue=" + valueLeaveType + "&leaveContent=" + selectReason +
                    "&beginTime=" + beginTime + "&endTime=" + time + "&teaCode=" + string + "&teaName=" + userName + "&orgUuid=" + orgID +"&schoolYearName=" + schoolYear + "&schoolTermName=" + schoolTerm +
                    "&approverUuid=" + approverUuid + "&approverName=" + approverName + "&personLeave=" + personleave + "&copyPersonName=" + copyPersonName + "&copyPersonUuid=" + copyPersonUuid;
            System.out.println("提交请假URL:" + url);
            // With files, the multipart upload answers with a string, and only "1" counts as
            // success. Without files, the query is POSTed with the same success test as the other
            // requests.
            if (file.size() > 0) {

                String result = RequestHelperRepair.uploadFile(file, url);
                Log.d("test", result);
                if (result.equals("1")) {
                    imageHandle.sendEmptyMessage(0);
                } else {
                    imageHandle.sendEmptyMessage(1);
                }
            } else {
                RequestResult result = LeaveRequestHelper.request(url, null, "POST", "", false);
                if (null != result && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    imageHandle.sendEmptyMessage(0);
                } else {
                    imageHandle.sendEmptyMessage(1);
                }
            }
        } else {
            imageHandle.sendEmptyMessage(11);
        }
    }

    /**
     * showReauest runs on a worker thread, so the toast and hideLoading are posted to imageHandle
     * to run on its looper.
     */
    private void showToastOnMain(final String text) {
        imageHandle.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mBaseActivity, text, Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this control.
     * Codes 0 and 1 both return to LeaveMainActivity with the "EDIT" extra and finish this screen,
     * differing only in the toast. Every message ends with hideLoading.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(mBaseActivity, "修改请假记录成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("EDIT", "edit");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
            if (msg.what == 1) {
                Toast.makeText(mBaseActivity, "修改请假记录失败", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                intent.putExtra("EDIT", "edit");
                mBaseActivity.startActivity(intent);
                mBaseActivity.finish();
            }
            if (msg.what == 2) {
                showTypeDialog(leaveType);
            }

            if (msg.what == 3) {
                Toast.makeText(mBaseActivity, "查询请假类型失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 4) {
                // Whole hours between begin and end, with minutes dropped. Example: 1 day 3 h 40
                // min gives time = 1 and time2 = 3, so time2 becomes 3 + 24 = 27.
                long cha = over_time - start_time;
                long time = cha / (1000 * 60 * 60 * 24);
                long time1 = cha % (1000 * 60 * 60 * 24);
                long time2 = time1 / (1000 * 60 * 60);
                if (time > 0) {
                    time2 = time2 + (time * 24);
                }

                setApprovalList(((int) time2));
                if (list != null) {
                    approveTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, list);
                    approveList.setAdapter(approveTeacherAdapter);
                    approveTeacherAdapter.notifyDataSetChanged();
                }

                // Both rows get fresh adapters over the lists that setApprovalList just built.
                if (copyEditList != null) {
                    copyTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, copyDataList);
                    copyEditList.setAdapter(copyTeacherAdapter);
                    copyTeacherAdapter.notifyDataSetChanged();

                }

            }
            if (msg.what == 5) {

                Toast.makeText(mBaseActivity, "查询上级失败，请稍后重试", Toast.LENGTH_SHORT).show();

            }
            hideLoading();
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the approver list (userType 1) and copy list (userType 2) in three tiers. First come
     * entries with a person setting. If that gives no approvers, it tries entries whose hour range
     * [timeValue, timeCondition) contains time. If that still gives none, it falls back to entries
     * with neither setting. Approvers whose personLeave is -1 are always skipped. Copy entries
     * collected in an earlier tier are kept when the next tier runs. If superiorBean is not
     * loaded, both lists stay empty.
     */
    private List<SuperiorTeacherBean.ResultBean.SuperiorBean> setApprovalList(int time) {
        list = new ArrayList<>();
        copyDataList = new ArrayList<>();
        if (superiorBean == null) {
            return list;
        }
        for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 : superiorBean) {

            // Tier one ignores the hour range. Any entry with a person setting qualifies, whatever
            // the leave length.
            if (!TextUtils.isEmpty(superiorBean1.getPersonSeting())) {

                int userType = superiorBean1.getUserType();
                if (userType == 1 && superiorBean1.getPersonLeave() == -1) {
                    continue;
                }
                if (userType == 1) {
                    list.add(superiorBean1);
                    continue;
                }
                if (userType == 2) {
                    copyDataList.add(superiorBean1);
                }

            }
        }
        if (list.size() > 0) {
            return list;
        } else {
            for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 : superiorBean) {
                if (!TextUtils.isEmpty(superiorBean1.getTimeSeting())) {
                    int startTime = superiorBean1.getTimeValue();
                    // timeCondition is parsed as an int, so non-numeric text throws
                    // NumberFormatException. Example: timeValue 0 and "24" include time 5 but not
                    // 27.
                    int endTime = Integer.parseInt(superiorBean1.getTimeCondition());
                    if (startTime <= time && time < endTime) {
                        int userType1 = superiorBean1.getUserType();
                        if (superiorBean1.getPersonLeave() != -1 && userType1 == 1) {
                            list.add(superiorBean1);
                        }
                        if (userType1 == 2) {
                            copyDataList.add(superiorBean1);
                        }
                    }
                }
            }
            if (list.size() > 0) {
                return list;

            } else {
                // Last tier: only entries with neither setting. Copy entries from earlier tiers
                // stay in copyDataList.
                for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 : superiorBean) {
                    if (TextUtils.isEmpty(superiorBean1.getPersonSeting()) && TextUtils.isEmpty(superiorBean1.getTimeSeting())) {
                        int userType1 = superiorBean1.getUserType();
                        if (superiorBean1.getPersonLeave() != -1 && userType1 == 1) {
                            list.add(superiorBean1);
                        }
                        if (userType1 == 2) {
                            copyDataList.add(superiorBean1);
                        }
                    }
                }

                return list;
            }
        }
    }

    /**
     * Runs only when both labels hold picked times. It re-parses them with the picker's pattern.
     * Only a positive span updates the duration label, submitBean's times and the approver and
     * copy lists. A rejected pick leaves submitBean with the last valid times while the label
     * shows the new text.
     */
    public void showAllTime() {

        if (!localString.equals(selectBeginTime.getText().toString()) && !localString.equals(selectEndTime.getText().toString())) {
            try {
                String endTime = selectEndTime.getText().toString();
                String beginStime = selectBeginTime.getText().toString();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                Date start = simpleDateFormat.parse(beginStime);
                Date end = simpleDateFormat.parse(endTime);
                long startMillis = start.getTime();
                long cha = end.getTime() - startMillis;
                if (cha > 0) {
                    String time1 = formatDuring(cha);
                    selectAllTime.setText(time1);
                    submitBean.setBeginTime(beginStime);
                    submitBean.setEndTime(endTime);
                    /**
                     * 根据后台配置的数据进行校验当前填写项目是不是需要进行上级审批
                     */
                    long time = cha / (1000 * 60 * 60 * 24);
                    long time1_1 = cha % (1000 * 60 * 60 * 24);
                    long time2 = time1_1 / (1000 * 60 * 60);
                    if (time > 0) {
                        time2 = time2 + (time * 24);
                    }
                    setApprovalList(((int) time2));
                    if (list != null) {
                        approveTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, list);
                        approveList.setAdapter(approveTeacherAdapter);
                        approveTeacherAdapter.notifyDataSetChanged();

                    }
                    if (copyEditList != null) {
                        copyTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, copyDataList);
                        copyEditList.setAdapter(copyTeacherAdapter);
                        copyTeacherAdapter.notifyDataSetChanged();

                    }
                } else {
                    Toast.makeText(mBaseActivity, "结束时间不能小于或等于开始时间，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {

            return;
        }

    }

    /**
     * 初始化时间控件
     */
    private void initTimePicker(String typr) {

        // A new picker is built on each tap. The chosen date goes into the begin or end label
        // depending on typr, and once both labels are set, showAllTime recomputes the duration and
        // approvers.
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                selectTime = getTime(date);
                if ("begin".equals(typr)) {

                    selectBeginTime.setText(selectTime);
                    selectBeginTime.setTextColor(Color.parseColor("#524F4F"));

                } else if ("end".equals(typr)) {
                    selectEndTime.setText(selectTime);
                    selectEndTime.setTextColor(Color.parseColor("#524F4F"));

                }
                if (isSumTime()) {
                    showAllTime();
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .build();

        Dialog mDialog = pvTime.getDialog();


        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Stretches the picker content across the dialog and anchors it at the bottom, with
            // the slide animation applied to the window below.
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }


    }

    /**
     * True once neither label shows the placeholder. Because showEditMsg fills both labels from
     * the record, this is true from the first pick on.
     */
    public boolean isSumTime() {
        String endTime = selectEndTime.getText().toString();
        String beginTime = selectBeginTime.getText().toString();

        if (!endTime.equals(localString) && !beginTime.equals(localString)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same pattern as transferLongToDate and showAllTime, so picked and loaded times
     * parse and compare alike.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Centered dialog with a grid of leave types. Tapping an item shows its dictValue and stores
     * its dictCode as the type id; parseInt throws if the code is not numeric. The close text only
     * dismisses the dialog.
     */
    private void showTypeDialog(List<TypeAndResultBean.ResultBean.LeaveTypeBean> typeresult) {
        // 拿到dialog对象
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mBaseActivity).create();
        // 使dialog显示
        dialog.show();
        Window window = dialog.getWindow();//拿到dialog的window对象
        window.setContentView(R.layout.dialog_leave_type);//将布局设置给dialog
        //去掉内发框默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口的位置
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //设置点击window外围是否可以消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //关闭按钮
        TextView close = (TextView) window.findViewById(R.id.dialog_close);
        GridView repairtype_addView = (GridView) window.findViewById(R.id.repairtype_addView);
        repairtype_addView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LeaveGridViewAdapter adapter = new LeaveGridViewAdapter(mBaseActivity, typeresult);
        repairtype_addView.setAdapter(adapter);

        repairtype_addView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leaveSelectType.setText(typeresult.get(position).getDictValue());
                submitBean.setLeaveTypeId(Integer.parseInt(typeresult.get(position).getDictCode()));
                leaveSelectType.setTextColor(Color.parseColor("#524F4F"));
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }

        });

    }

    /**
     * Builds the title bar once. The right button returns to LeaveMainActivity with the "EDIT"
     * extra and finishes this screen; the left button finishes the screen with its scroll-out
     * exit.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.leave_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    Intent intent = new Intent(mBaseActivity, LeaveMainActivity.class);
                    intent.putExtra("EDIT", "edit");

                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                }

                @Override
                public void clickLeft(View v) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }
            });
        }
    }

}
