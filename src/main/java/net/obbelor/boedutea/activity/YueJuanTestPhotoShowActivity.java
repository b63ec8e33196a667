/*
 * Shows a student's own exam paper images in one swipeable pager, and also excellent-student paper
 * images, switched by a two-button radio group. onCreate reads the test, course and school
 * identifiers from the intent, wires the views, then requests the own-paper image paths. Selecting
 * the second button requests the excellent-paper paths the first time they are needed. Each
 * request runs on OkHttp's background thread. Its response is parsed on the UI thread, rewritten
 * into absolute image URLs, appended to the matching list and handed to setData, which installs a
 * fresh adapter and sets the page counter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.YueJuanGoodStudentPaperImagePathBean;
import net.obbelor.boedutea.bean.YueJuanStudentPaperImagePathBean;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.FixedViewPager;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的试卷展示
 */
public class YueJuanTestPhotoShowActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private String classCode;
    private String TAG = "YueJuanTestPhotoShowActivity";
    private TitleAnLoading titleAnLoading;
    private RadioGroup mRadioGroup;
    private FixedViewPager vp;
    private String testCode;
    private String courseCode;
    private String testName;
    private String className;
    private String gradeName;
    private String courseName;
    /**
     * Both lists are filled only by the network callbacks and only grow. The own-paper list is
     * requested once from onCreate, while the excellent list stays empty until the second button
     * is chosen.
     */
    private List<String> myImagePathList;
    private List<String> goodImagePathList;
    private YueJuanPhotoAdapter myImageAdapter, goodImageAdapter;
    private boolean isGoodStu;
    private TextView tvPage;
    private String schoolNumber;
    private String schoolCode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photodetails);

        findViewById(R.id.photodetails_title).setVisibility(View.VISIBLE);
        // initview can run before the lists exist because it only binds views and listeners; the
        // lists read in onPageSelected are created further down, before any adapter gives the
        // pager pages.
        initview();

        // Keys are case-sensitive and differ from the field names: the class code is stored under
        // "classNumber" and the school number under "SchoolNumber".
        Bundle bundle = getIntent().getExtras();
        testCode = bundle.getString("testCode");
        courseCode = bundle.getString("courseCode");
        classCode = bundle.getString("classNumber");
        className = bundle.getString("className");
        gradeName = bundle.getString("gradeName");
        testName = bundle.getString("testName");
        courseName = bundle.getString("courseName");
        schoolNumber = bundle.getString("SchoolNumber");
        // The own-paper request sends schoolNumber from the intent, while the excellent-paper
        // request sends the logged-in school code instead.
        schoolCode = UserInfoCache.getInstance().getSCHOOLCODE();
        Log.d(TAG, testCode + "--" + courseCode + "--" + courseName + "--" + classCode + "--" + className);
        titleAnLoading = new TitleAnLoading(this, testName);
        titleAnLoading.initTitle();


        myImagePathList = new ArrayList<>();
        goodImagePathList = new ArrayList<>();
        // Flag 0 loads the student's own paper images; the request itself shows the loading
        // indicator, so titleAnLoading must be initialised before this call.
        getStudentPaperImagePath(0);

    }

    public void initview()
    {
        vp = (FixedViewPager) findViewById(R.id.photo_vp);
        tvPage = (TextView) findViewById(R.id.photodetail_page);

        mRadioGroup = (RadioGroup) findViewById(R.id.photodetails_group);
        mRadioGroup.setVisibility(View.VISIBLE);
        mRadioGroup.setOnCheckedChangeListener(this);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {

                // The counter total follows whichever button is checked. With the second button
                // checked and 4 excellent images, landing on the third page shows "3/4"; otherwise
                // the own-paper size is used, e.g. "1/6" for the first of 6.
                RadioButton mTestResultChart = (RadioButton)findViewById(R.id.photodetails_rbtn2);
                if(mTestResultChart.isChecked()){
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
                }else{
                    tvPage.setText((position + 1) + "/" + myImagePathList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching buttons installs a new adapter over the chosen list, which puts the ViewPager
        // back on its first page, so the counter is recomputed from getCurrentItem right after
        // setAdapter.
        switch (checkedId) {
            case R.id.photodetails_rbtn1:
                isGoodStu = false;

                // With no own-paper images loaded yet, the pager keeps whatever adapter it already
                // had.
                if(myImagePathList.size() > 0){
                    myImageAdapter = new YueJuanPhotoAdapter(YueJuanTestPhotoShowActivity.this,myImagePathList);
                    vp.setAdapter(myImageAdapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + myImagePathList.size());
                }
                break;
            case R.id.photodetails_rbtn2:
                isGoodStu = true;
                // The excellent-paper list is fetched lazily. While it is empty, each selection of
                // this button issues a new request; once it holds paths they are reused without
                // another call.
                if( (goodImagePathList != null) && (goodImagePathList.size() > 0)){
                    goodImageAdapter = new YueJuanPhotoAdapter(YueJuanTestPhotoShowActivity.this,goodImagePathList);
                    vp.setAdapter(goodImageAdapter);
                    tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
                }else{
                    getStudentPaperImagePath(1);
                }
                break;
        }
    }

    /**
     * flag chooses both the endpoint and the list that is filled: 0 means the own-paper endpoint
     * and myImagePathList, and any other value means the excellent-paper endpoint and
     * goodImagePathList.
     */
    private void getStudentPaperImagePath(final int flag) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String uri = null;
        if(flag == 0){
            uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetStudentPaperImagePath?" + "testCode="
                    + testCode + "&"+ "courseCode="+courseCode + "&"+ "schoolNumber="+schoolNumber;
        }else{
            uri = new UriTool().getYuejuanUrl() + "TeacherQueryAnalysis/GetExcellentStudentPaperImagePath?" + "testCode="
                    + testCode + "&"+ "courseCode="+courseCode + "&"+ "schoolCode="+schoolCode;
        }
        Log.d(TAG, uri);

        // A new client is built for every call, with a 60-second connect timeout and a 20-second
        // read timeout; a timeout reaches onFailure as a SocketTimeoutException and shows the
        // timeout toast.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).build();

        Request request = new Request.Builder().url(uri).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back off the main thread, so hiding the loader and showing toasts
                // are posted to the UI thread. Failures other than a timeout or a connection error
                // only hide the loader.
                YueJuanTestPhotoShowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求超时");
                        }
                        if (e instanceof ConnectException) {
                            ToastUtils.show(YueJuanTestPhotoShowActivity.this, "连接异常");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because string() performs network
                // I/O and consumes the body, which can be read only once.
                final String respString = response.body().string();
                YueJuanTestPhotoShowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            try {
                                String result = new String(respString.getBytes(), "utf-8");
                                // fastjson first reads the body as a String value, and that text
                                // is what Gson then maps onto the bean.
                                result = JSON.parseObject(result, new TypeReference<String>() {
                                });

                                Log.d(TAG, result);

                                Gson gson = new Gson();
                                if(flag == 0){
                                    YueJuanStudentPaperImagePathBean bean = gson.fromJson(result, YueJuanStudentPaperImagePathBean.class);
                                    if (bean == null) {
                                        ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求异常");
                                        return;
                                    } else {
                                        // Only state 1 adds paths; any other state leaves the list
                                        // unchanged but still reaches setData.
                                        if (bean.getState() == 1) {
                                            if(bean.getResult() != null && bean.getResult().getImagePathList() != null){
                                                List<String> imagePathList = bean.getResult().getImagePathList();
                                                for (int i = 0; i < imagePathList.size(); i++) {
                                                    String imagePath = imagePathList.get(i);
                                                    if (!TextUtils.isEmpty(imagePath)) {
                                                        int index = imagePath.indexOf("SASS");
                                                        imagePath = imagePath.substring(index);
                                                        imagePath = "http://" + UserInfoCache.getInstance().getYueJuanUrl() + "/" + imagePath;
                                                        myImagePathList.add(imagePath);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    YueJuanGoodStudentPaperImagePathBean bean = gson.fromJson(result, YueJuanGoodStudentPaperImagePathBean.class);
                                    if (bean == null) {
                                        ToastUtils.show(YueJuanTestPhotoShowActivity.this, "网络请求异常");
                                        return;
                                    } else {
                                        if (bean.getState() == 1) {
                                            if(bean.getResult() != null && bean.getResult().size() > 0){
                                                List<YueJuanGoodStudentPaperImagePathBean.ResultBean> list = bean.getResult();
                                                List<String> imagePathList = new ArrayList<>();
                                                // The excellent result holds several entries, each
                                                // with its own path list. They are flattened into
                                                // one list in result order before the same URL
                                                // rewrite.
                                                for(int i=0;i<list.size();i++){
                                                    imagePathList.addAll(list.get(i).getImagePathList());
                                                }

                                                for (int m = 0; m < imagePathList.size(); m++) {
                                                    String imagePath = imagePathList.get(m);
                                                    if (!TextUtils.isEmpty(imagePath)) {
                                                        int index = imagePath.indexOf("SASS");
                                                        imagePath = imagePath.substring(index);
                                                        imagePath = "http://" + UserInfoCache.getInstance().getYueJuanUrl() + "/" + imagePath;
                                                        Log.d(TAG, imagePath);
                                                        goodImagePathList.add(imagePath);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                // Reached only if the block above throws nothing; an exception
                                // anywhere in it skips setData and leaves the pager as it was.
                                setData(flag);
                            } catch (Exception e) {
                            }
                        }

                    }
                });

            }
        });
    }

    /**
     * Installs a new adapter for the list that flag names, makes the counter visible and starts it
     * at page 1, e.g. "1/5" for five images.
     */
    private void setData(int flag){
        tvPage.setVisibility(View.VISIBLE);
        if(flag == 0){
            tvPage.setText((1) + "/" + myImagePathList.size());
            myImageAdapter = new YueJuanPhotoAdapter(YueJuanTestPhotoShowActivity.this,myImagePathList);
            vp.setAdapter(myImageAdapter);
        }else{
            tvPage.setText((1) + "/" + goodImagePathList.size());
            goodImageAdapter = new YueJuanPhotoAdapter(YueJuanTestPhotoShowActivity.this,goodImagePathList);
            vp.setAdapter(goodImageAdapter);
            // Recomputes the counter from the pager's current item after the adapter swap,
            // overwriting the text set above.
            tvPage.setText((vp.getCurrentItem() + 1) + "/" + goodImagePathList.size());
        }

    }

}
