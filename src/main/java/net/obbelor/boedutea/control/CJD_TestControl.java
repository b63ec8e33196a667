/*
 * Drives a test-result screen with two tabs and an optional ask-a-teacher flow. onUserInit reads
 * the test item and student id from the launching intent, builds the title, adds the first
 * fragment and wires the ask buttons. After that, the radio group hides and shows the two
 * fragments, adding the second one only when its tab is first chosen. Clicking ask opens a popup
 * that moves from a yes/no question to a phone entry, and submitting posts a consult request whose
 * outcome appears in a result popup. Server replies go through one callback in postServer, told
 * apart by the flag each entity carries, and both popups share mPopupWindow, which every dismiss
 * listener clears so the next show builds a new one.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.activity.fragment.CJD_CJTZDFragment;
import net.obbelor.boedutea.activity.fragment.CJD_XTDFXDFragment;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.StuTestItem;
import net.obbelor.boedutea.entity.consultancy.RequestConsult;
import net.obbelor.boedutea.entity.consultancy.RequestPermission;
import net.obbelor.boedutea.entity.consultancy.ResultPermission;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * Acts as the listener for the tab group and for every button it wires, so onClick dispatches on
 * the view id of both screen buttons and popup buttons.
 */
public class CJD_TestControl extends BaseControl implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private EditText phone;
    /**
     * 是否发送
     */
    private String isSend;
    /**
     * 电话号码
     */
    private String mobilePhone;
    /**
     * 咨询按钮
     */
    private Button ask;
    /**
     * 隐藏咨询入口
     */
    private Button askGone;
    /**
     * Holds the ask entry; askGone hides it, and a permission reply whose isable is "1" makes it
     * visible.
     */
    private FrameLayout askLayout;

    private Button no;

    private Button yes;

    private TextView content;

    private Button submit;

    private CheckBox agree;
    /**
     * Holds the yes/no buttons of the first popup step; it is hidden when yes is pressed so the
     * phone step takes its place.
     */
    private LinearLayout ynLayout;
    /**
     * 对话框
     */
    private PopupWindow mPopupWindow;
    private CommonTitleHolder mCommonTitle;

    private RadioGroup rg;
    private FragmentManager fragmentManager;
    /**
     * Tags under which the two fragments are added; the second tag is also looked up to tell
     * whether that fragment has been added yet.
     */
    private final String TAG_CJTZD = "cjtzd";
    private final String TAG_XTDFXD = "xtdfxd";
    private CJD_CJTZDFragment fragment0;
    private CJD_XTDFXDFragment fragment1;
    private StuTestItem item;
    /**
     * 学生编号
     */
    private String stuid;
    /**
     * Each request sets one of these flags on its AsynEntity, and the shared callback compares the
     * flag it receives to pick its branch, so the two values must differ.
     */
    private int permission_flag = 20;
    private int consult_flag = 19;

    @Override
    protected void onUserInit(View view) {
        // The item must be present, because initTitle reads its test name and both fragments are
        // built from it.
        item = (StuTestItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
        stuid = mBaseActivity.getIntent().getStringExtra("stuid");
        initTitle();
        initContent();

    }

    private void initContent() {
        rg = (RadioGroup) mRootView.findViewById(R.id.cjd_test_group);
        rg.setOnCheckedChangeListener(this);
        fragment0 = new CJD_CJTZDFragment(item);
        // Each fragment gets its own Bundle with the student id, which CJD_XTDFXDControl reads
        // back from its fragment's arguments.
        Bundle b = new Bundle();
        b.putString("stuid", stuid);
        fragment0.setArguments(b);
        fragment1 = new CJD_XTDFXDFragment(item);
        Bundle b1 = new Bundle();
        b1.putString("stuid", stuid);
        fragment1.setArguments(b1);

        fragmentManager = mBaseActivity.getSupportFragmentManager();
        // Only the first fragment is added here; the second is added the first time its tab is
        // checked.
        fragmentManager.beginTransaction().add(R.id.cjd_test_content, fragment0, TAG_CJTZD).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();

        ask = (Button) mRootView.findViewById(R.id.cjd_test_ask);
        ask.setOnClickListener(this);
        askLayout = (FrameLayout) mRootView.findViewById(R.id.cjd_test_ask_layout);
        askGone = (Button) mRootView.findViewById(R.id.cjd_test_ask_gone);
        askGone.setOnClickListener(this);

    }

    /**
     * 切换展示的页面
     *
     * @param radioGroup
     * @param id
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.cjd_test_group_rb1:
                // The second fragment is hidden only if the tag lookup finds that it has already
                // been added.
                if (fragmentManager.findFragmentByTag(TAG_XTDFXD) != null) {
                    fragmentManager.beginTransaction().hide(fragment1).commit();
                }
                fragmentManager.beginTransaction().show(fragment0).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                break;
            case R.id.cjd_test_group_rb2:
                fragmentManager.beginTransaction().hide(fragment0).commit();
                // The first visit to the second tab adds it under its tag; later visits show the
                // existing instance, so its state is kept across tab switches.
                if (fragmentManager.findFragmentByTag(TAG_XTDFXD) == null) {
                    fragmentManager.beginTransaction().add(R.id.cjd_test_content, fragment1, TAG_XTDFXD).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                } else {
                    fragmentManager.beginTransaction().show(fragment1).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                }
                break;

        }
    }

    /**
     * Builds the permission query; on success, the reply's isable value decides whether the ask
     * entry is shown.
     */
    private void getAskPermission() {
        AsynEntity mEntity = new AsynEntity();
        mEntity.setCurAct(mBaseActivity);
        mEntity.setLoadType(AsynEntity.LoadingType.User);
        mEntity.setBackType(ResultPermission.class);
        mEntity.setBussinessCode("00010132");
        mEntity.setProtocolCode("0001");

        RequestPermission requestPermission = new RequestPermission();
        requestPermission.setServiceType("1");
        mEntity.setUserValue(requestPermission);

        mEntity.setFlag(permission_flag);


        postServer(mEntity);

    }

    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            // Only the consult request shows and hides the loading prompt; the permission query
            // runs without one.
            @Override
            public void showLoading(int flag) {
                if (consult_flag == flag) {
                    CJD_TestControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                if (consult_flag == flag) {
                    showSuccessWindow(true);
                } else if (permission_flag == flag) {
                    if (result instanceof ResultPermission) {
                        ResultPermission data = (ResultPermission) result;
                        // Only the exact string "1" reveals the ask entry; any other value leaves
                        // its visibility as it was.
                        if (data.getData().getIsable().equals("1")) {
                            askLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // A failed consult still opens the result popup, with the failure text, and
                // returns Default; a failed permission query returns PromptType.User instead.
                if (flag == consult_flag) {
                    showSuccessWindow(false);
                } else if (flag == permission_flag) {
                    return AsynEntity.PromptType.User;
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (consult_flag == flag) {
                    hideLoading();
                }

            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }

    private void initTitle() {
        // The null check keeps the title holder from being built and bound more than once.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(item.getTestname());
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View view) {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

                @Override
                public void clickRight(View view) {

                }
            });
        }

    }

    /**
     * 向老师咨询
     */
    private void toAskTeacher() {
        AsynEntity mAsynEntity = new AsynEntity();
        mAsynEntity.setCurAct(mBaseActivity);
        mAsynEntity.setLoadType(AsynEntity.LoadingType.User);
        mAsynEntity.setBackType(BaseAsynResult.class);
        mAsynEntity.setBussinessCode("00010131");
        mAsynEntity.setProtocolCode("0001");

        RequestConsult requestConsult = new RequestConsult();
        // These values are assigned by the submit click just before this method is called.
        requestConsult.setIsSend(isSend);
        requestConsult.setMobilePhone(mobilePhone);
        mAsynEntity.setUserValue(requestConsult);

        mAsynEntity.setFlag(consult_flag);

        postServer(mAsynEntity);

    }

    /**
     * Shows the consult outcome. If mPopupWindow is null it inflates the result layout; otherwise
     * it uses the popup already held. On success the layout's own text is kept, and when isSuc is
     * false it is replaced by the failure string.
     */
    protected void showSuccessWindow(boolean isSuc) {
        if (mPopupWindow == null) {
            View popupView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_ask_teacher_success, null);
            mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // A ColorDrawable with zero alpha is set as the background, together with
        // outside-touchable and focusable, so a tap outside the popup can dismiss it.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopupWindow.setBackgroundDrawable(cd);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Restores full window opacity and clears mPopupWindow, so later calls here or in
        // initPopupWindow build a new popup instead of reusing the dismissed one.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mBaseActivity.getWindow().setAttributes(lp);
                mPopupWindow = null;
            }
        });

        Button ok = (Button) mPopupWindow.getContentView().findViewById(R.id.askteackersuc_ok);
        ok.setOnClickListener(this);
        TextView tx = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteackersuc_content);
        if (!isSuc) {
            tx.setText(R.string.askteacher_content4);
        }
        //设置Activity的透明度
        WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is shown; the dismiss listener
        // sets it back to 1.
        lp.alpha = 0.4f;
        mBaseActivity.getWindow().setAttributes(lp);


        mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }


    /**
     * 初始化popwindow
     */
    private void initPopupWindow() {
        // Builds the ask popup with the question step showing. The fields content, agree, yes, no,
        // phone, submit and ynLayout are assigned here and later read by onClick, so the popup
        // cases in onClick depend on this having run.
        if (mPopupWindow == null) {
            View popupView = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_ask_teacher, null);
            mPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopupWindow.setBackgroundDrawable(cd);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mBaseActivity.getWindow().setAttributes(lp);
                mPopupWindow = null;
            }
        });
        content = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteacker_content);
        content.setText(R.string.askteacher_content1);
        agree = (CheckBox) mPopupWindow.getContentView().findViewById(R.id.askteacker_data);
        yes = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_yes);
        yes.setOnClickListener(this);
        no = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_no);
        no.setOnClickListener(this);
        phone = (EditText) mPopupWindow.getContentView().findViewById(R.id.askteacker_photo);
        // The phone field is filled in advance from the cached user phone, so the user only edits
        // it when needed.
        phone.setText(UserInfoCache.getInstance().getPhone());
        submit = (Button) mPopupWindow.getContentView().findViewById(R.id.askteacker_submit);
        submit.setOnClickListener(this);
        ynLayout = (LinearLayout) mPopupWindow.getContentView().findViewById(R.id.askteacker_ynlayout);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cjd_test_ask:
                // A popup is built only when none is held; since each dismiss clears the field,
                // every new open starts again at the question step.
                if (mPopupWindow == null) {
                    initPopupWindow();
                }
                //设置Activity的透明度
                WindowManager.LayoutParams lp = mBaseActivity.getWindow().getAttributes();
                lp.alpha = 0.4f;
                mBaseActivity.getWindow().setAttributes(lp);

                mPopupWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                break;
            case R.id.cjd_test_ask_gone:
                askLayout.setVisibility(View.GONE);
                break;
            case R.id.askteacker_yes:
                TextView tx = (TextView) mPopupWindow.getContentView().findViewById(R.id.askteacker_content);
                tx.setText(R.string.askteacher_content2);
                // The consent box is hidden at the phone step, but its checked state is still read
                // when submit is pressed.
                agree.setVisibility(View.GONE);
                ynLayout.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
                phone.setVisibility(View.VISIBLE);
                break;
            case R.id.askteacker_submit:
                // Only the length is checked, and it must be exactly 11 characters: a 10-character
                // entry shows the toast and keeps the popup open for correction, while any 11
                // characters are sent.
                if (11 == phone.getText().toString().length()) {
                    mobilePhone = phone.getText().toString();
                    // isSend carries the consent box: "1" when ticked, "0" when left.
                    isSend = agree.isChecked() ? "1" : "0";
                    toAskTeacher();
                    // Dismissing right after posting clears mPopupWindow, so that the result popup
                    // can be built from its own layout when the reply arrives.
                    mPopupWindow.dismiss();
                } else {
                    ToastUtils.show(mBaseActivity, "您的手机号不正确，请重新输入");
                }
                break;
            case R.id.askteacker_no:
                mPopupWindow.dismiss();
                break;
            // The result popup's OK button only dismisses it, and the dismiss listener restores
            // the window opacity.
            case R.id.askteackersuc_ok:
                mPopupWindow.dismiss();
                break;
            default:
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserRecycle() {

    }
}
