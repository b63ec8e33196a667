/*
 * Builds and submits a teacher's personal-information form. On start it fetches the department
 * dictionary and the option dictionary at the same time; only a successful option-dictionary reply
 * starts the fetch of the teacher's own record, which initViewData then maps onto the form rows
 * and into teaInSubmit by matching dictKey values. Each choice made through a bottom list dialog
 * (showDetailDialog then getSelectedData) or a date picker (selectTime) writes the display name
 * into its row and the key into teaInSubmit. Submitting checks required keys, rebuilds the
 * department name and uuid lists from the displayed text, and POSTs teaInSubmit as JSON, closing
 * the screen on success. Every network callback moves to the UI thread before it reads or writes
 * the shared fields resultBean, sysDictDept, teaInfoResult and teaInSubmit.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import miky.android.common.util.LogUtil;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AddressSelectAdapter;
import net.obbelor.boedutea.bean.jstk.TkResult;
import net.obbelor.boedutea.bean.teaInfoConnect.SysDictDept;
import net.obbelor.boedutea.bean.teaInfoConnect.TeaInSubmit;
import net.obbelor.boedutea.bean.teaInfoConnect.TeaInfoResult;
import net.obbelor.boedutea.bean.teaInfoConnect.TeacherDetailInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.view.MyLinearLayout;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One instance serves as the click listener for every form row, the submit button and both cancel
 * links, so onClick is the single dispatch point for user input.
 */
public class TeaInfoConnectionActivity extends Activity implements View.OnClickListener {

    private CommonTitleHolder mCommonTitle;
    private LoadingHolder mLoadingHolder;   //加载对话框
    private String yun_url = UserInfoCache.getInstance().getYUN_URL();
    private MyLinearLayout teaName, teaSex, teaType, teaWork, teaIdcard; //姓名 性别 职工类型 岗位 身份证号码
    //民族政治面貌 婚姻状况 电子邮箱 血型
    private MyLinearLayout teaMingzu, teaPolitical, teaMarriage, teaYouxiang, teaBlood;
    //初始学历 毕业院校 专业 毕业时间
    private MyLinearLayout teaCsxl, teaByyx, teaZy, teaBysj;
    //最高学历 毕业院校 专业 毕业时间
    private MyLinearLayout teaZgxl, teaZgzy, teaZgyx, teaZgbysj;
    //职称 取得时间 部门 年级组
    private MyLinearLayout teaZc, teaZcsj, teaBm, teaNjz;
    //到单位时间 参加工作时间 教师资格种类 课程名字
    private MyLinearLayout teaNowTime, teaWorkTime, teaZgzType, teaCourse;
    private MyLinearLayout teaZgzNumber, teaJyz; //教师资格证编号 教研组

    /**
     * clickCancle and njzCancle start out hidden and become visible only after a department or
     * grade-group choice is made. Each one clears its own selection again.
     */
    private Button teaInfoSubmit;
    private TextView clickCancle, njzCancle;
    private SysDictDept sysDictDept; //请求部门回来的数据(调用getDeptData()方法时赋值)
    /**
     * Holds the whole parsed option-dictionary reply; the rest of the class reads only its result,
     * through resultBean.
     */
    private TeacherDetailInfoBean teacherDetailInfoBean;
    private TeacherDetailInfoBean.ResultBean resultBean; //请求到的老师选项类字典对应(调用getDetailData()时赋值)
    private TeaInfoResult.ResultBean teaInfoResult; //请求老师个人信息具体数据
    /**
     * Created in onCreate before any request is sent, so every callback can write into it. It
     * holds dictionary keys and dates in yyyy-MM-dd form, not the names shown on screen.
     */
    private TeaInSubmit teaInSubmit; //提交给服务器个人信息对象
    /**
     * Taken from the user cache. It is sent as the idCard query parameter on the department and
     * teacher-info requests, and submitResult also sends it as the record uuid.
     */
    private String idCard = UserInfoCache.getInstance().getTEACHERNO();
    /**
     * Level of the department drill-down: 0 shows rootList, 1 shows secondList, 2 shows lastList.
     * After a final pick it goes back to 0.
     */
    int dpt_flag = 0; //部门选择的层级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initTitle and initView look up views, or their
        // findViewById calls return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_connection);
        initTitle();
        initView(); //初始化控件
        // Created before the requests start because their callbacks fill it and onClick reads it.
        teaInSubmit = new TeaInSubmit();
        // Runs alongside getDetailData with no ordering between them. If the department reply
        // arrives after the teacher record, initViewData skips the department row, and it stays
        // empty until the user picks a department.
        getDeptData(); //获得部门信息
        // getResultData is started only from this request's success path, so by the time
        // initViewData runs, resultBean is already set.
        getDetailData(); //获得用户基本选项信息(先于老师获得老师的基本信息之前)
    }

    /**
     * infoListview and selectTitle are found again from each new dialog window, so they always
     * point at the most recently opened dialog.
     */
    ListView infoListview;
    TextView selectTitle;
    /**
     * Rebuilt for every non-department dialog. Names are added in the same order as the dictionary
     * list they come from, so a tapped list position is also the index into that dictionary in
     * getSelectedData.
     */
    private List<String> dictNameList;
    /**
     * Replaced by a new picker on every selectTime call, so its callback always uses the field
     * number of the latest tap.
     */
    public TimePickerView pvTime;
    /**
     * Assigned only for plain option lists. The department dialog builds its own local adapter
     * with the same name, so this field is left unchanged there.
     */
    AddressSelectAdapter rootAddressSelectAdapter; //选项列表适配器
    /**
     * list holds the full department reply. rootList, secondList and lastList are whole levels
     * rebuilt each time the department dialog opens, not the children of a tapped item.
     */
    List<SysDictDept.ResultBean> list, rootList, secondList, lastList;

    /**
     * Fetches the teacher's own record by idCard. A reply with status SUCCESS and a non-null
     * result is stored in teaInfoResult and shown through initViewData.
     */
    private void getResultData() {
        showLoading(null, R.string.loadingtext_prompt);
        String urlHead = "http://" + yun_url + "/bicp/api/bpms/queryTeaBaseInfoByidcard.action";
        String url = urlHead + "?idCard=" + idCard;
        Log.d("yun_url", url);
        // A new client is built for each request; none is shared between the loaders.
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);

        //noinspection NullableProblems
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(TeaInfoConnectionActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread because string() blocks and a response
                // body can be read only once. The UI runnable then uses the saved string.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            TeaInfoResult teaInfoResults = gson.fromJson(responseStr, TeaInfoResult.class);
                            // A reply that is not SUCCESS, or has no result, returns quietly: the
                            // loading dialog is already hidden, no toast is shown and the form
                            // keeps its empty rows.
                            if (!teaInfoResults.getStatus().equals("SUCCESS") || teaInfoResults.getResult() == null) {
                                return;
                            }
                            teaInfoResult = teaInfoResults.getResult(); //赋值给成员变量
                            initViewData(); //填充控件数据
                        } else {
                            Toast.makeText(TeaInfoConnectionActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads every option dictionary (nation, political status, marital status, blood type, degree,
     * title, grade group and others) that the list dialogs and the key-to-name lookups depend on.
     */
    private void getDetailData() {
        showLoading(null, R.string.loadingtext_prompt);
        String url = "http://" + yun_url + "/bicp/api/bpms/querySysDict.action";
        Log.d("yun_url", url);
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);

        //noinspection NullableProblems
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TeaInfoConnectionActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            // Stored in a field even when the status check below fails. Only the
                            // result copied into resultBean decides whether forms and dialogs can
                            // be filled.
                            teacherDetailInfoBean = gson.fromJson(responseStr, TeacherDetailInfoBean.class);
                            if (!teacherDetailInfoBean.getStatus().equals("SUCCESS") || teacherDetailInfoBean.getResult() == null) {
                                Toast.makeText(TeaInfoConnectionActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            resultBean = teacherDetailInfoBean.getResult();
                            // Starts the teacher-record fetch only now, so the record is never
                            // mapped before its dictionaries exist.
                            getResultData();
                        }else {
                            Toast.makeText(TeaInfoConnectionActivity.this, "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Finds every row, gives each its label through setContent, and sets hints plus an empty
     * starting value on the free-text rows through inthint. All clickable rows, the submit button
     * and both cancel links are sent to onClick.
     */
    private void initView() {
        njzCancle = findViewById(R.id.njz_cancle);
        teaMingzu = findViewById(R.id.tea_mingzu);
        teaPolitical = findViewById(R.id.tea_political);
        teaMarriage = findViewById(R.id.tea_marriage);
        teaYouxiang = findViewById(R.id.tea_youxiang);
        teaBlood = findViewById(R.id.tea_blood);
        teaCsxl = findViewById(R.id.tea_csxl);
        teaByyx = findViewById(R.id.tea_byyx);
        teaZy = findViewById(R.id.tea_zy);
        teaBysj = findViewById(R.id.tea_bysj);
        teaZgxl = findViewById(R.id.tea_zgxl);
        teaZgzy = findViewById(R.id.tea_zgzy);
        teaZgyx = findViewById(R.id.tea_zgyx);
        teaZgbysj = findViewById(R.id.tea_zgbysj);
        teaZc = findViewById(R.id.tea_zc);
        teaZcsj = findViewById(R.id.tea_zcsj);
        teaBm = findViewById(R.id.tea_bm);
        teaNjz = findViewById(R.id.tea_njz);
        teaWorkTime = findViewById(R.id.tea_work_time);
        teaNowTime = findViewById(R.id.tea_now_time);
        teaZgzType = findViewById(R.id.tea_zgz_type);
        teaCourse = findViewById(R.id.tea_course);
        teaZgzNumber = findViewById(R.id.tea_zgz_number);
        teaInfoSubmit = findViewById(R.id.tea_info_submit);
        clickCancle = findViewById(R.id.click_cancle);
        teaJyz = findViewById(R.id.tea_jyz);

        teaName = findViewById(R.id.tea_name);
        teaSex = findViewById(R.id.tea_sex);
        teaType = findViewById(R.id.tea_type);
        teaWork = findViewById(R.id.tea_work);
        teaIdcard = findViewById(R.id.tea_idcard);

        teaName.setContent("姓名");
        teaName.inthint("请填写您的姓名", null);
        teaSex.setContent("性别");
        teaIdcard.setContent("身份证号");
        teaIdcard.inthint("请填写您的身份证号", null);
        teaIdcard.showFlag();
        teaWork.setContent("岗位");
        teaType.setContent("职工类型");
        teaMingzu.setContent("民族");
        teaPolitical.setContent("政治面貌");
        teaMarriage.setContent("婚姻状态");
        teaYouxiang.setContent("电子邮箱");
        teaYouxiang.inthint("请填写您的电子邮箱", null);
        teaBlood.setContent("血型");
        teaCsxl.setContent("初始学历");
        teaByyx.setContent("毕业院校");
        teaByyx.inthintSelect("请填写您的毕业院校名称", null);
        teaByyx.showFlag();
        teaZy.setContent("专业");
        teaZy.inthintSelect("请填写您的所学的专业", null);
        teaBysj.setContent("毕业时间");
        teaZgxl.setContent("最高学历");
        teaZgyx.setContent("毕业院校");
        teaZgyx.inthint("请填写您的毕业院校名称", null);
        teaZgzy.setContent("专业");
        teaZgzy.inthint("请填写您的所学的专业", null);
        teaZgbysj.setContent("毕业时间");
        teaZc.setContent("职称");
        teaZcsj.setContent("取得时间");
        teaBm.setContent("部门");
        teaNjz.setContent("年级组");
        teaWorkTime.setContent("参加工作时间");
        teaNowTime.setContent("到单位时间");
        teaZgzType.setContent("教师资格种类");
        teaCourse.setContent("任教学科");
        teaZgzNumber.setContent("资格证编号");
        teaZgzNumber.inthint("请填写资格证编号", null);
        teaJyz.setContent("教研组");

        teaName.hideClickView();
        teaIdcard.hideClickView();
        teaSex.hideClickView();
        teaWork.hideView();
        teaType.hideView();
        teaName.hideView();
        teaSex.hideView();
        teaYouxiang.hideView();
        teaBlood.hideView();
        teaZgxl.hideView();
        teaZgyx.hideView();
        teaZgzy.hideView();
        teaZgbysj.hideView();
        teaZc.hideView();
        teaZcsj.hideView();
        teaBm.hideView();
        teaNjz.hideView();
        teaZgzType.hideView();
        teaCourse.hideView();
        teaZgzNumber.hideView();
        teaJyz.hideView();

        teaSex.setOnClickListener(this);
        teaJyz.setOnClickListener(this);
        teaMingzu.setOnClickListener(this);
        teaPolitical.setOnClickListener(this);
        teaMarriage.setOnClickListener(this);
        teaYouxiang.setOnClickListener(this);
        teaBlood.setOnClickListener(this);
        teaCsxl.setOnClickListener(this);
        teaByyx.setOnClickListener(this);
        teaZy.setOnClickListener(this);
        teaBysj.setOnClickListener(this);
        teaZgxl.setOnClickListener(this);
        teaZgzy.setOnClickListener(this);
        teaZgbysj.setOnClickListener(this);
        teaZc.setOnClickListener(this);
        teaZgyx.setOnClickListener(this);
        teaZcsj.setOnClickListener(this);
        teaBm.setOnClickListener(this);
        teaNjz.setOnClickListener(this);
        teaWorkTime.setOnClickListener(this);
        teaNowTime.setOnClickListener(this);
        teaZgzType.setOnClickListener(this);
        teaCourse.setOnClickListener(this);
        teaZgzNumber.setOnClickListener(this);
        teaInfoSubmit.setOnClickListener(this);
        clickCancle.setOnClickListener(this);
        teaType.setOnClickListener(this);
        teaWork.setOnClickListener(this);
        njzCancle.setOnClickListener(this);
    }

    /**
     * Requires teaInfoResult to be set, which getResultData does just before calling this. Most
     * coded fields are matched by comparing each dictionary dictKey with ""+value, so a numeric
     * code 2 matches the key "2". The matching display name goes into the row and the key into
     * teaInSubmit. A code with no match leaves both untouched.
     */
    private void initViewData() {
        // Without dictionaries no code can be turned into a name, so the whole fill is skipped,
        // the free-text rows included.
        if (resultBean == null) { //选项字典为空时 不填写选项
            return;
        }
        teaName.inthint("请填写您的姓名", teaInfoResult.getName());
        teaInSubmit.setName(teaInfoResult.getName());

        teaIdcard.inthint("请填写您的身份证号", teaInfoResult.getIdCard());
        teaInfoResult.setIdCard(teaInfoResult.getIdCard());
        // The gender code is mapped only for 1 and 2. Any other value leaves the sex row blank,
        // but the code is still copied into teaInSubmit below.
        if (teaInfoResult.getGender() == 1) {
            teaSex.setData("男");
        } else if (teaInfoResult.getGender() == 2) {
            teaSex.setData("女");
        }
        teaName.setData(teaInfoResult.getName());
        teaInSubmit.setGender(teaInfoResult.getGender());

        List<TeacherDetailInfoBean.ResultBean.BloodBean> bloods = resultBean.getBlood();
        if (bloods != null && bloods.size() > 0) {
            for (int i = 0; i < bloods.size(); i++) {
                // break keeps the first matching key. The same first-match rule applies to nation,
                // political status, marital status, title, qualification type and subject below.
                if (bloods.get(i).getDictKey().equals("" + teaInfoResult.getBloodType())) {
                    teaBlood.setData(bloods.get(i).getDictName());
                    teaInSubmit.setBloodType(bloods.get(i).getDictKey());
                    break;
                }
            }
        }

        List<TeacherDetailInfoBean.ResultBean.NationBean> nationBeans = resultBean.getNation();
        if (nationBeans != null && nationBeans.size() > 0) {
            for (int i = 0; i < nationBeans.size(); i++) {
                if (nationBeans.get(i).getDictKey().equals("" + teaInfoResult.getNationalityType())) {
                    teaMingzu.setData(nationBeans.get(i).getDictName());
                    teaInSubmit.setNationalityType(nationBeans.get(i).getDictKey());
                    break;
                }
            }
        }

        List<TeacherDetailInfoBean.ResultBean.ZzmmBean> zzmms = resultBean.getZzmm();
        if (zzmms != null && zzmms.size() > 0) {
            for (int i = 0; i < zzmms.size(); i++) {
                if (zzmms.get(i).getDictKey().equals("" + teaInfoResult.getPoliticalStatus())) {
                    teaPolitical.setData(zzmms.get(i).getDictName());
                    teaInSubmit.setPoliticalStatus(zzmms.get(i).getDictKey());
                    break;
                }
            }
        }

        List<TeacherDetailInfoBean.ResultBean.HyztBean> hyzts = resultBean.getHyzt();
        if (hyzts != null && hyzts.size() > 0) {
            for (int i = 0; i < hyzts.size(); i++) {
                if (hyzts.get(i).getDictKey().equals("" + teaInfoResult.getMarytalStatus())) {
                    teaMarriage.setData(hyzts.get(i).getDictName());
                    teaInSubmit.setMarytalStatus(hyzts.get(i).getDictKey());
                    break;
                }
            }
        }

        // One degree dictionary serves both initial and highest degree. The loop has no break, so
        // a single pass can find both keys, and if keys repeat, the last match wins.
        List<TeacherDetailInfoBean.ResultBean.ZgxlBean> zgxls = resultBean.getZgxl();
        if (zgxls != null && zgxls.size() > 0) {
            for (int i = 0; i < zgxls.size(); i++) {
                if (zgxls.get(i).getDictKey().equals("" + teaInfoResult.getInitialDegree())) {
                    teaCsxl.setData(zgxls.get(i).getDictName());
                    teaInSubmit.setInitialDegree(zgxls.get(i).getDictKey());
                }
                if (zgxls.get(i).getDictKey().equals("" + teaInfoResult.getHighestDegree())) {
                    teaZgxl.setData(zgxls.get(i).getDictName());
                    teaInSubmit.setHighestDegree(zgxls.get(i).getDictKey());
                }
            }
        }

        List<TeacherDetailInfoBean.ResultBean.ZcBean> zcs = resultBean.getZc();
        if (zcs != null && zcs.size() > 0) {
            for (int i = 0; i < zcs.size(); i++) {
                if (zcs.get(i).getDictKey().equals("" + teaInfoResult.getStaffTitle())) {
                    teaZc.setData(zcs.get(i).getDictName());
                    teaInSubmit.setStaffTitle(zcs.get(i).getDictKey());
                    break;
                }
            }
        }

        //本来选择的年级组是逗号 选项是空格
        List<TeacherDetailInfoBean.ResultBean.NjzBean> njzs = resultBean.getNjz();
        if (njzs != null && njzs.size() > 0){
            if (!TextUtils.isEmpty(teaInfoResult.getGradeGroup()) && teaInfoResult.getGradeGroup().contains(",")) {
                String[] strings = teaInfoResult.getGradeGroup().split(",");
                String name = "";
                String keys = "";
                for (int i = 0; i < strings.length; i++) {
                    for (int j = 0; j < njzs.size(); j++) {
                        if (strings[i].equals(njzs.get(j).getDictKey())) {
                            if (TextUtils.isEmpty(name)) {
                                name = njzs.get(j).getDictName();
                                keys = njzs.get(j).getDictKey();
                            } else {
                                name = name + " " + njzs.get(j).getDictName();
                                keys = keys + "," + njzs.get(j).getDictKey();
                            }
                        }
                    }
                }
                teaNjz.setData(name);
                teaInSubmit.setGradeGroup(keys);
                teaInSubmit.setGradeGroupStr(name);
            } else if (!TextUtils.isEmpty(teaInfoResult.getGradeGroup()) && !teaInfoResult.getGradeGroup().contains(",")) {
                for (int i = 0; i < njzs.size(); i++) {
                    if (njzs.get(i).getDictKey().equals("" + teaInfoResult.getGradeGroup())) {
                        teaNjz.setData(njzs.get(i).getDictName());
                        teaInSubmit.setGradeGroup(njzs.get(i).getDictKey());
                        teaInSubmit.setGradeGroupStr(njzs.get(i).getDictName());
                        break;
                    }
                }
            }
        }


        List<TeacherDetailInfoBean.ResultBean.TeacherQuaTypeBean> teacherQuaTypes = resultBean.getTeacherQuaType();
        if (teacherQuaTypes != null && teacherQuaTypes.size() > 0) {
            for (int i = 0; i < teacherQuaTypes.size(); i++) {
                if (teacherQuaTypes.get(i).getDictKey().equals("" + teaInfoResult.getTeacherQuaType())) {
                    teaZgzType.setData(teacherQuaTypes.get(i).getDictName());
                    teaInSubmit.setTeacherQuaType(teacherQuaTypes.get(i).getDictKey());
                    break;
                }
            }
        }

        List<TeacherDetailInfoBean.ResultBean.CourseNameBean> courseNames = resultBean.getCourseName();
        if (courseNames != null && courseNames.size() > 0) {
            for (int i = 0; i < courseNames.size(); i++) {
                if (courseNames.get(i).getDictKey().equals("" + teaInfoResult.getTeachSubject())) {
                    teaCourse.setData(courseNames.get(i).getDictName());
                    teaInSubmit.setTeachSubject(courseNames.get(i).getDictKey());
                    break;
                }
            }
        }

        // No break here, so if two entries share a key, the last one sets the post display and
        // key.
        if (resultBean.getPostType() != null && resultBean.getPostType().size() > 0) {
            for (int i = 0; i < resultBean.getPostType().size(); i++) {
                if (resultBean.getPostType().get(i).getDictKey().equals("" + teaInfoResult.getPostType())) {
                    teaWork.setData(resultBean.getPostType().get(i).getDictName());
                    teaInSubmit.setPostType(resultBean.getPostType().get(i).getDictKey());
                }
            }
        }

        // Filled only when the department reply has already arrived with SUCCESS. For a comma list
        // of uuids the names are shown space-separated and sent comma-separated as the department
        // name. The uuid string itself is copied further down.
        if (sysDictDept != null && sysDictDept.getStatus().equals("SUCCESS")) {
            if (sysDictDept.getResult() != null && sysDictDept.getResult().size() > 0) {
                List<SysDictDept.ResultBean> resultBeans = sysDictDept.getResult();
                if (!TextUtils.isEmpty(teaInfoResult.getMatchedDepartmentUuid())) {
                    if (teaInfoResult.getMatchedDepartmentUuid().contains(",")) {
                        String[] strings = teaInfoResult.getMatchedDepartmentUuid().split(",");
                        String name = "";
                        String uuids = "";
                        for (int i = 0; i < strings.length; i++) {
                            for (int j = 0; j < resultBeans.size(); j++) {
                                if (strings[i].equals(resultBeans.get(j).getUuid())) {
                                    if (TextUtils.isEmpty(name)) {
                                        name = resultBeans.get(j).getDptName();
                                        uuids = resultBeans.get(j).getUuid();
                                    } else {
                                        name = name + " " + resultBeans.get(j).getDptName();
                                        uuids = uuids + "," + resultBeans.get(j).getUuid();
                                    }
                                }
                            }
                        }
                        teaBm.setData(name);
                        // The space-joined display, for example "A B", becomes "A,B" for the
                        // submitted department name.
                        String replaceStr = name.replace(" ", ",");
                        teaInSubmit.setDeparmentName(replaceStr);
                    } else {
                        // One uuid is compared with every department with no break, so a repeated
                        // uuid leaves the last name in place.
                        for (int i = 0; i < resultBeans.size(); i++) {
                            if (teaInfoResult.getMatchedDepartmentUuid().equals(resultBeans.get(i).getUuid())) {
                                teaBm.setData(resultBeans.get(i).getDptName());
                                teaInSubmit.setDeparmentName(resultBeans.get(i).getDptName());
                            }
                        }
                    }
                }
            }
        }

        // The staff-type row uses the degree dictionary for its lookup. It sets only the display,
        // and no staff-type key goes into teaInSubmit.
        if (resultBean.getZgxl() != null && resultBean.getZgxl().size() > 0) {
            for (int i = 0; i < resultBean.getZgxl().size(); i++) {
                if (resultBean.getZgxl().get(i).getDictKey().equals("" + teaInfoResult.getStaffType())) {
                    teaType.setData(resultBean.getZgxl().get(i).getDictName());
                }
            }
        }

        // Same comma-to-space handling as the grade group. The stored value is a String here, so
        // it is compared with dictKey directly, without the ""+ conversion.
        if (resultBean.getTeachingResearchGroup() != null && resultBean.getTeachingResearchGroup().size() > 0
                && !TextUtils.isEmpty(teaInfoResult.getTeachingResearchGroup())) {
            //本来选择的教研组是逗号，选项是空格
            if (teaInfoResult.getTeachingResearchGroup().contains(",")) {
                String[]strings = teaInfoResult.getTeachingResearchGroup().split(",");
                String name = "";
                String key = "";
                for (int i = 0; i < strings.length; i++) {
                    for (int j = 0; j < resultBean.getTeachingResearchGroup().size();j++) {
                        if (strings[i].equals(resultBean.getTeachingResearchGroup().get(j).getDictKey())) {
                            if (TextUtils.isEmpty(name)) {
                                name = resultBean.getTeachingResearchGroup().get(j).getDictName();
                                key = resultBean.getTeachingResearchGroup().get(j).getDictKey();
                            } else {
                                name = name + " " + resultBean.getTeachingResearchGroup().get(j).getDictName();
                                key = key + "," + resultBean.getTeachingResearchGroup().get(j).getDictKey();
                            }
                        }
                    }
                }
                teaJyz.setData(name);
                teaInSubmit.setTeachingResearchGroup(key);
            } else {
                for (int i = 0; i < resultBean.getTeachingResearchGroup().size(); i++) {
                    if (resultBean.getTeachingResearchGroup().get(i).getDictKey().equals(teaInfoResult.getTeachingResearchGroup())) {
                        teaJyz.setData(resultBean.getTeachingResearchGroup().get(i).getDictName());
                        teaInSubmit.setTeachingResearchGroup(resultBean.getTeachingResearchGroup().get(i).getDictKey());
                    }
                }
            }

        }

        // Free-text rows receive the stored value as their starting content. submitResult reads
        // these rows again, so what is sent is whatever the user leaves in them.
        teaYouxiang.inthint("请填写您的电子邮箱", teaInfoResult.getEmail());
        teaInSubmit.setEmail(teaInfoResult.getEmail());

        // Expects a timestamp with a 'T' date/time separator and keeps only the part before it.
        // For example, "2010-07-01T00:00:00" becomes "2010-07-01", the same yyyy-MM-dd form
        // getTime gives for picked dates. The four date blocks below follow the same rule.
        String timeStrs = teaInfoResult.getGraduateTime();
        if (!TextUtils.isEmpty(timeStrs)) {
            int lastFlagIndex = timeStrs.indexOf("T");
            timeStrs = timeStrs.substring(0, lastFlagIndex);
            teaBysj.setData(timeStrs);
            teaInSubmit.setGraduateTime(timeStrs);
        }

        String timeStrs2 = teaInfoResult.getHighGraduateTime();
        if (!TextUtils.isEmpty(timeStrs2)) {
            int lastFlagIndex2 = timeStrs2.indexOf("T");
            timeStrs2 = timeStrs2.substring(0, lastFlagIndex2);
            teaZgbysj.setData(timeStrs2);
            teaInSubmit.setHighGraduateTime(timeStrs2);
        }

        String timeStrs3 = teaInfoResult.getTitleGotTime();
        if (!TextUtils.isEmpty(timeStrs3)) {
            int lastFlagIndex3 = timeStrs3.indexOf("T");
            timeStrs3 = timeStrs3.substring(0, lastFlagIndex3);
            teaZcsj.setData(timeStrs3);
            teaInSubmit.setTitleGotTime(timeStrs3);
        }

        String timeStrs4 = teaInfoResult.getEntryDate();
        if (!TextUtils.isEmpty(timeStrs4)) {
            int lastFlagIndex4 = timeStrs4.indexOf("T");
            timeStrs4 = timeStrs4.substring(0, lastFlagIndex4);
            teaWorkTime.setData(timeStrs4);
            teaInSubmit.setEntryDate(timeStrs4);
        }

        String timeStrs5 = teaInfoResult.getEntryCompanyTime();
        if (!TextUtils.isEmpty(timeStrs5)) {
            int lastFlagIndex5 = timeStrs5.indexOf("T");
            timeStrs5 = timeStrs5.substring(0, lastFlagIndex5);
            teaNowTime.setData(timeStrs5);
            teaInSubmit.setEntryCompanyTime(timeStrs5);
        }

        // The uuid list is copied as stored. submitResult clears it and rebuilds it from the
        // displayed department names before sending.
        if (!TextUtils.isEmpty(teaInfoResult.getMatchedDepartmentUuid())) {
            teaInSubmit.setMatchedDepartmentUuid(teaInfoResult.getMatchedDepartmentUuid());
        }

        teaByyx.inthint("请填写您的毕业院校名称", teaInfoResult.getGraduateSchool());
        teaInSubmit.setGraduateSchool(teaInfoResult.getGraduateSchool());

        teaZy.inthint("请填写您的所学的专业", teaInfoResult.getInitialMajor());
        teaInSubmit.setInitialMajor(teaInfoResult.getInitialMajor());

        teaZgyx.inthint("请填写您的毕业院校名称", teaInfoResult.getHighGraduateschool());
        teaInSubmit.setHighGraduateschool(teaInfoResult.getHighGraduateschool());

        teaZgzy.inthint("请填写您的所学的专业", teaInfoResult.getHighMajor());
        teaInSubmit.setHighMajor(teaInfoResult.getHighMajor());

        teaZgzNumber.inthint("请填写资格证编号", teaInfoResult.getQualificationNumber());
        teaInSubmit.setQualificationNumber(teaInfoResult.getQualificationNumber());
    }

    /**
     * Each option row opens showDetailDialog with a number that chooses the dictionary, both there
     * and in getSelectedData: 1 nation, 2 political status, 3 marital status, 4 blood type, 5
     * initial degree, 6 title, 7 department, 8 grade group, 9 qualification type, 10 subject, 11
     * highest degree, 12 staff type, 13 post, 14 teaching-research group, 15 sex.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tea_sex:
                showDetailDialog("性别", 15);
                break;
            case R.id.tea_mingzu:
                showDetailDialog("民族", 1);
                break;
            case R.id.tea_political:
                showDetailDialog("政治面貌", 2);
                break;
            case R.id.tea_marriage:
                showDetailDialog("婚姻状态", 3);
                break;
            case R.id.tea_blood:
                showDetailDialog("血型", 4);
                break;
            case R.id.tea_csxl:
                showDetailDialog("初始学历", 5);
                break;
            case R.id.tea_zgxl:
                showDetailDialog("最高学历", 11);
                break;
            case R.id.tea_zc:
                showDetailDialog("职称", 6);
                break;
            case R.id.tea_zgz_type:
                showDetailDialog("资格证种类", 9);
                break;
            case R.id.tea_njz:
                // Grade-group choices add up in the display, separated by single spaces. Once the
                // display splits into three pieces, for example "A B C", another pick is refused
                // with a toast.
                String textStr = teaNjz.getData();
                if(TextUtils.isEmpty(textStr)){
                    showDetailDialog("年级组", 8);
                }else {
                    String[] strArray = textStr.split(" ");
                    if(strArray.length == 3){
                        Toast.makeText(this, "该选项只能选三个", Toast.LENGTH_SHORT).show();
                    }else {
                        showDetailDialog("年级组", 8);
                    }
                }
                break;
            case R.id.tea_course:
                showDetailDialog("任教科目", 10);
                break;
            // The number passed to selectTime tells the picker callback which date field to fill:
            // 1 graduation, 2 highest graduation, 3 title date, 4 work start, 5 arrival at the
            // unit.
            case R.id.tea_bysj:
                selectTime(1);
                break;
            case R.id.tea_zgbysj:
                selectTime(2);
                break;
            case R.id.tea_zcsj:
                selectTime(3);
                break;
            case R.id.tea_work_time:
                selectTime(4);
                break;
            case R.id.tea_now_time:
                selectTime(5);
                break;
            case R.id.tea_info_submit:
                // The checks run in this order, and only the first missing item is reported.
                // Required items are nation, political status, marital status, initial degree,
                // graduate school, graduation date, work-start date and unit-arrival date.
                if (TextUtils.isEmpty(teaInSubmit.getNationalityType())) {
                    Toast.makeText(this, "请选择民族", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(teaInSubmit.getPoliticalStatus())) {
                    Toast.makeText(this, "请选择政治面貌", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(teaInSubmit.getMarytalStatus())) {
                    Toast.makeText(this, "请选择婚姻状态", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(teaInSubmit.getInitialDegree())) {
                    Toast.makeText(this, "请选择初始学历", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The graduate school is checked from the row's typed text, not from teaInSubmit,
                // because the typed text is what submitResult copies in.
                if (TextUtils.isEmpty(teaByyx.getInputData())) {
                    Toast.makeText(this, "请填写初始学历对应的毕业院校", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(teaInSubmit.getGraduateTime())){
                    Toast.makeText(this, "请选择初始学历对应的毕业时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(teaInSubmit.getEntryDate())){
                    Toast.makeText(this, "请选择参加工作时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(teaInSubmit.getEntryCompanyTime())){
                    Toast.makeText(this, "请选择到现在单位的时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Email is optional. A non-empty entry must match REGEX_EMAIL before anything is
                // sent.
                if(!TextUtils.isEmpty(teaYouxiang.getInputData())) {
                    if(!isEmail(teaYouxiang.getInputData())){
                        Toast.makeText(this, "请填写正确的邮箱格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitResult();
                break;
            case R.id.tea_type:
                showDetailDialog("职工类型", 12);
                break;
            case R.id.tea_work:
                showDetailDialog("岗位", 13);
                break;
            case R.id.tea_bm:
                // While no department reply has been parsed, a tap only starts the fetch again and
                // returns, so the user has to tap once more after it arrives.
                if (sysDictDept == null) {
                    getDeptData();
                    return;
                }
                String text = teaBm.getData();
                if (TextUtils.isEmpty(text)){
                    showDetailDialog("部门", 7);
                }else {
                    if(text.equals("请点击选择")){
                        showDetailDialog("部门", 7);
                    }else {
                        // Drill-down picks are appended with a two-space separator, so splitting
                        // on a single space counts the empty piece as well. For example, "A  B"
                        // splits into "A", "" and "B", which is three pieces, so the limit is
                        // reached after two such picks.
                        String[] strArray = text.split(" ");
                        if(strArray.length == 3){
                            Toast.makeText(this, "该选项只能选三个", Toast.LENGTH_SHORT).show();
                        }else {
                            showDetailDialog("部门", 7);
                        }
                    }
                }
                break;
            case R.id.click_cancle:
                // Resets the department row through its own initView and hides the cancel link.
                // dpt_flag and teaInSubmit are not touched here; submitResult clears the
                // department fields itself before sending.
                teaBm.initView();
                clickCancle.setVisibility(View.GONE);
                break;
            case R.id.njz_cancle:
                // Clears both the grade-group keys and their display, so the next pick starts a
                // fresh list through the empty-display branch in getSelectedData.
                teaInSubmit.setGradeGroup("");
                teaInSubmit.setGradeGroupStr("");
                teaNjz.setData("");
                njzCancle.setVisibility(View.GONE);
                break;
            case R.id.tea_jyz:
                // Same three-piece limit as the grade group, counted on the single-space-separated
                // display.
                String textStr1 = teaJyz.getData();
                if(TextUtils.isEmpty(textStr1)){
                    showDetailDialog("教研组", 14);
                }else {
                    String[] strArray = textStr1.split(" ");
                    if(strArray.length == 3){
                        Toast.makeText(this, "该选项只能选三个", Toast.LENGTH_SHORT).show();
                    }else {
                        showDetailDialog("教研组", 14);
                    }
                }
                break;
            default:
                break;
        }
    }


    public static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    public static boolean isEmail(String email) {
        // Pattern.matches compiles the expression again on every call and requires the whole
        // string to match.
        return Pattern.matches(REGEX_EMAIL, email);
    }



    /**
     * Loads the flat department list for this idCard. Each entry carries a uuid, a name and a
     * superior uuid, and showDetailDialog builds the levels from those.
     */
    private void getDeptData() {
        showLoading(null, R.string.loadingtext_prompt);
        String urlHead = "http://" + yun_url + "/bicp/api/bpms/querySysDictDept.action";
        String url = urlHead + "?idCard=" + idCard;
        Log.d("yun_url", url);
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);

        //noinspection NullableProblems
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(TeaInfoConnectionActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            // Assigned even when the status is not SUCCESS, so after any parsable
                            // reply the null check in onClick no longer starts a new fetch.
                            sysDictDept = gson.fromJson(responseStr, SysDictDept.class);
                            if (!sysDictDept.getStatus().equals("SUCCESS") || sysDictDept.getResult() == null) {
                                Toast.makeText(TeaInfoConnectionActivity.this, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(TeaInfoConnectionActivity.this, "查询部门信息失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Fills the rest of teaInSubmit from what is on screen, checks the ID number, and only then
     * sends. teaInSubmit is changed even when the ID check fails and nothing is sent.
     */
    private void submitResult() {
        //给提交到服务器老师个人信息对象赋值
        teaInSubmit.setMatchedDepartmentUuid(""); //部门的uuid
        teaInSubmit.setDeparmentName("");//部门的名字
        if(!teaBm.getData().equals("请点击选择") && !TextUtils.isEmpty(teaBm.getData())){
            // Displayed names are matched back to departments by name, collecting names and uuids
            // with trailing commas that are trimmed after the loop. For example, "Math Physics"
            // with uuids u1 and u2 gives name "Math,Physics" and uuids "u1,u2". Empty pieces from
            // the two-space separator match no name, and a name listed twice in the reply is added
            // twice.
            String[] strings = teaBm.getData().split(" ");
            if (strings.length > 0) {
                String name = null;
                String uuids = null;
                if (sysDictDept != null) {
                    List<SysDictDept.ResultBean> resultBeans = sysDictDept.getResult();
                    for (int i = 0; i < strings.length; i++) {
                        String s = strings[i];
                        for (int j = 0; j < resultBeans.size(); j++) {
                            if (s.equals(resultBeans.get(j).getDptName())) {
                                name = (name == null ? "" : name) + resultBeans.get(j).getDptName() + ",";
                                uuids = (uuids == null ? "" : uuids) + resultBeans.get(j).getUuid() + ",";
                            }
                        }
                    }
                    if (name.endsWith(",")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    if (uuids.endsWith(",")) {
                        uuids = uuids.substring(0, uuids.length() - 1);
                    }
                    teaInSubmit.setDeparmentName(name);
                    teaInSubmit.setMatchedDepartmentUuid(uuids);
                }
            }
        }
        //岗位 id
        List<TeacherDetailInfoBean.ResultBean.InfoBean> postTypes = resultBean.getPostType();
        // The post key is taken again from the displayed name unless the row still shows the
        // prompt. There is no break, so the last dictionary entry with that name decides.
        if (postTypes != null && postTypes.size() > 0 &&
                !TextUtils.equals(teaWork.getData(),"请点击选择")) {
            for (int i = 0; i < postTypes.size(); i++) {
                if (TextUtils.equals(teaWork.getData(), postTypes.get(i).getDictName())) {
                    String dictKey = postTypes.get(i).getDictKey();
                    teaInSubmit.setPostType(dictKey);
                }
            }
        }

        // Free-text values are always taken from the rows here, replacing what initViewData copied
        // from the server.
        teaInSubmit.setEmail(teaYouxiang.getInputData());
        teaInSubmit.setGraduateSchool(teaByyx.getInputData());
        teaInSubmit.setInitialMajor(teaZy.getInputData());
        teaInSubmit.setHighGraduateschool(teaZgyx.getInputData());
        teaInSubmit.setHighMajor(teaZgzy.getInputData());
        teaInSubmit.setQualificationNumber(teaZgzNumber.getInputData());
        teaInSubmit.setName(teaName.getInputData());
        // The gender code comes from the displayed text: "男" gives 1 and "女" gives 2. Any other
        // text keeps the code loaded from the server.
        if (teaSex.getData().equals("男")) {
            teaInSubmit.setGender(1);
        } else if (teaSex.getData().equals("女")) {
            teaInSubmit.setGender(2);
        }
        // When no highest degree was loaded or chosen, "-99" is sent in place of an empty key.
        if (TextUtils.isEmpty(teaInSubmit.getHighestDegree())) {
            teaInSubmit.setHighestDegree("-99");
        }
        // The cached TEACHERNO is sent as the record uuid.
        teaInSubmit.setUuid(idCard); //设置教师的uuid

            // The ID check runs last, after all the other fields are filled, and it gates the
            // network call.
            if (isIDCard(teaIdcard.getInputData())) {
                teaInSubmit.setIdCard(teaIdcard.getInputData());
                showLoading(null, R.string.loadingtext_prompt);
                String urlHead = "http://" + yun_url + "/bicp/api/bpms/updateTeacherInfo.action";
                // Unlike the GET loaders, which use a default client, this POST client sets
                // 60-second connect, write and read timeouts.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
                //设置请求体
                RequestBody requestBody = getRequestBody(teaInSubmit);
                Log.d("jsonToString", new Gson().toJson(teaInSubmit));
                final Request request = new Request.Builder().url(urlHead).post(requestBody).build();
                final Call call = okHttpClient.newCall(request);
                //noinspection NullableProblems
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                Toast.makeText(TeaInfoConnectionActivity.this, "提交个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @SuppressWarnings("NullableProblems")
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String responseStr = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                if (response.isSuccessful()) {
                                    Gson gson = new Gson();
                                    TkResult tkResult = gson.fromJson(responseStr, TkResult.class);
                                    if (tkResult.getStatus().equals("SUCCESS")) {
                                        Toast.makeText(TeaInfoConnectionActivity.this, "提交个人信息成功", Toast.LENGTH_SHORT).show();
                                        // finish closes the form only when the server answers with
                                        // status SUCCESS. Every other outcome leaves the user on
                                        // the form with a toast.
                                        finish();
                                    } else {
                                        Toast.makeText(TeaInfoConnectionActivity.this, "提交个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(TeaInfoConnectionActivity.this, "提交个人信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            } else {
                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Serializes the whole teaInSubmit with Gson and sends it as a UTF-8 JSON body. The JSON is
     * also written to the debug log.
     */
    private RequestBody getRequestBody(TeaInSubmit teaInSubmit) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(teaInSubmit);
        LogUtil.log_D("commitDimension", "behaviorDataJson: " + jsonString);
        return RequestBody.create( MediaType.parse("application/json; charset=utf-8"), jsonString);
    }


    //正则表达式:验证身份证
    public static boolean isIDCard(String IDCard) {
        // A null input returns false. Otherwise it accepts exactly 15 digits, exactly 18 digits,
        // or 17 digits followed by a digit or one of X, x, Y, y. For example, 17 digits plus "X"
        // passes, and 16 digits fails.
        if (IDCard != null) {
            return IDCard.matches("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)");

        }
        return false;
    }

    public static int countStr(String str, String countS) {
        // Returns 0 when countS does not occur and 1 when it does. The value from the recursive
        // call is not used, so countStr("a,b,c", ",") returns 1.
        if (str.indexOf(countS) == -1) {
            return 0;
        } else if (str.indexOf(countS) != -1) {
            countStr(str.substring(str.indexOf(countS) + countS.length()), countS);
            return 1;
        }
        return 0;
    }

    /**
     * Opens a bottom, full-width list dialog for the field chosen by itemFlag. It lists dictionary
     * names, or for itemFlag 7 one department level, and sends the tapped item to getSelectedData
     * or to the department drill-down.
     */
    public void showDetailDialog(String detailName, int itemFlag) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes first, and the window content is replaced afterwards, so the custom layout
        // takes the place of the content AlertDialog sets up when it is shown.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Only the cancel button or a list pick closes the dialog, not a tap outside it.
        alertDialog.setCanceledOnTouchOutside(false);
        // With no option dictionaries nothing can be listed, so the dialog that was just shown is
        // closed at once.
        if (resultBean == null) {
            alertDialog.dismiss();
            return;
        }

        selectTitle = window.findViewById(R.id.select_title);
        Button select_cancle = window.findViewById(R.id.select_cancle);
        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        infoListview = window.findViewById(R.id.info_listview);
        selectTitle.setText("请选择" + detailName);
        dictNameList = new ArrayList<>();
        if (itemFlag == 1) {
            List<TeacherDetailInfoBean.ResultBean.NationBean> nationBeans = resultBean.getNation();
            // An empty nation list returns before the adapter and item listener are set. The user
            // sees an empty dialog that only its cancel button, wired just above, can close.
            if (nationBeans == null || nationBeans.size() == 0) {
                return;
            }
            for (int i = 0; i < nationBeans.size(); i++) {
                dictNameList.add(nationBeans.get(i).getDictName());
            }

        } else if (itemFlag == 2) {
            List<TeacherDetailInfoBean.ResultBean.ZzmmBean> zzmms = resultBean.getZzmm();
            if (zzmms != null && zzmms.size() > 0) {
                for (int i = 0; i < zzmms.size(); i++) {
                    dictNameList.add(zzmms.get(i).getDictName());
                }
            }
        } else if (itemFlag == 3) {
            List<TeacherDetailInfoBean.ResultBean.HyztBean> hyztBeans = resultBean.getHyzt();
            if (hyztBeans != null && hyztBeans.size() > 0) {
                for (int i = 0; i < hyztBeans.size(); i++) {
                    dictNameList.add(hyztBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 4) {
            List<TeacherDetailInfoBean.ResultBean.BloodBean> bloodBeans = resultBean.getBlood();
            if (bloodBeans != null && bloodBeans.size() > 0) {
                for (int i = 0; i < bloodBeans.size(); i++) {
                    dictNameList.add(bloodBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 5) {
            List<TeacherDetailInfoBean.ResultBean.ZgxlBean> zgxlBeans = resultBean.getZgxl();
            if (zgxlBeans != null && zgxlBeans.size() > 0) {
                for (int i = 0; i < zgxlBeans.size(); i++) {
                    dictNameList.add(zgxlBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 6) {
            List<TeacherDetailInfoBean.ResultBean.ZcBean> zcBeans = resultBean.getZc();
            if (zcBeans != null && zcBeans.size() > 0) {
                for (int i = 0; i < zcBeans.size(); i++) {
                    dictNameList.add(zcBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 7) {
            if (sysDictDept == null && sysDictDept.getResult() == null) {
                return;
            }
            // Splits the flat reply into three fixed levels. For example, root R (no superior),
            // child C (superior R) and grandchild G (superior C) give rootList [R], secondList [C]
            // and lastList [G]. Departments deeper than three levels never appear.
            list = sysDictDept.getResult();
            rootList = new ArrayList<>();
            secondList = new ArrayList<>();
            lastList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // An empty superior uuid marks a top-level department.
                    if (TextUtils.isEmpty(list.get(i).getSuperiorDptuuid())) {
                        rootList.add(list.get(i));
                    }
                }
            }
            if (rootList.size() > 0) {
                for (int i = 0; i < rootList.size(); i++) {
                    String id = rootList.get(i).getUuid();
                    for (int j = 0; j < list.size(); j++) {
                        if (id.equals(list.get(j).getSuperiorDptuuid())) {
                            secondList.add(list.get(j));
                        }
                    }
                }
            }
            if (secondList.size() > 0) {
                for (int i = 0; i < secondList.size(); i++) {
                    String id = secondList.get(i).getUuid();
                    for (int j = 0; j < list.size(); j++) {
                        if (id.equals(list.get(j).getSuperiorDptuuid())) {
                            lastList.add(list.get(j));
                        }
                    }
                }
            }
        } else if (itemFlag == 8) {
            List<TeacherDetailInfoBean.ResultBean.NjzBean> njzBeans = resultBean.getNjz();
            if (njzBeans != null && njzBeans.size() > 0) {
                for (int i = 0; i < njzBeans.size(); i++) {
                    dictNameList.add(njzBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 9) {
            List<TeacherDetailInfoBean.ResultBean.TeacherQuaTypeBean> teacherQuaTypeBeans = resultBean.getTeacherQuaType();
            if (teacherQuaTypeBeans != null && teacherQuaTypeBeans.size() > 0) {
                for (int i = 0; i < teacherQuaTypeBeans.size(); i++) {
                    dictNameList.add(teacherQuaTypeBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 10) {
            List<TeacherDetailInfoBean.ResultBean.CourseNameBean> courseNameBeans = resultBean.getCourseName();
            if (courseNameBeans != null && courseNameBeans.size() > 0) {
                for (int i = 0; i < courseNameBeans.size(); i++) {
                    dictNameList.add(courseNameBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 11) {
            List<TeacherDetailInfoBean.ResultBean.ZgxlBean> zgxlBeans = resultBean.getZgxl();
            if (zgxlBeans != null && zgxlBeans.size() > 0) {
                for (int i = 0; i < zgxlBeans.size(); i++) {
                    dictNameList.add(zgxlBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 12) {
            //职工类型 暂无选项
        } else if (itemFlag == 13) {
            List<TeacherDetailInfoBean.ResultBean.InfoBean> postBeans = resultBean.getPostType();
            if (postBeans != null && postBeans.size() > 0) {
                for (int i = 0; i < postBeans.size(); i++) {
                    dictNameList.add(postBeans.get(i).getDictName());
                }
            }
        } else if (itemFlag == 14) {
            List<TeacherDetailInfoBean.ResultBean.InfoBean> infoBeans = resultBean.getTeachingResearchGroup();
            if (infoBeans != null && infoBeans.size() > 0) {
                for (int i = 0; i < infoBeans.size(); i++) {
                    dictNameList.add(infoBeans.get(i).getDictName());
                }
            }
        } else if(itemFlag == 15){
            dictNameList.add("男");
            dictNameList.add("女");
        }

        if (itemFlag == 7) {
            AddressSelectAdapter rootAddressSelectAdapter = new AddressSelectAdapter(TeaInfoConnectionActivity.this);
            rootAddressSelectAdapter.setData(rootList);
            // Chooses the level to show from dpt_flag. Values above 2 fall back to secondList, and
            // the earlier setData(rootList) is replaced in every case except 0.
            if (dpt_flag == 1 || dpt_flag >= 3) {
                rootAddressSelectAdapter.setData(secondList);
            } else if (dpt_flag == 2) {
                rootAddressSelectAdapter.setData(lastList);
            } else if (dpt_flag == 0) {
                rootAddressSelectAdapter.setData(rootList);
            }
            infoListview.setAdapter(rootAddressSelectAdapter);
        } else {
            rootAddressSelectAdapter = new AddressSelectAdapter(TeaInfoConnectionActivity.this, dictNameList);
            infoListview.setAdapter(rootAddressSelectAdapter);
        }

        infoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A department tap moves down a level and opens a new dialog whenever the next
                // level has any entries at all, whichever item was tapped. Only a pick at the
                // deepest level reached goes into the row.
                if (itemFlag == 7) {
                    clickCancle.setVisibility(View.VISIBLE);
                    teaBm.hideClickView();
                    //选择部门 需要判断部门是否可以继续选择
                    if (dpt_flag == 0) {
                        //有下一级部门显示到布局上
                        if (secondList.size() > 0) {
                            dpt_flag = 1;
                            showDetailDialog("部门", 7);
                        } else {
                            // At the top level, when there is no second level, the name is taken
                            // from the full list at the tapped position.
                            teaBm.setData(list.get(position).getDptName());
                        }
                    } else if (dpt_flag == 1) {
                        //有下一级部门显示到布局上
                        if (lastList.size() > 0) {
                            dpt_flag = 2;
                            showDetailDialog("部门", 7);
                        } else {
                            // dpt_flag goes back to 0 so the next department dialog starts again
                            // at the top level.
                            dpt_flag = 0;
                            if (!teaBm.getData().equals("请点击选择")) {
                                // Names after the first are appended with two spaces. The
                                // three-item check in onClick and the name matching in
                                // submitResult both split this text on single spaces.
                                teaBm.setData(teaBm.getData() + "  " + secondList.get(position).getDptName());
                            } else {
                                teaBm.setData(secondList.get(position).getDptName());
                            }
                        }
                    } else if (dpt_flag == 2) {
                        dpt_flag = 0;

                        if (!teaBm.getData().equals("请点击选择")) {
                            teaBm.setData(teaBm.getData() + "  " + lastList.get(position).getDptName());
                        } else {
                            teaBm.setData(lastList.get(position).getDptName());
                        }
                    }
                } else {
                    String name = dictNameList.get(position);
                    getSelectedData(itemFlag, name, position);
                }
                // Dismissed after the item is handled. When the handler opened the next department
                // level, that new dialog stays open and only this one closes.
                alertDialog.dismiss();
            }
        });
    }//showDetailDialog()

    /**
     * Stores a non-department choice. position indexes the same dictionary list that built the
     * names, so the key is read with get(position) and written into teaInSubmit along with the
     * name.
     */
    private void getSelectedData(int itemFlag, String name, int position) {
        if (itemFlag == 1) {
            String key = resultBean.getNation().get(position).getDictKey();
            teaMingzu.setData(name);
            teaInSubmit.setNationalityType(key);
        } else if (itemFlag == 2) {
            teaPolitical.setData(name);
            String key = resultBean.getZzmm().get(position).getDictKey();
            teaInSubmit.setPoliticalStatus(key);
        } else if (itemFlag == 3) {
            teaMarriage.setData(name);
            String key = resultBean.getHyzt().get(position).getDictKey();
            teaInSubmit.setMarytalStatus(key);
        } else if (itemFlag == 4) {
            teaBlood.setData(name);
            String key = resultBean.getBlood().get(position).getDictKey();
            teaInSubmit.setBloodType(key);
        } else if (itemFlag == 5) {
            teaCsxl.setData(name);
            String key = resultBean.getZgxl().get(position).getDictKey();
            teaInSubmit.setInitialDegree(key);
        } else if (itemFlag == 6) {
            teaZc.setData(name);
            String key = resultBean.getZc().get(position).getDictKey();
            teaInSubmit.setStaffTitle(key);
        } else if (itemFlag == 8) {
            //年级组
            String njzData = teaNjz.getData();
            //之前没选过
            if (TextUtils.equals(njzData, "请点击选择") || TextUtils.isEmpty(njzData)) {
                teaNjz.setData(name);
                String key = resultBean.getNjz().get(position).getDictKey();
                teaInSubmit.setGradeGroup(key);
            } else {
                teaNjz.setData(njzData + " " + name);
                String key = resultBean.getNjz().get(position).getDictKey();
                teaInSubmit.setGradeGroup(teaInSubmit.getGradeGroup() + "," + key);
            }
            // The display string is kept in teaInSubmit so the grade-group names are sent along
            // with the keys.
            teaInSubmit.setGradeGroupStr(teaNjz.getData());
            //年级组 取消按钮
            njzCancle.setVisibility(View.VISIBLE);
        } else if (itemFlag == 9) {
            teaZgzType.setData(name);
            String key = resultBean.getTeacherQuaType().get(position).getDictKey();
            teaInSubmit.setTeacherQuaType(key);
        } else if (itemFlag == 10) {
            teaCourse.setData(name);
            String key = resultBean.getCourseName().get(position).getDictKey();
            teaInSubmit.setTeachSubject(key);
        } else if (itemFlag == 11) {
            teaZgxl.setData(name);
            String key = resultBean.getZgxl().get(position).getDictKey();
            teaInSubmit.setHighestDegree(key);
        } else if (itemFlag == 12) {
            //职工类型
        } else if (itemFlag == 13) {
            teaWork.setData(name);
            String key = resultBean.getPostType().get(position).getDictKey();
            teaInSubmit.setPostType(key);
        } else if (itemFlag == 14) {
            String jyzData = teaJyz.getData();
            // Only the prompt text starts a new teaching-research list. Any other current text,
            // including an empty one, is appended to with a space for the names and a comma for
            // the keys.
            if(TextUtils.equals(jyzData,"请点击选择")){
                teaJyz.setData(name);
                List<TeacherDetailInfoBean.ResultBean.InfoBean> infoBeans = resultBean.getTeachingResearchGroup();
                String key = infoBeans.get(position).getDictKey();
                teaInSubmit.setTeachingResearchGroup(key);
            }else {
                teaJyz.setData(jyzData+" "+name);
                List<TeacherDetailInfoBean.ResultBean.InfoBean> infoBeans = resultBean.getTeachingResearchGroup();
                String key = infoBeans.get(position).getDictKey();
                teaInSubmit.setTeachingResearchGroup(teaInSubmit.getTeachingResearchGroup()+"," + key);
            }
        } else {
                // Reached for itemFlag 15, and for any other number not handled above. Only the
                // sex display changes here; submitResult turns it into the gender code.
                if (position == 0) {
                    teaSex.setData("男");
                } else if (position == 1) {
                    teaSex.setData("女");
                }
            }
    }

    /**
     * A new picker is built on every call, so the selection callback always targets the field
     * number passed this time.
     */
    private void selectTime(int i) {
        initTimePicker(i);
        if (pvTime != null) {
            pvTime.show();
        }
    }

    private void initTimePicker(int i) {
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeString = getTime(date);
                if (i == 1) {
                    teaBysj.setData(timeString);
                    teaInSubmit.setGraduateTime(timeString);
                } else if (i == 2) {
                    teaZgbysj.setData(timeString);
                    teaInSubmit.setHighGraduateTime(timeString);
                } else if (i == 3) {
                    teaZcsj.setData(timeString);
                    teaInSubmit.setTitleGotTime(timeString);
                } else if (i == 4) {
                    teaWorkTime.setData(timeString);
                    teaInSubmit.setEntryDate(timeString);
                } else if (i == 5) {
                    teaNowTime.setData(timeString);
                    teaInSubmit.setEntryCompanyTime(timeString);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, false, false, false}) //只是年月日的时间
                .isDialog(true)//是否显示为对话框样式
                .build();

        // In dialog mode the picker content is stretched to full width and pinned to the bottom
        // with a slide animation. When there is no dialog, this styling is skipped.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim); //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM); //改成Bottom,底部显示
            }
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats with the device's default locale and time zone, for example "2015-09-01".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * 显示一个加载对话框*/
    protected final void showLoading(LoadingView.LoadingCB cb, int msgResId) {
        // The holder is made on first use and kept, so every request's show and hide calls go
        // through the same loading dialog.
        if(null == mLoadingHolder){
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, msgResId, this);
    }

    /**
     * 取消显示对话框*/
    protected final void hideLoading() {
        // Does nothing if showLoading has never run, so hiding before any request is harmless.
        if
        (null != mLoadingHolder){
            mLoadingHolder.hideLoading();
        }
    }


    /**
     * 初始化title*/
    private void initTitle(){
        // The null check means the title bar is set up only once. The left action closes the
        // screen without sending anything, and the right action does nothing.
        if(null == mCommonTitle){
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle(R.string.info_title);
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    TeaInfoConnectionActivity.this.finish();
                }
                @Override
                public void clickRight(View v) {
                }
            });
        }
    }
}
