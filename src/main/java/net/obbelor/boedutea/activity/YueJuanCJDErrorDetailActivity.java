/*
 * Shows a class's wrong-question book for one course and date range, and exports the rendered
 * screen as a one-page PDF. onCreate reads the intent extras, formats the dates and score ratio,
 * and requests the data from the marking server. The callback fills questionList, imageBeanList
 * (one row per question image URL) and imageBitmapList (answer-sheet pages). The pages then
 * download one at a time, initSubData crops each question region out of its page, and
 * addImageLayout inflates one row per ImageBean into errorLy. Pressing the button draws the
 * ScrollView into a bitmap, scales it onto an A4-wide PDF page, saves it to external storage and
 * opens the PDF list.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.ImageBean;
import net.obbelor.boedutea.bean.ImageBitmapBean;
import net.obbelor.boedutea.bean.YueJuanClassWrongTopicBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阅卷
 * 成绩单	错题本详情
 */

public class YueJuanCJDErrorDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Title bar and loading overlay. It is shown while the request runs and while the PDF is
     * built, and hidden in the matching callbacks.
     */
    private TitleAnLoading titleAnLoading;

    /**
     * Log tag used for the request URL and for the unwrapped response body.
     */
    private String TAG = YueJuanCJDErrorDetailActivity.class.getSimpleName();

    // 题目列表
    private List<YueJuanClassWrongTopicBean.ResultBean.ClassWrongTopicInfoBean> questionList;

    /**
     * Captured by shotListView for the PDF. Only its first child is drawn.
     */
    private ScrollView scroll;
    private MyListView imageListview;
    private TextView errorGrade;
    private TextView errorClass;
    private TextView errorCourse;
    private Button btnError;
    /**
     * Container that addImageLayout fills with one inflated row per ImageBean, in list order.
     */
    private LinearLayout errorLy;

    /**
     * begin and end are the query dates in yyyy/MM/dd form, built in onCreate and sent as
     * startDate and endDate.
     */
    private String begin;
    private String end;
    private String gradeCode;
    private String classCode;
    private String className;
    private String gradeName;
    private String courseName;
    /**
     * top is passed unchanged as topCount in the request URL.
     */
    private String top;

    // 题目图片
    private List<ImageBean> imageBeanList;
    // 图片
    private List<ImageBitmapBean> imageBitmapList;

    /**
     * Reads the extras, fills the header labels, creates the three shared lists, then starts the
     * request. Everything else on the screen follows from the request's callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yue_juan_cjd_error_detail);

        titleAnLoading = new TitleAnLoading(this, "错题本预览");
        titleAnLoading.initTitle();

        scroll = (ScrollView) findViewById(R.id.scroll);
        // 初始化 自动置顶
        scroll.scrollTo(0, 0);

        imageListview = (MyListView) findViewById(R.id.image_listview);
        imageListview.setFocusable(false);

        errorGrade = (TextView) findViewById(R.id.error_grade);
        errorClass = (TextView) findViewById(R.id.error_class);
        errorCourse = (TextView) findViewById(R.id.error_course);

        errorLy = (LinearLayout) findViewById(R.id.error_ly);

        btnError = (Button) findViewById(R.id.btn_error);
        btnError.setOnClickListener(this);

        // 获取相关信息
        // 获取参数
        long simpleDateStart = getIntent().getLongExtra("beginTime", 0);
        long simpleDateEnd = getIntent().getLongExtra("endTime", 0);

        // Each timestamp is formatted as yyyy-MM-dd in the default time zone and then has its
        // dashes turned into slashes. A missing extra defaults to 0, which formats as the epoch
        // day.
        begin = new SimpleDateFormat("yyyy-MM-dd").format(new Date(simpleDateStart));
        end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(simpleDateEnd));

        begin = begin.replace("-", "/");
        end = end.replace("-", "/");

        String courseCode = getIntent().getStringExtra("courseCode");

        courseName = getIntent().getStringExtra("courseName");
        gradeName = getIntent().getStringExtra("gradeName");
        className = getIntent().getStringExtra("className");
        classCode = getIntent().getStringExtra("classCode");

        gradeCode = getIntent().getStringExtra("gradeCode");

        top = getIntent().getStringExtra("top");

        // rete must be an integer string. A null or non-numeric value makes parseInt throw, and
        // onCreate then fails.
        String rete = getIntent().getStringExtra("rete");

        // Worked example: rete "65" gives 0.65f, Float.toString gives "0.65", HALF_UP at one
        // decimal gives 0.7, so scoreRatio is "0.7". An input of "60" gives "0.6". Building the
        // BigDecimal from the float's decimal text rounds the printed value, not the binary float.
        float theRete = Integer.parseInt(rete) / 100f;

        BigDecimal bigDecimal = new BigDecimal(Float.toString(theRete)).setScale(1, BigDecimal.ROUND_HALF_UP);
        String scoreRatio = bigDecimal.doubleValue() + "";


        errorGrade.setText("年级：" + gradeName);
        errorClass.setText("班级：" + className);
        errorCourse.setText("错题本（" + courseName + "）");

        // The lists are created before the request starts, because the callback only appends to
        // them.
        imageBeanList = new ArrayList<>();
        imageBitmapList = new ArrayList<>();
        questionList = new ArrayList<>();

        // The request is asynchronous, so onCreate returns before any rows exist.
        getStudentWrongTopic(courseCode, scoreRatio);

    }

    /**
     * Empties the lists that hold the question rows, the answer-sheet pages and the server's
     * question data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageBeanList != null) {
            imageBeanList.clear();
        }
        if (imageBitmapList != null) {
            imageBitmapList.clear();
        }
        if (questionList != null) {
            questionList.clear();
        }
    }

    /**
     * Only btn_error is handled. The button is set GONE before the capture and becomes visible
     * again only if the PDF write fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error:
                titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                btnError.setVisibility(View.GONE);
                // 返回图片
                Bitmap bitmap = shotListView(scroll);

                // The capture and the PDF write both run synchronously on the UI thread.
                // saveBitmapForPdf hides the loading view and reports the result.
                getBitmapByView(bitmap);

                break;
            default:
                break;
        }
    }


    /**
     * 班级错题本
     */
    private void getStudentWrongTopic(String courseCode, String scoreRatio) {
        // The loading view stays up until onFailure or onResponse hides it.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);


        // The query string is built by plain concatenation without URL encoding, so the slashes in
        // the dates and every code are sent as they are. A null extra appears as the text null.
        String tUrl = new UriTool().getYuejuanUrl();
        String url = tUrl + "StudentWrongTopicBook/GetClassWrongTopicByTeacher?schoolCode="
                + UserInfoCache.getInstance().getSCHOOLCODE()
                + "&gradeCode="
                + gradeCode
                + "&teacherIdCard="
                + UserInfoCache.getInstance().getTEACHERNO()
                + "&courseCode="
                + courseCode
                + "&startDate="
                + begin
                + "&endDate="
                + end
                + "&scoreRatio="
                + scoreRatio
                + "&topCount="
                + top
                + "&classNumber="
                + classCode
        ;

        Log.d(TAG, url);
        // A new client is built for each call. enqueue runs both callbacks on a background thread,
        // which is why all view work below goes through runOnUiThread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // On a connection failure, only the loading view is hidden and a failure toast is
            // shown.
            @Override
            public void onFailure(Call call, IOException e) {

                // 网络连接失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread before posting, because string()
                // performs I/O. The success check happens afterwards on the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        titleAnLoading.hideLoading();

                        // 请求成功
                        if (response.isSuccessful()) {

                            try {
                                // Re-encodes the text with the default charset and decodes it as
                                // UTF-8 before parsing.
                                String jsonData = new String(responseStr.getBytes(),  "utf-8");
                                // The body is expected to be a JSON string literal whose content
                                // is itself JSON. fastjson unwraps the outer string, then Gson
                                // maps the inner text onto the bean.
                                String re = JSON.parseObject(jsonData, new TypeReference<String>() {
                                });
                                Log.d(TAG, re);
                                Gson gson = new Gson();
                                YueJuanClassWrongTopicBean bean = gson.fromJson(re, YueJuanClassWrongTopicBean.class);

                                if (bean != null) {
                                    // Success requires state 1 plus a non-null result and a
                                    // non-null question list. Any other state shows the server's
                                    // errorMessage.
                                    if (bean.getState() == 1 && bean.getResult() != null && bean.getResult().getClassWrongTopicInfo() != null) {
                                        // 成功
                                        questionList = bean.getResult().getClassWrongTopicInfo();
                                        // For each question, one ImageBean is added per image URL,
                                        // and the answer-sheet pages are collected. Row order
                                        // follows the server's question order.
                                        for (int i = 0; i < questionList.size(); i++) {
                                            YueJuanClassWrongTopicBean.ResultBean.ClassWrongTopicInfoBean resultBean = questionList.get(i);

                                            // 每个题目
                                            List<String> urlList = resultBean.getUrlList();
                                            if (urlList != null && urlList.size() > 0) {
                                                for (int i1 = 0; i1 < urlList.size(); i1++) {
                                                    ImageBean imageBean = new ImageBean();
                                                    // Example: major 3 and minor 2 with 5 errors give
                                                    // "3.2" followed by the count in brackets. Minor 0
                                                    // gives just "3" with the count. initSubData
                                                    // rebuilds this exact string to find the rows again.
                                                    if (resultBean.getMinorQuestionID() > 0) {
                                                        imageBean.setQuestionName(resultBean.getMajorQuestionID() + "." + resultBean.getMinorQuestionID() + " (错误人次:" + resultBean.getErrorStudentCount() + ")");
                                                    } else {
                                                        imageBean.setQuestionName(resultBean.getMajorQuestionID() + " (错误人次:" + resultBean.getErrorStudentCount() + ")");
                                                    }

                                                    // Status 1 means an objective answer, shown as text
                                                    // joined by listToString. Status 2 means
                                                    // addImageLayout shows the answer as the row's
                                                    // bitmap.
                                                    if (resultBean.getObjStandardAnswer() != null && resultBean.getObjStandardAnswer().size() > 0) {
                                                        imageBean.setQuestionStandardPath(listToString(resultBean.getObjStandardAnswer()) + "");
                                                        imageBean.setStatus(1);
                                                    } else {
                                                        imageBean.setStatus(2);
                                                    }
                                                    imageBean.setTestName(resultBean.getTestName());
                                                    imageBean.setQuestionPath("http://" + UserInfoCache.getInstance().getYueJuanUrl() + "/" + urlList.get(i1));
                                                    imageBeanList.add(imageBean);
                                                }
                                            }

                                            // Pages are gathered for every question, so the same
                                            // path can appear several times until
                                            // removeDuplicateModel runs.
                                            List<String> standardList = resultBean.getStandardAnswerImagePathList();
                                            if (standardList != null && standardList.size() > 0) {
                                                for (int j = 0; j < standardList.size(); j++) {
                                                    // Page number example: for a path ending in 3.GIF,
                                                    // the last five characters are "3.GIF", leaving 3.
                                                    // If the remainder is not an integer, parseInt
                                                    // throws, the outer catch prints it, and no rows are
                                                    // laid out.
                                                    ImageBitmapBean imageBitmapBean = new ImageBitmapBean();

                                                    // 页码取自文件名末尾（去掉 .GIF）
                                                    imageBitmapBean.setPageNumber(Integer.parseInt(standardList.get(j).substring(standardList.get(j).length() - 5).replace(".GIF", "")));
                                                    imageBitmapBean.setPath(standardList.get(j));
                                                    // The test name is stored as testCode.
                                                    // getStudentBimap matches a page to a question by
                                                    // page number and this value.
                                                    imageBitmapBean.setTestCode(resultBean.getTestName());

                                                    imageBitmapList.add(imageBitmapBean);
                                                }

                                            }


                                        }
                                        // 获取对应题图片
                                        if (imageBitmapList.size() > 0) {
                                            // 图片去重
                                            imageBitmapList = removeDuplicateModel(imageBitmapList);
                                            // Images download one at a time: each finished
                                            // download starts the next from the UI thread, and
                                            // only the last one triggers initSubData. If a
                                            // download throws, its page stays without a bitmap
                                            // and the chain goes on.
                                            getStandardAnswerImage(imageBitmapList.get(0).getPath(), 0);
                                        } else {
                                            // With no pages there is nothing to crop, so only the
                                            // URL-based rows appear.
                                            initSubData();
                                        }
                                    } else {
                                        // The server reported failure: its error message is shown
                                        // and no rows are built.
                                        ToastUtils.show(YueJuanCJDErrorDetailActivity.this, bean.getErrorMessage());
                                    }
                                } else {
                                    // Gson returned null, for example for an empty inner string.
                                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "网络请求异常");
                                }
                            } catch (Exception e) {
                                // Any parse or processing exception is only printed, so the screen
                                // stays empty.
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * 下载标准答案图片
     *
     * @param path
     */
    private void getStandardAnswerImage(final String path, final int index) {

        // Runs on its own thread because Picasso's get() loads synchronously and must not block
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    // The same host-plus-path URL form used for the question images.
                    bitmap = Picasso.get().load("http://" + UserInfoCache.getInstance().getYueJuanUrl() + "/" + path).get();
                    Log.d("imageBitmapList", "http://" + UserInfoCache.getInstance().getYueJuanUrl() + "/" + path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap, or null after an IOException, is stored before the UI post, so
                // initSubData sees it once the chain ends.
                imageBitmapList.get(index).setBitmap(bitmap);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The chain stops when the last index has been processed. Index 0 of a
                        // one-element list goes straight to initSubData.
                        if ((index + 1) == imageBitmapList.size()) {
                            // 处理数据
                            initSubData();
                        } else {
                            getStandardAnswerImage(imageBitmapList.get(index + 1).getPath(), index + 1);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 去重
     *
     * @param list
     * @return
     */
    private List<ImageBitmapBean> removeDuplicateModel(List<ImageBitmapBean> list) {
        // A TreeSet ordered by path treats equal paths as duplicates and keeps the first one
        // added. The result comes back sorted by path, so [b, a, b] becomes [a, b], and downloads
        // follow that order.
        Set<ImageBitmapBean> set = new TreeSet<>(new Comparator<ImageBitmapBean>() {
            @Override
            public int compare(ImageBitmapBean first, ImageBitmapBean second) {
                return first.getPath().compareTo(second.getPath());
            }
        });
        set.addAll(list);
        return new ArrayList<ImageBitmapBean>(set);
    }

    /**
     * 解析数据
     */
    private void initSubData() {
        // Runs once all pages are downloaded. Each coordinate region of each question is cropped
        // out of its page and attached to, or inserted into, imageBeanList.
        for (int i = 0; i < questionList.size(); i++) {
            YueJuanClassWrongTopicBean.ResultBean.ClassWrongTopicInfoBean resultBean = questionList.get(i);
            List<YueJuanClassWrongTopicBean.ResultBean.ClassWrongTopicInfoBean.SubQuestionCoord> list = resultBean.getSubQuestionCoordInfo();

            if (list != null) {
                for (int i1 = 0; i1 < list.size(); i1++) {
                    // 获取对应 bean
                    String questionName;
                    // Uses the same name format as the response handler, so the lookups below can
                    // find rows built there.
                    if (resultBean.getMinorQuestionID() > 0) {
                        questionName = resultBean.getMajorQuestionID() + "." + resultBean.getMinorQuestionID() + " (错误人次:" + resultBean.getErrorStudentCount() + ")";
                    } else {
                        questionName = resultBean.getMajorQuestionID() + " (错误人次:" + resultBean.getErrorStudentCount() + ")";
                    }
                    String testName = resultBean.getTestName();

                    // getDex is the first row for this question and test that still has no bitmap.
                    // dex is the first row for it at all, or -1 if there is none.
                    int getDex = getQuestionName(questionName, testName);
                    int dex = getAnswerDex(questionName, testName);

                    // Returns null when the page was never listed or its download failed. In that
                    // case this region is skipped.
                    Bitmap bitmap = getStudentBimap(list.get(i1).getPageNumber(), questionList.get(i).getTestName());

                    if (bitmap != null) {
                        // Example: left 100, top 50, right 400, bottom 250 crop a 300 by 200
                        // region starting at (100, 50). The coordinates are truncated to int.
                        Bitmap image = splitBitmap(bitmap,
                                (int) list.get(i1).getCoordLeft(),
                                (int) list.get(i1).getCoordTop(),
                                (int) (list.get(i1).getCoordRight() - list.get(i1).getCoordLeft()),
                                (int) (list.get(i1).getCoordBottom() - list.get(i1).getCoordTop()));

                        // Successive crops of one question fill its empty rows in order. Once none
                        // are left, a new row is inserted right after the first matching row; with
                        // dex -1 it goes to index 0.
                        if (getDex >= 0) {
                            imageBeanList.get(getDex).setBitmap(image);
                        } else {
                            ImageBean imageBean = new ImageBean();
                            imageBean.setQuestionName(questionName);

                            if (resultBean.getObjStandardAnswer() != null && resultBean.getObjStandardAnswer().size() > 0) {
                                imageBean.setQuestionStandardPath(listToString(resultBean.getObjStandardAnswer()) + "");
                                imageBean.setStatus(1);
                            } else {
                                imageBean.setStatus(2);
                            }
                            imageBean.setBitmap(image);
                            imageBean.setTestName(testName);
                            imageBeanList.add(dex + 1, imageBean);
                        }
                    }
                }
            }
        }

        // 显示布局
        addImageLayout();
    }

    /**
     * 切图
     *
     * @param src    要切的图片源
     * @param x      开始切的x坐标(要切的地方距离源图片左边的距离)
     * @param y      y 起始切的y坐标(要切的地方距离源图片上边的距离)
     * @param width  要切的宽度
     * @param height 要切的高
     * @return 返回切后的图片
     */
    public Bitmap splitBitmap(Bitmap src, int x, int y, int width, int height) {

        // Negative sizes are made positive but x and y stay unchanged, so left 100 and right 40
        // give width 60 starting at x 100. A zero size or a null source returns null. A region
        // outside src makes createBitmap throw IllegalArgumentException.
        Log.d("splitBitmap_5:", x + "-" + y + "-" + width + "-" + height);

        if (width < 0) {
            width = -width;
        }
        if (height < 0) {
            height = -height;
        }

        if (width == 0 || height == 0 || src == null) {
            return null;
        }

        return Bitmap.createBitmap(src, x, y, width, height);
    }

    /**
     * 获取对应页码图片
     *
     * @param pageNumber
     * @param testCode
     * @return
     */
    private Bitmap getStudentBimap(int pageNumber, String testCode) {
        // Returns the first page matching both page number and test. Its bitmap is null if that
        // download failed.
        for (int i = 0; i < imageBitmapList.size(); i++) {
            if (pageNumber == imageBitmapList.get(i).getPageNumber() && TextUtils.equals(testCode, imageBitmapList.get(i).getTestCode())) {
                return imageBitmapList.get(i).getBitmap();
            }
        }
        return null;
    }

    /**
     * 获取对应题目
     *
     * @param quLocation
     * @param testName
     * @return
     */
    private int getQuestionName(String quLocation, String testName) {
        // Skipping rows that already hold a bitmap lets repeated calls for one question return its
        // empty rows one after another.
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (TextUtils.equals(quLocation, imageBeanList.get(i).getQuestionName()) && TextUtils.equals(testName, imageBeanList.get(i).getTestName()) && imageBeanList.get(i).getBitmap() == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same match as getQuestionName but ignores the bitmap. initSubData inserts new rows right
     * after the index returned here.
     */
    private int getAnswerDex(String quLocation, String testName) {
        for (int i = 0; i < imageBeanList.size(); i++) {
            if (TextUtils.equals(quLocation, imageBeanList.get(i).getQuestionName()) && TextUtils.equals(testName, imageBeanList.get(i).getTestName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 讲数组转为字符串
     *
     * @param list
     * @return
     */
    private static String listToString(List<String> list) {
        // Each item is followed by a space, so [A, C] gives "A C " and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Inflates one row per ImageBean into errorLy. Runs of consecutive rows with the same question
     * name are merged visually: the question and test labels appear once, and the answer slot is
     * hidden on all but one row.
     */
    private void addImageLayout() {

        // One holder map is reused for every row. When row i reads mapList.get(i - 1), the map
        // still holds row i - 1's views, because row i's views are put only at the end of the
        // loop.
        Map<String, View> holder = new HashMap<>();
        List<Map<String, View>> mapList = new ArrayList<>();

        for (int i = 0; i < imageBeanList.size(); i++) {
            // 判断题号是否一样

            if (i > 0) {
                // A row without a bitmap takes the previous row's bitmap when both have the same
                // question name.
                if (imageBeanList.get(i).getQuestionName().equals(imageBeanList.get(i - 1).getQuestionName())) {
                    // 题号一样
                    if (imageBeanList.get(i).getBitmap() == null) {
                        imageBeanList.get(i).setBitmap(imageBeanList.get(i - 1).getBitmap());
                    }
                }
            }

            // Inflated without a parent; the row is attached to errorLy at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.yuejuan_error_book, null);
            TextView errorTestName = (TextView) view.findViewById(R.id.error_test_name);
            TextView errorQuestion = (TextView) view.findViewById(R.id.error_question);
            ImageView imageQuestion = (ImageView) view.findViewById(R.id.image_question);

            TextView errorStarndard = (TextView) view.findViewById(R.id.error_starndard);
            ImageView imageStarndard = (ImageView) view.findViewById(R.id.image_starndard);

            // 设置标题
            String testName = "考试:" + imageBeanList.get(i).getTestName();

            // The test-name header shows only when it differs from the previous row's, so it
            // appears once per run of rows from the same test.
            errorTestName.setText(testName);
            // 2.1 判断与上一个考试是否一样(SubHead)
            if (i > 0 && TextUtils.equals(imageBeanList.get(i - 1).getTestName(), imageBeanList.get(i).getTestName())) {
                // 相同
                errorTestName.setVisibility(View.GONE);
            } else {
                errorTestName.setVisibility(View.VISIBLE);
            }

            String questionName = "题目:" + imageBeanList.get(i).getQuestionName();

            // 3.1 判断题数是否一样（问题）
            if (i > 0) {
                // Same question as the previous row. If this row has no question URL, the previous
                // row's answer image ends up visible and this row's answer label is hidden.
                // Otherwise both the previous row's answer text and image are hidden, so the
                // answer shows on this later row.
                if (TextUtils.equals(imageBeanList.get(i - 1).getQuestionName(), imageBeanList.get(i).getQuestionName())) {
                    //题号相同
                    errorQuestion.setVisibility(View.GONE);

                    ImageView imageView = (ImageView) mapList.get(i - 1).get("yuejuanStandardImage");
                    imageView.setVisibility(View.GONE);

                    if (TextUtils.isEmpty(imageBeanList.get(i).getQuestionPath())) {
                        // 显示最新的标准答案
                        imageView.setVisibility(View.VISIBLE);
                        errorStarndard.setVisibility(View.GONE);
                    } else {
                        // 隐藏之前的
                        TextView errorStarndardText = (TextView) mapList.get(i - 1).get("yuejuanStandardText");
                        errorStarndardText.setVisibility(View.GONE);

                        ImageView imageViewYJ = (ImageView) mapList.get(i - 1).get("yuejuanStandardImage");
                        imageViewYJ.setVisibility(View.GONE);
                    }
                } else {
                    errorQuestion.setVisibility(View.VISIBLE);
                    errorStarndard.setVisibility(View.VISIBLE);
                }
            } else {
                errorQuestion.setVisibility(View.VISIBLE);
                errorStarndard.setVisibility(View.VISIBLE);
            }

            // 4.1 判断标准答案类型
            if (imageBeanList.get(i).getStatus() == 1) {
                // Status 1 shows the joined answer text. Status 2 shows only the label plus the
                // row's bitmap, which is the cropped region.
                String sd = "标准答案：" + imageBeanList.get(i).getQuestionStandardPath();
                errorStarndard.setText(sd);
            } else if (imageBeanList.get(i).getStatus() == 2) {
                errorStarndard.setText("标准答案：");
                imageStarndard.setImageBitmap(imageBeanList.get(i).getBitmap());
            }

            errorQuestion.setText(questionName);

            // Rows created in initSubData have no question path, so they show only their crop.
            // Picasso fills the question image asynchronously, after the row is added.
            if (!TextUtils.isEmpty(imageBeanList.get(i).getQuestionPath())) {
                Picasso.get().load(imageBeanList.get(i).getQuestionPath()).into(imageQuestion);
                imageQuestion.setAdjustViewBounds(true);

                Log.d("下沉图片：", questionName + "  " + imageBeanList.get(i).getQuestionPath());
            }

            // Stored after the previous-row lookups above, for the next iteration to read.
            holder.put("yuejuanStandardText", errorStarndard);
            holder.put("yuejuanStandardImage", imageStarndard);

            mapList.add(holder);
            // The row index is set as the view's tag before the row is appended.
            view.setTag(i);
            errorLy.addView(view);
        }
    }


    /**
     * 生成图片
     *
     * @param scrollView
     * @return
     */
    public static Bitmap shotListView(ScrollView scrollView) {
        // Height is the sum of the children's heights, and each child gets a white background so
        // the capture is opaque. Width is the ScrollView's measured width, and only child 0 is
        // drawn onto the canvas.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }

    /**
     * Wraps the capture in a one-item list and saves it as a PDF. The file name is a timestamp
     * (including colons), then grade, class and course in brackets, in the external storage root.
     */
    public void getBitmapByView(Bitmap bitmap) {

        // 转为pdf
        List<Bitmap> bitMaps = new ArrayList<>();
        bitMaps.add(bitmap);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String name = simpleDateFormat.format(date);
        saveBitmapForPdf(bitMaps, Environment.getExternalStorageDirectory() + "/" + name +  " ( "+ gradeName + "-" + className + " " + courseName + " ) " +"教师错题本.pdf");
    }

    /**
     * 转为pdf保存到指定文件夹
     *
     * @param bitMaps
     */
    public void saveBitmapForPdf(List<Bitmap> bitMaps, String address) {


        // 1.创建一个pdf 文档
        PdfDocument pdfDocument = new PdfDocument();

        // 2.设置a4纸的属性 (高宽 与 分辨率(1英寸=72像素)  1英寸=2.54厘米)
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;

        // 根据第一张图片的宽度比计算对应的高度
        float fx = (float) pageWidth / bitMaps.get(0).getWidth();// 宽度比
        // The A4 width in mils times 72/1000 gives points: 595 with integer division. Example: a
        // 1080 by 4000 capture gives fx about 0.551 and a page height of 2203. The whole capture
        // goes onto one tall page, and every page uses the first bitmap's size.
        int pageHeight = (int) (bitMaps.get(0).getHeight() * fx);


        // 3.设置缩放或者其他操作
        Matrix matrix = new Matrix();
        // The same uniform scale matrix is used for every page drawn in the loop.
        matrix.postScale(fx, fx);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Page numbers start at 0. Each page must be finished before the next startPage call.
        for (int i = 0; i < bitMaps.size(); i++) {

            //4.创建PDF页信息 （宽度，高度，第几页）
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
            // 5.创建一个pdf页
            PdfDocument.Page startPage = pdfDocument.startPage(pageInfo);
            //6. 获取canvas
            Canvas canvas = startPage.getCanvas();

            canvas.drawBitmap(bitMaps.get(i), matrix, paint);

            //7.结束这一页
            pdfDocument.finishPage(startPage);
        }
        // 8.文档内容写入文件并保存
        File file = new File(address);
        FileOutputStream fileOutputStream = null;
        // Becomes true only after writeTo returns. Any exception leaves it false.
        boolean saved = false;
        try {
            // Creating the stream fails with FileNotFoundException if the path cannot be opened;
            // that is caught below.
            fileOutputStream = new FileOutputStream(file);

            pdfDocument.writeTo(fileOutputStream);
            saved = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //9.关闭这个文档
            pdfDocument.close();
            // The stream is closed after the document, and close errors are only printed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The success toast, the jump to the PDF list and finish run only when writing
            // succeeded.
            final boolean written = saved;
            // Posted to the UI thread even when called from onClick on that thread. On failure the
            // button returns so the user can try again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAnLoading.hideLoading();
                    if (!written) {
                        ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "生成错题本失败");
                        btnError.setVisibility(View.VISIBLE);
                        return;
                    }
                    ToastUtils.show(YueJuanCJDErrorDetailActivity.this, "生成错题本成功");

                    Intent intent = new Intent(YueJuanCJDErrorDetailActivity.this, PDFListActivity.class);
                    intent.putExtra("YueJuan", "YueJuan");
                    startActivity(intent);

                    finish();
                }
            });
        }
    }

}
