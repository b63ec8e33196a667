/*
 * Lets the user pick an applicant from the school's user list and hands the choice back to the
 * caller. onCreate seeds the list with an "all" entry, then fetches users with the cached approval
 * token and appends them. The search button filters the loaded list by a name substring, and
 * clearing the field restores the full list. Tapping a row returns the name and uuid with result
 * code 100 and closes the screen.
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
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.OAUserListAdapter;
import net.obbelor.boedutea.bean.approval.OAUserList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 人员列表
 */
public class YunSchoolUserInfoActivity extends Activity implements View.OnClickListener {

    private TitleAnLoading titleAnLoading;
    private EditText inputContent;
    private Button btnNumSearch;
    private ListView userInfoListtview;

    /**
     * The master list: the "全部" entry comes first, followed by users from the server. The adapter
     * may instead hold a filtered copy.
     */
    private List<OAUserList.DataBean> list;
    private OAUserListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunschool_user_info);

        titleAnLoading = new TitleAnLoading(this, "申请人");
        titleAnLoading.initTitle();

        inputContent = (EditText) findViewById(R.id.input_content);
        btnNumSearch = (Button) findViewById(R.id.btn_num_search);
        userInfoListtview = (ListView) findViewById(R.id.user_info_listtview);

        list = new ArrayList<>();

        // Picking this entry returns an empty uuid together with its display name.
        list.add(new OAUserList.DataBean("", "全部"));


        btnNumSearch.setOnClickListener(this);

        getUserList();

        userInfoListtview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the adapter's current data rather than the master list, so after
                // a search the tapped row maps to the filtered entry.
                List<OAUserList.DataBean> list = adapter.getData();
                Intent intent = new Intent();
                intent.putExtra("UserName", list.get(position).getRealName());
                intent.putExtra("UserUUid", list.get(position).getUuid());
                // Result code 100 carries UserName and UserUUid back to the caller through
                // onActivityResult.
                setResult(100,intent);
                finish();

            }
        });
        inputContent.addTextChangedListener(new TextWatcher() {
            private int start;
            private int end;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // temp keeps the CharSequence passed to beforeTextChanged; afterTextChanged checks
                // its length to detect an emptied field.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is empty the whole master list is shown again, undoing a previous
                // search.
                if (temp.length() == 0) {
                    adapter = new OAUserListAdapter(YunSchoolUserInfoActivity.this, list);
                    userInfoListtview.setAdapter(adapter);//刷新适配器
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_num_search:
                // The keyword is used as typed, without trimming. A name matches when it contains
                // the keyword as a case-sensitive substring, so "an" keeps "Dan" and "Hana" but
                // not "Ann".
                String trim = inputContent.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.show(this, "请输入关键字");
                } else {
                    // Filtering scans the master list, so the "全部" entry is kept only if its name
                    // contains the keyword.
                    List<OAUserList.DataBean> newList = new ArrayList<OAUserList.DataBean>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getRealName().contains(trim)) {
                            newList.add(list.get(i));

                        }
                    }
                    adapter = new OAUserListAdapter(this, newList);
                    userInfoListtview.setAdapter(adapter);//刷新适配器
                    adapter.notifyDataSetChanged();
                }

                break;
        }

    }

    /**
     * Called once from onCreate; the results are appended to the master list after the seeded
     * entry rather than replacing it.
     */
    private void getUserList() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String baseUrl = yunSchoolUrl.getYunSchoolUrl();
        String url = baseUrl + "bwfs/user/list";
        Log.d("Tag", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The client is rebuilt from a new builder so that the token authenticator is attached.
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        // The Authorization header carries the cached approval token as it is, and OkHttp consults
        // TokenAuthenticator when the server answers 401.
        Request request = new Request.Builder().url(url).header("Authorization", UserInfoCache.getInstance().getApprovalToken()).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures only hide the loader, so no list is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the callback thread before switching threads, since string() does
                // network I/O and consumes the body.
                final String userInfoList = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            OAUserList OAUserList = gson.fromJson(userInfoList, OAUserList.class);
                            // Status 200 in the body means success; any other status shows the
                            // server's message. An empty data array leaves the adapter unset.
                            if (OAUserList.getStatus() == 200) {
                                if ((OAUserList.getData() != null) && (OAUserList.getData().size() > 0)) {
                                    list.addAll(OAUserList.getData());
                                    adapter = new OAUserListAdapter(YunSchoolUserInfoActivity.this, list);
                                    userInfoListtview.setAdapter(adapter);//刷新适配器
                                }
                            } else {
                                ToastUtils.show(YunSchoolUserInfoActivity.this, OAUserList.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

}
