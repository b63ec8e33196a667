/*
 * Shows the students passed in by the previous screen so the teacher can pick group members.
 * findViews reads the StudentInfo extra into an adapter. The add button takes the adapter's
 * selection and forwards it, together with the incoming ClassCode extra, to the group-name screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean;
import net.obbelor.boedutea.bean.IntelligentHomework.FindYearClassStu;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 类描述：  创建小组选择学生界面
 */

public class IntelligenNewGroupActivity extends Activity implements View.OnClickListener {

    private TextView groupClassName;
    private ListView groupStuList;
    private Button groupAdd;
    private TitleAnLoading titleAnLoading;
    private List<FindYearClassStu.DataBean> stuList;
    private IntelligenGroupStuAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_select_stu);

        findViews();
    }

    private void findViews() {
        titleAnLoading = new TitleAnLoading(this, "选择成员");
        titleAnLoading.initTitle();
        groupClassName = (TextView) findViewById(R.id.group_class_name);
        groupStuList = (ListView) findViewById(R.id.group_stu_list);
        groupAdd = (Button) findViewById(R.id.group_add);
        groupAdd.setOnClickListener(this);

        //获取学生列表
        Intent intent = getIntent();
        // The extra must hold a serializable list of student beans; the cast is unchecked, and a
        // missing extra reaches the adapter as null.
        List<AllClassBean.DataBean.ClassListBean.StuListBean> studentInfo = (List<AllClassBean.DataBean.ClassListBean.StuListBean>) intent.getSerializableExtra("StudentInfo");
        adapter = new IntelligenGroupStuAdapter(this, studentInfo);
        groupStuList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_add:
                if (adapter != null) {
                    List<AllClassBean.DataBean.ClassListBean.StuListBean> selected = adapter.getSelected();
                    // A null or empty selection keeps the user on this screen with a prompt
                    // instead of opening the next screen.
                    if (selected != null && selected.size() > 0) {
                        // The class code is not used here; it is read from this screen's own
                        // launching intent and relayed unchanged.
                        String classCode = getIntent().getStringExtra("ClassCode");
                        Intent intent = new Intent(this, IntelligenNewGroupNameActivity.class);
                        // The cast selects the Serializable putExtra overload; the list the
                        // adapter returns has to be serializable at runtime or the cast throws.
                        intent.putExtra("stuList", (Serializable) selected);
                        intent.putExtra("ClassCode",classCode);
                        startActivity(intent);
                        // Finishing removes the selection screen, so going back from the name
                        // screen skips it.
                        finish();
                    } else {
                        ToastUtils.show(this, "请选择至少一位学生");
                    }
                }
                break;
        }
    }
}
