/*
 * Sends form-encoded POST requests through a shared async client and routes each response back to
 * an activity through an AsynCallBack. judgeParams first validates the request entity and gives it
 * a server URL. The request is then either answered from CacheUtil, keyed by the entity's
 * toString, or posted with fields built by addParams. When a request is sent, a
 * ResponseServerHandler shows loading and, on completion, posts a success or failure runnable to
 * the activity's UI thread. Success bodies are unwrapped, converted to the entity's back type and
 * dispatched by result code to onServerSuc, onEmpty or onException, with toast prompts and a
 * re-login window for the token code. The singleton keeps the last entity, the last activity and
 * the re-login window as shared state that later calls read.
 */
package net.obbelor.boedutea.data.server;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.jsonconvert.JsonConvertService;
import miky.android.common.util.ContextUtil;
import miky.android.common.util.LogUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.AppManager;
import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LoginActivity;
import net.obbelor.boedutea.data.cache.CacheUtil;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynEntity.LoadingType;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.JTZYItem1;
import net.obbelor.boedutea.entity.KSDAItem1;
import net.obbelor.boedutea.entity.TZGGRequestParam;
import net.obbelor.boedutea.entity.WJDCItem2;
import net.obbelor.boedutea.entity.XSPYItem1;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.view.window.ProgressInfoWindow;

import org.apache.http.Header;
import org.apache.http.util.TextUtils;

/**
 * 网络请求
 */
public class AsynServerManager {
    /**
     * Lazily created by getInstance and shared by every caller, so the instance fields below are
     * shared across all requests.
     */
    private static AsynServerManager mInstance;
    /**
     * Entity of the latest postServer call, read by the no-argument isFirstHttp. Only the two
     * postServer overloads set it, so postServerFile leaves the earlier entity in place.
     */
    private AsynEntity httpParams;

    private AsynServerManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AsynServerManager getInstance() {
        if (mInstance == null) {
            mInstance = new AsynServerManager();
        }

        return mInstance;
    }

    /**
     * JSON字符串转向对象
     *
     * @param backJson
     * @param t
     * @return
     * @throws Exception
     */
    public Object getJsonObject(String backJson, Class<?> t) {
        // Strips callback wrapping before conversion, in three steps. First, if the leading byte
        // falls outside 97..126, the first character is dropped. Next, a "Callback(" or
        // "callback(" prefix is removed. Last, one trailing ")" is removed. Example:
        // "callback({…})" keeps 'c' (99), loses the 9-character prefix and the final ')', and
        // leaves "{…}" for JsonConvertService.
        Object object = null;
        // Blank text or a null class throws InvalidParameterException; DoSuc catches this as a
        // conversion failure.
        if (TextUtils.isBlank(backJson) || t == null) {
            throw new InvalidParameterException("the params is invalid...");
        } else {
            /*******数据处理开始***********/
            if (backJson.length() > 0) {
                byte body[] = backJson.getBytes();
                // Only the first byte of the default-charset encoding is tested, but substring(1)
                // removes exactly one char however many bytes it encodes to.
                if (body[0] < 97 || body[0] > 126) {
                    backJson = backJson.substring(1);
                }
            }
            System.out.print("backjson:" + backJson);
            // Both prefixes are 9 characters long, which is why the fixed substring(9) works for
            // either.
            if (backJson.startsWith("Callback(") || backJson.startsWith("callback(")) {
                backJson = backJson.substring(9);
            }
            // One closing parenthesis is removed whether or not a callback prefix was found.
            if (backJson.endsWith(")")) {
                backJson = backJson.substring(0, backJson.length() - 1);
            }
            /*******数据处理结束***********/
            object = JsonConvertService.getInstance().convertObject(backJson, t);
        }
        return object;
    }


    /**
     * 检查参数是否有效
     *
     * @param httpEntity
     * @param callBack
     * @throws Exception
     */
    private void judgeParams(AsynEntity httpEntity, AsynCallBack callBack) {
        // Runs the checks in order and stops at the first failure through the do/while(false)
        // break; isError stays true unless every check passes. On success the method then mutates
        // the entity that callers send, filling in a server URL when none is set and defaulting
        // the back type.
        String errMsg = "";
        boolean isError = true;
        do {
            // An activity that is already finishing counts as an invalid entity, so a request
            // started while the activity closes throws instead of posting.
            if (callBack == null || httpEntity == null || httpEntity.getCurAct() == null || httpEntity.getCurAct().isFinishing()) {
                errMsg = "the httpEntity is invalid...";
                break;
            } else if (TextUtils.isBlank(httpEntity.getProtocolCode())) {
                errMsg = "the protocolcode is invalid...";
                break;
            } else if (TextUtils.isBlank(httpEntity.getBussinessCode())) {
                errMsg = "the bussinesscode is invalid...";
                break;
            } else if (httpEntity.getBackType() != null && !travelSuperClass(httpEntity
                    .getBackType())) {
                // The back type must be BaseAsynResult or extend it, because DoSuc casts every
                // converted result to BaseAsynResult.
                errMsg = "the back type is invalid...";
                break;
            }
            isError = false;
        } while (false);
        if (isError) {
            throw new InvalidParameterException(errMsg);
        } else {
            /**********配置请求地址***********/
            String url = httpEntity.getServerUrl();
            // The URL is only resolved when the entity has none. The value written back through
            // setServerUrl is the one postServer and postServerFile later read.
            if (TextUtils.isBlank(httpEntity.getServerUrl())) {
                try {
                    // A non-blank "neturl" in the "data" shared preferences overrides the built-in
                    // host. A stored value ending in a slash gets joint_host_config_one appended;
                    // any other value gets joint_host_config_two.
                    if (!TextUtils.isBlank(httpEntity.getCurAct().getSharedPreferences
                            ("data", Context.MODE_PRIVATE).getString("neturl", ""))) {
                        //升级配置和联调配置
                        if (httpEntity.getCurAct().getSharedPreferences("data", Context
                                .MODE_PRIVATE).getString("neturl", "").endsWith("/")) {
                            url = httpEntity.getCurAct().getSharedPreferences("data",
                                    Context
                                            .MODE_PRIVATE).getString("neturl", "");
                            url = url + httpEntity.getCurAct().getString(R.string
                                    .joint_host_config_one);
                            httpEntity.setServerUrl(httpEntity.getCurAct().getSharedPreferences
                                    ("data", Context.MODE_PRIVATE).getString("neturl", "") +
                                    httpEntity.getCurAct()
                                            .getString(R.string.joint_host_config_one));
                        } else {
                            url = httpEntity.getCurAct().getSharedPreferences("data",
                                    Context
                                            .MODE_PRIVATE)
                                    .getString("neturl", "");
                            url = url + httpEntity.getCurAct().getString(R.string
                                    .joint_host_config_two);
                            httpEntity.setServerUrl(httpEntity.getCurAct().getSharedPreferences
                                    ("data", Context.MODE_PRIVATE).getString("neturl", "") +
                                    httpEntity.getCurAct()
                                            .getString(R.string.joint_host_config_two));
                        }
                    } else {
                        // Without a stored override, the address is the string resource whose id
                        // BoJiaoYuUrl.getBoJiaoYuUrl() returns.
                        url = httpEntity.getCurAct().getString(BoJiaoYuUrl
                                .getBoJiaoYuUrl());
                        httpEntity.setServerUrl(httpEntity.getCurAct()
                                .getString(BoJiaoYuUrl.getBoJiaoYuUrl()));

                    }

                } catch (Exception ex) {
                    // Any exception during URL resolution is printed and swallowed, so judgeParams
                    // still returns normally.
                    ex.printStackTrace();
                }
            }
            /************END*****************/

            if (httpEntity.getBackType() == null) {
                // Defaulting here means getJsonObject always gets a class, and responses without a
                // declared type are read as plain BaseAsynResult.
                httpEntity.setBackType(BaseAsynResult.class);
            }
        }
    }

    /**
     * 检查参数是否有效
     *
     * @param httpEntity
     * @param callBack
     * @param urls       文件地址
     * @throws Exception
     */
    private void judgeFileParams(AsynEntity httpEntity, AsynCallBack callBack, String... urls) {
        // Every judgeParams check runs first and may throw before the urls check. Only a null
        // varargs array is rejected; an empty one passes and uploads no files.
        String errMsg = "";
        judgeParams(httpEntity, callBack);
        boolean isError = true;
        do {
            if (urls == null) {
                errMsg = "the urls is invalid...";
                break;
            }
            isError = false;
        } while (false);
        if (isError) {
            throw new InvalidParameterException(errMsg);
        }
    }

    /**
     * 遍历父类是否有BaseAsynResult
     *
     * @param curClass
     * @return
     */
    private boolean travelSuperClass(Class<?> curClass) {
        // Walks the superclass chain recursively, comparing simple names, so a class named
        // BaseAsynResult in any package matches. Passing Object's null superclass ends the walk
        // with false. Example: Foo extends BaseAsynResult; Foo does not match, so the walk
        // recurses to BaseAsynResult and returns true.
        boolean returnValue = false;
        if (curClass != null) {
            if (curClass.getSimpleName().equals(BaseAsynResult.class.getSimpleName())) {
                returnValue = true;
            } else {
                returnValue = travelSuperClass(curClass.getSuperclass());
            }
        }
        return returnValue;
    }

    /**
     * 组装请求参数
     *
     * @param httpEntity
     * @return
     */
    private RequestParams addParams(AsynEntity httpEntity) {
        // Always sends the business code, the protocol code and a fixed appKbn of "2". Token and
        // student id are added only when the user cache holds non-empty values.
        RequestParams params = new RequestParams();
        params.put(httpEntity.getCurAct().getString(R.string.key_bussinesscode), httpEntity
                .getBussinessCode());
        params.put(httpEntity.getCurAct().getString(R.string.key_protocolcode), httpEntity
                .getProtocolCode());
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getToken())) {
            params.put(httpEntity.getCurAct().getString(R.string.key_token), UserInfoCache
                    .getInstance().getToken());
        }
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getStuId())) {
            params.put(httpEntity.getCurAct().getString(R.string.key_stuid), UserInfoCache
                    .getInstance().getStuId());
        }
        params.put(httpEntity.getCurAct().getString(R.string.key_appKbn), "2");

        if (httpEntity.getUserValue() != null) {
            // The user value is wrapped in a one-element list before serialization, so the data
            // field carries a JSON array such as [{…}] rather than a bare object.
            List<Object> list = new ArrayList<Object>();
            list.add(httpEntity.getUserValue());
            params.put(httpEntity.getCurAct().getString(R.string.key_data), JsonConvertService
                    .getInstance().convertJsonStr(list));
        }
        return params;
    }


    /**
     * 组装请求参数
     *
     * @param httpEntity
     * @return
     */
    private RequestParams addParams(String stuId, AsynEntity httpEntity) {
        // Same fields as the other overload, except that the cached token is always sent, even
        // when empty, and the stuId argument replaces the cached student id.
        RequestParams params = new RequestParams();
        params.put(httpEntity.getCurAct().getString(R.string.key_bussinesscode), httpEntity
                .getBussinessCode());
        params.put(httpEntity.getCurAct().getString(R.string.key_protocolcode), httpEntity
                .getProtocolCode());
        params.put(httpEntity.getCurAct().getString(R.string.key_token), UserInfoCache
                .getInstance().getToken());
        params.put(httpEntity.getCurAct().getString(R.string.key_stuid), stuId);
        params.put(httpEntity.getCurAct().getString(R.string.key_appKbn), "2");
        if (httpEntity.getUserValue() != null) {
            List<Object> list = new ArrayList<Object>();
            list.add(httpEntity.getUserValue());
            params.put(httpEntity.getCurAct().getString(R.string.key_data), JsonConvertService
                    .getInstance().convertJsonStr(list));
        }
        return params;
    }

    /**
     * 组装请求参数
     *
     * @param httpEntity
     * @param urls
     * @return
     */
    private RequestParams addMulUrlParams(AsynEntity httpEntity, String... urls) {
        // File parts are numbered from 1: for paths a and b they are named key_files+"1" and
        // key_files+"2". idx is incremented before the try, so a path that throws
        // FileNotFoundException is skipped with a printed trace but still uses up its number.
        RequestParams params = addParams(httpEntity);
        int idx = 0;
        String fileKey = httpEntity.getCurAct().getString(R.string.key_files);
        for (String url : urls) {
            idx++;
            try {
                File file = new File(url);
                params.put(fileKey + idx, file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * Resolves the resource through the application context and passes the text to the String
     * overload.
     */
    private void promptMsg(int resId) {
        promptMsg(ContextUtil.getInstance().getString(resId));
    }

    /**
     * 弹出提示信息
     */
    private void promptMsg(String msg) {
        if (msg.length() > 0) {
        }

        // While the demo system is active every prompt is replaced by the fixed demo-login
        // message, whatever msg holds.
        if (!android.text.TextUtils.isEmpty(UserInfoCache
                .getInstance().getIsShowType()) && android.text.TextUtils.equals(UserInfoCache
                .getInstance().getIsShowType(), "当前是演示系统")) {

            ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), "登录演示系统失败，再次点击登录正常系统。");

        } else {


            if (android.text.TextUtils.isEmpty(msg) || "缺少上报参数".equals(msg) || "新增用户设备映射关系失败".equals(msg) ||
                    msg.contains("禁用") || msg.contains("000")) {
                ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), msg);
            } else {
                ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), msg);
            }
        }
    }

    /**
     * POST 请求(无参数)
     *
     * @param httpEntity
     * @param callBack
     */
    public void postServer(AsynEntity httpEntity, AsynCallBack callBack) {
        // Order matters here. onRecycle first drops any previous re-login window so a new one can
        // appear. httpParams is stored for isFirstHttp. judgeParams must run before sending
        // because it fills in serverUrl and backType, which the post and the cached-result
        // conversion use.
        Log.d("ALL_httpEntity", httpEntity.toString());

        this.onRecycle();
        this.httpParams = httpEntity;
        judgeParams(httpEntity, callBack);

        // The cache key is the entity's toString, the same key DoSuc uses when it stores a
        // successful body with the entity's lifetime, so repeated identical requests can read that
        // entry.
        String urlStr = httpEntity.toString();
        String dataStr = CacheUtil.getInstance().getDataFromCache(urlStr);
        if (TextUtils.isEmpty(dataStr)) {
            AsynClients.getInstance().post(httpEntity.getServerUrl(), addParams(httpEntity), new
                    ResponseServerHandler(httpEntity, callBack));
        } else {
            // A cache hit skips the network entirely: no handler is created, no result-code checks
            // run, and the callback receives onServerSuc then hiddenLoading on the UI thread.
            Object obj = getJsonObject(dataStr, httpEntity.getBackType());
            runOnUi(httpEntity.getCurAct(), new DoCacheRunnable(httpEntity, obj, callBack));
        }
    }

    /**
     * Variant with an explicit student id. Unlike the other overload, it neither clears the
     * re-login window nor consults the cache.
     */
    public void postServer(String StuId, AsynEntity httpEntity, AsynCallBack callBack) {
        this.httpParams = httpEntity;

        judgeParams(httpEntity, callBack);
        AsynClients.getInstance().post(httpEntity.getServerUrl(), addParams(StuId, httpEntity),
                new ResponseServerHandler(httpEntity, callBack));
    }

    /**
     * POST 请求(上传文件)
     *
     * @param httpEntity
     * @param callBack
     * @param urls
     */
    public void postServerFile(AsynEntity httpEntity, AsynCallBack callBack, String... urls) {
        // Validation throws before anything is sent. The upload reuses ResponseServerHandler, so
        // its responses take the same success and failure paths, but it does not update httpParams
        // or use the cache.
        judgeFileParams(httpEntity, callBack, urls);
        AsynClients.getInstance().upLoadFile(httpEntity.getServerUrl(), addMulUrlParams
                (httpEntity, urls), new ResponseServerHandler(httpEntity, callBack));
    }

    /**
     * 没有数据提示
     */
    public void doNoMore(int flag, final AsynCallBack callBack) {
        // Rejects a null callback immediately, before anything is posted, so the failure surfaces
        // in the caller rather than on the looper.
        if (callBack == null) {
            throw new InvalidParameterException("the callBack is invalid...");
        }
        // The no-more-data prompt and onServerComplete are posted without delay. new Handler()
        // binds to the calling thread's looper, so this must be called from a thread that has one.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                promptMsg(R.string.page_over);
                callBack.onServerComplete(flag);
            }
        }, 0);
    }

    /**
     * Activity of the latest runOnUi call. The re-login window and its button handler use it, so
     * it reflects the most recent response.
     */
    private FragmentActivity currentActivity;

    /**
     * The activity is recorded before posting, so DoSuc, which runs inside the posted runnable,
     * sees the activity of its own response.
     */
    private void runOnUi(FragmentActivity activity, Runnable runnable) {
        currentActivity = activity;
        activity.runOnUiThread(runnable);
    }

    /**
     * 请求成功后调用
     *
     * @param contentByte
     * @param httpEntity
     * @param callBack
     */
    private void DoSuc(byte[] contentByte, AsynEntity httpEntity, AsynCallBack callBack) {
        // Converts the body, dispatches on the result code, picks a prompt text, and finally
        // decides whether to toast it. A missing callback or entity returns silently.
        if (callBack == null || httpEntity == null) {
            return;
        }
        String promptMsg = "";
        Object result = null;
        String dataStr = "";
        // 只有转换本身的异常被捕获，回调中的异常照常抛出
        boolean converted = false;
        try {
            dataStr = new String(contentByte, "UTF-8");
            result = getJsonObject(dataStr, httpEntity.getBackType());
            converted = true;
        } catch (Exception e) {
            //-----------JSON转换异常（已处理）
            PromptType promptType = callBack.onException(httpEntity.getFlag());
            // A null or Default prompt type from the callback lets the manager choose the message.
            // Any other value leaves prompting to the callback.
            if (promptType == null || promptType == PromptType.Default) {
                promptMsg = httpEntity.getCurAct().getString(R.string.translate_exception);
            }
        }

        if (converted) {
            if (result != null) {
                BaseAsynResult baseAsynResult = (BaseAsynResult) result;
                // onServerSuc runs before the body is cached, so an exception thrown by the
                // callback skips caching.
                if (httpEntity.getCurAct().getString(R.string.result_suc).equals(baseAsynResult
                        .getResultCode())) {
                    //Go To Success
                    callBack.onServerSuc(result, httpEntity.getFlag());
                    //Do Add Cache
                    CacheUtil.getInstance().addData2Cache(httpEntity.toString(), dataStr,
                            httpEntity.getLifetime());
                } else if (httpEntity.getCurAct().getString(R.string.result_empty).equals
                        (baseAsynResult.getResultCode())) {
                    //Go To Empty
                    PromptType promptType = callBack.onEmpty(httpEntity.getFlag());
                    if (promptType == null || promptType == PromptType.Default) {

                        // For the empty result code the prompt is the server's own description.
                        promptMsg = baseAsynResult.getDescription();
                    }
                } else {
                    //Go To Fail
                    PromptType promptType = callBack.onException(httpEntity.getFlag());

                    if (promptType == null || promptType == PromptType.Default) {
                        promptMsg = baseAsynResult.getDescription();
                    } else {
                        // Even when the callback asks for a non-default prompt, result code
                        // "I00040" still shows the server description. A null result code does
                        // not match.
                        if ("I00040".equals(baseAsynResult.getResultCode())) {
                            promptMsg = baseAsynResult.getDescription();
                        }
                    }

                    // Besides the prompt, a result code equal to result_token opens the re-login
                    // window.
                    if (baseAsynResult.getResultCode() != null) {

                        //返回码说明异常,请重新登录
                        if (baseAsynResult.getResultCode().equals(httpEntity.getCurAct().getString
                                (R.string.result_token))) {

                            // Only one window is built until onRecycle clears mWindow. Repeated
                            // token errors in between show nothing new.
                            if (mWindow == null) {
                                mWindow = new ProgressInfoWindow(this.currentActivity, new
                                        ProgressInfoWindow
                                                .ProgressInfoWindowCB() {
                                            @Override
                                            public void onPositiveClick() {
                                                // Clears cached user data, opens LoginActivity and
                                                // finishes every other activity, leaving the login
                                                // screen on its own.
                                                UserInfoCache.getInstance().clearUserInfo();
                                                currentActivity.startActivity(new Intent
                                                        (currentActivity, LoginActivity
                                                                .class));
                                                AppManager.getInstance().finishOthersActivity
                                                        (LoginActivity.class);
                                            }

                                            @Override
                                            public void onNegativeClick() {
                                            }
                                        });

                                mWindow.setContent(baseAsynResult.getDescription());
                                mWindow.show();
                                mWindow.setVisibility();
                            }
                        }
                    }

                }
            } else {
                // A conversion that succeeds but yields null is handled like a conversion
                // exception.
                PromptType promptType = callBack.onException(httpEntity.getFlag());
                if (promptType == null || promptType == PromptType.Default) {
                    promptMsg = httpEntity.getCurAct().getString(R.string.translate_exception);
                }
            }
        }

        // Suppresses all prompts for a first-page load, judged from this response's entity.
        if (isFirstHttp(httpEntity)) {
            promptMsg = "";
        }
        // Toasting also needs a converted result whose code is non-null and not the token code;
        // the token case is already handled by the re-login window.
        if (!TextUtils.isBlank(promptMsg)) {
            if (result != null) {
                BaseAsynResult baseAsynResult = (BaseAsynResult) result;
                if (baseAsynResult.getResultCode() != null) {
                    if (!baseAsynResult.getResultCode().equals(httpEntity.getCurAct()
                            .getString(R.string.result_token))) {
                        promptMsg(promptMsg);
                    }
                }
            }
        }
    }


    /**
     * 第一次加载 不提示错误信息
     * 判断是不是第一次加载
     *
     * @return 如果加载了数据返回false 否则 true
     */
    public boolean isFirstHttp() {
        // Judges the entity stored by the latest postServer call.
        return isFirstHttp(httpParams);
    }

    /**
     * For each listed business code, the user value is cast to that code's request type, and "-1"
     * in its id field marks a first-page load. Example: code "10089" with a TZGGRequestParam whose
     * msgid is "-1" returns true. 10024 is always true, and unlisted codes return false. A user
     * value of another type throws ClassCastException.
     */
    private boolean isFirstHttp(AsynEntity httpParams) {
        // Throws NumberFormatException for a non-numeric business code, and NullPointerException
        // for a null entity.
        switch (Integer.parseInt(httpParams.getBussinessCode())) {
            case 10089://通知公告
                TZGGRequestParam requestParam = (TZGGRequestParam) httpParams.getUserValue();
                if ("-1".equals(requestParam.getMsgid())) {
                    return true;
                }
                break;
            case 10090:
                //教案作业
                JTZYItem1 jtzyItem1 = (JTZYItem1) httpParams.getUserValue();
                if ("-1".equals(jtzyItem1.getHwid())) {
                    return true;
                }
                break;
            case 10091:
                //答疑答案
                KSDAItem1 ksdaItem1 = (KSDAItem1) httpParams.getUserValue();
                if ("-1".equals(ksdaItem1.getAnswerid())) {
                    return true;
                }
                break;
            case 10024:
                //单个课时的教学活动
                return true;
            case 10092:
                //堂堂评
                XSPYItem1 xspyItem1 = (XSPYItem1) httpParams.getUserValue();
                if ("-1".equals(xspyItem1.getSeid())) {
                    return true;
                }
                break;
            case 10093:
                //问卷调查
                WJDCItem2 wjdcItem2 = (WJDCItem2) httpParams.getUserValue();
                if ("-1".equals(wjdcItem2.getQuesid())) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Clearing mWindow lets the next token error build and show a fresh re-login window.
     */
    public void onRecycle() {
        mWindow = null;
    }

    /**
     * Re-login window; while it is non-null, further token errors do not create another one.
     */
    private ProgressInfoWindow mWindow;

    /**
     * 失败线程
     */
    private class DoFailRunnable implements Runnable {
        /**
         * Runs on the UI thread after a transport failure. It logs any error body, asks
         * onException, shows the network-error toast by default, and then calls onServerComplete.
         */
        private AsynEntity httpEntity;
        private AsynCallBack callBack;
        private byte[] exceptionByte;

        public DoFailRunnable(byte[] exceptionByte, AsynEntity httpEntity, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.callBack = callBack;
            this.exceptionByte = exceptionByte;
        }

        @Override
        public void run() {
            try {
                if (exceptionByte != null) {
                    String info = new String(exceptionByte, "UTF-8");
                    LogUtil.log_E("DoFailRunnable net exception info ======", info);
                }
            } catch (Exception ex) {
                LogUtil.log_E("DoFailRunnable other exception info ======", ex.toString());
            }

            // A null callBack cannot reach this point, because judgeParams rejects it before any
            // request is sent.
            PromptType promptType = callBack.onException(httpEntity.getFlag());
            if (promptType == null || promptType == PromptType.Default) {
                promptMsg(R.string.net_exception);
            }
            if (callBack != null) {
                callBack.onServerComplete(httpEntity.getFlag());
            }
        }
    }

    /**
     * 成功线程
     */
    private class DoSucRunnable implements Runnable {
        /**
         * A null or empty body is treated as a server error with the server_exception prompt. In
         * both branches onServerComplete runs last, after the result callbacks.
         */
        private AsynEntity httpEntity;
        private AsynCallBack callBack;
        private byte[] contentByte;

        public DoSucRunnable(byte[] contentByte, AsynEntity httpEntity, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.callBack = callBack;
            this.contentByte = contentByte;
        }

        @Override
        public void run() {
            if (contentByte != null && contentByte.length > 0) {
                DoSuc(contentByte, httpEntity, callBack);
            } else {
                PromptType promptType = callBack.onException(httpEntity.getFlag());
                if (promptType == null || promptType == PromptType.Default) {
                    promptMsg(R.string.server_exception);
                }
            }
            if (callBack != null) {
                callBack.onServerComplete(httpEntity.getFlag());
            }
        }
    }

    /**
     * 显示缓存数据
     */
    private class DoCacheRunnable implements Runnable {
        /**
         * Delivers a cached result. Unlike the network paths, it calls hiddenLoading regardless of
         * loading type and never calls onServerComplete.
         */
        private AsynEntity httpEntity;
        private AsynCallBack callBack;
        private Object result;

        public DoCacheRunnable(AsynEntity httpEntity, Object result, AsynCallBack callBack) {
            this.httpEntity = httpEntity;
            this.result = result;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            callBack.onServerSuc(result, httpEntity.getFlag());
            callBack.hiddenLoading(httpEntity.getFlag());
        }
    }

    /**
     * 自定义的响应处理类
     */
    private class ResponseServerHandler extends AsyncHttpResponseHandler {
        private AsynEntity httpEntity;
        private AsynCallBack callBack;

        public ResponseServerHandler(AsynEntity httpEntity, AsynCallBack callBack) {
            super();
            this.httpEntity = httpEntity;
            this.callBack = callBack;
            // Loading is shown when the handler is constructed, just before the client call, and
            // only for LoadingType.User.
            showLoading();
        }

        /**
         * 隐藏加载框
         */
        private void hiddenLoading() {
            // Uses the same LoadingType.User condition as showLoading, so each shown loading has a
            // matching hide.
            if (httpEntity.getLoadType() == LoadingType.User) {
                callBack.hiddenLoading(httpEntity.getFlag());
            }
        }

        /**
         * 显示加载框
         */
        private void showLoading() {
            if (httpEntity.getLoadType() == LoadingType.User) {
                callBack.showLoading(httpEntity.getFlag());
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, byte[] contentByte, Throwable arg3) {
            // The failure work is posted to the activity's UI thread; hiddenLoading is called here
            // in the handler rather than inside the runnable.
            runOnUi(httpEntity.getCurAct(), new DoFailRunnable(contentByte, httpEntity, callBack));

            hiddenLoading();
        }

        @Override
        public void onSuccess(int arg0, Header[] arg1, byte[] contentByte) {
            // DoSuc runs inside the posted runnable on the UI thread, so it can safely touch views
            // and start the re-login window.
            runOnUi(httpEntity.getCurAct(), new DoSucRunnable(contentByte, httpEntity, callBack));

            hiddenLoading();
        }
    }

}
