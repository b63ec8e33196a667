/*
 * Lists the subjects of one class for one test and lets the user open a ranking for a chosen
 * subject. initVew reads the test code, class code and flag from the Intent. initContent creates
 * the adapter and row handler, and postServer sends those values plus the cached teacher number.
 * The reply's subject list replaces the adapter's contents. onUserInit calls these in this order,
 * so the request fields are set before the request is built and the adapter exists before any
 * result can arrive. Tapping a row starts RankShowActivity with the full list, the codes and the
 * tapped subject.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.RankShowActivity;
import net.obbelor.boedutea.adapter.ClassCourseAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.singlerank.ClassCourseItem;
import net.obbelor.boedutea.entity.singlerank.RequestClassCourse;
import net.obbelor.boedutea.entity.singlerank.ResultClassCourse;

public class ClassCourseControl extends BaseControl implements
        OnClickListener {

    /**
     * This tag is set on the request and compared in every callback, so loading, error and result
     * handling react only to this request's events.
     */
    private final int server_flag = 17;
    private ImageView class_course_title_back;
    private ListView class_course_lv;

    private ClassCourseAdapter mAdapter;

    private String testCode,flag, classCode;

    @Override
    protected void onUserInit(View rootView) {

        initVew();
        initContent();
        postServer();
    }

    public void initContent() {
        class_course_lv = (ListView) mRootView
                .findViewById(R.id.class_course_lv);
        // The adapter is created once and reused, so a repeated initContent keeps the list already
        // loaded.
        if (mAdapter == null) {
            mAdapter = new ClassCourseAdapter(mBaseActivity);

        }
        class_course_lv.setAdapter(mAdapter);
        class_course_lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(mBaseActivity, RankShowActivity.class);
                // The whole subject list is passed so the next screen has every subject. The cast
                // requires the adapter's list object to implement Serializable, otherwise the tap
                // throws ClassCastException.
                intent.putExtra("classcourselist",
                        (Serializable) mAdapter.getList());
                intent.putExtra("testcode", testCode);
                intent.putExtra("classcode", classCode);
                // The tapped row's item is read as a ClassCourseItem twice: once for its code and
                // once for its display name.
                intent.putExtra("subjectcode",
                        ((ClassCourseItem) mAdapter.getItem(position)).getSubjectCode());
                intent.putExtra("subjectname",
                        ((ClassCourseItem) mAdapter.getItem(position)).getSubjectName());
                mBaseActivity.startActivity(intent);
            }
        });
    }

    public void initVew() {
        testCode = mBaseActivity.getIntent().getStringExtra("testcode");
        classCode = mBaseActivity.getIntent().getStringExtra("classcode");
        // Any of these extras may be null if the caller did not put it; the values are copied into
        // the request unchanged.
        flag      = mBaseActivity.getIntent().getStringExtra("flag");
        class_course_title_back = (ImageView) mRootView.findViewById(R.id.class_course_title_back);
        class_course_title_back.setOnClickListener(this);

    }

    /**
     * onServerSuc casts its result to ResultClassCourse, the same class set here as the back type,
     * so the two must stay in step.
     */
    public void postServer() {
        AsynEntity asycEntity = new AsynEntity();
        asycEntity.setCurAct(mBaseActivity);
        asycEntity.setLoadType(AsynEntity.LoadingType.User);
        asycEntity.setBackType(ResultClassCourse.class);
        asycEntity.setBussinessCode("00010144");
        asycEntity.setProtocolCode("0001");
        RequestClassCourse classCourse = new RequestClassCourse();
        classCourse.setClassCode(classCode);
        classCourse.setTestCode(testCode);
        classCourse.setTeacherNo(UserInfoCache.getInstance().getTEACHERNO());
        classCourse.setFlag(flag);
        asycEntity.setUserValue(classCourse);
        asycEntity.setFlag(server_flag);
        // This hands the filled entity to the overload below, which attaches the callbacks.
        postServer(asycEntity);
    }

    public void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    ClassCourseControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object info, int flag) {
                if (server_flag == flag) {
                    ResultClassCourse result = (ResultClassCourse) info;
                    updateAdapter(result);
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public PromptType onException(int flag) {
                // On an error, only this request's exception view is hidden. A Default prompt is
                // returned for every flag, and onEmpty does the same without touching the loading
                // view.
                if (flag == server_flag) {
                    ClassCourseControl.this.hiddenException();
                }
                return PromptType.Default;
            }

            @Override
            public PromptType onEmpty(int flag) {
                return PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                // Loading is hidden only for this request's flag, mirroring showLoading above.
                if (flag == server_flag) {
                    ClassCourseControl.this.hideLoading();
                }
            }
        });
    }

    /**
     * Replaces the adapter's rows with the reply's subject list. Nothing happens if initContent
     * has not created the adapter yet.
     */
    public void updateAdapter(ResultClassCourse result) {
        if (mAdapter != null) {
            mAdapter.resetList(result.getData()
                    .getMobileSubjectList());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_course_title_back:
                // The back icon finishes the activity directly; other ids fall through to the
                // default case.
                mBaseActivity.finish();
                break;

            default:
                break;
        }
    }


    /**
     * Builds display labels by joining grade name and class name with no separator. For example,
     * grade "G1" and class "C2" give "G1C2". A null input returns an empty list. An item is added
     * only when both names are non-null, because each test is true exactly when its value is
     * non-null.
     */
    public List<String> setListClass(List<ClassItem> item) {
        List<String> itemList = new ArrayList<String>();
        if (item == null) {
            return itemList;
        }
        int size = item.size();
        for (int i = 0; i < size; i++) {
            ClassItem classitem = item.get(i);
            if ("".equals(classitem.getGradename()) || classitem.getGradename() != null) {
                if ("".equals(classitem.getClassname()) || classitem.getClassname() != null) {
                    itemList.add(classitem.getGradename() + classitem.getClassname());
                }
            }
        }
        return itemList;
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {

    }
}
