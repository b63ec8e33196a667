/*
 * Drives a three-level cascade of exam, subject and question group for paper marking, then checks
 * whether the chosen group can be marked and opens the marking screen. Position 0 of the type
 * spinner ("校考") loads the test list straight away with the current marking token. Position 1
 * ("联考") first loads joint exams and their grade, course and address entries from a separate
 * service. The chosen entry's address is saved in UserInfoCache; the code logs in only if no token
 * is held yet, then loads the test list. Blocking requests run on worker threads and OkHttp
 * requests run in OkHttp's callbacks; their results reach the UI through runOnUiThread or the
 * handler. The fields httpToken, httpValue, httpValue1 and httpValue3 carry the token and the
 * selected codes from one level to the next.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.YueJuanActivity;
import net.obbelor.boedutea.bean.marking.LinkCourseInfo;
import net.obbelor.boedutea.bean.marking.LinkInfo;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.SpinerPopWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纸卷阅卷
 */
public class CorPaperYueJuanControl extends BaseControl {
    /**
     * Joint exams from the last successful getLinkTestInfo; a position in testSpinnerLink indexes
     * this list directly, so it must stay in step with link_name.
     */
    List<LinkInfo.DataBean> LinkInfodata;
    private JSONObject object;

    private Spinner spinner1;
    private Spinner spinner2;
    private Spinner spinner3;

    private Spinner testSpinnerType;
    private Spinner testSpinnerLink;
    private Spinner testSpinnerIp;
    private ArrayAdapter<String> arr_adapter;
    private ArrayAdapter<String> arr_adapter1;
    private ArrayAdapter<String> arr_adapter2;
    private ImageView quit_image;
    private Button btn_login;
    private Button btn_cancle;
    /**
     * "-1" means no marking token is held yet. getLinkCourseInfo compares against this value to
     * decide whether to log in first. It is replaced by the launching intent's "mobiletoken" extra
     * or by the token header of a successful login.
     */
    private String httpToken = "-1";
    private String httpErrorCode = "-1";
    /**
     * Value code of the selected exam, set by spinner1's listener and used to request that exam's
     * subjects.
     */
    private String httpValue = "-1";
    /**
     * Value code of the selected subject, set by spinner2's listener and used to request that
     * subject's question groups.
     */
    private String httpValue1 = "-1";
    private String result = "";
    private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private ArrayList<Fragment> fragmentItems = new ArrayList<>();
    private SpinerPopWindow<String> mSpinerPopWindow;
    private String[] msg_spinner2;
    private String[] msg_spinner3;
    /**
     * Value code of the selected question group, set only by spinner3's listener. The login button
     * sends it to the marking-status request and passes it to YueJuanActivity.
     */
    private String httpValue3 = "-1";
    private TextView tv1, tv2;
    private TextView tvValue;
    private LinearLayout linkLy;
    private LinearLayout ipLy;
    private List<String> data_list;
    private List<String> list1;
    private List<String> list2;
    /**
     * Written by intentToYueJuan just before it sends message 1, and read by the handler's case 1.
     * The handler treats null as a failure to connect.
     */
    private RequestResult yuejuanResult;
    List<Map<String, Object>> mList;
    /**
     * Course and address entries for the selected joint exam; positions in testSpinnerIp index
     * this list.
     */
    List<LinkCourseInfo.DataBean> linkCourseInfo;
    /**
     * Test names shown in testSpinnerLink, index-aligned with LinkInfodata.
     */
    String[] link_name;

    @Override
    protected void onUserInit(View contentView) {
        // A token passed in by the launching activity replaces the "-1" value, so the joint-exam
        // path skips intentToYueJuan and goes straight to the test list.
        String newToken=mBaseActivity.getIntent().getStringExtra("mobiletoken");
        if(!TextUtils.isEmpty(newToken)){
            httpToken=newToken;
        }
        spinner1 = (Spinner) mRootView.findViewById(R.id.test_spinner1);
        spinner2 = (Spinner) mRootView.findViewById(R.id.test_spinner2);
        spinner3 = (Spinner) mRootView.findViewById(R.id.test_spinner3);
        quit_image = (ImageView) mRootView.findViewById(R.id.quit_mark);
        testSpinnerType = (Spinner) mRootView.findViewById(R.id.test_spinner_type);
        testSpinnerLink = (Spinner) mRootView.findViewById(R.id.test_spinner_link);
        testSpinnerIp = (Spinner) mRootView.findViewById(R.id.test_spinner_ip);
        linkLy = (LinearLayout) mRootView.findViewById(R.id.link_ly);
        ipLy = (LinearLayout) mRootView.findViewById(R.id.ip_ly);

        // The listener below branches on the position, not on this text: 0 is the school exam path
        // and 1 is the joint exam path.
        final String[] types = new String[]{"校考", "联考"};
        ArrayAdapter array_adapter = new ArrayAdapter<String>(mBaseActivity,
                R.layout.custom_spiner_text_item, types);
        array_adapter.setDropDownViewResource(R.layout.spinner_style);
        testSpinnerType.setAdapter(array_adapter);
        // Android normally reports the spinner's first selection once it is laid out, so the
        // school-exam load at position 0 starts without the user touching this spinner.
        testSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One shared empty adapter clears all five dependent spinners, so no exam,
                // subject, group or address from the other exam type stays selected after a
                // switch. The login button's checks then see a null selection and stop.
                String[] empty = new String[]{};
                ArrayAdapter arr_adapter = new ArrayAdapter<String>(mBaseActivity,
                        R.layout.custom_spiner_text_item, empty);
                arr_adapter.setDropDownViewResource(R.layout.spinner_style);
                spinner1.setAdapter(arr_adapter);
                spinner2.setAdapter(arr_adapter);
                spinner3.setAdapter(arr_adapter);

                testSpinnerLink.setAdapter(arr_adapter);
                testSpinnerIp.setAdapter(arr_adapter);
                // School exams need no joint-exam rows. The test list request blocks inside
                // RequestHelper.request, so it is started on a new thread; its UI updates come
                // back through runOnUiThread.
                if (position == 0) {
                    linkLy.setVisibility(View.GONE);
                    ipLy.setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sendHttpClientForSpinner1();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else if (position == 1) {
                    // getLinkTestInfo enqueues an OkHttp call and returns at once, so it is called
                    // here on the UI thread without a worker thread.
                    linkLy.setVisibility(View.VISIBLE);
                    ipLy.setVisibility(View.VISIBLE);
                    getLinkTestInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The quit icon and the cancel button both just finish the host activity.
        quit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.finish();
            }
        });

        // Wires the submit and cancel buttons; it must run after mRootView is available because it
        // looks up both buttons there.
        initTitle();

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserConfigChanged(Configuration config) {

    }

    /**
     * Logs in to the marking service with a password derived from the cached teacher data. It
     * stores the credentials on RequestHelper, performs a blocking GET, and passes the outcome to
     * the handler as message 1 through yuejuanResult.
     */
    private void intentToYueJuan() {
        final String userName = UserInfoCache.getInstance().getTEACHERNO();
        // The password is the MD5 of the teacher number, the school code and a fixed suffix joined
        // in that order, upper-cased on the next line. For teacher number "T1" and school code
        // "S2", the hashed text is "T1S2" followed by the suffix.
        String passwordMd5 = MD5Utils.MD5(UserInfoCache.getInstance().getTEACHERNO() + UserInfoCache.getInstance().getSCHOOLCODE() + "YUEJUAN_LOGIN_SALT_PLACEHOLDER");
        final String passwordMD5 = passwordMd5.toUpperCase();
        final UriTool uriTool = new UriTool();
        RequestHelper.UserName = userName;
        RequestHelper.Password = passwordMD5;
        // The user name and the hashed password are path segments of the login request, so no
        // token is sent with it (the second argument below is null).
        final String Url = uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + userName + "/" + passwordMD5;
        System.out.print("阅卷登录URL" + uriTool.getUri() + "service/mobile/MarkingService.svc/Login/" + userName);
        // No token is sent here; a null result stands for a failed connection and is reported by
        // the handler.
        yuejuanResult = RequestHelper.request(Url, null, "GET", null, false);
        // The message is sent only after yuejuanResult is assigned, so the handler always reads
        // this call's result.
        handler.sendEmptyMessage(1);
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that creates this control.
     */
    public Handler handler = new Handler() {
        // 重写这个函数 用来实际处理子线程发来的通知
        @Override
        public void handleMessage(Message msg) {

            // Only message 1, sent by intentToYueJuan, is handled; any other message falls
            // straight through to super.handleMessage.
            switch (msg.what) {
                case 1:
                    // The checks run in this order: null means no connection, HTTP 404 means the
                    // service is missing, and error code "4032" means the account is logged in
                    // elsewhere. Status 200 with error code "200" is a login attempt, and error
                    // code "0" means the service is off. Any other outcome shows nothing.
                    if (yuejuanResult == null) {
                        Toast.makeText(mBaseActivity, "连接手机阅卷服务器失败", Toast.LENGTH_SHORT).show();
                    } else {
                        if (yuejuanResult.getStatusCode() == 404) {
                            Toast.makeText(mBaseActivity, "手机阅卷服务不存在", Toast.LENGTH_SHORT).show();
                        } else if (yuejuanResult.getErrorCode() != null && "4032".equals(yuejuanResult.getErrorCode())) {
                            Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                            mBaseActivity.startActivity(intent);
                            Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();

                        } else {
                            if (yuejuanResult.getErrorCode() != null && yuejuanResult.getStatusCode() == 200 && yuejuanResult.getErrorCode().equals("200")) {
                                // A body of exactly "false" is a rejected login even though the
                                // status and error code report success.
                                if (!yuejuanResult.getResponseText().equals("false")) {
                                    // Takes the first value of the "mobiletoken" response header
                                    // list. Storing it in both RequestHelper.Token and httpToken
                                    // makes later requests carry it, and lifts httpToken off "-1"
                                    // so the next address selection skips the login.
                                    String token = (String) ((List) yuejuanResult.getResponseHeader().get("mobiletoken")).get(0);
                                    RequestHelper.Token = token;
                                    httpToken = token;
                                    // The test list is fetched right after login, on a new thread
                                    // because the request blocks. Every exception from it is
                                    // swallowed, so a failure leaves spinner1 empty.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                sendHttpClientForSpinner1();
                                            } catch (Exception e) {
                                            }
                                        }
                                    }).start();
                                } else {
                                    Toast.makeText(mBaseActivity, "登录手机阅卷失败", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (yuejuanResult.getErrorCode() != null && yuejuanResult.getErrorCode().equals("0")) {
                                    Toast.makeText(mBaseActivity, "手机阅卷服务未开启", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                    break;
            }
            // Runs after the switch for every message, including ones the switch ignores.
            super.handleMessage(msg);
        }
    };

    /**
     * Binds the cancel and submit buttons. Submit validates the four selections and then asks the
     * server whether the chosen question group can be marked.
     */
    private void initTitle() {
        btn_login = (Button) mRootView.findViewById(R.id.tyuejuan);
        btn_cancle = (Button) mRootView.findViewById(R.id.cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The checks run from the type selection down to the question group; the first one
                // that fails shows its prompt and no request is sent.
                if (testSpinnerType.getSelectedItem()!=null && TextUtils.isEmpty(testSpinnerType.getSelectedItem().toString())) {
                    Toast.makeText(mBaseActivity, "请选择考试类型", Toast.LENGTH_SHORT).show();
                } else if (spinner1.getSelectedItem() == null || TextUtils.isEmpty(spinner1.getSelectedItem().toString())) {
                    Toast.makeText(mBaseActivity, "请选择考试", Toast.LENGTH_SHORT).show();
                } else if (spinner2.getSelectedItem() == null || TextUtils.isEmpty(spinner2.getSelectedItem().toString())) {
                    Toast.makeText(mBaseActivity, "请选择科目", Toast.LENGTH_SHORT).show();
                } else if (spinner3.getSelectedItem() == null || TextUtils.isEmpty(spinner3.getSelectedItem().toString())) {
                    Toast.makeText(mBaseActivity, "请选择题组", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading indicator is hidden in every branch of the result handler except
                    // the "4032" one, which finishes the activity instead.
                    showLoading(null, R.string.loadingtext_prompt);
                    // 查询题组的阅卷状态，可阅时进入阅卷页面
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final UriTool uriTool = new UriTool();
                            // The status request carries the group code from httpValue3 and the
                            // current token; it blocks, so it runs on this worker thread.
                            final String Url = uriTool.getUri() + "Service/Mobile/MarkingService.svc/MarkingStatus/" + httpValue3;
                            final RequestResult result = RequestHelper.request(Url,
                                    httpToken, "GET", null, false);
                            mBaseActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    // A null result means no response was obtained and is reported
                                    // to the user as having nothing to mark.
                                    if (null == result) {
                                        hideLoading();
                                        ToastUtils.show(mBaseActivity, "暂无阅卷内容");
                                    } else if ("4032".equals(result.getErrorCode())) {
                                        Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                                        mBaseActivity.startActivity(intent);
                                        mBaseActivity.finish();
                                        Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                                    } else if (result != null && result.getStatusCode() == 200 && "200".equals(result.getErrorCode())) {
                                        // The body is a JSON string literal, which Gson decodes to
                                        // plain text. A body of "OK" with its quotes decodes to OK
                                        // and opens the marking screen; any other decoded text is
                                        // shown as the toast.
                                        final String resultExample = result.getResponseText();
                                        Gson gson = new Gson();
                                        String map = gson.fromJson(resultExample,
                                                new TypeToken<String>() {
                                                }.getType());
                                        if ("OK".equals(map)) {
                                            hideLoading();
                                            // YueJuanActivity receives the group code and the
                                            // token, with empty studentCode and markingMode
                                            // extras.
                                            Intent it = new Intent(mBaseActivity, YueJuanActivity.class);
                                            it.putExtra("questionGroupCode",
                                                    httpValue3);
                                            it.putExtra("token", httpToken);
                                            it.putExtra("studentCode", "");
                                            it.putExtra("markingMode", "");
                                            mBaseActivity.startActivity(it);
                                        } else {
                                            hideLoading();
                                            Toast.makeText(mBaseActivity, map, Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        hideLoading();
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Loads the list of joint exams from the general service, not the marking service. It uses the
     * app login token from UserInfoCache, not httpToken. OkHttp runs the callbacks off the UI
     * thread, so each one moves its UI work onto it with runOnUiThread.
     */
    private void getLinkTestInfo() {
        // The fixed protocol and business codes in the query select this request;
        // getLinkCourseInfo uses the same query with a different business code.
        String urlStr = mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010202&token=" + UserInfoCache.getInstance().getToken();
        System.out.println("获取联考：" + urlStr);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(urlStr).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because reading it is blocking I/O
                // and an OkHttp body can be consumed only once; the UI runnable reuses
                // responseStr.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Log.d("获取联考：", responseStr);
                        if (response.isSuccessful()) {
                            LinkInfo linkInfo = new Gson().fromJson(responseStr, LinkInfo.class);
                            // "S00001" is the success code of this service; any other code shows
                            // the service's own description.
                            if (linkInfo.getResultCode().equals("S00001")) {
                                LinkInfodata = linkInfo.getData();
                                // An empty or missing list leaves testSpinnerLink empty, so no
                                // listener is attached and no course request is made.
                                if (LinkInfodata != null && LinkInfodata.size() > 0) {
                                    link_name = new String[LinkInfodata.size()];

                                    for (int i = 0; i < LinkInfodata.size(); i++) {
                                        link_name[i] = LinkInfodata.get(i).getTestName();
                                    }
                                    ArrayAdapter arr_adapter = new ArrayAdapter<String>(mBaseActivity,
                                            R.layout.custom_spiner_text_item, link_name);
                                    arr_adapter.setDropDownViewResource(R.layout.spinner_style);
                                    testSpinnerLink.setAdapter(arr_adapter);
                                    // Choosing a joint exam requests its course entries with that
                                    // exam's id. The listener is replaced each time the list is
                                    // reloaded.
                                    testSpinnerLink.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            getLinkCourseInfo(LinkInfodata.get(position).getId());
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(mBaseActivity, linkInfo.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the grade, course and address entries for one joint exam. Choosing an entry saves its
     * address to UserInfoCache and continues to the test list, logging in first when no token is
     * held yet.
     */
    private void getLinkCourseInfo(final int id) {
        // The id is sent as a one-element JSON array. For id 12 it becomes [{"id":12}], and URL
        // encoding turns it into %5B%7B%22id%22%3A12%7D%5D.
        String json = "[{\"id\":" + id + "}]";
        try {
            // If encoding throws, the exception is ignored and json keeps its unencoded form.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {

        }
        // The same query shape as getLinkTestInfo with its own business code, plus the encoded
        // data parameter.
        String urlStr = mBaseActivity.getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010203&token=" + UserInfoCache.getInstance().getToken() + "&data=" + json;
        System.out.println("获取联考科目：" + urlStr);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(urlStr).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // As in getLinkTestInfo, the single-use body is read on the callback thread before
                // switching to the UI thread.
                final String responseStr = response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("获取联考科目：" + responseStr);
                        hideLoading();
                        if (response.isSuccessful()) {
                            // This local variable has the same name as the field, so the field is
                            // written through CorPaperYueJuanControl.this.
                            LinkCourseInfo linkCourseInfo = new Gson().fromJson(responseStr, LinkCourseInfo.class);
                            if (linkCourseInfo.getResultCode().equals("S00001")) {
                                CorPaperYueJuanControl.this.linkCourseInfo = linkCourseInfo.getData();
                                if (CorPaperYueJuanControl.this.linkCourseInfo != null && CorPaperYueJuanControl.this.linkCourseInfo.size() > 0) {
                                    // Each label joins grade, course and address. Grade "G1",
                                    // course "Math" and address "A" give "G1,Math,IP:A".
                                    String[] link_course_ip = new String[CorPaperYueJuanControl.this.linkCourseInfo.size()];
                                    for (int i = 0; i < CorPaperYueJuanControl.this.linkCourseInfo.size(); i++) {
                                        link_course_ip[i] = CorPaperYueJuanControl.this.linkCourseInfo.get(i).getGradeName() + "," + CorPaperYueJuanControl.this.linkCourseInfo.get(i).getCourseName() + ",IP:" + CorPaperYueJuanControl.this.linkCourseInfo.get(i).getNetAddress();
                                    }
                                    ArrayAdapter arr_adapter = new ArrayAdapter<String>(mBaseActivity,
                                            R.layout.custom_spiner_text_item, link_course_ip);
                                    arr_adapter.setDropDownViewResource(R.layout.spinner_style);
                                    testSpinnerIp.setAdapter(arr_adapter);
                                    testSpinnerIp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The chosen entry's address is saved before the login
                                            // or test request that follows.
                                            UserInfoCache.getInstance().setYueJuanUrl(CorPaperYueJuanControl.this.linkCourseInfo.get(position).getNetAddress());
                                            // "-1" means no token yet, so the code logs in first.
                                            // Otherwise the current token is reused and the test
                                            // list is fetched on a worker thread.
                                            if (TextUtils.equals(httpToken, "-1")) {
                                                intentToYueJuan();
                                            } else {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            sendHttpClientForSpinner1();
                                                        } catch (MalformedURLException e) {
                                                            e.printStackTrace();
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).start();//已有令牌，无需再登录
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(mBaseActivity, linkCourseInfo.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mBaseActivity, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the exam list with the current token and fills spinner1. The request blocks, so
     * callers run this on a worker thread; all view changes happen in the runOnUiThread block.
     */
    public void sendHttpClientForSpinner1() throws MalformedURLException,
            IOException {
        final UriTool uriTool = new UriTool();
        final String Url = uriTool.getUri() + "Service/Mobile/MarkingService.svc/Tests";
        System.out.print("MarkingService:" + Url);
        final RequestResult result = RequestHelper.request(Url, httpToken,
                "GET", null, false);
        mBaseActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A missing result or an empty error code ends the update silently, leaving
                // spinner1 with whatever adapter it already had.
                if (null == result) {
                    return;
                }
                if (TextUtils.isEmpty(result.getErrorCode())) {
                    return;
                }else if ("4032".equals(result.getErrorCode())) {
                    Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                    Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null && result.getStatusCode() == 200
                            && result.getErrorCode().equals("200")) {
                        final String map = result.getResponseText();
                        if (map != null) {
                            try {
                                System.out.println(map);
                                // The body is a JSON array of objects with "key" (the label) and
                                // "value" (the code). For [{"key":"Mid","value":"17"}], key_array
                                // is ["Mid"] and value_array is ["17"]; a spinner position picks
                                // the code at the same index.
                                final JSONArray json = new JSONArray(map);
                                // 选项数组
                                final String key_array[] = new String[json.length()];
                                // 选项的值数组
                                final String value_array[] = new String[json.length()];

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject object = (JSONObject) json.get(i);

                                    final String title = object.getString("key");
                                    final String code = object
                                            .getString("value");
                                    key_array[i] = title;
                                    value_array[i] = code;

                                }

                                arr_adapter = new ArrayAdapter<String>(mBaseActivity,
                                        R.layout.custom_spiner_text_item,
                                        key_array);
                                arr_adapter.setDropDownViewResource(R.layout.spinner_style);
                                spinner1.setAdapter(arr_adapter);
                                // Choosing an exam first gives the subject and group spinners new
                                // empty adapters, so no stale lower selection can be submitted. It
                                // then stores the exam code and loads the subjects on a worker
                                // thread.
                                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {

                                        // 第一个菜单的处理
                                        arr_adapter2 = new ArrayAdapter<String>(
                                                mBaseActivity,
                                                R.layout.custom_spiner_text_item);
                                        arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
                                        spinner3.setAdapter(arr_adapter2);

                                        arr_adapter1 = new ArrayAdapter<String>(
                                                mBaseActivity,
                                                R.layout.custom_spiner_text_item);
                                        arr_adapter1.setDropDownViewResource(R.layout.spinner_style);
                                        spinner2.setAdapter(arr_adapter1);
                                        httpValue = value_array[position];
                                        // 从服务器端获取科目列表
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendHttpClientForSpinner2(httpValue);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parent) {

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        });

    }

    /**
     * Same pattern one level down: fetches the subjects of the exam whose code is passed in and
     * fills spinner2. It blocks, so it is started from a worker thread.
     */
    public void sendHttpClientForSpinner2(String value) {
        final UriTool uriTool = new UriTool();
        final String Url = uriTool.getUri() + "service/mobile/MarkingService.svc/Courses/" + value;
        final RequestResult result = RequestHelper.request(Url, httpToken,
                "GET", null, false);
        mBaseActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (null == result) {
                    return;
                }
                if ("4032".equals(result.getErrorCode())) {
                    Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                    Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                } else {
                    // Unlike sendHttpClientForSpinner1, there is no empty-error-code check before
                    // this comparison.
                    if (result != null && result.getStatusCode() == 200
                            && result.getErrorCode().equals("200")) {
                        final String map = result.getResponseText();
                        if (map != null) {
                            try {
                                System.out.println(map);
                                // The response has the same key/value array shape as the exam
                                // list; an empty array leaves spinner2 with the empty adapter set
                                // by spinner1's listener.
                                final JSONArray json = new JSONArray(map);
                                // 选项数组
                                final String key_array[] = new String[json.length()];
                                // 选项的值数组
                                final String value_array[] = new String[json.length()];

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject object = (JSONObject) json.get(i);

                                    final String title = object.getString("key");
                                    final String code = object
                                            .getString("value");
                                    key_array[i] = title;
                                    value_array[i] = code;

                                    // A new adapter is built on every pass, but all passes share
                                    // key_array. Only the one from the last pass stays, and it
                                    // shows every label.
                                    arr_adapter1 = new ArrayAdapter<String>(
                                            mBaseActivity,
                                            R.layout.custom_spiner_text_item,
                                            key_array);
                                    arr_adapter1.setDropDownViewResource(R.layout.spinner_style);
                                    spinner2.setAdapter(arr_adapter1);

                                }
                                // Choosing a subject clears the group spinner, stores the subject
                                // code in httpValue1 and loads its question groups on a worker
                                // thread.
                                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {


                                        // 第二个菜单的处理
                                        arr_adapter2 = new ArrayAdapter<String>(
                                                mBaseActivity,
                                                R.layout.custom_spiner_text_item);
                                        arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
                                        spinner3.setAdapter(arr_adapter2);
                                        httpValue1 = value_array[position];
                                        // 从服务器端获取题组列表

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendHttpClientForSpinner3(httpValue1);
                                            }
                                        }).start();
                                    }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parent) {

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        });

    }

    /**
     * Last level of the cascade: fetches the question groups of the subject whose code is passed
     * in and fills spinner3. It blocks, so it runs on a worker thread.
     */
    public void sendHttpClientForSpinner3(String value) {

        final UriTool uriTool = new UriTool();
        final String Url = uriTool.getUri() + "service/mobile/MarkingService.svc/QuestionGroups/" + value;
        final RequestResult result = RequestHelper.request(Url, httpToken,
                "GET", null, false);
        mBaseActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (null == result) {
                    return;
                }
                if ("4032".equals(result.getErrorCode())) {
                    Intent intent = new Intent(mBaseActivity, MainManagerActivity.class);
                    mBaseActivity.startActivity(intent);
                    mBaseActivity.finish();
                    Toast.makeText(mBaseActivity, "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT).show();
                } else {
                    if (result != null && result.getStatusCode() == 200
                            && result.getErrorCode().equals("200")) {
                        final String map = result.getResponseText();
                        if (map != null) {
                            try {
                                System.out.println(map);
                                // The response uses the same key/value array shape; labels go to
                                // spinner3 and the codes stay in value_array for the listener
                                // below.
                                final JSONArray json = new JSONArray(map);
                                // 选项数组
                                final String key_array[] = new String[json.length()];
                                // 选项的值数组
                                final String value_array[] = new String[json.length()];

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject object = (JSONObject) json.get(i);

                                    final String title = object.getString("key");
                                    final String code = object
                                            .getString("value");
                                    key_array[i] = title;
                                    value_array[i] = code;

                                    // As with the subject list, only the adapter from the last
                                    // pass remains, and it holds every label.
                                    arr_adapter2 = new ArrayAdapter<String>(
                                            mBaseActivity,
                                            R.layout.custom_spiner_text_item,
                                            key_array);
                                    arr_adapter2.setDropDownViewResource(R.layout.spinner_style);
                                    spinner3.setAdapter(arr_adapter2);
                                }
                                // Choosing a group only records its code in httpValue3; nothing is
                                // requested until the submit button is pressed.
                                spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3) {
                                        String value = (String) parent.getItemAtPosition(position);
                                        // 第三个菜单的处理
                                        httpValue3 = value_array[position];
                                        System.out.println(value);

                                    }

                                    @Override
                                    public void onNothingSelected(
                                            AdapterView<?> parent) {

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    } else {
                        result.getStatusCode();
                    }
                }
            }
        });
    }

    @Override
    public void onEventMainThread(Object o) {

    }

}
