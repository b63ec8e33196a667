/*
 * Drives a teacher leave-request form: it wires the form's views, loads the teacher's superiors
 * and the current school year and term, and lets the user pick a leave type, a start and end time
 * and up to three images before submitting. Network work runs on plain threads that never touch
 * views; they store results in fields and post a numbered message to imageHandle, whose
 * handleMessage runs on the handler's looper, hides the loading indicator and reacts to each code.
 * The raw superior list is filtered by setApprovalList into approver and copy lists, first with 0
 * when it loads and again with the hour span once both times are set. showReauest reads whatever
 * those lists last held, so the approvers sent match the most recent filtering. After a successful
 * submit, refreshUIData resets the form but keeps year, term and org.
 */
package net.obbelor.boedutea.control;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ChoseAlbumActivity;
import net.obbelor.boedutea.activity.TeacherAdjustMainActivity;
import net.obbelor.boedutea.adapter.ApproveTeacherAdapter;
import net.obbelor.boedutea.adapter.LeaveGridViewAdapter;
import net.obbelor.boedutea.bean.jstk.AdajustKuMuBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.leave.LeaveUrl;
import net.obbelor.boedutea.leave.ReaultRequestBean;
import net.obbelor.boedutea.leave.SubmitBean;
import net.obbelor.boedutea.leave.SuperiorTeacherBean;
import net.obbelor.boedutea.leave.TypeAndResultBean;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.view.HorizontalListView;

/**
 * Handles clicks on the type field, both time fields and the submit button through one switch.
 * showPicture is public and takes an activity result, so album and camera results started on
 * mBaseActivity only reach this class if they are passed to it.
 */
public class LeaveContentControl extends BaseControl implements View.OnClickListener {

    private TextView leaveSelectType;
    private EditText inputLeaveReson;
    private TextView selectBeginTime;
    private TextView selectEndTime;
    private TextView selectAllTime;
    private ImageView teacherImage;
    private TextView teacherName, teacherType;
    private Button leaveSubmit;
    private ImageView addPic;
    /**
     * Dialog built by showAdjustDialog; kept as a field so its button listeners can dismiss it.
     */
    AlertDialog alertDialog;
    private HorizontalListView copyList, approveList;
    //显示图片的容器
    private LinearLayout llScrollview;
    /**
     * Camera tile that opens the photo dialog; the image code removes it and adds it back so it
     * stays the last child of llScrollview.
     */
    private View view;
    /**
     * Raw superior entries from the server; setApprovalList filters this list and never changes
     * it.
     */
    private List<SuperiorTeacherBean.ResultBean.SuperiorBean> superiorBean;
    /**
     * Copied from the superior response so refreshUIData can put them into the fresh SubmitBean.
     */
    private String schoolYearName, schoolTermName;
    private ApproveTeacherAdapter approveTeacherAdapter, copyTeacherAdapter;
    /**
     * Request code passed with the camera and storage permission request.
     */
    private final int REQUESTCODE = 1;
    /**
     * Paths returned by the latest album pick; only the album branch of showPicture reads it.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Paths of the attached images in display order. Close buttons remove the first entry equal to
     * their tag, and showReauest turns each entry into a file to upload.
     */
    private List<String> allImagePathList = new ArrayList<>();
    private int REQUESTCODE_BT_ALBUM = 0x123;//相让选择
    private int REQUESTCODE_BT_TAKE_PHOTPO = 0x124;//拍照
    /**
     * Placeholder text of the time fields; isSumTime compares against it, so it must match the
     * text that refreshUIData writes back.
     */
    private String localString = "请点击选择";
    /**
     * Screen size in pixels; the width sets the image tile size and the height sets the photo
     * dialog height.
     */
    int screeWidth, screeHeight;
    /**
     * Collects the form values across several callbacks (identity, year and term, type id, reason,
     * times) until showReauest reads them.
     */
    private SubmitBean submitBean = new SubmitBean();
    /**
     * Output uri handed to the camera app; the camera branch of showPicture displays the photo
     * from it.
     */
    private Uri imageUri;
    private List<TypeAndResultBean.ResultBean.LeaveTypeBean> leaveType;
    private List<TypeAndResultBean.ResultBean.LeaveResultTypeBean> leaveResultType;
    /**
     * Server-supplied text shown for message code 5 when it is not empty.
     */
    private String failedMessage;
    /**
     * Parsed response of getAdjustSubject, checked when message code 12 arrives.
     */
    AdajustKuMuBean tkResult;

    /**
     * Base-class hook that receives the root view; all setup goes through initView.
     */
    @Override
    protected void onUserInit(View view) {
        initView(view);
    }

    private void initView(View view) {
        leaveSelectType = view.findViewById(R.id.leave_select_type);
        inputLeaveReson = view.findViewById(R.id.input_leave_reson);
        selectBeginTime = view.findViewById(R.id.select_begin_time);
        selectEndTime = view.findViewById(R.id.select_end_time);
        selectAllTime = view.findViewById(R.id.select_all_time);
        teacherImage = view.findViewById(R.id.teacher_image);
        teacherName = view.findViewById(R.id.teacher_name);
        teacherType = view.findViewById(R.id.teacher_type);
        leaveSubmit = view.findViewById(R.id.leave_submit);
        llScrollview = view.findViewById(R.id.scrollview_linnear);
        approveList = view.findViewById(R.id.approve_list);
        copyList = view.findViewById(R.id.copy_list);
        addPic = view.findViewById(R.id.addPic);
        // Hidden because images are added through the camera tile that initData puts into
        // llScrollview.
        addPic.setVisibility(View.GONE);
        inputLeaveReson.setTextColor(Color.parseColor("#524F4F"));
        selectAllTime.setTextColor(Color.parseColor("#524F4F"));
        // Every listener here is this class, so clicks end up in the onClick switch by view id.
        leaveSelectType.setOnClickListener(this);
        selectBeginTime.setOnClickListener(this);
        selectEndTime.setOnClickListener(this);
        leaveSelectType.setOnClickListener(this);
        leaveSubmit.setOnClickListener(this);
        // Must run after llScrollview is looked up, because initData adds the camera tile to it.
        initData();
        // The loading indicator is shown here and hidden by imageHandle when requestHeadeTeacher
        // posts code 0 or 1.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestHeadeTeacher();
            }
        }).start();
    }

    /**
     * Runs on a worker thread. It records the teacher identity, requests the superiors and posts 0
     * on success or 1 on any failure, so the handler always hides the loading indicator.
     */
    private void requestHeadeTeacher() {
        String yunSchoolTeaUuid = UserInfoCache.getInstance().getYunSchoolTeaUuid();
        String yunSchoolOrgUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
        String yunSchoolTeaName = UserInfoCache.getInstance().getYunSchoolTeaName();
        // Set before the request so the bean carries the identity even when the request fails.
        submitBean.setOrgUuid(yunSchoolOrgUuid);
        submitBean.setTeaCode(yunSchoolTeaUuid);
        submitBean.setTeaName(yunSchoolTeaName);
        String value = new LeaveUrl().getLeave_url() + "bglm/mobile/api/tea/superior?teaUuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print("superior?teaUuid:" + value);
        RequestResult requestResult = LeaveRequestHelper.request(value, null, "GET", null, false);
        // Success needs both HTTP status 200 and an error code of "200"; every other outcome posts
        // 1.
        if (requestResult != null && requestResult.getStatusCode() == 200) {
            if (requestResult.getErrorCode().equals("200")) {
                String responseText = requestResult.getResponseText();
                SuperiorTeacherBean superiorTeacherBean = new Gson().fromJson(responseText, SuperiorTeacherBean.class);
                // A body that parses to null or has no result counts as a failure, so no fields
                // are filled in.
                if (superiorTeacherBean == null || superiorTeacherBean.getResult() == null) {
                    imageHandle.sendEmptyMessage(1);
                    return;
                }
                SuperiorTeacherBean.ResultBean resultBean = superiorTeacherBean.getResult();
                SuperiorTeacherBean.ResultBean.CurrentYearBean currentYear = resultBean.getCurrentYear();
                // Stored even when the server sends an empty list; setApprovalList then yields
                // empty approver and copy lists.
                superiorBean = resultBean.getSuperior();
                // Without currentYear, year and term stay unset and showReauest later stops with
                // code 13.
                if (currentYear != null) {
                    submitBean.setSchoolTermName(currentYear.getSchoolTerm());
                    submitBean.setSchoolYearName(currentYear.getSchoolYear());
                    schoolYearName = currentYear.getSchoolYear();
                    schoolTermName = currentYear.getSchoolTerm();
                }
                // The lists are built on the handler thread, so this thread only posts the code.
                imageHandle.sendEmptyMessage(0);
            } else {
                imageHandle.sendEmptyMessage(1);
            }
        } else {
            imageHandle.sendEmptyMessage(1);
        }
    }

    /**
     * Builds the camera tile as a square one third of the screen width, for example 360 by 360
     * pixels on a 1080-pixel-wide screen, and appends it to the image strip.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(mBaseActivity);
        screeHeight = ScreenUtils.getScreenHeight(mBaseActivity);
        view = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
        ImageView middle = view.findViewById(R.id.image);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
        middle.setImageBitmap(BitmapFactory.decodeResource(mBaseActivity.getResources(), R.drawable.caramer));
        view.setLayoutParams(relativeParams);
        // Attaches the tile's tap handler before the tile is added to the strip.
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * Installs the tap handler on the camera tile. Without camera permission it requests camera
     * and storage permission with REQUESTCODE; with permission it opens the photo source dialog.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(mBaseActivity,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // 检查该权限是否已经获取
                    // 如果没有授予该权限，就去提示用户请求
                    // 参数分别是上下文，权限名称，权限码（唯一值） 这里是1
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mBaseActivity,
                            Manifest.permission.CAMERA)) {
                        ActivityCompat.requestPermissions(mBaseActivity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUESTCODE);
                    } else {
                        ActivityCompat.requestPermissions(mBaseActivity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUESTCODE);
                    }
                } else {
                    showDialog();
                }
            }
        });
    }

    /**
     * Opens a bottom dialog that lets the user choose between album and camera.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        // Shown first so the window exists, then its content is replaced with the custom photo
        // layout.
        dialog.show();
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_chose_photo);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高
        mWindow.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        // Not focusable, so the window under the dialog keeps input focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Height is a quarter of the screen height, for example 480 pixels on a 1920-pixel-tall
        // screen; the width fills the screen.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, screeHeight / 4); // 控制高度
        //设置长和宽
        attributes.width = relativeParams.width;  //设置宽
        attributes.height = relativeParams.height;    //设置高
        mWindow.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Button listeners are bound after the custom layout is set, because the buttons are
        // looked up in that layout.
        dilogControlClick(dialog, mWindow);
    }

    /**
     * Binds the three dialog buttons; each one dismisses the dialog after starting its action.
     */
    private void dilogControlClick(final AlertDialog dialog, Window mWindow) {
        Button pickPhoto = mWindow.findViewById(R.id.btn_pick_photo);
        pickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button takePhoto = mWindow.findViewById(R.id.btn_take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New file in the external storage root, named by the current time in milliseconds
                // so each photo gets its own file.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
                // Saved so showPicture can record this path in allImagePathList after the camera
                // returns.
                imagePahh = file.getAbsolutePath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // From Android N on, a file uri given to another app throws, so a FileProvider
                // content uri with read permission is used; older versions take the plain file
                // uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mBaseActivity, "net.obbelor.boedutea.fileprovider", file);
                    //intent添加FLAG_GRANT_READ_URI_PERMISSION标识位
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    //将拍摄的照片保存路径设置为图片路径
                    imageUri = Uri.fromFile(file);
                }
                //指定图片的输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The result comes back with REQUESTCODE_BT_TAKE_PHOTPO, which the camera branch
                // of showPicture matches.
                mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Button cancel = mWindow.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //跳转到相册
    private void pickImage() {
        // Caps the album selection so the total stays at three; for example, with one image
        // attached the picker is told 2.
        Intent intent = new Intent(mBaseActivity, ChoseAlbumActivity.class);
        if (allImagePathList != null && allImagePathList.size() > 0) {
            int selectImage = 3 - allImagePathList.size();
            intent.putExtra("select_image_count", selectImage);
        } else {
            intent.putExtra("select_image_count", 3);
        }
        mBaseActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * 设置图片
     */
    public void showPicture(int requestCode, int resultCode, Intent intent) {
        // Cancelled picks and photos change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Same one-third-width square as the camera tile, so all tiles line up.
            final RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screeWidth / 3, screeWidth / 3);
            if (requestCode == REQUESTCODE_BT_ALBUM) { //相册数据
                // The album screen returns its paths as a string list under "select_result".
                mSelectPath = intent.getStringArrayListExtra("select_result");
                // Removed first and added back after the new tiles, so the camera tile stays at
                // the end.
                llScrollview.removeView(view);
                for (int i = 0; i < mSelectPath.size(); i++) {
                    allImagePathList.add(mSelectPath.get(i));
                    final View viewImage = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                    ImageView close = viewImage.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();
                    // The path is used as the tag, so the close button can find its entry in
                    // allImagePathList. If the same path is attached twice, one tap removes only
                    // the first match.
                    close.setTag(mSelectPath.get(i));
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//点击删除此图片
                            String tag = v.getTag().toString();
                            for (int i = 0; i < allImagePathList.size(); i++) {
                                if (tag.equals(allImagePathList.get(i))) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }
                            llScrollview.removeView(viewImage);
                        }
                    });
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // Picasso decodes the file off the main thread and center-crops it to the tile
                    // size instead of loading the full bitmap.
                    Picasso.get().load(new File(mSelectPath.get(i))).resize(screeWidth / 3, screeWidth / 3).centerCrop().into(imageView);
                    viewImage.setLayoutParams(relativeParams);
                    llScrollview.addView(viewImage);
                }
                llScrollview.addView(view);
            } else if (requestCode == REQUESTCODE_BT_TAKE_PHOTPO) {//拍照
                llScrollview.removeView(view);
                try {
                    final View viewImage = LayoutInflater.from(mBaseActivity).inflate(R.layout.scroll_show_image, null);
                    ImageView imageView = viewImage.findViewById(R.id.image);
                    // Displayed from imageUri, which points at the file the camera app wrote
                    // through EXTRA_OUTPUT.
                    imageView.setImageURI(imageUri);
                    viewImage.setLayoutParams(relativeParams);
                    llScrollview.addView(viewImage);
                    // The camera tile is put back after the new photo so it stays last.
                    llScrollview.addView(view);
                    // imagePahh is the absolute file path and also the close tag, so the delete
                    // loop removes the path from allImagePathList along with the view.
                    allImagePathList.add(imagePahh);
                    ImageView close = viewImage.findViewById(R.id.image_close);
                    close.setVisibility(View.VISIBLE);
                    close.bringToFront();
                    close.setTag(imagePahh);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//点击删除此图片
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
                    e.printStackTrace();
                }
            }
        }
    }


    //选择请假类型、提交、选择起止时间
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave_select_type:
                // The type list is fetched on each tap; requestLeaveType posts 2 to open the
                // dialog or 3 on failure.
                showLoading(null, R.string.loadingtext_prompt);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        requestLeaveType();
                    }
                }).start();//选择请假类型
                break;
            case R.id.leave_submit:
                String inputText = inputLeaveReson.getText().toString();
                // An empty reason stops here on the main thread with a toast, before loading is
                // shown or any request is made.
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.show(mBaseActivity, "请输入请假理由");
                    return;
                }
                showLoading(null, R.string.loadingtext_prompt);
                submitBean.setLeaveContent(inputText);
                String selectType = leaveSelectType.getText().toString();
                // Taken from the displayed text, which is still the placeholder when no type was
                // picked; showReauest then stops on the missing type id.
                submitBean.setLeaveTypeValue(selectType);//选中就的typevalue
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showReauest();
                    }
                }).start();
                break;
            case R.id.select_begin_time:
                // A new picker is built on each tap, bound to the field that should receive the
                // chosen time.
                initTimePicker("begin");
                if (pvTime != null)
                    pvTime.show();
                break;
            case R.id.select_end_time:
                initTimePicker("end");
                if (pvTime != null)
                    pvTime.show();
                break;
            default:
                break;
        }
    }

    //在主线程处理后台请求的结果
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading indicator for every code, because each background path ends by
            // posting exactly one message.
            hideLoading();
            if (msg.what == 0) {
                // First filtering with a count of 0; showAllTime filters again once a time span is
                // known.
                setApprovalList(0);
                if (list != null) {
                    // A new adapter is set instead of updating the old one, because
                    // setApprovalList replaced the list objects.
                    approveTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, list);
                    approveList.setAdapter(approveTeacherAdapter);
                    approveTeacherAdapter.notifyDataSetChanged();
                }
                if (copyDataList != null) {
                    copyTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, copyDataList);
                    copyList.setAdapter(copyTeacherAdapter);
                    copyTeacherAdapter.notifyDataSetChanged();
                }
            }
            if (msg.what == 1) {
                Toast.makeText(mBaseActivity, "查询上级失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {//选择类型
                // leaveType was filled by requestLeaveType just before it posted 2.
                showTypeDialog(leaveType);
            }
            if (msg.what == 3) {
                Toast.makeText(mBaseActivity, "查询请假类型，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 4) {//提交成功
                Toast.makeText(mBaseActivity, "提交请假成功", Toast.LENGTH_SHORT).show();
                refreshUIData();
            }
            if (msg.what == 5) {//提交失败
                // Falls back to a generic text when the server gave no readable message.
                if (!TextUtils.isEmpty(failedMessage))
                    Toast.makeText(mBaseActivity, failedMessage, Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(mBaseActivity, "提交请假失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {//没选择请假类型
                Toast.makeText(mBaseActivity, "请选择请假类型", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 7) {//没输入请假理由
                Toast.makeText(mBaseActivity, "请输入请假原因", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 8) {//没选择请假开始时间
                Toast.makeText(mBaseActivity, "请选择请假开始时间", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 9) {//没选请假结束时间
                Toast.makeText(mBaseActivity, "请选择请假结束时间", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 10) {//时间错误
                Toast.makeText(mBaseActivity, "请假时间不能为空，或者开始时间不能小于或等于请假结束时间，请重新选择",
                        Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 11) {//审批人为空
                Toast.makeText(mBaseActivity, "审批人不能为空", Toast.LENGTH_SHORT).show();
            }

            if (msg.what == 12 && tkResult != null) {
                tkResult.getStatus().equals("SUCCESS");
            }

            if (msg.what == 13 || msg.what == 14) {
                Toast.makeText(mBaseActivity, "未查询到学年,学期信息，不能提交请假", Toast.LENGTH_SHORT).show();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs on a worker thread and fetches leave types with a fixed roleId of 1; it posts 2 on
     * success and 3 for a bad status, a bad error code or an empty body.
     */
    public void requestLeaveType() {
        String value = new LeaveUrl().getLeave_url() + "bglm/mobile/api/commons/typeAndResult?roleId=1";
        System.out.print("请假类型：" + value);
        RequestResult requestResult = LeaveRequestHelper.request(value, null, "GET", null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200) {
            if (requestResult.getErrorCode().equals("200")) {
                String responseText = requestResult.getResponseText();
                TypeAndResultBean typeAndResultBean = new Gson().fromJson(responseText, TypeAndResultBean.class);
                // A null body or a null result is reported as a failed type query.
                if (typeAndResultBean == null || typeAndResultBean.getResult() == null) {
                    imageHandle.sendEmptyMessage(3);
                    return;
                }
                TypeAndResultBean.ResultBean result = typeAndResultBean.getResult();
                // Both lists are stored for the main thread; only leaveType is passed to the
                // dialog.
                leaveType = result.getLeaveType();
                leaveResultType = result.getLeaveResultType();
                imageHandle.sendEmptyMessage(2);
            } else {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(3);
        }
    }

    /**
     * Approver and copy lists rebuilt on each setApprovalList call; the handler, showAllTime and
     * showReauest all read them.
     */
    List<SuperiorTeacherBean.ResultBean.SuperiorBean> list;
    List<SuperiorTeacherBean.ResultBean.SuperiorBean> copyDataList;

    /**
     * Fills list and copyDataList in up to three tiers and stops at the first tier that yields an
     * approver. Approvers have userType 1 and personLeave other than -1; copies have userType 2.
     * It receives 0 when the superiors load and the whole-hour span from showAllTime.
     */
    private List<SuperiorTeacherBean.ResultBean.SuperiorBean> setApprovalList(int dayCount) {
        list = new ArrayList<>();
        copyDataList = new ArrayList<>();
        if (superiorBean == null) {
            return list;
        }
        for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 :
                superiorBean) {
            // Tier one covers entries with a person setting, which apply whatever the duration is.
            if (!TextUtils.isEmpty(superiorBean1.getPersonSeting())) {
                if (superiorBean1.getUserType() == 1 && superiorBean1.getPersonLeave() != -1) {//上级审批人
                    list.add(superiorBean1);
                }
                if (superiorBean1.getUserType() == 2) {//抄送人
                    copyDataList.add(superiorBean1);
                }
            }
        }
        // Copies found in a tier stay in copyDataList even when a later tier supplies the
        // approvers.
        if (list.size() > 0) {
            return list;
        }
        for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 :
                superiorBean) {
            // Tier two covers entries with a time setting, kept when timeValue is at most the
            // count and the count is below timeCondition. For example, with a range of 0 to 24, a
            // count of 8 matches and 24 does not.
            if (!TextUtils.isEmpty(superiorBean1.getTimeSeting())) {
                int timeValue = superiorBean1.getTimeValue();
                // timeCondition arrives as text and must be numeric, or parseInt throws.
                int timeCondition = Integer.parseInt(superiorBean1.getTimeCondition());
                if (timeValue <= dayCount && dayCount < timeCondition) {
                    if (superiorBean1.getPersonLeave() != -1 && superiorBean1.getUserType() == 1) {
                        list.add(superiorBean1);
                    }
                    if (superiorBean1.getUserType() == 2) {
                        copyDataList.add(superiorBean1);
                    }
                }
            }
        }
        if (list.size() > 0) {
            return list;
        }
        // Tier three is the fallback: entries with neither a person setting nor a time setting.
        for (SuperiorTeacherBean.ResultBean.SuperiorBean superiorBean1 :
                superiorBean) {
            if (TextUtils.isEmpty(superiorBean1.getPersonSeting()) && TextUtils.isEmpty(superiorBean1.getTimeSeting())) {
                if (superiorBean1.getPersonLeave() != -1 && superiorBean1.getUserType() == 1) {
                    list.add(superiorBean1);
                }
                if (superiorBean1.getUserType() == 2) {
                    copyDataList.add(superiorBean1);
                }
            }
        }
        return list;
    }


    /**
     * True only when both time fields show a picked time rather than the placeholder, which is the
     * condition for computing the span.
     */
    public boolean isSumTime() {//计算时间间隔
        String endtimeStr = selectEndTime.getText().toString();
        String beginTimeStr = selectBeginTime.getText().toString();
        if (!endtimeStr.equals(localString) && !beginTimeStr.equals(localString)) {
            return true;
        }
        return false;
    }


    /**
     * Absolute path of the last camera photo, set just before the camera starts.
     */
    String imagePahh;

    /**
     * Runs on a worker thread. It validates the collected form, builds the submit URL, compresses
     * and uploads the images, and posts exactly one result code.
     */
    public void showReauest() {
        // Builds a File for each attached path in display order.
        List<File> params = new ArrayList<>();
        if (allImagePathList != null) {
            for (int i = 0; i < allImagePathList.size(); i++) {
                String imageFile = allImagePathList.get(i);
                File file = new File(imageFile);
                params.add(file);
            }
        }
        String leaveReson = "";
        String kaishitime = "";
        String endtime = "";
        String tearcheCode = "";
        String orgUid = "";
        String schoolYear = "";
        String schoolTerm = "";
        String teachName = "";
        String happeoveUid = "";
        String pepoidName = "", personLeaves = "";
        Integer leaveUpserId = null;
        // list is null only if setApprovalList has never run; that case posts 11. An empty
        // approver list still goes on to submit.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                // Comma-joined with a trailing comma, for example two approvers give "a,b,".
                happeoveUid += list.get(i).getUserUuid() + ",";
                pepoidName += list.get(i).getUserName() + ",";
                personLeaves += list.get(i).getPersonLeave() + ",";
            }
            String pepoidSender = "";
            String senderUid = "";
            if (copyDataList.size() > 0) {
                for (int i = 0; i < copyDataList.size(); i++) {
                    pepoidSender += copyDataList.get(i).getUserName() + ",";
                    senderUid += copyDataList.get(i).getUserUuid() + ",";
                }
            }
            leaveUpserId = submitBean.getLeaveTypeId();
            leaveReson = submitBean.getLeaveContent();//请假原因
            // Adds seconds to the minute-precision picker text, matching what the server format
            // expects.
            kaishitime = submitBean.getBeginTime() + ":00";//开始时间
            endtime = submitBean.getEndTime() + ":00";//结束时间
            tearcheCode = UserInfoCache.getInstance().getYunSchoolTeaUuid();//老师的uuid
            teachName = UserInfoCache.getInstance().getYunSchoolTeaName();//老师的姓名
            orgUid = submitBean.getOrgUuid();//oorgid
            schoolYear = submitBean.getSchoolYearName();//学年
            schoolTerm = submitBean.getSchoolTermName();//学期
            String leaveTeachType = submitBean.getLeaveTypeValue();//类型
            // Year and term come from the superior response; without them the submit stops with 13
            // or 14.
            if (TextUtils.isEmpty(schoolYear)) {
                imageHandle.sendEmptyMessage(13);
                return;
            }
            if (TextUtils.isEmpty(schoolTerm)) {
                imageHandle.sendEmptyMessage(14);
                return;
            }
            if (leaveUpserId == null) {
                imageHandle.sendEmptyMessage(6);
                return;
            }
            if (leaveReson == null) {
                imageHandle.sendEmptyMessage(7);
                return;
            }
            if (kaishitime == null) {
                imageHandle.sendEmptyMessage(8);
                return;
            }
            if (endtime == null) {
                imageHandle.sendEmptyMessage(9);
                return;
            }
            // Empty begin or end means no valid span was stored; showAllTime clears the end when
            // the span is not positive.
            if (TextUtils.isEmpty(submitBean.getBeginTime()) || TextUtils.isEmpty(submitBean.getEndTime())) {
                imageHandle.sendEmptyMessage(10);
                return;
            }
            if (submitBean.getBeginTime() != null && submitBean.getEndTime() != null) {
                // Equal times clear the stored end, so the user has to pick it again.
                if (kaishitime.equals(endtime)) {
                    submitBean.setEndTime("");
                    imageHandle.sendEmptyMessage(10);
                    return;
                }
            }
            // Free text and names are encoded for the query string. The uuid lists, the type id
            // and personLeaves are appended as built.
            try {
                leaveReson = URLEncoder.encode(leaveReson, "UTF-8");
                kaishitime = URLEncoder.encode(kaishitime, "UTF-8");
                endtime = URLEncoder.encode(endtime, "UTF-8");
                tearcheCode = URLEncoder.encode(tearcheCode, "UTF-8");
                teachName = URLEncoder.encode(teachName, "UTF-8");
                orgUid = URLEncoder.encode(orgUid, "UTF-8");
                schoolYear = URLEncoder.encode(schoolYear, "UTF-8");
                schoolTerm = URLEncoder.encode(schoolTerm, "UTF-8");
                leaveTeachType = URLEncoder.encode(leaveTeachType, "UTF-8");
                pepoidName = URLEncoder.encode(pepoidName, "UTF-8");
                pepoidSender = URLEncoder.encode(pepoidSender, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String value = new LeaveUrl().getLeave_url() + "bglm/mobile/api/tea/add/leaveRecord?leaveTypeId=" + leaveUpserId + "&leaveTypeValue=" + leaveTeachType +
                    "&leaveContent=" + leaveReson + "&beginTime=" + kaishitime + "&endTime=" + endtime + "&teaCode=" + tearcheCode + "&teaName=" + teachName +
                    "&orgUuid=" + orgUid + "&schoolYearName=" + schoolYear + "&schoolTermName=" + schoolTerm + "&approverUuid=" + happeoveUid +
                    "&approverName=" + pepoidName + "&personLeave=" + personLeaves + "&copyPersonName=" + pepoidSender +
                    "&copyPersonUuid=" + senderUid;
            // Each image is decoded, scaled to fit 600 by 600 and saved as a new file, and those
            // copies are uploaded. An exception ends the loop, and the copies made before it are
            // still sent.
            List<File> leaveImageList = new ArrayList<>();
            if (params.size() > 0) {
                try {
                    for (int i = 0; i < params.size(); i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(params.get(i).getAbsolutePath());
                        bitmap = ImageHelper.compressImage(bitmap, 600, 600);
                        String path = ImageHelper.saveBitmap(bitmap);
                        File fileNameImage = new File(path);
                        Log.d("教师请假——图片大小", ImageHelper.toFileSize(ImageHelper.getFileSize(fileNameImage)));
                        leaveImageList.add(fileNameImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Form fields travel in the URL query and the images in the upload body.
            String result = RequestHelperRepair.uploadFile(leaveImageList, value);
            Log.d("RequestHelperRepair", result);
            // An empty reply counts as failure; a reply containing "SUCCESS" or equal to "1"
            // counts as success.
            if (TextUtils.isEmpty(result)) {
                imageHandle.sendEmptyMessage(5);
            } else if (result.contains("SUCCESS") || result.equals("1")) {//SUCCESS
                imageHandle.sendEmptyMessage(4);
            } else {
                imageHandle.sendEmptyMessage(5);
                try {
                    Gson gson = new Gson();
                    // On failure the reply is parsed for a readable message; if parsing fails, the
                    // generic toast is shown.
                    ReaultRequestBean reaultRequestBean = gson.fromJson(result, ReaultRequestBean.class);
                    failedMessage = reaultRequestBean.getResult();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            imageHandle.sendEmptyMessage(11);
        }
    }

    /**
     * Clears the inputs, times and images for a new request. It keeps the approver lists, year,
     * term and org, and showReauest reads the teacher uuid and name from UserInfoCache again.
     */
    public void refreshUIData() {//刷新页面进行下一次申请（不能将规则，审核人，抄送人，学年学期删除，应该还是原来的显示）
        leaveSelectType.setText("请点击选择");
        leaveSelectType.setTextColor(Color.parseColor("#a9adaf"));
        inputLeaveReson.setText("");
        selectBeginTime.setText("请点击选择");
        selectBeginTime.setTextColor(Color.parseColor("#a9adaf"));
        selectEndTime.setText("请点击选择");
        selectEndTime.setTextColor(Color.parseColor("#a9adaf"));
        selectAllTime.setText("");
        // removeAllViews also drops the camera tile, so initData has to build and add a new one.
        llScrollview.removeAllViews();
        allImagePathList.clear();
        initData();
        // A fresh bean drops the old type id, reason and times, so stale values cannot be
        // submitted again.
        submitBean = new SubmitBean();
        submitBean.setSchoolTermName(schoolTermName);
        submitBean.setSchoolYearName(schoolYearName);
        String yunSchoolOrgUuid = UserInfoCache.getInstance().getYunSchoolOrgUuid();
        submitBean.setOrgUuid(yunSchoolOrgUuid);
    }


    /**
     * Parses both fields, shows the span and refilters the approvers by whole hours. For example,
     * a begin of 08:00 and an end of 10:30 the next day give 95,400,000 ms, displayed as 1 day 2
     * hours 30 minutes, and a filter count of 26.
     */
    public void showAllTime() {//计算所有时间
        String beginQingJiaTime, endQingJiaTime;
        try {
            String endtimeStr = selectEndTime.getText().toString();
            String beginTimeStr = selectBeginTime.getText().toString();
            // Must match the format written by getTime, or parse throws and the catch leaves the
            // state unchanged.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date begin = df.parse(beginTimeStr);
            Date end = df.parse(endtimeStr);
            long stratTime = begin.getTime();
            long endTime = end.getTime();
            long diff = endTime - stratTime;
            // Only a positive span stores the times in submitBean; otherwise the stored end is
            // cleared, the text in the end field stays as it is, and a toast explains why.
            if (diff > 0) {
                String days = formatDuring(diff);
                selectAllTime.setText(days);
                String selectEndTime = this.selectEndTime.getText().toString();
                String selectBeinTime = this.selectBeginTime.getText().toString();
                beginQingJiaTime = selectBeinTime;
                endQingJiaTime = selectEndTime;
                int day = (int) (diff / (24 * 60 * 60 * 1000));
                int hours = (int) ((diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000));
                int hour = 0;
                // The result is the total whole hours, the same as diff divided by 3,600,000;
                // leftover minutes are dropped.
                if (day > 0) {
                    hour = day * 24 + hours;
                } else {
                    hour = hours;
                }
                submitBean.setBeginTime(beginQingJiaTime);//选择开始时间
                submitBean.setEndTime(endQingJiaTime);//选择结束时间
                // Approvers depend on the hour span, so the lists are rebuilt here and new
                // adapters are set.
                setApprovalList(hour);
                if (list != null) {
                    approveTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, list);
                    approveList.setAdapter(approveTeacherAdapter);
                    approveTeacherAdapter.notifyDataSetChanged();
                }
                if (copyList != null) {
                    copyTeacherAdapter = new ApproveTeacherAdapter(mBaseActivity, copyDataList);
                    copyList.setAdapter(copyTeacherAdapter);
                    copyTeacherAdapter.notifyDataSetChanged();
                }
            } else {
                submitBean.setEndTime("");//停留在原来的时间
                selectAllTime.setText("");
                Toast.makeText(mBaseActivity, "结束时间不能小于或等于开始时间，请重新选择", Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server about schedule changes for the chosen span and stores the parsed reply in
     * tkResult. Only a fully successful response posts 12.
     */
    private void getAdjustSubject(String startTime, String endTime) {
        showLoading(null, R.string.loadingtext_prompt);
        LeaveUrl leaveUrl = new LeaveUrl();
        // Adds seconds to the minute-precision times.
        startTime += ":00";
        endTime += ":00";
        String teaName = UserInfoCache.getInstance().getYunSchoolTeaName();
        try {//编码
            startTime = URLEncoder.encode(startTime, "UTF-8");
            // URLEncoder encodes a space as '+', so it is swapped for %20 to send the space
            // between date and time.
            startTime = startTime.replace("+", "%20");
            endTime = URLEncoder.encode(endTime, "UTF-8");
            endTime = endTime.replace("+", "%20");
            teaName = URLEncoder.encode(teaName, "UTF-8");
        } catch (Exception e) {

        }
        String value = leaveUrl.getLeave_url() + "bglm/mobile/api/tea/queryChange?beginTime=" + startTime + "&endTime=" + endTime
                + "&teaUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&teaName="
                + teaName + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        System.out.print(value);
        RequestResult requestResult = LeaveRequestHelper.request(value, null, "GET", null, false);
        if (requestResult != null && requestResult.getStatusCode() == 200) {
            if (requestResult.getErrorCode().equals("200")) {
                String responseText = requestResult.getResponseText();
                tkResult = new Gson().fromJson(responseText, AdajustKuMuBean.class);
                imageHandle.sendEmptyMessage(12);
            }
        }
    }

    /**
     * Picker built by the latest initTimePicker call; each time-field tap replaces it.
     */
    public TimePickerView pvTime;

    /**
     * typr is "begin" or "end" and chooses which field the selected time goes to. After either
     * field changes, the span is recomputed once both fields hold times.
     */
    private void initTimePicker(final String typr) {//时间选择
        pvTime = new TimePickerBuilder(mBaseActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectTime = getTime(date);
                if ("begin".equals(typr)) {
                    selectBeginTime.setText(selectTime);
                    selectBeginTime.setTextColor(Color.parseColor("#524F4F"));
                } else if ("end".equals(typr)) {
                    selectEndTime.setText(selectTime);
                    selectEndTime.setTextColor(Color.parseColor("#524F4F"));
                }
                // Waits until both fields are set, so showAllTime never parses the placeholder.
                boolean sumTime = isSumTime();//更改总时间
                if (sumTime) {
                    showAllTime();
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}).isDialog(true)
                .build();
        // In dialog mode the container is anchored full width at the bottom and slides in with the
        // picker animation.
        Dialog mDailog = pvTime.getDialog();
        if (mDailog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDailog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Last picked time as formatted text.
     */
    private String selectTime;

    /**
     * Produces the minute-precision text that showAllTime later parses with the same pattern.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Splits milliseconds into whole days, hours and minutes, and drops the seconds. For example,
     * 95,400,000 gives 1 day, then 9,000,000 ms left gives 2 hours, and 1,800,000 ms left gives 30
     * minutes.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        String time = days + " 天 " + hours + " 小时 "
                + minutes + " 分 ";
        return time;
    }

    /**
     * Shows the leave types in a grid. Tapping one shows its value in the type field and stores
     * its numeric code as the type id, which showReauest requires.
     */
    private void showTypeDialog(final List<TypeAndResultBean.ResultBean.LeaveTypeBean> typeresult) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
        dialog.show();
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_leave_type);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高
        mWindow.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView close = mWindow.findViewById(R.id.dialog_close);
        GridView gridView = mWindow.findViewById(R.id.repairtype_addView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LeaveGridViewAdapter leaveGridViewAdapter = new LeaveGridViewAdapter(mBaseActivity, typeresult);
        gridView.setAdapter(leaveGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leaveSelectType.setText(typeresult.get(position).getDictValue());
                // dictCode must be numeric text, or Integer.valueOf throws.
                submitBean.setLeaveTypeId(Integer.valueOf(typeresult.get(position).getDictCode()));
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
     * Builds a centered two-button dialog: cancel just closes it, and the other button closes it
     * and opens TeacherAdjustMainActivity.
     */
    private void showAdjustDialog() {
        alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        alertDialog.show();
        Window mWindow = alertDialog.getWindow();
        mWindow.setContentView(R.layout.dialog_adjust_type);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高
        mWindow.setAttributes(attributes);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        TextView adjustTip = mWindow.findViewById(R.id.adjust_tip);
        TextView adjustCancle = mWindow.findViewById(R.id.adjust_cancle);
        TextView adjust = mWindow.findViewById(R.id.adjust);
        adjustCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(mBaseActivity, TeacherAdjustMainActivity.class);
                mBaseActivity.startActivity(intent);
            }
        });
    }

}
