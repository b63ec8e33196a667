/*
 * Lets the user pick one grade, one or more of its classes, and a score within bounds given by the
 * caller, then returns them to the calling activity. initView reads the intent extras "grades",
 * "maxScore", "minScore" and "dySubmitItem", then getGradesAndClasses fetches the full grade/class
 * list over HTTP. Only grades whose uuid appears in the passed list are kept in selectedList. The
 * selection flags on those beans are the shared state: the grid click listeners set them and the
 * confirm branch of onClick reads them back. Confirm returns result code 100 with "name",
 * "classUuid" and "checkScore", then finishes.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuGradeAndClassAdapter;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuGradeAndClassActivity extends Activity implements View.OnClickListener {

    private String TAG = DeYuGradeAndClassActivity.class.getSimpleName();

    private TitleAnLoading titleAnLoading;

    private MyGridView gradeGridview;
    private MyGridView classGridview;

    private Button btnConfirm;
    private TextView checkItem;
    private TextView counterRemove;
    private EditText counterNum;
    private TextView counterAdd;

    private DeYuGradeAndClassAdapter gradeAdapter;
    private DeYuGradeAndClassAdapter classAdapter;

    /**
     * Server grades filtered to the caller's uuids. It stays null until a successful response
     * arrives, so confirming before then reports that no grade is selected. Each DataBean carries
     * its own gradeSelected flag and its classes' classSelected flags.
     */
    private List<DeYuGradesAndClassesBean.DataBean> selectedList;

    /**
     * Rebuilt on every confirm as "gradeName + className + ','" for each selected class.
     */
    private String grade_name = "";
    private String class_name = "";

    /**
     * Uuids of the grades this teacher may choose from. A null or empty list stops setup before
     * the request is sent.
     */
    private ArrayList<String> grades;

    /**
     * Both bounds default to 0 when the extra is absent. The text watcher clamps typed values to
     * [minScore, maxScore], and the +/- buttons stop at these values.
     */
    private int maxScore;
    private int minScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deyu_grade_and_class);
        titleAnLoading = new TitleAnLoading(this, "选择年级、班级");
        titleAnLoading.initTitle();
        initView();
    }

    private void initView() {
        gradeGridview = findViewById(R.id.grade_gridview);
        classGridview = findViewById(R.id.class_gridview);
        btnConfirm = findViewById(R.id.btn_confirm);
        checkItem = findViewById(R.id.check_item);
        counterRemove = findViewById(R.id.counter_remove);
        counterNum = findViewById(R.id.counter_num);
        counterAdd = findViewById(R.id.counter_add);

        counterRemove.setOnClickListener(this);
        counterAdd.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        grades = getIntent().getStringArrayListExtra("grades");

        maxScore = getIntent().getIntExtra("maxScore",0);
        minScore = getIntent().getIntExtra("minScore",0);

        // The counter starts at the maximum. The watcher is attached later, so this first value is
        // not range-checked.
        counterNum.setText(maxScore + "");

        // Returning here leaves both adapters null and sends no request; the grids stay empty and
        // confirm will only report that no grade is selected.
        if (grades == null || grades.size() == 0){
            ToastUtils.show(this,"该教师未查询到班级，请联系管理员");
            return;
        }

        String checkItemText = "检查点：" + getIntent().getStringExtra("dySubmitItem");
        checkItem.setText(checkItemText);

        // One adapter class backs both grids. The grade grid is fed through setGradeData and the
        // class grid through setClassData once the response arrives.
        gradeAdapter = new DeYuGradeAndClassAdapter(this, 0 );
        classAdapter = new DeYuGradeAndClassAdapter(this, 1 );

        gradeGridview.setAdapter(gradeAdapter);
        classGridview.setAdapter(classAdapter);

        counterNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (editable.length() >= 1) {
                        String num = editable.toString();
                        Integer numInt = 0;
                        // Every "-" is stripped and the result negated, so "-3" gives -3 and "5-"
                        // gives -5. A lone "-" leaves "" and throws, which the catch below
                        // swallows.
                        if (num.contains("-")){
                            numInt = - Integer.valueOf(num.replace("-",""));
                        }else {
                            numInt = Integer.valueOf(num);
                        }
                        // These strings come from ints and are never empty, so both range checks
                        // always run.
                        String strmaxScore = maxScore + "";
                        String strminScore = minScore + "";
                        if (!TextUtils.isEmpty(strminScore)){
                            // Example with min -5 and max 10: typing "-8" becomes "-5", typing
                            // "12" becomes "10", and each shows a toast.
                            if (numInt < Integer.parseInt(strminScore)) {
                                ToastUtils.show(DeYuGradeAndClassActivity.this, "您输入的分数超过范围。");
                                counterNum.setText(strminScore);
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(strmaxScore)) {
                            if (numInt > Integer.parseInt(strmaxScore)) {
                                ToastUtils.show(DeYuGradeAndClassActivity.this, "您输入的分数超过范围。");
                                counterNum.setText(strmaxScore);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unparseable text, such as a lone "-" or a number too large for int, is
                    // logged and left in the field as typed.
                    e.printStackTrace();
                }
            }
        });

        getGradesAndClasses();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.counter_add:
                setScoreAdd();
                break;
            case R.id.counter_remove:
                setScoreRemove();
                break;
            case R.id.btn_confirm:
                ArrayList<String> classUuid = new ArrayList<>();
                boolean flag = false;
                // Reset on each press so repeated confirms don't append to the previous text.
                grade_name = "";
                // Collects from every grade flagged as selected. The grade listener keeps at most
                // one flagged, apart from whatever flags the parsed data starts with.
                for (int i = 0 ; selectedList != null && i < selectedList.size(); i++){
                    String gradeName = selectedList.get(i).getName();
                    if (selectedList.get(i).isGradeSelected()){
                        List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classesBeans = selectedList.get(i).getClasses();
                        if (classesBeans != null) {
                            for (int j = 0; j < classesBeans.size(); j++) {
                                if (classesBeans.get(j).isClassSelected()) {
                                    String adapterClass = classesBeans.get(j).getName();
                                    grade_name += gradeName + adapterClass + ",";
                                    classUuid.add(classesBeans.get(j).getUuid());
                                }
                            }
                        }
                        // Set for a selected grade even when none of its classes are chosen, so
                        // that case falls through to the "请选择班级" check instead.
                        flag = true;
                    }
                }
                if (!flag){
                    ToastUtils.show(this,"请选择年级");
                    return;
                }
                if (classUuid.size() == 0){
                    ToastUtils.show(this,"请选择班级");
                    return;
                }
                // Only emptiness is checked here; the range is enforced by the watcher as the user
                // types.
                if (TextUtils.isEmpty(counterNum.getText().toString())){
                    ToastUtils.show(this,"请输入分数");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", grade_name);
                intent.putExtra("classUuid", classUuid);
                intent.putExtra("checkScore", counterNum.getText().toString());
                // Example: grade "G1" with classes "A" and "B" selected returns name "G1A,G1B,"
                // with a trailing comma. classUuid holds the two uuids in the same order.
                setResult(100, intent);
                finish();
        }
    }


    /**
     * 方法描述：分数递增
     */
    private void setScoreAdd() {
        // Steps the score up by one. It refuses only when the value equals maxScore exactly and
        // relies on the watcher to keep the text from going above it. Example with max 10: "9"
        // becomes "10", and the next press shows a toast.
        if (TextUtils.isEmpty(counterNum.getText().toString())){
            ToastUtils.show(this,"请输入分数");
            return;
        }
        int num_add;
        try {
            num_add = Integer.parseInt(counterNum.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show(this,"请输入分数");
            return;
        }
        // An exact comparison, not >=, so a value already above the maximum would still be
        // incremented.
        if (num_add == maxScore) {
            Toast.makeText(this, "当前分数已经是最高分数", Toast.LENGTH_SHORT).show();
            return;
        }
        num_add++;
        counterNum.setText(num_add + "");
    }

    /**
     * 方法描述：分数递减
     */
    private void setScoreRemove() {
        // Mirror of setScoreAdd. Example with min -5: "-4" becomes "-5", and the next press shows
        // a toast. Integer.parseInt accepts the leading minus sign.
        if (TextUtils.isEmpty(counterNum.getText().toString())){
            ToastUtils.show(this,"请输入分数");
            return;
        }
        int num_remove;
        try {
            num_remove = Integer.parseInt(counterNum.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show(this,"请输入分数");
            return;
        }
        if (num_remove == minScore) {
            Toast.makeText(this, "当前分数已经是最低分数", Toast.LENGTH_SHORT).show();
            return;
        }
        num_remove--;
        counterNum.setText(num_remove + "");
    }

    /**
     * 获取年级和班级
     */
    private void getGradesAndClasses() {
        // Sends a GET with the token from UserInfoCache as a header. OkHttp runs the callbacks on
        // a background thread, so every view update is posted with runOnUiThread.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        final String yunSchool = new YunSchoolUrl().getYunSchoolUrl() + "dygl/common/getGradesAndClasses";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(yunSchool)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuGradeAndClassActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread because string() does blocking
                // I/O. Only the resulting string is handed to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d(TAG, responseStr);
                        try {
                            // Bad JSON or a missing code throws inside this block and is logged by
                            // the catch at the end.
                            if (response.isSuccessful()) {
                                DeYuGradesAndClassesBean bean = new Gson().fromJson(responseStr, DeYuGradesAndClassesBean.class);
                                // "0" means success and "2000" shows the server's message. Any
                                // other code shows nothing.
                                if (bean.getCode().equals("0")) {
                                    if (bean.getData() != null && bean.getData().size() > 0){
                                        List<DeYuGradesAndClassesBean.DataBean> gradeData = bean.getData();
                                        selectedList = new ArrayList<>();
                                        // Keeps the server's grade order. A uuid that appears
                                        // twice in grades adds the same grade twice.
                                        for (int i = 0 ; i < gradeData.size() ; i++){
                                            for (int j = 0; j < grades.size(); j++){
                                                if (gradeData.get(i).getUuid().equals(grades.get(j))){
                                                    selectedList.add(gradeData.get(i));
                                                }
                                            }
                                        }
                                        // No matching grade leaves both grids empty with no
                                        // message; the loading indicator is already hidden.
                                        if (selectedList.size() == 0){
                                            return;
                                        }
                                        // The first grade starts selected and its classes are
                                        // shown. Those classes keep whatever classSelected values
                                        // came from the parsed JSON.
                                        selectedList.get(0).setGradeSelected(true);
                                        gradeAdapter.setGradeData(selectedList);
                                        List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classData = new ArrayList<>();
                                        if (selectedList.get(0).getClasses() != null) {
                                            classData = selectedList.get(0).getClasses();
                                        }
                                        classAdapter.setClassData(classData);
                                        gradeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Tapping the selected grade deselects it; tapping
                                                // another grade selects it and clears all others. In
                                                // both cases the tapped grade's classes are shown.
                                                if (selectedList.get(position).isGradeSelected()) {
                                                    selectedList.get(position).setGradeSelected(false);
                                                } else {
                                                    for (int i = 0; i < selectedList.size(); i++){
                                                        if (i == position) {
                                                            selectedList.get(position).setGradeSelected(true);
                                                        }else{
                                                            selectedList.get(i).setGradeSelected(false);
                                                        }
                                                    }
                                                }
                                                List<DeYuGradesAndClassesBean.DataBean.ClassesBean> classesBeans = selectedList.get(position).getClasses();
                                                if (classesBeans == null) {
                                                    classesBeans = new ArrayList<>();
                                                }
                                                // Clears the tapped grade's class picks, so
                                                // switching grades always starts with no classes
                                                // chosen.
                                                for (int i = 0; i < classesBeans.size(); i++) {
                                                    classesBeans.get(i).setClassSelected(false);
                                                }
                                                classAdapter.setClassData(classesBeans);
                                                gradeAdapter.notifyDataSetChanged();
                                            }
                                        });

                                        classGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // Toggles only the tapped class, so several classes
                                                // can be selected at once. The flag is kept on the
                                                // bean that confirm reads back.
                                                List<DeYuGradesAndClassesBean.DataBean.ClassesBean> data = classAdapter.getClassData();
                                                for (int i = 0; i < data.size(); i++) {
                                                    if (i == position) {
                                                        data.get(i).setClassSelected(!data.get(i).isClassSelected());
                                                    }
                                                }
                                                classAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } else if (bean.getCode().equals("2000")) {
                                    Toast.makeText(DeYuGradeAndClassActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(DeYuGradeAndClassActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
