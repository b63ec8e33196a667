/*
 * Drives a teacher sign-up screen. The user picks a province, city and district from a
 * server-backed list, then a school for that district, and types a name. The teacher records that
 * match that school and name are then looked up. Address picks run through one dialog whose
 * ListView is refilled level by level, with selectedFlag recording which level a tap belongs to
 * and the chosen codes and names kept in fields that the school request later reads. Every request
 * is sent asynchronously with OkHttp: each response body is read on the callback thread and then
 * handled on the UI thread through runOnUiThread. A single matching teacher, or one picked from a
 * list, is handed to SubTeacherInfoActivity and this screen finishes.
 */
package net.obbelor.boedutea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AreaSelectAdapter;
import net.obbelor.boedutea.adapter.SchoolWheelAdapter;
import net.obbelor.boedutea.adapter.TeacherInfoListAdapter;
import net.obbelor.boedutea.bean.AreaBean;
import net.obbelor.boedutea.bean.TeacherRegisterInfo;
import net.obbelor.boedutea.model.ResultSchoolList;
import net.obbelor.boedutea.model.SchoolData;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.MyLinearLayout;
import net.obbelor.boedutea.view.TitleAnLoading;
import net.obbelor.boedutea.view.wheel.OnWheelChangedListener;
import net.obbelor.boedutea.view.wheel.WheelView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录信息注册
 */
public class LoginDetailInfoActivity extends FragmentActivity implements View.OnClickListener, OnWheelChangedListener {

    private MyLinearLayout myAdressLy, teaSchool;
    private Dialog dialog;
    /**
     * provinceList is filled by getProvince. cityList and areaList are reset to empty lists on
     * each tap of the address row, then replaced by the responses of getCity and getArea.
     */
    private List<AreaBean.DataBean> provinceList, cityList, areaList;
    private AreaSelectAdapter areaSelectAdapter;
    private ListView proviceListview;
    /**
     * Only getCity and getArea raise it, and only when their response has entries. A tap on the
     * address row sets it back to 1, so every new address pick starts from provinces.
     */
    private int selectedFlag = 1;//确定选择位置（1。省  2.市  3.区）
    private TitleAnLoading titleAnLoading;
    /**
     * These codes are sent as the filter of the school request. When a level has no children, the
     * lower codes are left as empty strings.
     */
    private String provinceCode, cityCode, areaCode;
    private String provinceName, cityName, areaName;
    /**
     * currentSchoolCode is set by the school wheel's confirm button, and submitRusult sends it as
     * the school to search in.
     */
    private String currentSchoolCode, currentSchoolName;
    private Button registerBtn;
    /**
     * Holds the last parsed teacher lookup response.
     */
    private TeacherRegisterInfo teacherInfo;
    private EditText userName;

    /** The 业务接口地址 (BoJiaoYuUrl) read from the address set in the app. */
    @Override
    public Resources getResources() {
        // Every resource lookup, including the getString calls that build request addresses below,
        // goes through BoJiaoYuUrl.withAddress.
        return BoJiaoYuUrl.withAddress(this, super.getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_detail);
        titleAnLoading = new TitleAnLoading(this, "注册");
        titleAnLoading.initTitle();
        // Starts empty so the address dialog has a list to bind even before the province response
        // arrives.
        provinceList = new ArrayList<>();
        initView();
        
        // Provinces are fetched once, when the screen is created and before any tap, so the
        // address dialog can open straight onto them.
        getProvince();//获取省份
        
    }

    /**
     * Both selector rows hide their first view and use this activity as click handler; onClick
     * tells them apart by view id.
     */
    private void initView() {
        myAdressLy = (MyLinearLayout) findViewById(R.id.tea_address);
        myAdressLy.setContent("省市区");
        myAdressLy.hideView1();
        myAdressLy.setOnClickListener(this);
        teaSchool = (MyLinearLayout) findViewById(R.id.tea_school);
        teaSchool.setContent("学校");
        teaSchool.hideView1();
        teaSchool.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.user_name);
        registerBtn = (Button) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tea_address:
                // Restarts at the province level with empty lower lists, so a second pick does not
                // reuse city or district rows from the first.
                selectedFlag = 1;
                cityList = new ArrayList<>();
                areaList = new ArrayList<>();
                showProviceDialog();
                break;
            case R.id.tea_school:
                // The code treats the text 请点击选择 as meaning nothing is chosen yet. The school
                // request needs the address codes, so it is only sent once the address row shows
                // something else.
                if (!myAdressLy.getData().equals("请点击选择")) {
                    getSchoolList();
                } else {
                    ToastUtils.show(LoginDetailInfoActivity.this, "请先选择省市区");
                }
                break;
            case R.id.register_btn:
            	String address=myAdressLy.getData();
            	String school=teaSchool.getData();
            	String name=userName.getText().toString();
            	// The checks run in the order address, school, name, and only the first missing
            	// item is reported. For example, with no school and an empty name, only the school
            	// message appears.
            	if(address.equals("请点击选择") || school.equals("请点击选择") || TextUtils.isEmpty(name)){
            		if(address.equals("请点击选择")){
            			// A duration of 0 is the value of Toast.LENGTH_SHORT.
            			Toast.makeText(this, "请选择省市区", 0).show();
            		}else if(school.equals("请点击选择")){
            			Toast.makeText(this, "请选择学校", 0).show();
            		}else if(TextUtils.isEmpty(name)){
            			Toast.makeText(this, "请输入姓名", 0).show();
            		}
            	}else{
            		 submitRusult();
            	}
                break;
        }
    }

    /**
     * Looks up teachers by school code and name. It sends a GET request whose data parameter
     * carries a one-element JSON array.
     */
    private void submitRusult() {
    	String teacherName=userName.getText().toString();
        // escape the name so it cannot break out of the JSON string value
        String escapedName = teacherName.replace("\\", "\\\\").replace("\"", "\\\"");
        String json = "[{\"schoolCode\":\"" + currentSchoolCode + "\",\"teacherName\":\"" + escapedName + "\"}]";
        try {
            // Encoding lets the JSON sit in a query value: quotes, braces and brackets become %XX
            // forms and spaces become +. If UTF-8 is reported unsupported, the raw JSON is sent
            // unchanged.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // getString resolves through the getResources override above, so the base address comes
        // from BoJiaoYuUrl.withAddress.
        String urlString = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010199&data=" + json;
        System.out.println("查教师：" + urlString);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(urlString).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginDetailInfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call arg0, final Response response) throws IOException {
                titleAnLoading.hideLoading();
                // The body is read here on the OkHttp callback thread, since reading may block.
                // Only the finished string is passed to the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("Teacher_info: ", responseStr);
                        // The outcome depends on data. Null shows the server description, or a
                        // fallback when it is empty. An empty list shows the description, one
                        // entry continues at once, and two or more open a picker.
                        if (response.isSuccessful()) {
                            // Any parse failure, such as a body that is not the expected JSON, is
                            // only printed and leaves the screen unchanged.
                            try {
                                Gson gson = new Gson();
                                teacherInfo = gson.fromJson(responseStr, TeacherRegisterInfo.class);
                                if (teacherInfo.getData() != null) {
                                    if (teacherInfo.getData().size() == 0) {
                                        Toast.makeText(LoginDetailInfoActivity.this, teacherInfo.getDescription(), Toast.LENGTH_SHORT).show();
                                    } else if (teacherInfo.getData().size() == 1) {
                                        submitNext(teacherInfo.getData().get(0).getTeacherno(), teacherInfo.getData().get(0).getTelephone());
                                    } else {
                                        showTeacherDialog(teacherInfo.getData());
                                    }
                                } else {
                                    if (TextUtils.isEmpty(teacherInfo.getDescription())) {
                                        Toast.makeText(LoginDetailInfoActivity.this, "该教师不存在", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(LoginDetailInfoActivity.this, teacherInfo.getDescription(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(LoginDetailInfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

    }
    
    /**
     * Passes the chosen teacher's number and phone to SubTeacherInfoActivity. It then finishes
     * this screen, removing it from the back stack.
     */
    private void submitNext(String teacherNo, String telephone){
    	Intent  intent = new Intent(LoginDetailInfoActivity.this, SubTeacherInfoActivity.class);
    	intent.putExtra("TelePhone", telephone);
    	intent.putExtra("TeaNumber", teacherNo);
    	startActivity(intent);
    	finish();
    }

    /**
     * Bottom dialog listing several matching teachers. Tapping a row closes it and continues with
     * that row's teacher; cancel only closes it.
     */
    public void showTeacherDialog(final List<TeacherRegisterInfo.DataBean> mTeacherList) {
        final Dialog school_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_teacher, null);
        final Window window = school_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window height is a fixed 1000 pixels instead of wrap content, so a long list scrolls
        // within that height.
        layoutParams.height = 1000;
        window.setAttributes(layoutParams);
        school_dialog.setContentView(view);
        TextView cancelView = (TextView) window.findViewById(R.id.tea_cancle);
        ListView teacherLv = (ListView) window.findViewById(R.id.teacher_listview);
        teacherLv.setAdapter(new TeacherInfoListAdapter(this, mTeacherList));
        teacherLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                school_dialog.dismiss();
                submitNext(mTeacherList.get(position).getTeacherno(), mTeacherList.get(position).getTelephone());
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_dialog.dismiss();
            }
        });
        school_dialog.show();

    }

    /**
     * Requests the schools of the chosen province, city and district, and sends an empty code for
     * a level skipped because it had no children. The wheel dialog opens only when the result code
     * is S00001 and the data has entries.
     */
    private void getSchoolList() {
        String json = "[{\"cityCode\":\"" + cityCode + "\",\"districtCode\":\"" + areaCode + "\",\"provinceCode\":\"" + provinceCode + "\"}]";
        try {
            // An encoding failure is ignored, and the unencoded JSON is then used in the URL.
            json = URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {

        }
        String urlString = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010189&data=" + json;
        System.out.println("获取学校：" + urlString);
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(urlString).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                titleAnLoading.hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginDetailInfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call arg0, final Response response) throws IOException {
                titleAnLoading.hideLoading();
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            ResultSchoolList schoolList = gson.fromJson(responseStr, ResultSchoolList.class);
                            // Only S00001 counts as success here; any other code shows the
                            // server's description.
                            if (schoolList.getResultCode().equals("S00001")) {
                                final List<SchoolData> schoolData = schoolList.getData();
                                if (schoolData != null && schoolData.size() > 0) {
                                    showSchoolDialog(schoolData);
                                } else {
                                    Toast.makeText(LoginDetailInfoActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(LoginDetailInfoActivity.this, schoolList.getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LoginDetailInfoActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /***
     * 显示省市区选择
     */
    public void showProviceDialog() {
        // One dialog serves all three levels. This item listener stays attached while getCity and
        // getArea swap the adapter, and selectedFlag tells which list a tapped position indexes.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_provice_select, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(view);
        final TextView areaTv = (TextView) view.findViewById(R.id.area_name);
        proviceListview = (ListView) view.findViewById(R.id.provice_listview);
        // Binds provinceList as it stands when the dialog opens.
        areaSelectAdapter = new AreaSelectAdapter(this, provinceList);
        proviceListview.setAdapter(areaSelectAdapter);
        areaSelectAdapter.notifyDataSetChanged();
        proviceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a tap on the third row at level 1 stores that province's code and name,
                // shows the name in the header and requests its cities. If the response has
                // entries, the flag moves to 2, so the next tap indexes cityList.
                if (selectedFlag == 1) {
                    provinceCode = provinceList.get(position).getCode();
                    provinceName = provinceList.get(position).getName();
                    areaTv.setText(provinceName);
                    getCity(provinceList.get(position).getCode());
                } else if (selectedFlag == 2) {
                    cityCode = cityList.get(position).getCode();
                    cityName = cityList.get(position).getName();
                    areaTv.setText(provinceName + " " + cityName);
                    getArea(cityList.get(position).getCode());
                } else if (selectedFlag == 3) {
                    areaCode = areaList.get(position).getCode();
                    areaName = areaList.get(position).getName();
                    // Only the district level writes the full three-part address and closes the
                    // dialog.
                    myAdressLy.setData(provinceName + "," + cityName + "," + areaName);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    //学校选择滚轮
    public void showSchoolDialog(List<SchoolData> data) {
        // Bottom wheel of schools. Confirm stores the code and shows the name of the item at the
        // wheel's current position; cancel closes without changes.
        final List<SchoolData> mSchoolList = data;
        final WheelView mViewSchool;
        final Button confirmBtn;
        final Button cancelBtn;
        final Dialog school_dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_school, null);
        final Window window = school_dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        school_dialog.setContentView(view);
        mViewSchool = (WheelView) view.findViewById(R.id.id_school);
        confirmBtn = (Button) view.findViewById(R.id.btn_confirm_school);
        cancelBtn = (Button) view.findViewById(R.id.cancleBtn_school);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentItem is used as an index into the same list given to the wheel
                // adapter, so wheel positions and list positions match.
                currentSchoolCode = (mSchoolList.get(mViewSchool.getCurrentItem()).getSchoolCode());
                teaSchool.setData(mSchoolList.get(mViewSchool.getCurrentItem()).getSchoolName());
                school_dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                school_dialog.dismiss();
            }
        });
        //初始化
        mViewSchool.addChangingListener(this);
        SchoolWheelAdapter adapter = new SchoolWheelAdapter<SchoolData>(this, mSchoolList);
        mViewSchool.setViewAdapter(adapter);
        // Seven rows of the wheel are visible at once.
        mViewSchool.setVisibleItems(7);
        school_dialog.show();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * 获取所有省地址
     */
    private void getProvince() {
        // Shows the loading indicator, which each callback below hides on the UI thread.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        // The province request posts no areaCode. getCity and getArea post the parent code to the
        // same area/find endpoint.
        FormBody body = new FormBody.Builder()
                .build();
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean bean = gson.fromJson(responseStr, AreaBean.class);
                            // Code 0 is success, and provinceList is replaced only when data has
                            // entries, so an empty answer keeps the previous list. Code 30001 does
                            // nothing, and 40001 shows the server's message.
                            if (bean.getCode() == 0) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    provinceList = bean.getData();
                                }
                            } else if (bean.getCode() == 30001) {
                            } else if (bean.getCode() == 40001) {
                                Toast.makeText(LoginDetailInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * 根据省地址获取所有市地址
     */
    private void getCity(String parentCode) {
        // Loading stays visible until the city response or failure arrives.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("areaCode", parentCode)
                .build();
        Log.d("areaCode", parentCode);
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean bean = gson.fromJson(responseStr, AreaBean.class);
                            // With cities, the flag moves to 2 and the same ListView shows them.
                            // With none, the dialog closes, the address is just the province, and
                            // the city and district fields are cleared, so the school request
                            // sends empty codes for them.
                            if (bean.getCode() == 0) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    selectedFlag = 2;
                                    cityList = bean.getData();
                                    areaSelectAdapter = new AreaSelectAdapter(LoginDetailInfoActivity.this, cityList);
                                    proviceListview.setAdapter(areaSelectAdapter);
                                    areaSelectAdapter.notifyDataSetChanged();
                                } else {
                                    dialog.dismiss();
                                    myAdressLy.setData(provinceName);
                                    cityName = "";
                                    cityCode = "";
                                    areaName = "";
                                    areaCode = "";
                                }
                            } else if (bean.getCode() == 30001) {
                            } else if (bean.getCode() == 40001) {
                                Toast.makeText(LoginDetailInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * 根据市地址获取所有区地址
     */
    private void getArea(String parentCode) {
        // Loading stays visible until the district response or failure arrives.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("areaCode", parentCode)
                .build();
        Request request = new Request.Builder().url(HomeWorkUrl.getUrl() + "area/find").post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(LoginDetailInfoActivity.this, "连接服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            AreaBean bean = gson.fromJson(responseStr, AreaBean.class);
                            // With districts, the flag moves to 3 and the list shows them. With
                            // none, the dialog closes with the address set to province and city,
                            // and cityCode stays set for the school request while areaCode is
                            // cleared.
                            if (bean.getCode() == 0) {
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    selectedFlag = 3;
                                    areaList = bean.getData();
                                    areaSelectAdapter = new AreaSelectAdapter(LoginDetailInfoActivity.this, areaList);
                                    proviceListview.setAdapter(areaSelectAdapter);
                                } else {
                                    dialog.dismiss();
                                    myAdressLy.setData(provinceName + "," + cityName);
                                    cityName = "";
                                    areaName = "";
                                    areaCode = "";
                                }
                            } else if (bean.getCode() == 30001) {
                            } else if (bean.getCode() == 40001) {
                                Toast.makeText(LoginDetailInfoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                });
            }
        });
    }

}
