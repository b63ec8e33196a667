/*
 * Fetches a student's marked answer-sheet pages for one test, decodes each page from TIFF, draws
 * the scores and marking remarks onto it, and pages through the results in a ViewPager with a
 * "current/total" label. onUserInit posts the marking request. Its response goes to callBack,
 * which runs getBitmapWithUrlList on a new thread to download every page, annotate it with
 * showPaperRemark and append it to totalBitList, then signals imageHandle, whose message 0 builds
 * the pager in initview. A page that fails to decode is sent to a conversion service by
 * getPaperUrl, and imageHandle messages 1 and 2 download the converted page and annotate it with
 * showNullPaperRemark. The second radio button repeats the same chain for each good student's
 * paper and fills totalGoodBitList instead; the download threads and the handler share mapList,
 * bitList, urlNullList, markingList, selectIndex, bitListSize and currentNullIdex, which hold the
 * state of the latest response only.
 */
package net.obbelor.boedutea.control;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.adapter.BitmapPhotoAdapter;
import net.obbelor.boedutea.adapter.TestPhotoAdapter;
import net.obbelor.boedutea.bean.DaJuanBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.StudentCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ResultTestSubjectList;
import net.obbelor.boedutea.entity.TestSubjectItem;
import net.obbelor.boedutea.entity.testphoto.RequestTestPhoto;
import net.obbelor.boedutea.entity.vipreport.CourseParams;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.FixedViewPager;
import net.obbelor.boedutea.view.markinfo.ImageMarking;
import net.obbelor.boedutea.view.markinfo.ImageUtil;
import net.obbelor.boedutea.view.markinfo.ListMobileObjQueScore;
import net.obbelor.boedutea.view.markinfo.ListMobileQuestionGroupInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileSubjectiveGroupItemInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileSubjectiveItemInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileSubjectiveRemarkInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileSubjectiveScoreInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileSubjectiveSubItemInfo;
import net.obbelor.boedutea.view.markinfo.ListMobileTestImageHead;
import net.obbelor.boedutea.view.markinfo.MarkInfoList;
import net.obbelor.boedutea.view.markinfo.MarkingList;
import net.obbelor.boedutea.view.markinfo.RequestMarkingPhoto;
import net.obbelor.boedutea.view.markinfo.XmlModel;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Acts as the radio group's listener, so onCheckedChanged decides which page list the pager shows.
 */
public class TestPhotoShowControl extends BaseControl implements RadioGroup.OnCheckedChangeListener {

    /**
     * URL-page adapter for the good students' pages, built by initView from testimggoods.
     */
    private TestPhotoAdapter good_adpter;
    /**
     * Shown by showLoading and on every successful response, and hidden by hiddenLoading and at
     * the end of every handler message. It is looked up in onUserInit before the first request,
     * since the callback touches it.
     */
    private ProgressBar photodetailProgress;

    /**
     * URL-page adapter built by initView from testimgs. For the first button, onCheckedChanged
     * returns to it only when no decoded class page exists and it has been built.
     */
    private TestPhotoAdapter adapter;

    /**
     * One pager serves both lists. Its adapter is replaced on each switch, and the label reads its
     * current item after the swap.
     */
    private FixedViewPager vp;

    //切换成查看优秀生试卷按钮
    private RadioGroup mRadioGroup;

    /**
     * Title holder, created by initTitle and released by recycleTitle.
     */
    private CommonTitleHolder mCommonTitle;

    //类型判断 是不是优秀生的试卷，如果点击切换成优秀生试卷，设置为true，切换成点击切换成班级试卷，设置为false
    private boolean isGoodStu;
    /**
     * Set only by the nine-argument constructor. When true, onUserInit builds the title bar.
     */
    private boolean isAct = false;

    //根据请求的不同类型区分，获取的内容
    private int flag_photo = 81;

    /**
     * Copied from CourseParams at construction and sent with every request, for the current and
     * the good students alike.
     */
    private String testCode;

    private String courseCode;

    /**
     * Request flags echoed back to callBack. flag_photo, flag_mark and flag_mark_goods only need
     * distinct values, because onServerSuc picks its branch by comparing the flag it receives.
     */
    private int flag_mark = 390;
    private int flag_mark_goods = 391;

    //班级试卷
    private String[] testimgs;
    /**
     * Good-student page URLs in one flat array: student i's page j sits at i * pageCount + j, so
     * with 3 pages the second student's first page is at index 3.
     */
    private String[] testimggoods;

    /**
     * Set to true when the current student's marking response arrives.
     */
    private boolean isMarked;

    /**
     * Annotated pages of the current student's paper in page order, appended by showPaperRemark or
     * showNullPaperRemark when their index is 1. onUserRecycle sets it to null, after which
     * imageHandle ignores every message.
     */
    private List<Bitmap> totalBitList = new ArrayList<Bitmap>();
    /**
     * Annotated good-student pages, appended when the index is 2. Each good student's pages follow
     * the previous student's, in the order the synchronized passes finish.
     */
    private List<Bitmap> totalGoodBitList = new ArrayList<Bitmap>();


    /**
     * Raw conversion-service reply. The getPaperUrl thread writes it just before sending message
     * 1, and imageHandle reads it when that message is handled.
     */
    RequestResult dajuanResult;
    private List<String> goodStuId = new ArrayList<String>();
    private int flag_http = 0;
    private BitmapFactory.Options option;
    /**
     * Stamp images for drawType 6: specialMarkType 1 uses waterbitmap6, 2 uses waterbitmap5, 3
     * uses waterbitmap4, 4 uses waterbitmap8 and 5 uses waterbitmap7. Only the nine-argument
     * constructor sets them, and onUserRecycle recycles whichever are non-null.
     */
    private Bitmap waterbitmap4,waterbitmap5,waterbitmap6,waterbitmap7,waterbitmap8;
    private List<String> getGoodStuId = new ArrayList<String>();

    private int selectindex;

    private BitmapPhotoAdapter goodBitAdapter;
    /**
     * Bitmap adapters are recreated from the current list whenever the pager is rebuilt, so pages
     * appended since the last build appear.
     */
    private BitmapPhotoAdapter bitAdapter;
    /**
     * Holds one entry per image head in response order: the decoded page, or null where TIFF
     * decoding failed. The handler checks the entry after currentNullIdex to decide whether to
     * request another conversion.
     */
    private List<Bitmap> bitList;
    /**
     * Set to 1 for each decoded page and to 2 when the first failed page is found.
     */
    private int bitmapFlag;
    /**
     * Shows the one-based current page and the list size, such as "2/5".
     */
    private TextView tvPage;
    /**
     * Kept for the course name shown in the title.
     */
    private CourseParams param;
    private ImageView image;
    /**
     * Parsed conversion reply. Once its code is 0, its data is passed to returnBitMap as the URL
     * of the converted page.
     */
    private DaJuanBean resultList;
    private Bitmap itemBitmap;
    /**
     * Copy of the latest response's image heads, indexed like bitList, so the handler can find the
     * image name of a later failed page.
     */
    private List<ListMobileTestImageHead> urlNullList;

    /**
     * Pages handed to the annotation step. Decoded pages are added in order up to the first
     * failure, and converted pages are appended later by the download thread that imageHandle
     * starts, so its size counts the pages ready so far.
     */
    private ArrayList<Bitmap> mapList;
    private ArrayList<Bitmap> mapGoodList = new ArrayList<Bitmap>();
    /**
     * Remembered together with selectIndex from the latest response, because the converted-page
     * path annotates from the handler after getBitmapWithUrlList has returned.
     */
    MarkingList markingList;
    int selectIndex;
    /**
     * Stays 0 when every page decodes. Message 2 compares mapList's size against it.
     */
    private int bitListSize = 0;//存在解析失败的图片时记录的图片总数
    private int currentNullIdex = 0;//当前正在重新获取的图片下标

    /**
     * Takes the test and course codes from params once. The title later reads the course name from
     * the retained params, and the stamp images are kept for drawType 6 marks.
     */
    public TestPhotoShowControl(Bitmap watermark3, BitmapFactory.Options opt,Bitmap waterbitmap4,Bitmap waterbitmap5,Bitmap waterbitmap6,Bitmap waterbitmap7,Bitmap waterbitmap8, CourseParams params, boolean curAct) {
        this.param = params;
        this.testCode = params.getTestCode();
        this.courseCode = params.getCourseCode();
        this.isAct = curAct;
        this.option = opt;
        this.waterbitmap4 = waterbitmap4;
        this.waterbitmap5 = waterbitmap5;
        this.waterbitmap6 = waterbitmap6;
        this.waterbitmap7 = waterbitmap7;
        this.waterbitmap8 = waterbitmap8;
    }

    /**
     * Leaves isAct false and every stamp image null. No title bar is built, and onUserRecycle has
     * no stamps to recycle.
     */
    public TestPhotoShowControl(CourseParams params) {
        this.param = params;
        this.testCode = params.getTestCode();
        this.courseCode = params.getCourseCode();
    }

    @Override
    protected void onUserInit(View view) {
        if (isAct) {
            initTitle();
        }
        // The progress bar must be found before the request is posted, because the callback's
        // showLoading and onServerSuc use it.
        photodetailProgress = (ProgressBar) view.findViewById(R.id.photodetail_progress);
        // Starts the chain for the current student's own paper. Pages reach the screen only after
        // the response is downloaded, decoded and annotated.
        getPhotoUrl2();
    }

    /**
     * Configuration changes need no work here. The pager keeps its adapter and lists.
     */
    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    /**
     * Releases the title and the stamp images, then drops the three page lists without recycling
     * their bitmaps.
     */
    @Override
    protected void onUserRecycle() {
        recycleTitle();
        if (waterbitmap4 != null) {
            waterbitmap4.recycle();;
        }
        if (waterbitmap5 != null) {
            waterbitmap5.recycle();;
        }
        if (waterbitmap6 != null) {
            waterbitmap6.recycle();;
        }
        if (waterbitmap7 != null) {
            waterbitmap7.recycle();;
        }
        if (waterbitmap8 != null) {
            waterbitmap8.recycle();;
        }
        // Dropping totalBitList and totalGoodBitList makes imageHandle return at its first check.
        // showPaperRemark also stops appending once its target list is null.
        if(totalBitList != null) {
            totalBitList = null;
        }
        if(totalGoodBitList != null) {
            totalGoodBitList = null;
        }
        if(bitList != null) {
            bitList = null;
        }
    }

    /**
     * 从url读取图片
     */
    public static Bitmap returnBitMap(String url){
        // Opens an HTTP connection to url and decodes the response body with BitmapFactory. It
        // returns null when the connection or read throws IOException, and decodeStream also
        // yields null for data it cannot decode, so callers get null for either failure. It blocks
        // on the network, which is why its caller here runs on a worker thread.
        URL geturl;
        Bitmap bitmap = null;
        try {
            Log.d("FileUtil", url);
            geturl = new URL(url);
            HttpURLConnection  conn = (HttpURLConnection) geturl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * Nulling the holder lets initTitle build a fresh one if the control is initialised again.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Built once per holder. The title is the intent extra "testName" followed by the course name
     * in parentheses, for example "Unit test(Physics)". A missing extra prints as "null" through
     * string concatenation.
     */
    private void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);

            String testName = mBaseActivity.getIntent().getStringExtra("testName");
            mCommonTitle.setTitle(testName + "(" + param.getCourseName() + ")");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    // Recycles every bitmap in both lists before the activity finishes, so no page
                    // may be drawn after this point. The lists themselves are left in place.
                    if(totalBitList != null) {
                        for (int i = 0; i < totalBitList.size(); i++){
                            Bitmap bitmap = totalBitList.get(i);
                            bitmap.recycle();
                            bitmap = null;
                            System.out.println("bitmap : " + bitmap);
                        }
                    }

                    if(totalGoodBitList != null) {
                        for (int i = 0; i < totalGoodBitList.size(); i++){
                            Bitmap bitmap = totalGoodBitList.get(i);
                            bitmap.recycle();
                        }
                    }
                    // Only a request to the runtime to collect, made after the recycling and
                    // before the activity is finished.
                    System.gc();
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });
            mRootView.findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for the test's subject list with flag "answer". The response, handled under flag_photo,
     * supplies the page count, the page URL pattern and the comma-separated good-student IDs. It
     * is called only when the second button is chosen and no good-student page has been loaded
     * yet.
     */
    private void getPhotoUrl() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultTestSubjectList.class);
        entity.setBussinessCode("00010051");
        entity.setProtocolCode("0001");

        RequestTestPhoto requestTestPhoto = new RequestTestPhoto();
        requestTestPhoto.setFlag("answer");
        requestTestPhoto.setTestcode(testCode);
        requestTestPhoto.setCourseCode(courseCode);
        entity.setUserValue(requestTestPhoto);
        entity.setFlag(flag_photo);

        AsynServerManager.getInstance().postServer(entity, callBack);
        System.out.println("科目列表" + entity.toString());
    }

    /**
     * Requests marking data for the student held in StudentCache. The response lists that
     * student's page images and the scores and remarks used to annotate them.
     */
    private void getPhotoUrl2() {
        StudentCache studentCache = StudentCache.getInstance();
        String stuId = studentCache.getStuId();
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ImageMarking.class);
        entity.setBussinessCode("00010186");
        entity.setProtocolCode("0001");

        RequestMarkingPhoto requestTestPhoto = new RequestMarkingPhoto();
        requestTestPhoto.setTestCode(testCode);
        requestTestPhoto.setCourseCode(courseCode);
        requestTestPhoto.setStuid(stuId);
        entity.setUserValue(requestTestPhoto);
        entity.setFlag(flag_mark);
        AsynServerManager.getInstance().postServer(entity, callBack);
        System.out.println("答卷URL" + entity.toString());
    }
    /**
     * Sends the same request as getPhotoUrl2 for the given student ID, tagged flag_mark_goods so
     * its pages go into totalGoodBitList. One call is made per good-student ID, and the
     * synchronized getBitmapWithUrlList processes the responses one at a time.
     */
    private void getPhotoUrlGoods(String strid) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ImageMarking.class);
        entity.setBussinessCode("00010186");
        entity.setProtocolCode("0001");

        RequestMarkingPhoto requestTestPhoto = new RequestMarkingPhoto();
        requestTestPhoto.setTestCode(testCode);
        requestTestPhoto.setCourseCode(courseCode);
        requestTestPhoto.setStuid(strid);
        entity.setUserValue(requestTestPhoto);
        entity.setFlag(flag_mark_goods);
        AsynServerManager.getInstance().postServer(entity, callBack);
        System.out.println("优秀答卷URL" + entity.toString());
    }
    /**
     * Rebuilds the pager from the decoded lists each time imageHandle reports progress, so new
     * pages show up once the adapter is replaced. It also wires the radio group, so switching to
     * good-student papers becomes possible only after the first build.
     */
    public void initview() {
        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        tvPage.setVisibility(View.VISIBLE);
        // Good-student pages are shown when the good-student button is selected and any have
        // already been loaded; otherwise the class pages are shown.
        if(isGoodStu && totalGoodBitList != null && totalGoodBitList.size() > 0) {
            //优秀生试卷数据初始化
            goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
            vp.setAdapter(goodBitAdapter);
            // The label is the one-based current item over the list size: item 0 of 4 pages reads
            // "1/4".
            tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalGoodBitList.size());
        } else {
            // The class label always starts at page 1. An empty list reads "1/0".
            tvPage.setText("1/" + totalBitList.size());
            //班级试卷数据初始化
            bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
            vp.setAdapter(bitAdapter);
        }

        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);


        //viewpager滑动时，改变底部数字
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Reads the second button's state rather than isGoodStu to choose which size to
                // show.
                RadioButton btn = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2);
                if(btn.isChecked()) {
                    tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalGoodBitList.size());
                } else {
                    tvPage.setText(arg0 + 1 + "/" + totalBitList.size());
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * URL-based variant that takes its pages from testimgs and testimggoods instead of decoded
     * bitmaps. Both arrays must already be filled by a flag_photo response, because their lengths
     * are read here and in the listener.
     */
    private void initView() {

        vp = (FixedViewPager) mRootView.findViewById(R.id.photo_vp);
        tvPage = (TextView) mRootView.findViewById(R.id.photodetail_page);
        // An empty page array leaves the label's earlier text in place.
        if (testimgs.length > 0) {
            tvPage.setText("1/" + testimgs.length);
        }
        tvPage.setVisibility(View.VISIBLE);
        //班级试卷数据初始化
        adapter = new TestPhotoAdapter(mBaseActivity, testimgs);

        //优秀生试卷数据初始化
        good_adpter = new TestPhotoAdapter(mBaseActivity, testimggoods);

        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);
        vp.setAdapter(adapter);
        // setOnPageChangeListener replaces any single listener set earlier instead of adding
        // another one.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                RadioButton btn = (RadioButton) mRootView.findViewById(R.id.photodetails_rbtn2);
                if(btn.isChecked()) {
                    if (testimggoods.length > 0) {
                        tvPage.setText(vp.getCurrentItem() + 1 + "/" + testimggoods.length);
                    }
                } else {
                    if (testimgs.length > 0) {
                        tvPage.setText(arg0 + 1 + "/" + testimgs.length);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /*
     * radiogroup按钮的监听
     */

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first button shows the current student's pages and the second shows the good
        // students'. Each switch builds a new adapter from the list as it stands and sets the
        // label from the pager's current item.
        switch (checkedId) {
            //按钮1
            case R.id.photodetails_rbtn1:
                isGoodStu = false;
                // Decoded bitmaps are preferred, and are also used while initView has built no URL
                // adapter. Otherwise the pager falls back to the URL adapter built by initView.
                if(totalBitList.size() > 0 || adapter == null) {
                    bitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalBitList);
                    vp.setAdapter(bitAdapter);
                    tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalBitList.size());
                } else {
                    vp.setAdapter(adapter);
                    tvPage.setText(vp.getCurrentItem() + 1 + "/" + testimgs.length);
                }
                break;
            //按钮2
            case R.id.photodetails_rbtn2:
                isGoodStu = true;
                // Loaded good-student pages are reused. Otherwise the subject-list request starts,
                // and the pages appear later when imageHandle calls initview with isGoodStu
                // already true.
                if(totalGoodBitList != null && totalGoodBitList.size() > 0) {
                    goodBitAdapter = new BitmapPhotoAdapter(mBaseActivity, totalGoodBitList);
                    vp.setAdapter(goodBitAdapter);
                    tvPage.setText(vp.getCurrentItem() + 1 + "/" + totalGoodBitList.size());
                } else {
                    getPhotoUrl();
                }
                break;

            default:
                break;
        }

    }

    /**
     * A single callback serves all three requests, told apart by the flag each request set. Its
     * item field keeps the first subject of the latest subject-list response.
     */
    private AsynCallBack callBack = new AsynCallBack() {
        private TestSubjectItem item;

        @Override
        public void showLoading(int flag) {
            // Shows the progress bar when a request starts loading.
            photodetailProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onServerSuc(Object result, int flag) {
            // Responses arriving after the control lost its activity or root view are dropped.
            if (mBaseActivity == null || mRootView == null) {
                return;
            }
            photodetailProgress.setVisibility(View.VISIBLE);
            if (flag == flag_photo) {
                //再请求所有图片前先请求科目对应的优秀学生学号
                ResultTestSubjectList item1 = (ResultTestSubjectList) result;
                // Uses only the first data entry and its first subject, so both lists must be
                // non-empty or this throws IndexOutOfBoundsException.
                item  = item1.getData().get(0).getTestSubjectList().get(0);
                testimgs = new String[item.getImage_count()];
                for (int i = 0; i < testimgs.length; i++) {
                    // The format pattern is the service's page URL plus a string resource. It is
                    // filled with the subject code, the one-based page number and the current
                    // student ID, in that order.
                    testimgs[i] = String.format(item1.getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url), item.getSubjectcode(), i + 1, StudentCache.getInstance().getStuId());
                }
                String goodstuid = item.getGoodStudentId();
                // IDs are comma-separated, so "a,b" yields two good students, each requested at
                // once. A null ID string throws here.
                String[] goodStu = goodstuid.split(",");
                for(int i = 0; i < goodStu.length; i ++) {
                    getPhotoUrlGoods(goodStu[i]);
                }

                // Sized as page count times student count: 3 pages and 2 students give 6 URLs,
                // with the second student's third page at 1 * 3 + 2 = 5.
                testimggoods = new String[item.getImage_count()*goodStu.length];
                String urlGoods = item1.getData().get(0).getAnswerPageUrl() + mBaseActivity.getString(R.string.sheet_photo_url);


                for(int i = 0; i < goodStu.length; i ++) {
                    for(int j = 0; j < testimgs.length; j ++) {
                        testimggoods[i*testimgs.length+j] = String.format(urlGoods, item.getSubjectcode(),j+1, goodStu[i]);
                    }
                }
            }else if(flag == flag_mark){
                isMarked = true;
                ImageMarking result1 = (ImageMarking) result;
                final MarkingList data = result1.getData();

                final List<ListMobileTestImageHead> listMobileTestImageHead =  data.getListMobileTestImageHead();

                // Page downloads block on the network, so the whole decode-and-annotate pass runs
                // on a new thread. Index 1 sends the results to the current student's list.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getBitmapWithUrlList(listMobileTestImageHead, data, 1);
                    }
                }).start();
            }else if(flag == flag_mark_goods){
                ImageMarking result1 = (ImageMarking) result;
                final MarkingList data = result1.getData();
                final List<ListMobileTestImageHead> listMobileTestImageHead =  data.getListMobileTestImageHead();

                // Same pass for a good student's paper, with index 2 sending the results to
                // totalGoodBitList.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getBitmapWithUrlList(listMobileTestImageHead, data, 2);
                    }
                }).start();
            }
        }

        /**
         * selectindex 1：选取了班级试卷，2：选取了优秀生的试卷
         * @param listMobileTestImageHead 网络请求返回的数据集合
         * @param md 批注信息
         * @param selectindex 优秀生或班级试卷标识
         */
        public synchronized void getBitmapWithUrlList(List<ListMobileTestImageHead> listMobileTestImageHead, MarkingList md, int selectindex) {
            // Every field here is reset per response. That makes this per-request state shared by
            // the class and good-student paths, so runs are serialized on this callback.
            mapList = new ArrayList<Bitmap>();
            bitListSize = 0;
            markingList = md;
            selectIndex = selectindex;
            urlNullList = new ArrayList<ListMobileTestImageHead>();
            // urlNullList keeps the same order as bitList, so an index found in one locates the
            // image name in the other.
            urlNullList.addAll(listMobileTestImageHead);
            bitList = new ArrayList<Bitmap>();
            //转换失败的tif文件交由服务器转换后再重新获取
            for (int j = 0; j < listMobileTestImageHead.size(); j++) {
                ListMobileTestImageHead bitMap = listMobileTestImageHead.get(j);
                Log.d("TIF转换", bitMap.getImageName());
                // Returns null on a failed download or an undecodable TIFF. The null is kept so
                // that indexes still match the image heads.
                Bitmap bitmap = covertTifToBitmap(bitMap.getImageName());
                bitList.add(bitmap);
            }
            // Pages are kept in order up to the first failure. Example: pages decoded as [A, null,
            // C] add A to mapList, record bitListSize 3 and currentNullIdex 1, request conversion
            // of page 2 and stop, so C is not added to mapList in this pass.
            for (int i = 0; i < bitList.size(); i ++) {
                Bitmap bitmap1 = bitList.get(i);

                if(bitmap1 != null) {
                    bitmapFlag = 1;
                    mapList.add(bitmap1);
                    // True only on the last page when none failed, so the full set is annotated
                    // once.
                    if(mapList.size() == bitList.size()) {
                        showPaperRemark(markingList, selectIndex);
                    }
                } else {
                    bitmapFlag = 2;
                    bitListSize = bitList.size();
                    currentNullIdex = i;
                    getPaperUrl(listMobileTestImageHead.get(i).getImageName());
                    break;
                }
            }
            // Sent in both cases, so the pager is rebuilt from whatever the target list already
            // holds. With an empty image list neither branch above runs and nothing is appended.
            imageHandle.sendEmptyMessage(0);

        }

        // Failures and empty results use the default prompt. No page work is started for them.
        @Override
        public AsynEntity.PromptType onException(int flag) {
            return AsynEntity.PromptType.Default;
        }

        @Override
        public AsynEntity.PromptType onEmpty(int flag) {
            return AsynEntity.PromptType.Default;
        }

        // Hides the progress bar unless the control has already lost its views.
        @Override
        public void hiddenLoading(int flag) {
            if (mBaseActivity == null || mRootView == null) {
                return;
            }
            photodetailProgress.setVisibility(View.GONE);
        }

        // Nothing to do on completion. Page work continues on the threads started in onServerSuc.
        @Override
        public void onServerComplete(int flag) {
        }

    };

    /**
     * Runs on the looper of the thread that creates the control and receives the worker threads'
     * progress. Message 0 rebuilds the pager, 1 handles a conversion reply and 2 handles a
     * downloaded converted page.
     */
    public Handler imageHandle = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // After onUserRecycle nulls the lists, every message is ignored, including ones still
            // arriving from worker threads.
            if (totalBitList == null || totalGoodBitList == null) {
                return;
            }
            hideLoading();
            if (msg.what == 0) {
                initview();
            } else if (msg.what == 1) {
                // A converted page is fetched only when the HTTP status is 200, the error code
                // string is "200" and the parsed reply's code is 0. Any other reply ends the
                // chain, and that page is never added.
                if (dajuanResult != null) {
                    if (dajuanResult.getErrorCode() != null) {
                        if (dajuanResult.getStatusCode() == 200 && dajuanResult.getErrorCode().equals("200")) {

                            // The reply body is JSON, parsed into DaJuanBean with Gson.
                            Gson gson = new Gson();
                            resultList = gson.fromJson(dajuanResult.getResponseText(), DaJuanBean.class);
                            if (resultList != null) {
                                if (resultList.getCode() == 0) {

                                    // returnBitMap blocks on the network, so the converted page is
                                    // fetched on a new thread. The result, null on failure, is
                                    // appended to mapList before message 2 is sent.
                                    new Thread(new Runnable(){

                                        @Override
                                        public void run() {

                                            Bitmap bitmap = returnBitMap(resultList.getData());
                                            mapList.add(bitmap);
                                            imageHandle.sendEmptyMessage(2);
                                        }
                                    }).start();
                                }
                            }
                        }
                    }
                }
            } else if(msg.what == 2) {
                // When mapList holds as many pages as the response had, the converted page is
                // annotated and the pager is rebuilt.
                if (mapList.size() == bitListSize) {
                    showNullPaperRemark(markingList, selectIndex);
                    initview();
                } else {
                    // Otherwise the page is still annotated. Conversion is chained only while the
                    // page after currentNullIdex also failed to decode, and its image name is read
                    // from urlNullList at that index.
                    if (mapList.size() < bitListSize) {
                        showNullPaperRemark(markingList, selectIndex);
                        if (currentNullIdex + 1 <= bitList.size() && bitList.get(currentNullIdex + 1) == null) {
                            getPaperUrl(urlNullList.get(currentNullIdex + 1).getImageName());
                        }
                    }
                }
            }
            // The progress bar is hidden after every message.
            photodetailProgress.setVisibility(View.GONE);
            super.handleMessage(msg);
        }

    };

    /**
     * Sends the failed page's image path to the conversion service on a new thread, stores the
     * synchronous reply in dajuanResult and posts message 1 so the handler reads it on its own
     * thread.
     */
    private void getPaperUrl(final String urlMsg) {

        new Thread(new Runnable(){

            @Override
            public void run() {
                String encodeUrl = "";
                try {
                    // The path travels as a query parameter, so it is form-encoded as UTF-8: "a/b
                    // c.tif" becomes "a%2Fb+c.tif".
                    encodeUrl = URLEncoder.encode(urlMsg,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                String url="http://imgconvert.example/image/changeType?imagePath=" + encodeUrl;
                Log.d("TIF转换失败", url);
                // LeaveRequestHelper.request is called with POST and runs on this worker thread.
                // The message is sent only after it returns.
                dajuanResult = LeaveRequestHelper.request(url, null, "POST", "", false);
                imageHandle.sendEmptyMessage(1);
            }
        }).start();

    }

    //画小题批注的东西（打叉画）
    public Bitmap drawMarkType(Bitmap bitmap,
                                ListMobileSubjectiveSubItemInfo itemInfo, XmlModel xml, ListMobileSubjectiveRemarkInfo remarkInfo) {

        // Draws one remark item for a sub-question block. Its position is the XML offset plus the
        // block's left and top, truncated to int, so left "20" with coordLeft 150.7 gives 170.
        // Both type IDs are parsed before branching, so a non-numeric special mark type throws
        // even for text marks. Types 1, 3, 4, 10 and 12 draw red text at size 30, type 6 stamps
        // one of five images chosen by special mark type, and type 13 and unknown types return the
        // page unchanged.
        int drawType = Integer.parseInt(remarkInfo.getDrawTypeID());
        int specialMarkType = Integer.parseInt(xml.getSpecialMarkType());
        if (drawType == 1) {//手写分数（正数）
            String data = xml.getData();
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            // Blank or absent score text draws nothing. The equals call comes first and is false
            // for null, so a null data value is never dereferenced.
            if(!"".equals(data) && data != null){
                bitmap = ImageUtil.drawText(mBaseActivity, bitmap, data, 30, Color.RED, left, top);
            }
        } else if (drawType == 3) {//打勾
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "√", 30, Color.RED, left, top);
        } else if(drawType == 12){

            //打问号
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "乤", 30, Color.RED, left, top);
        } else if (drawType == 4) {//打叉
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "×", 30, Color.RED, left, top);
        } else if(drawType == 10){//手写分数（负数）
            // The text for type 10 is the check mark, the data and the score unit: data "-2" draws
            // "√-2分".
            String chakalu = "√" + xml.getData() + "分";
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, chakalu, 30, Color.RED, left, top);
        } else if (drawType == 13) {//叉划（账阅）不画
        } else if (drawType == 6 && specialMarkType == 1) {//半对
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap6, left, top);
        } else if (drawType == 6 && specialMarkType == 2) {//对
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap5, left, top);
        } else if (drawType == 6 && specialMarkType == 3) {//错
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap4, left, top);
        } else if (drawType == 6 && specialMarkType == 4) {//勾
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap8, left, top);
        } else if (drawType == 6 && specialMarkType == 5) {//叉
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap7, left, top);
        }

        return bitmap;
    }

    //画大题批注的东西（打叉画）
    public Bitmap drawMarkTypeGroupBand(Bitmap bitmap,
                                         ListMobileSubjectiveGroupItemInfo itemInfo, XmlModel xml,
                                         ListMobileSubjectiveRemarkInfo remarkInfo) {

        // Uses the same type table as drawMarkType, but takes the offset from a question-group
        // block, for groups whose remarks are merged into one band.
        int drawType = Integer.parseInt(remarkInfo.getDrawTypeID());
        int specialMarkType = Integer.parseInt(xml.getSpecialMarkType());
        if (drawType == 1) {//手写分数（正数）
            String data = xml.getData();
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            if(!"".equals(data) && data != null){
                bitmap = ImageUtil.drawText(mBaseActivity, bitmap, data, 30, Color.RED, left, top);
            }
        } else if (drawType == 3) {//打勾
            String xml_left = xml.getLeft();
            int left = Integer.parseInt(xml_left) + (int)itemInfo.getCoordLeft();
            String xml_top = xml.getTop();
            int top = Integer.parseInt(xml_top) + (int)itemInfo.getCoordTop();
            // Debug output of the raw offsets before they are added to the block's coordinates.
            System.out.print("√" + "left :" + xml_left + "top" + xml_top);
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "√", 30, Color.RED, left, top);
        } else if(drawType == 12){
            //打问号
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "乤", 30, Color.RED, left, top);
        } else if (drawType == 4) {//打叉
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "×", 30, Color.RED, left, top);
        } else if(drawType == 10){//手写分数（负数）
            String chakalu = "√" + xml.getData() + "分";
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.drawText(mBaseActivity, bitmap, chakalu, 30, Color.RED, left, top);
        } else if (drawType == 13) {//叉划（账阅）不画
        } else if (drawType == 6 && specialMarkType == 1) {//半对
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap6, left, top);
        } else if (drawType == 6 && specialMarkType == 2) {//对
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap5, left, top);
        } else if (drawType == 6 && specialMarkType == 3) {//错
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap4, left, top);
        } else if (drawType == 6 && specialMarkType == 4) {//勾
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap8, left, top);
        } else if (drawType == 6 && specialMarkType == 5) {//叉
            int left = Integer.parseInt(xml.getLeft()) + (int)itemInfo.getCoordLeft();
            int top = Integer.parseInt(xml.getTop()) + (int)itemInfo.getCoordTop();
            bitmap = ImageUtil.createWaterMask(mBaseActivity, bitmap, waterbitmap7, left, top);
        }

        return bitmap;
    }

    /*
     * tif图片转Bitmap
     */
    public Bitmap covertTifToBitmap(String urlpath){
        // Downloads urlpath to a temporary file, decodes it with TiffBitmapFactory and deletes the
        // file. It returns null when the download throws IOException or decoding yields no bitmap,
        // and getBitmapWithUrlList takes that null as the signal to send the page for conversion.
        List<Bitmap> arrBitmap = new ArrayList<Bitmap>();
        File testFile = null;
        InputStream is = null;
        Bitmap resultBMP = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlpath);
            HttpURLConnection conection = (HttpURLConnection) url.openConnection();
            is = conection.getInputStream();
            int length = conection.getContentLength();
            // Every call writes to its own temporary file in external storage.
            testFile = File.createTempFile("testing", ".tif", Environment.getExternalStorageDirectory());
            // createTempFile has already created the file, so this branch normally does nothing.
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
            fos = new FileOutputStream(testFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            while((len = is.read(buffer, 0, 4096)) != -1){
                fos.write(buffer, 0, len);
                fos.flush();
            }
            LogUtil.log_D("PaperControl", "File: " + testFile.length());
            // TiffBitmapFactory decodes from a file, which is why the stream is saved to disk
            // first.
            resultBMP = TiffBitmapFactory.decodeFile(testFile);
            Log.d("PaperControl", ""+resultBMP);
            arrBitmap.add(resultBMP);
            if (is != null) {
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if (is != null && fos != null) {
                try {
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The temporary file is deleted whether or not the download or the decode succeeded.
        if (testFile != null) {
            testFile.delete();
        }
        return resultBMP;
    }

    /*
     * 下载图片并转为Bitmap
     */
    public Bitmap covertTifToBitmap1(String urlpath){
        // Performs the same download as covertTifToBitmap but decodes with BitmapFactory. It
        // returns null on IOException or when the data does not decode.
        List<Bitmap> arrBitmap = new ArrayList<Bitmap>();
        File testFile = null;
        InputStream is = null;
        Bitmap resultBMP = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlpath);
            HttpURLConnection conection = (HttpURLConnection) url.openConnection();
            is = conection.getInputStream();
            int length = conection.getContentLength();
            // This uses a fixed file name reused by every call.
            testFile = new File(Environment.getExternalStorageDirectory(),"text.jpg");
            if (!testFile.exists()) {
                testFile.createNewFile();
            }
            // FileOutputStream truncates the file, so each call overwrites the previous download,
            // and the file is kept after decoding.
            fos = new FileOutputStream(testFile);
            byte[] buffer = new byte[4096];
            int len = 0;
            while((len = is.read(buffer, 0, 4096)) != -1){
                fos.write(buffer, 0, len);
                fos.flush();
            }
            resultBMP = BitmapFactory.decodeFile(testFile.getPath());
            if (is != null) {
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if (is != null && fos != null) {
                try {
                    is.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultBMP;
    }

    AlertDialog alertDialog;
    /**
     * Shows a dialog from dialog_bitmap. Its confirm text opens the system location settings and
     * finishes the activity, and its cancel text only finishes it.
     */
    public void showNormalDialog() {

        alertDialog = new AlertDialog.Builder(this.mBaseActivity).create();
        // The dialog window is used only after show, so the content view is set afterwards.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_bitmap);
        TextView dialogTitle = (TextView) window.findViewById(R.id.tv_dialog_title);

        TextView tvDialog = (TextView) window.findViewById(R.id.tv_dialog);
        tvDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mBaseActivity.startActivity(intent);
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }
        });

        TextView tvDialogCancle = (TextView) window.findViewById(R.id.tv_dialog_cancle);
        tvDialogCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseActivity)mBaseActivity).scrollToFinishActivity();
            }
        });
        // Touching outside does not dismiss the dialog. The flag keeps its window from taking
        // input focus.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 给每张试卷图片画分数和批注
     *
     * @param md 批注信息
     * @param selectindex 优秀生或班级试卷标识
     */
    public void showPaperRemark(MarkingList md, int selectindex) {
        // Draws the totals, each sub-question score and each remark onto every page in mapList,
        // then appends each page to the list chosen by selectindex.
        List<ListMobileTestImageHead> imageHead = md.getListMobileTestImageHead();//获取试卷图片列表
        if (imageHead== null) {
            return;
        }
        List<ListMobileSubjectiveItemInfo> subjectiveItemInfo = md.getListMobileSubjectiveItemInfo();//获取主观题各个大题分组编号
        List<ListMobileQuestionGroupInfo> questionGroupInfo = md.getListMobileQuestionGroupInfo();//获取主观题各个小组数据
        List<ListMobileSubjectiveScoreInfo> subjectiveScoreInfo = md.getListMobileSubjectiveScoreInfo();
        List<ListMobileSubjectiveSubItemInfo> subjectiveSubItemInfo = md.getListMobileSubjectiveSubItemInfo();
        List<ListMobileSubjectiveRemarkInfo> subjectiveRemarkInfo = md.getListMobileSubjectiveRemarkInfo();
        List<ListMobileSubjectiveGroupItemInfo> subjectiveGroupItemInfo = md.getListMobileSubjectiveGroupItemInfo();
        // Every item group starts as not merged. A question group whose band flag is "1" is then
        // marked merged, and a later entry overrides an earlier one for the same code.
        Map<String, Boolean> map_group = new HashMap<String, Boolean>();
        if (subjectiveItemInfo.size() != 0) {
            //初始化
            for (ListMobileSubjectiveItemInfo info : subjectiveItemInfo) {
                map_group.put(info.getQuestionGroupCode(), false);//默认所有分组都是不合并
            }
        }
        if (questionGroupInfo.size() != 0) {
            //初始化
            for (ListMobileQuestionGroupInfo info : questionGroupInfo) {
                map_group.put(info.getCode(), info.getIsGroupBandOpen().equals("1") ? true : false);//按分组设置是否合并批注
            }
        }
        List<ListMobileObjQueScore> queScores = md.getListMobileObjQueScore();//获取数据集合（总分、客观分数）
        if (queScores == null) {
            return;
        }
        int totalScore = 0;//总分
        int objScore = 0;//客观分数
        int proScore = 0;//主观分数
        // One score entry gives the objective score alone, and two give the objective and
        // subjective scores. Any other count leaves all three at 0. Parsing truncates, so "85.5"
        // and "40" give 85, 40 and a total of 125.
        if (queScores.size() == 1) {
            objScore = (int)Double.parseDouble(queScores.get(0).getQueScore());
            totalScore = objScore + proScore;
        } else if(queScores.size() == 2){
            objScore = (int)Double.parseDouble(queScores.get(0).getQueScore());
            proScore = (int)Double.parseDouble(queScores.get(1).getQueScore());
            totalScore = objScore + proScore;
        }

        // imageSort is the one-based page number matched against the page numbers in the remark
        // data.
        int imageSort = 0;
        for(int i = 0; i < imageHead.size(); i ++) {
            ListMobileTestImageHead head = imageHead.get(i);
            imageSort ++;
            String imageName = head.getImageName();

            // mapList must hold at least as many pages as the image list. A null page ends the
            // method and leaves it and all later pages out of the list.
            Bitmap bitmap = mapList.get(i);
            if(bitmap == null) {
                return;
            }
            //总分批注
            ImageUtil.setBitFlag(1);
            // The totals are drawn at x 100 and at y 150, 250 and 350.
            Bitmap markBitmap = ImageUtil.drawText(mBaseActivity, bitmap, "总分：" + totalScore + "分", 30, Color.RED, 100, 150);
            //客观题批注
            markBitmap = ImageUtil.drawText(mBaseActivity, markBitmap, "客观题：" + objScore + "分", 30, Color.RED, 100, 250);
            //主观题批注
            markBitmap = ImageUtil.drawText(mBaseActivity, markBitmap, "主观题：" + proScore + "分", 30, Color.RED, 100, 350);

            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            MarkInfoList infoList = new MarkInfoList();

            String subQuteID = "";
            String bigQuteID = "";
            String score = "";
            for (ListMobileSubjectiveScoreInfo scoreInfo : subjectiveScoreInfo) {
                subQuteID = scoreInfo.getMajorQuestionID();
                bigQuteID = scoreInfo.getMinorQuestionID();
                score = String.valueOf(scoreInfo.getFinalScore());
                for (ListMobileSubjectiveSubItemInfo itemInfo : subjectiveSubItemInfo) {
                    String testImageCode = itemInfo.getTestImageCode();
                    // The page number is the last two characters of the image code, so a code
                    // ending in "07" gives page 7. A code shorter than two characters throws.
                    int currentPager = Integer.parseInt(testImageCode.substring(testImageCode.length() - 2, testImageCode.length()));
                    if (imageSort == currentPager
                            && subQuteID.equals(itemInfo.getMajorQuestionID())
                            && bigQuteID.equals(itemInfo.getMinorQuestionID())) {
                        // Each matching sub-question score is drawn 100 left of the block's right
                        // edge and 100 below its top, so right 800 and top 300 place it at 700,
                        // 400.
                        int left = (int) itemInfo.getCoordRight();
                        int top = (int) itemInfo.getCoordTop();

                        markBitmap = ImageUtil.drawText(mBaseActivity, markBitmap, score + "分", 30,
                                Color.RED, left - 100, top + 100);
                    }
                }
            }

            // HashMap iteration order is unspecified, so the groups are drawn in no fixed order
            // and later drawings can overlap earlier ones.
            for (String str : map_group.keySet()) {
                if (map_group.get(str)) {//(合并批注)
                    //遍历子题目编号集合
                    for (ListMobileSubjectiveGroupItemInfo itemInfo : subjectiveGroupItemInfo) {
                        String imageOrder = itemInfo.getImageOrder();//图片页号
                        String quesGroupCode = itemInfo.getQuestionGroupCode();//题目分组编号

                        //遍历批注详情
                        int currentPager = Integer.parseInt(imageOrder);
                        // Merged groups take the remarks whose major and minor IDs are both 0 and
                        // whose image code equals the group code. These remarks are drawn relative
                        // to the group block on its page.
                        if (currentPager == imageSort && str.equals(quesGroupCode)) {
                            for (ListMobileSubjectiveRemarkInfo infoRemark : subjectiveRemarkInfo) {
                                String testimagecode_remark = infoRemark.getTestImageCode();
                                // A non-numeric ID throws NumberFormatException here, and nothing
                                // in this method catches it.
                                int group_majorQuestionID = Integer.parseInt(infoRemark.getMajorQuestionID());
                                int group_minorQuestionID = Integer.parseInt(infoRemark.getMinorQuestionID());
                                if (group_majorQuestionID == 0 &&
                                        group_minorQuestionID == 0 && testimagecode_remark.equals(quesGroupCode)) {
                                    String remarkValue = infoRemark.getRemarkValue(); //获取批注内容
                                    List<XmlModel> xml_group = new ArrayList<XmlModel>();
                                    try {
                                        xml_group = getListXmlModel(remarkValue);
                                    } catch (Exception e) {
                                        // A remark that fails to parse is skipped, because its
                                        // list stays empty.
                                        e.printStackTrace();
                                    }
                                    for (int k = 0; k < xml_group.size(); k++) {
                                        markBitmap = drawMarkTypeGroupBand(markBitmap, itemInfo, xml_group.get(k), infoRemark);
                                    }
                                }
                            }
                        }
                    }
                } else {//（批注位置在试题附近）
                    // Unmerged groups match each question in the group to its sub-question block
                    // on this page. They then draw the remarks with the same major ID, minor ID
                    // and block ID relative to that block.
                    for (ListMobileSubjectiveItemInfo info : subjectiveItemInfo) {

                        if (str.equals(info.getQuestionGroupCode())) {//判断大题组编号是否相同
                            String majorQuestionID = info.getMajorQuestionID();
                            String minorQuestionID = info.getMinorQuestionID();

                            for (ListMobileSubjectiveSubItemInfo itemInfo : subjectiveSubItemInfo) {
                                String testImageCode = itemInfo.getTestImageCode();
                                int currentPager = Integer.parseInt(testImageCode
                                        .substring(testImageCode.length() - 2, testImageCode
                                                .length()));
                                if (imageSort == currentPager
                                        && majorQuestionID.equals(itemInfo
                                        .getMajorQuestionID())
                                        && minorQuestionID.equals(itemInfo
                                        .getMinorQuestionID())) {

                                    for (ListMobileSubjectiveRemarkInfo infoRemark : subjectiveRemarkInfo) {
                                        if (infoRemark.getMajorQuestionID().equals(
                                                info.getMajorQuestionID())
                                                && infoRemark
                                                .getMinorQuestionID()
                                                .equals(info
                                                        .getMinorQuestionID())
                                                && infoRemark
                                                .getTestImageBlockID()
                                                .equals(itemInfo
                                                        .getTestImageBlockID())) {
                                            String remarkValue = infoRemark
                                                    .getRemarkValue(); // 获取批注内容
                                            List<XmlModel> xml_group = new ArrayList<XmlModel>();
                                            try {
                                                xml_group = getListXmlModel(remarkValue);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            for (int k = 0; k < xml_group.size(); k++) {

                                                markBitmap = drawMarkType(markBitmap, itemInfo,
                                                        xml_group.get(k), infoRemark);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The list is null only after onUserRecycle, and then nothing is appended.
            if(selectindex == 1 && totalBitList != null) {
                totalBitList.add(markBitmap);
            } else if(selectindex == 2 && totalGoodBitList != null) {
                totalGoodBitList.add(markBitmap);
            }
        }
    }

    /**
     *
     * @param md 批注信息
     * @param selectIndex 优秀生或班级试卷标识
     */
    public void showNullPaperRemark(MarkingList md, int selectIndex) {
        // Annotates a single page for the conversion path and appends it once. Scores and remarks
        // for every page from indexNum onwards are all drawn onto that one bitmap.
        List<ListMobileTestImageHead> imageHead = md.getListMobileTestImageHead();//获取试卷图片列表
        if (imageHead== null) {
            return;
        }
        List<ListMobileSubjectiveItemInfo> subjectiveItemInfo = md.getListMobileSubjectiveItemInfo();//获取主观题各个大题分组编号
        List<ListMobileQuestionGroupInfo> questionGroupInfo = md.getListMobileQuestionGroupInfo();//获取主观题各个小组数据
        List<ListMobileSubjectiveScoreInfo> subjectiveScoreInfo = md.getListMobileSubjectiveScoreInfo();
        List<ListMobileSubjectiveSubItemInfo> subjectiveSubItemInfo = md.getListMobileSubjectiveSubItemInfo();
        List<ListMobileSubjectiveRemarkInfo> subjectiveRemarkInfo = md.getListMobileSubjectiveRemarkInfo();
        List<ListMobileSubjectiveGroupItemInfo> subjectiveGroupItemInfo = md.getListMobileSubjectiveGroupItemInfo();
        Map<String, Boolean> map_group = new HashMap<String, Boolean>();
        if (subjectiveItemInfo.size() != 0) {
            //初始化
            for (ListMobileSubjectiveItemInfo info : subjectiveItemInfo) {
                map_group.put(info.getQuestionGroupCode(), false);//默认所有分组都是不合并
            }
        }
        if (questionGroupInfo.size() != 0) {
            //初始化
            for (ListMobileQuestionGroupInfo info : questionGroupInfo) {
                map_group.put(info.getCode(), info.getIsGroupBandOpen().equals("1") ? true : false);//按分组设置是否合并批注
            }
        }
        List<ListMobileObjQueScore> queScores = md.getListMobileObjQueScore();//获取数据集合（总分、客观分数）
        if (queScores == null) {
            return;
        }
        int totalScore = 0;//总分
        int objScore = 0;//客观分数
        int proScore = 0;//主观分数
        if (queScores.size() == 1) {
            objScore = (int)Double.parseDouble(queScores.get(0).getQueScore());
            totalScore = objScore + proScore;
        } else if(queScores.size() == 2){
            objScore = (int)Double.parseDouble(queScores.get(0).getQueScore());
            proScore = (int)Double.parseDouble(queScores.get(1).getQueScore());
            totalScore = objScore + proScore;
        }
        int indexNum = 0;
        // Example: [A, B] annotates B, while one ready page or three ready pages annotate the
        // first.
        if(mapList.size() == 2){
            indexNum = 1;
        }
        Bitmap bitmap = mapList.get(indexNum);
        if(bitmap == null) {
            return;
        }
        //总分批注
        ImageUtil.setBitFlag(2);
        bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "总分：" + totalScore + "分", 30, Color.RED, 100, 150);
        //客观题批注
        bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "客观题：" + objScore + "分", 30, Color.RED, 100, 250);
        //主观题批注
        bitmap = ImageUtil.drawText(mBaseActivity, bitmap, "主观题：" + proScore + "分", 30, Color.RED, 100, 350);

        int imageSort = 0;
        // The loop starts at indexNum, but imageSort still counts from 1. With indexNum 1 and
        // three image heads, heads 2 and 3 are matched as pages 1 and 2.
        for(int i = indexNum; i < imageHead.size(); i ++) {
            ListMobileTestImageHead head = imageHead.get(i);
            imageSort ++;
            String imageName = head.getImageName();

            List<Bitmap> bitmapList = new ArrayList<Bitmap>();
            MarkInfoList infoList = new MarkInfoList();

            String subQuteID = "";
            String bigQuteID = "";
            String score = "";
            for (ListMobileSubjectiveScoreInfo scoreInfo : subjectiveScoreInfo) {
                subQuteID = scoreInfo.getMajorQuestionID();
                bigQuteID = scoreInfo.getMinorQuestionID();
                score = String.valueOf(scoreInfo.getFinalScore());
                for (ListMobileSubjectiveSubItemInfo itemInfo : subjectiveSubItemInfo) {
                    String testImageCode = itemInfo.getTestImageCode();
                    int currentPager = Integer.parseInt(testImageCode.substring(testImageCode.length() - 2, testImageCode.length()));
                    if (imageSort == currentPager
                            && subQuteID.equals(itemInfo.getMajorQuestionID())
                            && bigQuteID.equals(itemInfo.getMinorQuestionID())) {
                        int left = (int) itemInfo.getCoordRight();
                        int top = (int) itemInfo.getCoordTop();

                        bitmap = ImageUtil.drawText(mBaseActivity, bitmap, score + "分", 30,
                                Color.RED, left - 100, top + 100);
                    }
                }
            }

            for (String str : map_group.keySet()) {
                if (map_group.get(str)) {//(合并批注)
                    //遍历子题目编号集合
                    for (ListMobileSubjectiveGroupItemInfo itemInfo : subjectiveGroupItemInfo) {
                        String imageOrder = itemInfo.getImageOrder();//图片页号
                        String quesGroupCode = itemInfo.getQuestionGroupCode();//题目分组编号

                        //遍历批注详情
                        int currentPager = Integer.parseInt(imageOrder);
                        if (currentPager == imageSort && str.equals(quesGroupCode)) {
                            for (ListMobileSubjectiveRemarkInfo infoRemark : subjectiveRemarkInfo) {
                                String testimagecode_remark = infoRemark.getTestImageCode();
                                int group_majorQuestionID = Integer.parseInt(infoRemark.getMajorQuestionID());
                                int group_minorQuestionID = Integer.parseInt(infoRemark.getMinorQuestionID());
                                if (group_majorQuestionID == 0 &&
                                        group_minorQuestionID == 0 && testimagecode_remark.equals(quesGroupCode)) {
                                    String remarkValue = infoRemark.getRemarkValue(); //获取批注内容
                                    List<XmlModel> xml_group = new ArrayList<XmlModel>();
                                    try {
                                        xml_group = getListXmlModel(remarkValue);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    for (int k = 0; k < xml_group.size(); k++) {
                                        bitmap = drawMarkTypeGroupBand(bitmap, itemInfo, xml_group.get(k), infoRemark);
                                    }
                                }
                            }
                        }
                    }
                } else {//（批注位置在试题附近）
                    for (ListMobileSubjectiveItemInfo info : subjectiveItemInfo) {

                        if (str.equals(info.getQuestionGroupCode())) {//判断大题组编号是否相同
                            String majorQuestionID = info.getMajorQuestionID();
                            String minorQuestionID = info.getMinorQuestionID();

                            for (ListMobileSubjectiveSubItemInfo itemInfo : subjectiveSubItemInfo) {
                                String testImageCode = itemInfo.getTestImageCode();
                                int currentPager = Integer.parseInt(testImageCode
                                        .substring(testImageCode.length() - 2, testImageCode
                                                .length()));
                                if (imageSort == currentPager
                                        && majorQuestionID.equals(itemInfo
                                        .getMajorQuestionID())
                                        && minorQuestionID.equals(itemInfo
                                        .getMinorQuestionID())) {

                                    for (ListMobileSubjectiveRemarkInfo infoRemark : subjectiveRemarkInfo) {
                                        if (infoRemark.getMajorQuestionID().equals(
                                                info.getMajorQuestionID())
                                                && infoRemark
                                                .getMinorQuestionID()
                                                .equals(info
                                                        .getMinorQuestionID())
                                                && infoRemark
                                                .getTestImageBlockID()
                                                .equals(itemInfo
                                                        .getTestImageBlockID())) {
                                            String remarkValue = infoRemark
                                                    .getRemarkValue(); // 获取批注内容
                                            List<XmlModel> xml_group = new ArrayList<XmlModel>();
                                            try {
                                                xml_group = getListXmlModel(remarkValue);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            for (int k = 0; k < xml_group.size(); k++) {

                                                bitmap = drawMarkType(bitmap, itemInfo,
                                                        xml_group.get(k), infoRemark);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The single result goes to the list chosen by selectIndex.
        if(selectIndex == 1) {
            totalBitList.add(bitmap);
        } else if(selectIndex == 2) {
            totalGoodBitList.add(bitmap);
        }
    }

    /**
     * Turns a remark value holding one or more DrawValue fragments into XmlModel objects. Each
     * child element of a DrawValue sets the XmlModel field of the same name, by reflection, to the
     * element's text. A child name with no such field throws NoSuchFieldException, and an empty
     * child throws NullPointerException; both reach the callers, which skip that remark.
     */
    List<XmlModel> getListXmlModel(String xmlString) throws Exception {
        List<XmlModel> models = new ArrayList<XmlModel>();
        // Removes the '#'-prefixed XML declaration, every run of three spaces and every remaining
        // '#'. It then wraps the rest in one Root element so that several fragments parse as a
        // single document.
        xmlString = xmlString.replace("#<?xml version=\"1.0\"?>", "");
        xmlString = xmlString.replace("   ", "");
        xmlString = xmlString.replace("#","");
        xmlString = "<Root>"+xmlString+"</Root>";
        System.out.println(xmlString);
        StringReader sr = new StringReader(xmlString);
        InputSource is = new InputSource(sr);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        //禁止DOCTYPE，防止外部实体注入；解析器不支持该特性时照常解析
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Malformed text makes parse throw SAXException, which also propagates to the callers.
        Document doc = builder.parse(is);
        // Collects every DrawValue element at any depth. Its model is added even when it has no
        // child elements, and its fields then keep their defaults.
        NodeList employees = doc.getElementsByTagName("DrawValue");
        for (int i = 0; i < employees.getLength(); i++) {
            XmlModel model = new XmlModel();
            Node employee = employees.item(i);
            NodeList employeeInfo = employee.getChildNodes();

            for (int j = 0; j < employeeInfo.getLength(); j++) {
                Node node = employeeInfo.item(j);
                // Only element children are mapped. Whitespace text nodes between them are
                // skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Field field = XmlModel.class.getDeclaredField(employeeInfo
                            .item(j).getNodeName().toString());
                    field.setAccessible(true);
                    field.set(model, employeeInfo.item(j).getFirstChild()
                            .getNodeValue().toString());
                }
            }
            models.add(model);
        }
        return models;
    }

    /**
     * Events delivered to this control are ignored.
     */
    @Override
    public void onEventMainThread(Object event) {

    }

}
