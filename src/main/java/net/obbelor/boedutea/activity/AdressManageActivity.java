/*
 * Lists the user's common addresses. onCreate binds the views and sends an asynchronous OkHttp GET
 * for the current user's list. The response is parsed with Gson on the UI thread into AddressModel
 * items, shown through AdressManagerAdapter. Tapping the add row opens NewAdressActivity and
 * closes this screen, and tapping the title text also closes it. The adapter calls reloadData to
 * redraw the list after it changes the data.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.AdressManagerAdapter;
import net.obbelor.boedutea.data.ListViewReloadData;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.AddressModel;
import net.obbelor.boedutea.repair.NomalAddressModel;
import net.obbelor.boedutea.repair.RepairUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 常用地址管理
 */
public class AdressManageActivity extends Activity implements View.OnClickListener, ListViewReloadData{


    /**
     * Holds the list from the last successful response. It stays null until a response arrives
     * with at least one entry.
     */
    List<AddressModel> addressList;
    private LinearLayout newAddress;
    private ListView listView;
    private TextView tv;
    /**
     * Created only when a non-empty list arrives. At that same moment the adapter receives this
     * activity as its reload target.
     */
    private AdressManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_adressmanager);
        initView();
        requestForAddress();
    }

    //获取常用地址的数据
    public void  requestForAddress(){
        RepairUrl repairUrl = new RepairUrl();
       String acountInfoMsg = UserInfoCache.getInstance().getUuID();
        // The query fixes systemCode to bems and appends the cached user UUID as sysUserUuid, as
        // is and without encoding.
        String  url = repairUrl.getUrl()+"bems/mobile/commonPlace/list?systemCode=bems&sysUserUuid="+acountInfoMsg;
        System.out.println("常用地址URL:"+url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request  = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only shows a toast; whatever list was already on screen stays as it
                // was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AdressManageActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, before the switch to the UI
                // thread. It is read even for an unsuccessful status, but only a successful
                // response gets parsed.
                final String  responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(response.isSuccessful()){
                            Gson gson  = new Gson();
                            NomalAddressModel nomalAddressModel =   gson.fromJson(responseStr,NomalAddressModel.class);
                            // An unsuccessful status, a null parse result, or a null or empty
                            // result list leaves the screen without an adapter.
                            if(nomalAddressModel!=null&&nomalAddressModel.getResult() != null&&nomalAddressModel.getResult().size()>0){
                                addressList =  nomalAddressModel.getResult();
                                if(addressList.size()>0){
                                    Intent intent = getIntent();
                                    // The address_edit extra goes to the adapter unchanged, and is
                                    // 0 when absent.
                                    int intent_from = intent.getIntExtra("address_edit",0);
                                    // Marks only the first entry whose isDefault is 1 as selected;
                                    // any later default entries stay unmarked.
                                    for(int i = 0;i < addressList.size();i++){
                                        AddressModel item = addressList.get(i);
                                        if(item.getIsDefault()==1){
                                            item.setSelect(true);
                                            break;
                                        }
                                    }
                                    adapter  = new AdressManagerAdapter(AdressManageActivity.this,addressList,intent_from);
                                    adapter.reloadTool = AdressManageActivity.this;
                                    listView.setAdapter(adapter);
                                }
                            }


                        }
                    }
                });
            }
        });
    }

    //初始化View
    private void initView(){
        newAddress  = (LinearLayout)findViewById(R.id.add_newAddress);
        listView = (ListView) findViewById(R.id.list_address);
        tv = (TextView)findViewById(R.id.repair_addressmanager);
        newAddress.setOnClickListener(this);
        tv.setOnClickListener(this);


    }
    //点击事件处理
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //新增地址
            case R.id.add_newAddress:
                Intent intent  = new Intent();
                intent.setClass(AdressManageActivity.this,NewAdressActivity.class);
                startActivity(intent);
                // This screen closes once NewAdressActivity starts, so going back from there does
                // not return to this list.
                finish();
                break;
            case R.id.repair_addressmanager:
                AdressManageActivity.this.finish();
                break;
            default:
                break;

        }
    }

    //数据刷新
    @Override
    public void reloadData() {
        // Only redraws the current list; no new request is sent.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
