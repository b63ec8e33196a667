/*
 * Shows a school address book fetched from a server and lets the user search it by name, pinyin or
 * initials, then dial a chosen teacher. onCreate wires the title and search button and starts
 * getAddressBook, which sends an OkHttp GET and, back on the UI thread, parses the JSON with Gson
 * into the shared data field. setData then rebuilds that field with pinyin fields, and the result
 * is bound to the list. A search click runs getSearchTeacher over that same field, so searching
 * finds nothing until the fetch has succeeded. Matches go to showPhoneCallDialog, whose item click
 * opens the system dialer.
 */
package net.obbelor.boedutea.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DepartmentInfoAdapter;
import net.obbelor.boedutea.adapter.PhoneInfoAdapter;
import net.obbelor.boedutea.bean.AddressBook;
import net.obbelor.boedutea.bean.TeaPhoneInfo;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.PinYinUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DepartmentMemberActivity extends Activity implements View.OnClickListener{

    /**
     * Request code that tags the CALL_PHONE permission request so the permission result callback
     * can tell it apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private ListView departmentMemberList;
    /**
     * Null until a fetch succeeds, then replaced by setData's copies, which carry pinyin and
     * initials; it is written and read only on the UI thread because the network callback posts
     * through runOnUiThread.
     */
    private List<AddressBook.DataBean> data;
    private EditText departmentInput;
    private TitleAnLoading titleAndLoading;
    private LinearLayout teaPhoneSearch;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_member);

        titleAndLoading = new TitleAnLoading(this, "学校通讯录");
        titleAndLoading.initTitle();

        departmentMemberList = ( ListView ) findViewById(R.id.department_member_list);
        departmentInput = ( EditText ) findViewById(R.id.department_input);
        teaPhoneSearch  = ( LinearLayout ) findViewById(R.id.tea_phone_search);
        teaPhoneSearch.setOnClickListener(this);

        // The fetch starts at creation, so a search made before it completes finds no data and
        // shows the no-results toast.
        getAddressBook();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tea_phone_search:
                // TextUtils.isEmpty does not trim, so a query of only spaces still runs a search.
                if (!TextUtils.isEmpty(departmentInput.getText().toString())){
                    getSearchTeacher();
                }else {
                    ToastUtils.show(this,"请输入教师名称或名称首字母");
                }
                break;
        }
    }

    private void getSearchTeacher() {
        if (data != null && data.size() >= 1){
            titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
            List<TeaPhoneInfo> teaPhoneInfoList = new ArrayList<>();
            for(int i = 0 ; i < data.size();i++){
                AddressBook.DataBean bean = data.get(i);
                // A bean matches when the query equals the name, is a substring of it, or equals
                // the whole pinyin or initials string exactly; e.g. for a name 张三 the query 张
                // matches through contains, while pinyin and initials need a full, case-sensitive
                // match.
                if (TextUtils.equals(bean.getName(),departmentInput.getText().toString())
                        || (bean.getName() != null && bean.getName().contains(departmentInput.getText().toString()))
                        || TextUtils.equals(bean.getPinyin(),departmentInput.getText().toString())
                        || TextUtils.equals(bean.getSzm(),departmentInput.getText().toString())){
                    titleAndLoading.hideLoading();
                    TeaPhoneInfo teaPhoneInfo = new TeaPhoneInfo();
                    teaPhoneInfo.setName(bean.getName());
                    teaPhoneInfo.setPhone(bean.getMobile());
                    teaPhoneInfoList.add(teaPhoneInfo);
                }
            }
            titleAndLoading.hideLoading();

            if ( teaPhoneInfoList.size() > 0){
                showPhoneCallDialog(teaPhoneInfoList);
            }else {
                Toast.makeText(DepartmentMemberActivity.this,"没有搜索到相关的教师电话",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(DepartmentMemberActivity.this,"没有搜索到相关的教师电话",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The window content is replaced after show(), because showing an AlertDialog installs its own
     * layout in the window, which would otherwise overwrite dialog_phone.
     */
    public void showPhoneCallDialog(final List<TeaPhoneInfo> phoneInfoList){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        //显示对话框
        dialog.show();


        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_phone);

        // Clearing the decor padding lets the custom layout fill the dialog window edge to edge.
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();

        // Touches outside do not close the dialog; the Cancel button or choosing an entry does.
        dialog.setCanceledOnTouchOutside(false);
        ListView listView = ( ListView ) window.findViewById(R.id.phone_listview);
        Button cancleBtn = ( Button ) window.findViewById(R.id.cancle_btn);

        PhoneInfoAdapter phoneInfoAdapter = new PhoneInfoAdapter(this,phoneInfoList);
        listView.setAdapter(phoneInfoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dismissed first so the dialog is not still showing when the user returns from
                // the dialer.
                dialog.dismiss();
                //开始拨号
                String phoneNo = phoneInfoList.get(position).getPhone();
                // An entry without a number only shows a toast and nothing is dialed.
                if(!TextUtils.isEmpty(phoneNo)){
                    // Without CALL_PHONE the code also requests the permission, and both branches
                    // make the same request. The chosen number is dialed either way, as the
                    // dialer needs no permission.
                    if (ContextCompat.checkSelfPermission(DepartmentMemberActivity.this,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(DepartmentMemberActivity.this,
                                Manifest.permission.CALL_PHONE)) {

                            ActivityCompat.requestPermissions(DepartmentMemberActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);

                        } else {

                            ActivityCompat.requestPermissions(DepartmentMemberActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        }
                    }
                    //直接拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
                    // 开启系统拨号器
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ACTION_DIAL opens the dialer with the number filled in and the user still
                    // has to press call; the number is appended to the tel: URI without encoding.
                    startActivity(intent);

                }else{
                    ToastUtils.show(DepartmentMemberActivity.this,"电话号码不能为空");
                }

            }
        });

        //点击之后取消对话框
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void getAddressBook(){
        // When no YUN_URL is cached, no request is made and only a toast is shown, although the
        // request URL itself comes from YunSchoolUrl.
        if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
            String addressBookUrl = null;
            // With a departmentUUid extra the query adds that department; e.g. extra d1 gives
            // api/app/getAddressBook?departmentUuid=d1&teacherNo= followed by the cached teacher
            // uuid, otherwise only teacherNo is sent.
            if (TextUtils.isEmpty(getIntent().getStringExtra("departmentUUid"))){
                addressBookUrl = new YunSchoolUrl().getYunSchoolUrl() + "api/app/getAddressBook?teacherNo=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
            }else {
                addressBookUrl = new YunSchoolUrl().getYunSchoolUrl() + "api/app/getAddressBook?departmentUuid="
                        + getIntent().getStringExtra("departmentUUid") + "&teacherNo=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
            }
            Log.d("getAddressBook : ",addressBookUrl);

            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder()
                    .get()
                    .url(addressBookUrl)
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue delivers both callbacks on an OkHttp worker thread, so all view and field
            // updates are posted with runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DepartmentMemberActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the worker thread before posting, since string() does
                    // blocking I/O; it is read even for unsuccessful responses, and isSuccessful
                    // is checked only afterwards.
                    final String responseStr = response.body().string();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()){

                                AddressBook addressBook = new Gson().fromJson(responseStr, AddressBook.class);
                                // Only a code of "0" counts as success; any other code, a null
                                // data list or a non-2xx status all end in the same failure toast.
                                if (addressBook.getCode().equals("0")){
                                    if (addressBook.getData() != null){
                                        data = addressBook.getData();
                                        // setData reads the field assigned on the previous line,
                                        // so these two assignments must stay in this order.
                                        data = setData();
                                        DepartmentInfoAdapter departmentInfoAdapter = new DepartmentInfoAdapter(DepartmentMemberActivity.this,2);
                                        departmentInfoAdapter.setTeacherPhoneData(data);
                                        departmentMemberList.setAdapter(departmentInfoAdapter);
                                    }else {
                                        Toast.makeText(DepartmentMemberActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(DepartmentMemberActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                                }
                            }else {
                                Toast.makeText(DepartmentMemberActivity.this,"获取教师电话失败",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }else {
            ToastUtils.show(this,"获取教师电话失败，请检查是否配置云校园ip");
        }
    }

    /**
     * Copies each entry in the same order, keeping department, mobile and name and adding pinyin
     * and initials derived from the name. Entries with an empty name are kept but get no name,
     * pinyin or initials, so no search can match them. It reads the data field, which must already
     * hold the server list.
     */
    private List<AddressBook.DataBean> setData(){
        List<AddressBook.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0 ; i < data.size() ; i++){
            AddressBook.DataBean dataBean = new AddressBook.DataBean();
            dataBean.setDepartmentName(data.get(i).getDepartmentName());
            dataBean.setMobile(data.get(i).getMobile());
            if (!TextUtils.isEmpty(data.get(i).getName())){
                dataBean.setName(data.get(i).getName());
                dataBean.setPinyin(PinYinUtils.toPinYin(data.get(i).getName()));
                dataBean.setSzm(PinYinUtils.cn2FirstSpell(data.get(i).getName()));
            }
            dataBeanList.add(dataBean);
        }
        return dataBeanList;
    }


}
