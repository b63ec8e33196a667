/*
 * Searches the school's students by name. onUserInit wires the back button, the list adapter and a
 * text watcher, then starts one server request. The success callback replaces mAll with the
 * returned students and reapplies the current text. Each edit filters mAll into the adapter.
 * Matching is local, so text typed before the list arrives shows nothing until it loads.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AutoCompleteJSAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerConst;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.schoolstudent.ResultSchoolStudent;
import net.obbelor.boedutea.entity.schoolstudent.SchoolStudentItem;

/**
 * 学生检索: loads the school's students once, then shows those whose name holds the typed text.
 * Opened from the diagnosis screen.
 */
public class AutoCompleteJSControl extends BaseControl {
    /**
     * Tags the request so onServerSuc ignores results that carry a different flag.
     */
    private final int server_flag = 0x21;
    private EditText mEdit;
    private AutoCompleteJSAdapter mAdapter;
    /**
     * Empty until the server answers, so filtering finds nothing before then; on success it is
     * replaced, not merged.
     */
    private List<SchoolStudentItem> mAll = new ArrayList<SchoolStudentItem>();

    @Override
    protected void onUserInit(View rootView) {
        mRootView.findViewById(R.id.autocomplete_js_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.finish();
            }
        });
        mAdapter = new AutoCompleteJSAdapter(mBaseActivity);
        ((ListView) mRootView.findViewById(R.id.autocomplete_js_list)).setAdapter(mAdapter);
        mEdit = (EditText) mRootView.findViewById(R.id.autocomplete_js_edit);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with surrounding spaces trimmed; typing " 李 " filters on
                // "李".
                filter(s.toString().trim());
            }
        });
        getStudents();
    }

    /** Shows the students whose real name contains key; an empty key shows none. */
    private void filter(String key) {
        List<SchoolStudentItem> found = new ArrayList<SchoolStudentItem>();
        // An empty or all-space key clears the list instead of showing every student.
        if (key.length() > 0) {
            for (SchoolStudentItem item : mAll) {
                // Students with no name never match; contains is an exact, case-sensitive
                // substring test.
                if (item.getRealName() != null && item.getRealName().contains(key)) {
                    found.add(item);
                }
            }
        }
        mAdapter.resetList(found);
    }

    /**
     * Posts the student list request with the user loading type and ResultSchoolStudent as the
     * parse target; the callbacks report back through the flag.
     */
    private void getStudents() {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultSchoolStudent.class);
        // AsynServerConst names 00010138 获取学生列表 (used by no other screen); 00010174 is its 学情诊断试题列表.
        entity.setBussinessCode(AsynServerConst.BUSSNIESSCODE_GETSTUDENTlIST);
        entity.setProtocolCode("0001");
        // The request body carries only the cached school code.
        RequestSchoolStudent request = new RequestSchoolStudent();
        request.schoolCode = UserInfoCache.getInstance().getSCHOOLCODE();
        entity.setUserValue(request);
        entity.setFlag(server_flag);
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            @Override
            public void showLoading(int flag) {
                AutoCompleteJSControl.this.showLoading(null, R.string.loadingtext_prompt);
            }

            @Override
            public void onServerSuc(Object result, int flag) {
                // A result is used only if it has this request's flag, the expected type and a
                // non-null student list; otherwise mAll and the shown list stay as they were.
                if (flag == server_flag && result instanceof ResultSchoolStudent
                        && ((ResultSchoolStudent) result).getData() != null
                        && ((ResultSchoolStudent) result).getData().getMobileStudentUserList() != null) {
                    mAll = ((ResultSchoolStudent) result).getData().getMobileStudentUserList();
                    // Reapplies whatever is typed now, so text entered while loading is honoured.
                    filter(mEdit.getText().toString().trim());
                }
            }

            @Override
            public void onServerComplete(int flag) {
                // Completion and the hide callback both dismiss the loading prompt opened in
                // showLoading.
                hideLoading();
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                // Exceptions and empty replies fall back to the default prompt, with no handling
                // here.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onUserRecycle() {
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {
    }

    /**
     * Sent as the request's user value; its one field is the school code.
     */
    static class RequestSchoolStudent {
        String schoolCode;
    }

    @Override
    public void onEventMainThread(Object type) {
    }
}
