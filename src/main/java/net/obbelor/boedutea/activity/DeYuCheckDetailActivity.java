/*
 * Records one duty check for a single check item, in one of two modes chosen by whether the
 * launching intent carries a non-empty "date" extra. With a date it builds a new record: the class
 * picker opens at once, its result supplies the class UUIDs and score, and up to three photos can
 * be attached from the album or the camera. Submitting first loads the user's records for that
 * date to warn about repeat scoring, then posts one addCheckRecord request per selected class.
 * Without a date it edits an existing record taken from DataHolder and reloaded by id, shows the
 * server's base64 images, and posts updateCheckRecord per class with new and kept images merged.
 * All requests share the mutable deYucheckRecordBean, the classUuidList that sets how many
 * requests go out, and the count field that tallies their successful replies.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuRecordBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.DeYucheckRecordBean;
import net.obbelor.boedutea.bean.deyu.MyCheckRecordsBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.DataHolder;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as the click listener for both the class label and the submit button; onClick tells them
 * apart by view id.
 */
public class DeYuCheckDetailActivity extends Activity implements View.OnClickListener {

    private TextView dySubmitDate;
    private CommonTitleHolder mCommonTitle;
    private TextView dySubmitClass;
    private TextView dySubmitTime;
    private TextView dySubmitItem;
    /**
     * Replaced wholesale by the server list in getMyCheckRecords and read only there, to detect an
     * earlier score for the same item and class.
     */
    private List<MyCheckRecordsBean.DataBean> checkList;
    private Button repalyBtn;
    /**
     * One bean serves every request. Its classUuid is overwritten before each addCheckRecord call,
     * which serializes it at once, so each queued request keeps the class it was built with.
     */
    private DeYucheckRecordBean deYucheckRecordBean;
    private EditText deyuSummaryBad;
    /**
     * Compared with result codes, not with request codes.
     */
    private final int REQUESTCODE = RESULT_OK;
    /**
     * Filled either from the class picker result (request code 100) or, in edit mode, with the
     * single class of the loaded record. Its size decides how many submit requests are sent and
     * whether photos are kept.
     */
    private ArrayList<String> classUuidList;
    /**
     * llScrollview holds the photo thumbnails followed by the camera tile.
     */
    private LinearLayout scrollviewLinnear, llScrollview, momeLy;
    private ImageView classImage;
    /**
     * Cached by initData; screeHeight later sizes the photo chooser dialog.
     */
    int screeWidth, screeHeight;
    /**
     * The camera tile, kept as the last child of llScrollview. It is removed and re-added around
     * new thumbnails so it stays at the end, and it stays null until initData runs.
     */
    private View view;
    private RelativeLayout picLy;
    /**
     * Paths returned by the album picker for the latest pick only; the running total lives in
     * allImagePathList.
     */
    private ArrayList<String> mSelectPath;
    private TextView advicePic;
    private TitleAnLoading titleAnLoading;
    /**
     * Base64 images from the server that the user has not removed in edit mode. It counts toward
     * the three-photo limit in pickImage and is appended to the submitted images.
     */
    private List<String> imageBase64List;
    /**
     * Local file paths of photos added on this screen. They are decoded, compressed, rotated and
     * base64-encoded only when submit is pressed.
     */
    private List<String> allImagePathList = new ArrayList<>();
    /**
     * The two request codes only tell album results from camera results; showPicture treats any
     * code other than the album code as a camera result.
     */
    private int REQUESTCODE_BT_ALBUM = 291;
    private int REQUESTCODE_BT_TAKE_PHOTPO = 292;
    /**
     * Set when the camera is launched and read back in showPicture; imagePath is the same file as
     * a plain path, used for the path list and for reading EXIF data.
     */
    private Uri imageUri;
    String imagePath;
    /**
     * Counts successful HTTP replies in one submit fan-out, so the last reply can be matched
     * against the number of classes.
     */
    private int count;
    /**
     * Taken from the intent only in date mode (defaulting to 0) and passed on unchanged to the
     * class picker.
     */
    private int minScore;
    private int maxScore;

    /**
     * Binds the views, stamps today's date on the bean, and then fills the screen and the bean
     * from whichever entry mode the intent selects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_check_detail);

        dySubmitDate = (TextView) this.findViewById(R.id.dy_submit_date);
        dySubmitClass = (TextView) this.findViewById(R.id.dy_submit_class);
        dySubmitTime = (TextView) this.findViewById(R.id.dy_submit_time);
        dySubmitItem = (TextView) this.findViewById(R.id.dy_submit_item);
        deyuSummaryBad = (EditText) this.findViewById(R.id.deyu_summary_bad);
        advicePic = (TextView) this.findViewById(R.id.advice_pic);
        repalyBtn = (Button) this.findViewById(R.id.repaly_btn);
        llScrollview = (LinearLayout) this.findViewById(R.id.scrollview_linnear);
        momeLy = (LinearLayout) this.findViewById(R.id.mome_ly);
        picLy = (RelativeLayout) this.findViewById(R.id.pic_ly);
        classImage = (ImageView) this.findViewById(R.id.class_image);


        // Created before any branch runs, because pickImage and the submit path read its size even
        // when no server images exist.
        imageBase64List = new ArrayList<>();

        repalyBtn.setOnClickListener(this);
        // Created before any request is made, since every network method shows and hides this
        // loading indicator.
        titleAnLoading = new TitleAnLoading(this, "我的检查");

        // Runs before the date branch below, because that branch calls setRight on the title
        // holder this creates.
        initTitle();
        classUuidList = new ArrayList<>();
        checkList = new ArrayList<>();
        deYucheckRecordBean = new DeYucheckRecordBean();

        // Today as yyyy-MM-dd. It becomes the createTime in both modes and also the updateTime in
        // edit mode.
        long myTime = System.currentTimeMillis();
        Date date = new Date(myTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String createTime = sdf.format(date);
        deYucheckRecordBean.setCreateTime(createTime);

        // 从值班检查记录里传过来
        String date1 = getIntent().getStringExtra("date");
        // A non-empty "date" extra means the screen was opened from the duty check list to create
        // a record; otherwise it edits a record chosen from my checks.
        if (!TextUtils.isEmpty(date1)) {
            classImage.setVisibility(View.VISIBLE);
            dySubmitClass.setOnClickListener(this);
            // Adds the camera tile so photos can be attached to the new record.
            initData();
            mCommonTitle.setRight("我的检查");
            dySubmitItem.setText(getIntent().getStringExtra("itemDesc"));
            minScore = getIntent().getIntExtra("itemMinScore", 0);
            maxScore = getIntent().getIntExtra("itemMaxScore", 0);

            try {
                // Builds the label as the normalized day followed by its weekday in full-width
                // parentheses. If parsing throws, the label stays empty but the bean still gets
                // the raw date below.
                String d = TimeAndDateUtils.dealDateFormat(date1, "yyyy-MM-dd");
                String weekDay = TimeAndDateUtils.getWeek(d);
                String format = d + " （ " + weekDay + " ）";

                dySubmitDate.setText(format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                deYucheckRecordBean.setCheckDate(date1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deYucheckRecordBean.setCheckItemId(getIntent().getIntExtra("itemId", 0));
            deYucheckRecordBean.setCreateUser(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            // Empty strings rather than nulls, so these keys still appear in the JSON; Gson leaves
            // null fields out by default.
            deYucheckRecordBean.setScore("");
            deYucheckRecordBean.setImages("");
            deYucheckRecordBean.setImageData(new ArrayList<String>());
            deYucheckRecordBean.setUpdateUser("");
            deYucheckRecordBean.setUpdateTime("");

            // Opens the class picker straight away through onClick, so the user picks classes
            // before anything else.
            dySubmitClass.callOnClick();
        } else {
            // 从我的检查里面传过来
            MyCheckRecordsBean.DataBean dataBean = (MyCheckRecordsBean.DataBean) DataHolder.getData("CheckDetail");
            String checkItem = getIntent().getStringExtra("CheckItem");
            String className = getIntent().getStringExtra("ClassData");

            dySubmitTime.setText(dataBean.getScore());
            // Keeps the text from the first "$" onward, then strips every "$". For example,
            // "Grade$Neat desks" becomes "$Neat desks" and then "Neat desks". The extra must
            // contain a "$", because indexOf returns -1 otherwise and substring(-1) throws.
            dySubmitItem.setText(checkItem.substring(checkItem.indexOf("$"), checkItem.length()).replace("$", ""));

            try {
                String d = TimeAndDateUtils.dealDateFormat(dataBean.getCheckDate(), "yyyy-MM-dd");
                String weekDay = TimeAndDateUtils.getWeek(d);
                String format = d + " （ " + weekDay + " ）";

                dySubmitDate.setText(format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dySubmitClass.setText(className);
            deyuSummaryBad.setText(dataBean.getMemo());

            try {
                deYucheckRecordBean.setCheckDate(dataBean.getCheckDate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            deYucheckRecordBean.setCheckItemId(dataBean.getCheckItemId());
            deYucheckRecordBean.setCreateUser(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            // The edit keeps the stored score and sets the id, so the update request targets this
            // record and names the current user as updater.
            deYucheckRecordBean.setScore(dataBean.getScore());
            deYucheckRecordBean.setImages("");
            deYucheckRecordBean.setId(dataBean.getId());
            deYucheckRecordBean.setUpdateUser(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            deYucheckRecordBean.setUpdateTime(createTime);
            deYucheckRecordBean.setClassUuid(dataBean.getClassUuid());

            // A missing "recordId" extra falls back to 0, which is still sent to the server as the
            // id.
            int aloneCheckId = getIntent().getIntExtra("recordId", 0);
            getRecordById(aloneCheckId);
        }
    }

    /**
     * Loads one stored record by id with the token header. On the UI thread it then adds the
     * record's class to classUuidList, shows each stored base64 image as a removable thumbnail,
     * and adds the camera tile after them.
     */
    private void getRecordById(int id) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/CheckSetting/getCheckRecord?id=" + id;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuCheckDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's worker thread, because string() blocks and can be
                // consumed only once. The text is then handed to the UI thread as a final local.
                final String str = response.body().string();

                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getRecordById", str);

                        if (response.isSuccessful()) {
                            DeYuRecordBean deYuRecordBean = new Gson().fromJson(str, DeYuRecordBean.class);

                            // Code "0" means success and "2000" shows the server's message; any
                            // other code, or null data, changes nothing beyond hiding the loader.
                            if (deYuRecordBean.getCode().equals("0")) {
                                if (deYuRecordBean.getData() != null) {
                                    DeYuRecordBean.DataBean dataBean = deYuRecordBean.getData();
                                    // Edit mode gets exactly this one class, so a later submit
                                    // sends a single update request.
                                    classUuidList.add(dataBean.getClassUuid());
                                    final List<String> imageData = dataBean.getImageData();

                                    if (imageData != null && imageData.size() > 0) {
                                        // A fresh copy, so the close handlers can edit imageData
                                        // while imageBase64List is rebuilt from it after each
                                        // removal.
                                        imageBase64List = new ArrayList<>();
                                        imageBase64List.addAll(imageData);

                                        for (int i = 0; i < imageData.size(); i++) {
                                            if (!TextUtils.isEmpty(imageData.get(i))) {
                                                byte[] decode = android.util.Base64.decode(imageData.get(i), android.util.Base64.DEFAULT);
                                                final Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                                // The constructor takes width first, so a thumbnail
                                                // is 110dp wide and 80dp high. At density 2.0 that
                                                // is 220 by 160 px.
                                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                        dip2pxHeight(), dip2pxWidth());

                                                final View view1 = LayoutInflater.from(DeYuCheckDetailActivity.this).inflate(R.layout.scroll_show_image, null);
                                                final ImageView imageClose = (ImageView) view1.findViewById(R.id.image_close);
                                                imageClose.setVisibility(View.VISIBLE);
                                                imageClose.bringToFront();
                                                // The tag holds the image's own base64 text, so the
                                                // handler can find the entry again after earlier
                                                // removals shift the list.
                                                imageClose.setTag(imageData.get(i));

                                                imageClose.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // The tag is the thumbnail's base64 entry, so its
                                                        // current index is looked up, since earlier removals
                                                        // shift later entries.
                                                        final int tag = imageData.indexOf(imageClose.getTag());

                                                        // The nested size checks pick the found index itself
                                                        // whenever it lies in range. An index of -1, or one
                                                        // above 2, matches no case, so imageData stays
                                                        // unchanged while the thumbnail below is still
                                                        // removed. With identical strings, indexOf finds the
                                                        // first one, which is an equal entry.
                                                        switch (tag) {
                                                            case 0:
                                                                imageData.remove(0);
                                                                break;
                                                            case 1:
                                                                if (imageData.size() == 1) {
                                                                    imageData.remove(0);
                                                                } else {
                                                                    imageData.remove(1);
                                                                }

                                                                break;
                                                            case 2:
                                                                if (imageData.size() == 1) {
                                                                    imageData.remove(0);
                                                                } else if (imageData.size() == 2) {
                                                                    imageData.remove(1);
                                                                } else {
                                                                    imageData.remove(2);
                                                                }

                                                                break;
                                                        }

                                                        // Rebuilt as a new list, so merging images into the
                                                        // bean at submit never shares a list with imageData.
                                                        imageBase64List = new ArrayList<>();
                                                        imageBase64List.addAll(imageData);
                                                        llScrollview.removeView(view1);
                                                    }
                                                });

                                                ImageView imageView = (ImageView) view1.findViewById(R.id.image);
                                                imageView.setImageBitmap(bitmap);
                                                view1.setLayoutParams(params);
                                                llScrollview.addView(view1);
                                            }
                                        }

                                        // In edit mode initData has not run yet, so the camera
                                        // tile is created here once and lands after the stored
                                        // thumbnails.
                                        if (view == null) {
                                            initData();
                                        }
                                    } else {
                                        // No stored images: only the camera tile is shown.
                                        initData();
                                    }
                                }
                            } else if (deYuRecordBean.getCode().equals("2000")) {
                                Toast.makeText(DeYuCheckDetailActivity.this, deYuRecordBean.getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DeYuCheckDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void refresh() {
        dySubmitClass.setText("");
        deyuSummaryBad.setText("");
        llScrollview.removeAllViews();
        allImagePathList = new ArrayList<>();
        deYucheckRecordBean.setClassUuid("");
        deYucheckRecordBean.setMemo("");
        deYucheckRecordBean.setImageData(new ArrayList<String>());
    }

    /**
     * Handles the results of the album, camera and class picker activities started from this
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 照相和相册返回，选取照片
        if (resultCode == REQUESTCODE) {
            showPicture(requestCode, resultCode, data);
        }

        if (resultCode == 100 && requestCode == 100) {
            // The class picker returns its display name, a serializable ArrayList of class UUIDs,
            // and the score chosen for the item.
            String name = data.getStringExtra("name");
            classUuidList = (ArrayList<String>) data.getSerializableExtra("classUuid");
            dySubmitClass.setText(name);
            dySubmitTime.setText(data.getStringExtra("checkScore"));
            deYucheckRecordBean.setScore(data.getStringExtra("checkScore"));

            // With several classes the photo area is hidden but still takes its space (INVISIBLE),
            // and submit drops all images. Photos are kept for one class only.
            if (classUuidList.size() > 1) {
                picLy.setVisibility(View.INVISIBLE);
            } else {
                picLy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches the class label (opens the picker) and the submit button, which collects the memo
     * and images into the bean and then takes the create or update path.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dy_submit_class:
                // The grade list from the launching intent is forwarded untouched, together with
                // the score range and the item text.
                ArrayList<String> grades = getIntent().getStringArrayListExtra("grades");
                Intent gradesIntent = new Intent(this, DeYuGradeAndClassActivity.class);
                gradesIntent.putExtra("minScore", minScore);
                gradesIntent.putExtra("maxScore", maxScore);
                gradesIntent.putExtra("dySubmitItem", dySubmitItem.getText().toString());
                gradesIntent.putStringArrayListExtra("grades", grades);

                // Request code 100 matches the class result check in onActivityResult.
                startActivityForResult(gradesIntent, 100);
                break;
            case R.id.repaly_btn:
                deYucheckRecordBean.setMemo(deyuSummaryBad.getText().toString());

                // Matches the hidden photo area: a record for several classes carries an empty
                // image list.
                if (classUuidList.size() > 1) {
                    deYucheckRecordBean.setImageData(new ArrayList<String>());
                } else {
                    if (allImagePathList != null && allImagePathList.size() > 0) {
                        List<String> imageData = new ArrayList<>();

                        // Each local photo is decoded, passed through ImageHelper.compressImage
                        // with 700 by 700, turned upright using its EXIF angle, and encoded as
                        // base64 JPEG. This all runs on the UI thread before any request starts.
                        for (int i = 0; i < allImagePathList.size(); i++) {
                            File file = new File(allImagePathList.get(i));
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            bitmap = ImageHelper.compressImage(bitmap, 700f, 700f);
                            int bitmapDegree = getBitmapDegree(allImagePathList.get(i));
                            bitmap = rotateBitmapByDegree(bitmap, bitmapDegree);
                            String s = bitmapToBase64(bitmap);
                            imageData.add(s);
                        }

                        deYucheckRecordBean.setImageData(imageData);
                    } else {
                        deYucheckRecordBean.setImageData(new ArrayList<String>());
                    }
                }

                // 点检查记录进来的
                if (!TextUtils.isEmpty(getIntent().getStringExtra("date"))) {
                    getMyCheckRecords(getIntent().getStringExtra("date"));
                } else {
                    // 从我的检查进来
                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

                    // In edit mode the newly encoded photos come first and the kept server images
                    // follow. For example, one new photo and two kept ones give a list of three
                    // with the new one at index 0.
                    if (imageBase64List.size() > 0) {
                        List<String> imageData = deYucheckRecordBean.getImageData();

                        if (imageData != null && imageData.size() > 0) {
                            imageData.addAll(imageBase64List);
                            deYucheckRecordBean.setImageData(imageData);
                        } else {
                            deYucheckRecordBean.setImageData(new ArrayList<>(imageBase64List));
                        }
                    }

                    // Guards against a null image list, so the serialized body always has an array
                    // here.
                    if (deYucheckRecordBean.getImageData() == null) {
                        deYucheckRecordBean.setImageData(new ArrayList<String>());
                    }

                    YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
                    String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/CheckSetting/updateCheckRecord";
                    // Reset before the fan-out, so the reply tally counts only this submit's
                    // requests.
                    count = 0;

                    // One update request per class, each sent with the bean's classUuid set to
                    // that class at the moment of the call.
                    for (int i = 0; i < classUuidList.size(); i++) {
                        deYucheckRecordBean.setClassUuid(classUuidList.get(i));
                        addCheckRecord(url);
                    }
                }

                break;
        }
    }

    // 获取图片的旋转角度
    private int getBitmapDegree(String path) {
        // Reads the EXIF orientation at the path and maps only the three plain rotations to 90,
        // 180 or 270 degrees. Mirrored or unknown orientations, and any IOException, give 0.
        int degree = 0;

        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);

            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    // 将图片按照某个角度进行旋转
    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // Rotates bm by the given angle with a Matrix and filtering. If an OutOfMemoryError
        // occurs, the unrotated source is returned. bm must not be null, since its width and
        // height are read.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }

        if (returnBm == null) {
            returnBm = bm;
        }

        // The source is recycled only when a different bitmap came back, so a returned source
        // object is never recycled.
        if (bm != returnBm) {
            bm.recycle();
        }

        return returnBm;
    }

    /**
     * Posts the current bean as JSON with 60-second connect, write and read timeouts. The body is
     * built before this call returns, so the caller may change the bean for the next class right
     * afterwards.
     */
    private void addCheckRecord(String url) {
        Log.d("submit_URL", url);
        // 设置超时
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        RequestBody requestBody = getModifyBody(deYucheckRecordBean);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url)
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuCheckDetailActivity.this, "请求失败，请稍后重试",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();

                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every reply hides the loader, so with several classes the first reply
                        // hides it while others are still pending.
                        titleAnLoading.hideLoading();

                        if (response.isSuccessful()) {
                            // Only successful HTTP replies are counted. After any failed request
                            // the total never reaches the class count, and the screen does not
                            // finish.
                            count = count + 1;

                            // count is reset before each submit, so a second submit on the same
                            // screen starts from zero.
                            if (count == classUuidList.size()) {
                                // Only the reply that completes the tally is parsed; the bodies of
                                // earlier replies are not inspected. Code "0" shows the server
                                // message and closes the screen, and "2000" only shows the
                                // message.
                                DeYuSuccessBean deYuSuccessBean = new Gson().fromJson(str, DeYuSuccessBean.class);

                                if (deYuSuccessBean.getCode().equals("0")) {
                                    Toast.makeText(DeYuCheckDetailActivity.this, deYuSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (deYuSuccessBean.getCode().equals("2000")) {
                                    ToastUtils.show(DeYuCheckDetailActivity.this, deYuSuccessBean.getMsg());
                                }
                            }
                        } else {
                            Toast.makeText(DeYuCheckDetailActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Serializes the record with Gson, omitting null fields, and wraps it as a UTF-8 JSON body for
     * the POST.
     */
    private RequestBody getModifyBody(DeYucheckRecordBean recordBean) {
        Gson gson = new Gson();
        String behaviorDataJSON = gson.toJson(recordBean);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + behaviorDataJSON);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), behaviorDataJSON);
    }

    /**
     * 我的检查
     */
    private void getMyCheckRecords(String s) {
        // The date is URL-encoded as a query value; if encoding throws, the raw string is used.
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Queries this user's records for the date, then decides which confirmation text the
        // submit dialog shows.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/CheckSetting/getMyCheckRecords?date=" + s;
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Request request = builder.addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuCheckDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();

                DeYuCheckDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getCheckRecords", str);

                        if (response.isSuccessful()) {
                            MyCheckRecordsBean myCheckRecordsBean = new Gson().fromJson(str, MyCheckRecordsBean.class);

                            if (myCheckRecordsBean.getCode().equals("0")) {
                                if (myCheckRecordsBean.getData() != null) {
                                    // Replaces the list on each submit, so the check always uses
                                    // the server's current records.
                                    checkList = myCheckRecordsBean.getData();

                                    // 只对当前班级，某个检查点的事件进行提醒
                                    boolean isScore = false;

                                    // isScore turns true when any record has this check item and a
                                    // class among those selected. The break leaves only the inner
                                    // loop, but once true the flag is never cleared.
                                    for (int i = 0; i < checkList.size(); i++) {
                                        int checkItemId = checkList.get(i).getCheckItemId();
                                        String classUuid = checkList.get(i).getClassUuid();

                                        for (int j = 0; j < classUuidList.size(); j++) {
                                            if (checkItemId == deYucheckRecordBean.getCheckItemId() &&
                                                    classUuid.equals(classUuidList.get(j))) {
                                                isScore = true;
                                                break;
                                            }
                                        }
                                    }

                                    // With no class selected the user is told to pick one first,
                                    // and no request is sent. A non-"0" code or null data ends
                                    // with no dialog at all.
                                    if (classUuidList.size() != 0) {
                                        showDeleteDialog(isScore);
                                    } else {
                                        ToastUtils.show(DeYuCheckDetailActivity.this, "请选择班级后提交");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the confirmation before records are added. isScore switches the text to a red warning
     * about scoring the same class and item again. Confirm dismisses and calls submitAllData;
     * cancel only dismisses, and touches outside the dialog do not close it.
     */
    public void showDeleteDialog(boolean isScore) {

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout goes into the window after show(), so it replaces the dialog's own
        // content.
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView dialogRefuseAgree = (TextView) window.findViewById(R.id.cancle_leave);
        TextView dialogAgreeLeave = (TextView) window.findViewById(R.id.agree_leave);
        TextView dialogTips = (TextView) window.findViewById(R.id.dialog_tips);

        if (isScore) {
            dialogTips.setText("您今天已对该班级此“检查点”评价过了，是否需要累加评价？");
            dialogTips.setTextColor(Color.parseColor("#F83D4C"));
        } else {
            dialogTips.setText("您是否要对该班级此检查点进行评价打分？");
        }

        dialogRefuseAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogAgreeLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitAllData();
            }
        });
    }

    /**
     * Sends one addCheckRecord request per selected class, sharing the loader and the count tally
     * with addCheckRecord.
     */
    private void submitAllData() {
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "dygl/CheckSetting/addCheckRecord";
        count = 0;
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        for (int i = 0; i < classUuidList.size(); i++) {
            deYucheckRecordBean.setClassUuid(classUuidList.get(i));
            addCheckRecord(url);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and then as base64 with the DEFAULT flags, which
     * add line breaks to the text. A null bitmap returns null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;

        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = android.util.Base64.encodeToString(bitmapBytes, android.util.Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the second flush and close in
            // finally do no harm.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Caches the screen size, inflates the camera tile with its placeholder drawable, attaches the
     * tile's click handler, and appends the tile to the thumbnail row.
     */
    private void initData() {
        screeWidth = ScreenUtils.getScreenWidth(this);
        screeHeight = ScreenUtils.getScreenHeight(this);
        view = LayoutInflater.from(this).inflate(R.layout.scroll_show_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dip2pxHeight(), dip2pxWidth());

        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.caramer));
        view.setLayoutParams(params);
        showPermission();
        llScrollview.addView(view);
    }

    /**
     * convert dip to pixel
     */
    public int dip2pxHeight() {
        // Rounds 110dp to pixels, and the result is used as the thumbnail width. At density 3.0:
        // 110 × 3 + 0.5 = 330.5, which is truncated to 330.
        float density = getResources().getDisplayMetrics().density;
        return (int) (110 * density + 0.5f);
    }

    public int dip2pxWidth() {
        // Rounds 80dp to pixels, used as the thumbnail height. At density 1.5: 80 × 1.5 + 0.5 =
        // 120.5, which becomes 120.
        float density = getResources().getDisplayMetrics().density;
        return (int) (80 * density + 0.5f);
    }

    /**
     * Only installs the camera tile's click handler; nothing is checked until the tile is tapped.
     * A tap without camera permission asks for camera and storage with request code 1 on both
     * branches. With permission, it shows either the pick-a-class tip or the photo source dialog.
     */
    public void showPermission() {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int checkSelfPermission = ContextCompat.checkSelfPermission(DeYuCheckDetailActivity.this, Manifest.permission.CAMERA);

                if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(DeYuCheckDetailActivity.this, Manifest.permission.CAMERA);
                    if (!shouldShowRequestPermissionRationale) {
                        ActivityCompat.requestPermissions(DeYuCheckDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        ActivityCompat.requestPermissions(DeYuCheckDetailActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    // Photos need a chosen class first, so an empty class list shows the tip
                    // dialog instead of the chooser.
                    if (classUuidList.size() == 0) {
                        showTipsDialog();
                    } else {
                        showDialog();
                    }
                }
            }
        });
    }

    /**
     * A centered, transparent-backed tip dialog from the exam_tips layout; its only control closes
     * it.
     */
    private void showTipsDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.exam_tips);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        TextView canceleBtn = (TextView) window.findViewById(R.id.tv_delete);

        canceleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles the camera and storage request from the camera tile. Granting both shows a
     * confirmation. Otherwise each permission is checked in turn, so up to two messages can
     * appear.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 与 showPermission 中申请权限时使用的请求码一致
        if (requestCode == 1) {
            // Success needs both entries granted, in the order camera then storage, as they were
            // requested.
            if (grantResults.length > 0
                    && (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "您允许了获取到相机权限", Toast.LENGTH_SHORT).show();
            } else {
                // If the system would show a rationale, the tile's handler is installed again so
                // another tap asks again. Otherwise a toast points to the system settings: camera,
                // storage, or both, depending on which result was denied.
                for (String str : permissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                        if (grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                            showPermission();
                        } else if (grantResults.length > 0 && (grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                            showPermission();
                        }
                    } else {
                        if ((grantResults.length > 0 && (grantResults[0] != PackageManager.PERMISSION_GRANTED))) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”权限 ", Toast.LENGTH_SHORT).show();
                        } else if ((grantResults.length > 0 && (grantResults[1] != PackageManager.PERMISSION_GRANTED))) {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "请前往“手机设置” -> “应用” -> “博教育”，在该应用的权限管理中打开“相机”和“读写手机存储”权限 ", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * A photo source dialog pinned to the bottom of the screen. Its attributes are applied twice,
     * and the second setting wins: full width and a quarter of the screen height. For example, a
     * 2000 px tall screen gives a 500 px dialog.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_chose_photo);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screeHeight / 4);
        lp.width = layoutParams.width;
        lp.height = layoutParams.height;
        window.setAttributes(lp);
        dialog.show();
        dilogControlClick(dialog, window);
    }

    /**
     * Wires the dialog's three buttons. Album and camera each start their activity before
     * dismissing, and all three dismiss only while the dialog is showing.
     */
    private void dilogControlClick(final AlertDialog dialog, Window window) {
        Button btnPickImg = (Button) window.findViewById(R.id.btn_pick_photo);
        btnPickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btnTakePhoto = (Button) window.findViewById(R.id.btn_take_photo);
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo file goes in the external storage root, named by the current time in
                // milliseconds. imagePath is kept for showPicture and for the EXIF read at submit.
                File outputImage = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                        + System.currentTimeMillis() + ".jpg");
                imagePath = outputImage.getAbsolutePath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

                // 判断当前系统
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    imageUri = FileProvider.getUriForFile(DeYuCheckDetailActivity.this, "net.obbelor.boedutea.fileprovider", outputImage);

                    // 给相机应用临时读取该Uri的权限
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    // Below Android N a plain file Uri is passed; from N on the FileProvider
                    // content Uri with a read grant is used instead.
                    imageUri = Uri.fromFile(outputImage);
                }

                // EXTRA_OUTPUT makes the camera write the full image to that Uri, rather than
                // return a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUESTCODE_BT_TAKE_PHOTPO);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        Button btnCencel = (Button) window.findViewById(R.id.btn_cancel);
        btnCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Limits the album pick so kept server images, new local photos and the new pick together
     * total three. For example, one kept image and one local photo give a leftCount of 2 and allow
     * 1 more.
     */
    private void pickImage() {
        Intent intent = new Intent(DeYuCheckDetailActivity.this, ChoseAlbumActivity.class);
        int leftCount = 3;

        if (imageBase64List.size() > 0) {
            leftCount = 3 - imageBase64List.size();
        }

        int maxSelectCount = (allImagePathList != null) ?
                leftCount - allImagePathList.size() : leftCount;
        intent.putExtra("select_image_count", maxSelectCount);
        startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
    }

    /**
     * Adds thumbnails for a successful album or camera result. The camera tile is taken out first
     * and put back last, so it stays at the end of the row.
     */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    dip2pxHeight(), dip2pxWidth());
            if (requestCode == REQUESTCODE_BT_ALBUM) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                llScrollview.removeView(view);
                // Each chosen path is added to the submit list and shown with Picasso, resized and
                // center-cropped to the thumbnail size. Its close button removes the first equal
                // path and the thumbnail.
                for (int i = 0; i < mSelectPath.size(); i++) {
                    // 添加到数据栈
                    allImagePathList.add(mSelectPath.get(i));
                    final View view1 = LayoutInflater.from(
                            DeYuCheckDetailActivity.this).inflate(
                            R.layout.scroll_show_image, null);

                    final ImageView imageClose = (ImageView) view1
                            .findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(mSelectPath.get(i));

                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String key = v.getTag().toString();

                            for (int i = 0; i < allImagePathList.size(); i++) {
                                String value = allImagePathList.get(i);

                                if (key.equals(value)) {
                                    allImagePathList.remove(i);
                                    break;
                                }
                            }

                            llScrollview.removeView(view1);
                        }
                    });

                    ImageView imageView = (ImageView) view1.findViewById(R.id.image);
                    Picasso.get().load(new File(mSelectPath.get(i)))
                            .resize(dip2pxHeight(), dip2pxWidth())
                            .centerCrop()
                            .into(imageView);
                    view1.setLayoutParams(params);
                    llScrollview.addView(view1);
                }
                llScrollview.addView(view);
            } else {
                // Every non-album request code lands here as a camera result, using the imagePath
                // and imageUri set when the camera was launched.
                llScrollview.removeView(view);
                // 添加到数据栈
                allImagePathList.add(imagePath);

                try {
                    final View finalView1 = LayoutInflater.from(
                            DeYuCheckDetailActivity.this).inflate(
                            R.layout.scroll_show_image, null);
                    ImageView imageView = (ImageView) finalView1.findViewById(R.id.image);
                    imageView.setImageURI(imageUri);
                    finalView1.setLayoutParams(params);
                    // The new thumbnail is added before the camera tile, keeping the tile last.
                    // The close handler is attached afterwards to the same view.
                    llScrollview.addView(finalView1);
                    llScrollview.addView(view);

                    final ImageView imageClose = (ImageView) finalView1
                            .findViewById(R.id.image_close);
                    imageClose.setVisibility(View.VISIBLE);
                    imageClose.bringToFront();
                    imageClose.setTag(imagePath);

                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String key = v.getTag().toString();
                            llScrollview.removeView(finalView1);

                            for (int i = 0; i < allImagePathList.size(); i++) {
                                String value = allImagePathList.get(i);
                                if (key.equals(value)) {
                                    // 移除数据栈数据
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

    /**
     * 初始化标题
     */
    public void initTitle() {
        // Builds the title only once. The right button opens the my-checks list, passing on the
        // three maps from this intent and isSubmitSummary true, and the left button closes this
        // screen.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("值班检查");

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View view) {
                    Map map = (Map)
                            DeYuCheckDetailActivity.this.getIntent().getSerializableExtra("CheckItems");
                    Map classMap = (Map)
                            DeYuCheckDetailActivity.this.getIntent().getSerializableExtra("classMap");
                    Map allTeacher = (Map)
                            DeYuCheckDetailActivity.this.getIntent().getSerializableExtra("AllTeacher");

                    DeYuCheckDetailActivity.this.startActivity(new Intent(DeYuCheckDetailActivity.this,
                            DeYuDutyMyCheckActivity.class)
                            .putExtra("CheckItems", (Serializable) map)
                            .putExtra("classMap", (Serializable) classMap)
                            .putExtra("AllTeacher", (Serializable) allTeacher)
                            .putExtra("isSubmitSummary", true));
                }

                @Override
                public void clickLeft(View view) {
                    DeYuCheckDetailActivity.this.finish();
                }
            });
        }
    }
}
