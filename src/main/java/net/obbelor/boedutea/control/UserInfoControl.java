/*
 * Shows the cached user's profile screen. Most rows are filled straight from UserInfoCache during
 * init, while the staff-type and post rows start blank and are filled by two chained HTTP
 * requests. getDetailData fetches a code dictionary, stores its result in resultBean, then calls
 * getResultData. That method fetches the teacher record by the cached teacher number and maps its
 * codes to names through the dictionary. Tapping the gender row opens a single-choice window; a
 * choice updates the row text, posts the value through AsynServerManager and, on success, writes
 * it to the cache using the shared selectedIndex.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.bean.teaInfoConnect.TeaInfoResult;
import net.obbelor.boedutea.bean.teaInfoConnect.TeacherDetailInfoBean;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.SelectSingleItem;
import net.obbelor.boedutea.entity.accountsecurity.RequestGender;
import net.obbelor.boedutea.entity.enumtype.SexType;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.window.SelectSingleItemWindow;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 个人信息
 *
 */

public class UserInfoControl extends BaseControl {
    /*标题*/
    private CommonTitleHolder mCommonTitle;

    /*性别选择窗口*/
    private SelectSingleItemWindow mGenderSelectWnd;

    /*性别列表*/
    private List<SelectSingleItem> mGenderList;
    /**
     * Index into mGenderList of the current gender choice, -1 until the gender row is first
     * tapped. The server success callback reads it to decide which sex value to cache, so it must
     * still hold the chosen index when that callback runs.
     */
    int selectedIndex=-1;

    /**
     * Parsed response of the dictionary request; it is only used as the source of resultBean.
     */
    private TeacherDetailInfoBean teacherDetailInfoBean;

   /**
    * Dictionary from the first request, searched by getResultData through its getZw and getZgxl
    * lists; it stays null unless that request succeeds, and the lookup is then skipped.
    */
   private TeacherDetailInfoBean.ResultBean resultBean;

    /**
     * Host part of both request URLs, read once when the control is created. If it is empty or
     * null, getDetailData returns at once and the two server-filled rows stay blank.
     */
    private String yun_url =  UserInfoCache.getInstance().getYUN_URL();
    /**
     * Tag sent with the gender update request and handed back to each AsynCallBack method.
     */
    private int flag_update_gender=1;
    @Override
    protected void onUserInit(View view) {

        /*初始化标题*/
        initTitle();

        /*初始化性别选择*/
        mGenderList = new ArrayList<>();
        // Each item holds display text, the sex value as a string (sent to the server) and the
        // same value as an int (cached on success). Position 0 is boy and 1 is girl, matching the
        // index the click handler derives.
        mGenderList.add(new SelectSingleItem( "男",String.valueOf(SexType.Boy.value()),SexType.Boy.value()));
        mGenderList.add(new SelectSingleItem("女", String.valueOf(SexType.Girl.value()),SexType.Girl.value()));

        updateItem(R.id.userinfo_name, R.string.userinfo_name,UserInfoCache.getInstance().getUserName());
        // Any cached sex other than the boy value is shown as girl. The returned row view is kept
        // so the click listener can find its content text.
        final View genderView=updateItem(R.id.userinfo_sex,R.string.userinfo_sex,mBaseActivity.getString(UserInfoCache.getInstance().getSex()==SexType.Boy.value()?R.string.userinfo_sexboy:R.string.userinfo_sexgirl));

        //教师体系类型，稍后由服务器数据填充

        updateItem(R.id.userinfo_tea_type, R.string.userinfo_staff_type,"");
        //教师职务，稍后由服务器数据填充
        updateItem(R.id.userinfo_tea_zhiwu, R.string.userinfo_officiate,"");

        // This teacher number is also sent as the idCard parameter in getResultData.
        updateItem(R.id.userinfo_tea_card, R.string.userinfo_idcard,UserInfoCache.getInstance().getTEACHERNO());

        updateItem(R.id.userinfo_account, R.string.userinfo_account,UserInfoCache.getInstance().getAccount());

        updateItem(R.id.userinfo_phone, R.string.userinfo_phone,UserInfoCache.getInstance().getPhone());

        updateItem(R.id.userinfo_email, R.string.userinfo_email,UserInfoCache.getInstance().getEmail());


        genderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final TextView gender = (TextView) genderView.findViewById(R.id.userinfoitem_content);

                String str=gender.getText().toString();

                // The current choice comes from the row text, not from the cache: text equal to
                // item 0 gives index 0, and any other text gives 1.
                selectedIndex=0;
                if(str.equals(mGenderList.get(0).getText())){
                    selectedIndex=0;

                }else{
                    selectedIndex=1;
                }


                // A new window is built on every tap, preselected with the derived index.
                mGenderSelectWnd = new SelectSingleItemWindow(mBaseActivity, mGenderList, selectedIndex,new SelectSingleItemWindow.SelectSingleItemCB() {
                    @Override
                    public void onSelect(int curSelect) {
                        // The row text changes at once, before the server answers; the cache only
                        // changes in onServerSuc.
                        selectedIndex = curSelect;
                        gender.setText(mGenderList.get(selectedIndex).getText());
                        updateUserGender(mGenderList.get(selectedIndex).getValue());
                    }
                });
                mGenderSelectWnd.show();
            }
        });

        // Starts the request chain that fills the staff-type and post rows.
        getDetailData();



    }

    /**
     * First request of the chain, which fetches the code dictionary. Only a successful HTTP
     * response with status SUCCESS and a non-null result stores the dictionary and starts
     * getResultData; any other outcome ends the chain with the two rows still blank.
     */
    private void getDetailData() {
        if(TextUtils.isEmpty(yun_url)){
            return;
        }
        // This indicator is hidden in either callback, before getResultData shows its own.
        showLoading(null,R.string.loadingtext_prompt);
        String url="http://" + yun_url +"/bicp/api/bpms/querySysDict.action";

        System.out.print("querySysDict.action"+":"+url);
        OkHttpClient okHttpClient=new OkHttpClient();


        final Request request=new Request.Builder().get().url(url).build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread, and only the resulting string is
                // handed to the UI-thread Runnable.
                final String responseStr=response.body().string();

                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if(response.isSuccessful())
                        {
                            Gson gson=new Gson();

                            teacherDetailInfoBean=gson.fromJson(responseStr,TeacherDetailInfoBean.class);
                            if(teacherDetailInfoBean.getStatus().equals("SUCCESS") && teacherDetailInfoBean.getResult() !=null)
                            {
                                resultBean=teacherDetailInfoBean.getResult();

                                getResultData();
                            }
                        }


                    }
                });
            }
        });
    }

    /**
     * Second request, which fetches the teacher record with the cached teacher number appended as
     * idCard and fills the two rows on the UI thread.
     */
    private void getResultData() {
        showLoading(null,R.string.loadingtext_prompt);
        String url="http://" + yun_url +"/bicp/api/bpms/queryTeaBaseInfoByidcard.action?idCard="+ UserInfoCache.getInstance().getTEACHERNO();

        System.out.print("queryTeaBaseInfoByidcard.action"+":"+url);
        OkHttpClient okHttpClient=new OkHttpClient();


        final Request request=new Request.Builder().get().url(url).build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr=response.body().string();
                mBaseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if(response.isSuccessful()){
                            Gson gson=new Gson();
                            TeaInfoResult baseInfo=gson.fromJson(responseStr,TeaInfoResult.class);
                            if(baseInfo.getStatus().equals("SUCCESS") && baseInfo.getResult() !=null)
                            {
                                TeaInfoResult.ResultBean resultstr=baseInfo.getResult();
                                // Lookups run only if the dictionary exists and has at least one
                                // post entry; the staff-type list is then scanned too. Record
                                // values are turned into strings with +"", so a value 3 matches a
                                // dictKey of "3".
                                if(resultBean !=null && resultBean.getZw().size()>0 ) {
                                    for (int i=0; i < resultBean.getZw().size();i++ ){
                                        // Each match rewrites the row, so if a key appears twice
                                        // the last match is shown.
                                        if(resultBean.getZw().get(i).getDictKey().equals(resultstr.getOfficiate() +"")) {
                                            updateItem(R.id.userinfo_tea_zhiwu, R.string.userinfo_officiate, resultBean.getZw().get(i).getDictName());
                                        }
                                    }
                                    for (int i=0; i < resultBean.getZgxl().size();i++ ){
                                        if(resultBean.getZgxl().get(i).getDictKey().equals(resultstr.getStaffType() +"")) {
                                            updateItem(R.id.userinfo_tea_type, R.string.userinfo_staff_type, resultBean.getZgxl().get(i).getDictName());
                                        }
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
     * Sends the chosen gender's string value, tagged with flag_update_gender; the business and
     * protocol codes pick the server operation.
     */
    private void updateUserGender(String gender){
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(BaseAsynResult.class);
        asynEntity.setBussinessCode("00010154");
        asynEntity.setProtocolCode("0001");

        RequestGender requestUserInfo = new RequestGender();
        requestUserInfo.setSextype(gender);

        asynEntity.setUserValue(requestUserInfo);
        asynEntity.setFlag(flag_update_gender);
        postServer(asynEntity);

    }
    /**
     * Links AsynServerManager callbacks to this control's loading indicator. Any BaseAsynResult
     * counts as success, and exceptions and empty results use the default prompt.
     */
    private void postServer(AsynEntity asynEntity){
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                UserInfoControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object values, int flag) {

                if(values instanceof BaseAsynResult){

                    // selectedIndex is read when the callback runs, not when the request was sent.
                    UserInfoCache.getInstance().setSex(mGenderList.get(selectedIndex).getCourseCode());
                }

            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                UserInfoControl.this.hideLoading();
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }
    /**
     * Finds a row container by id and sets the title and content views inside it, so each row
     * layout must contain userinfoitem_content and userinfoitem_prompt. Calling it again on the
     * same row, as getResultData does, just replaces the text.
     */
    private View updateItem(int layoutId, int titleId, String content){
        View view = mRootView.findViewById(layoutId);
        TextView contentTv = (TextView) view.findViewById(R.id.userinfoitem_content);
        TextView titleTv = (TextView) view.findViewById(R.id.userinfoitem_prompt);
        titleTv.setText(titleId);
        contentTv.setText(content);
        return view;
    }
    @Override
    protected void onUserRecycle() {

        /*回收标题*/
        recycleTitle();

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    /**
     * Releases the title holder and clears the field so that initTitle would build a new one.
     */
    private void recycleTitle() {
        if (mCommonTitle != null) {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Builds the title only once; the left button closes the activity with scrollToFinishActivity,
     * and the right button does nothing.
     */
    private void initTitle() {

        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);

            mCommonTitle.setTitle(R.string.userinfo_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    ((BaseActivity)mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {
                }
            });

        }

    }
}
