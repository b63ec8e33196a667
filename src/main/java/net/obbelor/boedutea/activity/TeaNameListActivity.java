/*
 * Lets the user pick teachers from the school's full list, narrow it by name either inline or
 * through TeaSearchActivity, and hand the picks back to the caller. onCreate loads every teacher
 * with an OkHttp GET; each response is read on OkHttp's thread, parsed with Gson on the UI thread
 * and bound to a fresh list adapter. Row clicks, the title's select-all/remove toggle and results
 * from the search screen (request code 4) all update showTeaList, which backs the horizontal strip
 * of chosen teachers. The done button returns that list under "showTeaList" with result code 3.
 * The adapter field is replaced whenever a load returns rows, so the listeners and the toggle act
 * on whichever list loaded last.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.TzggSelectedListAdapter;
import net.obbelor.boedutea.adapter.TzggSendTeaListAdapter;
import net.obbelor.boedutea.bean.tzgg.YunSchoolTeaList;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.HorizontalListView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云校教师名单
 */
public class TeaNameListActivity extends Activity {
    private LinearLayout searchLy;//搜索框
    private TextView teaSearchInput;//用户输入文字
    private TextView teaSearching;//搜索
    private View tzggView1;
    private ListView listview;//教师列表
    private HorizontalListView selectedListview;//已经选择的教师列表
    private Button teaSelectBtn;//教师选择完毕按钮
    private List<YunSchoolTeaList.ResultBean> allList;//全部教师
    private List<YunSchoolTeaList.ResultBean> searchList;//搜索教师
    /**
     * Starts empty so the strip adapter can be bound in initView before any data arrives. Row
     * clicks reassign it to the adapter's selected list, so after a click it may no longer be the
     * object the strip adapter first received.
     */
    private List<YunSchoolTeaList.ResultBean> showTeaList = new ArrayList<>();//已经选择的教师名单
    private CommonTitleHolder mCommonTitle;//标题栏
    private TzggSendTeaListAdapter adapter;
    private TzggSelectedListAdapter selectedListAdapter;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzgg_tea);
        // Created before getAllTeaData, which calls showLoading on it straight away.
        titleAnLoading=new TitleAnLoading(this,"选择教师");
        initTitle();
        initView();
        // Called after initView so listview exists when the response binds its adapter.
        getAllTeaData();
    }

    private void initView() {
        searchLy=(LinearLayout) findViewById(R.id.search_ly);
        teaSearchInput=(TextView) findViewById(R.id.tea_search_input);
        teaSearching=(TextView) findViewById(R.id.tea_searching);
        tzggView1=findViewById(R.id.tzgg_view1);
        listview=(ListView) findViewById(R.id.listview);
        selectedListview=(HorizontalListView) findViewById(R.id.selected_listview);
        teaSelectBtn=(Button) findViewById(R.id.tea_select_btn);

        //已选择的人员适配器和视图
        selectedListAdapter=new TzggSelectedListAdapter(this);
        selectedListAdapter.setData(showTeaList);
        selectedListview.setAdapter(selectedListAdapter);

        //list列表点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The list has rows only once a load has set an adapter, so adapter is non-null
                // whenever this runs.
                adapter.setSelect(position);
                // The picks are read back from the list adapter rather than tracked here, so after
                // each click the strip mirrors the checkmarks.
                showTeaList=adapter.getSelectedData();//总共勾选的人员
                selectedListAdapter.setData(showTeaList);
                selectedListAdapter.notifyDataSetChanged();
            }
        });
        //被选择项目列表删除事件
        selectedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Removes the tapped teacher from the strip, then finds the row in allList with
                // the same name and flips its flag so the checkmark goes too. Only the first name
                // match is flipped before the loop breaks.
                YunSchoolTeaList.ResultBean showTeaBean=selectedListAdapter.remove(i);
                for (int j = 0; j < allList.size(); j++) {
                    if (showTeaBean.getName().equals(allList.get(j).getName())){
                        allList.get(j).setSelect(!allList.get(j).isSelect());
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        //搜索
        teaSearching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box sends no request.
                if (!TextUtils.isEmpty(teaSearchInput.getText().toString())){
                    getSearchTeaData();
                }
            }
        });
        // Opens TeaSearchActivity with request code 4; its picks come back through
        // onActivityResult.
        searchLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(TeaNameListActivity.this,TeaSearchActivity.class);
                startActivityForResult(intent,4);
            }
        });
        teaSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //教师列表未加载时保留当前已选名单
                if (adapter!=null){
                    showTeaList=adapter.getSelectedData();
                }
                Intent intent=new Intent();
                // The cast selects the Intent.putExtra(String, Serializable) overload for the list
                // of beans.
                intent.putExtra("showTeaList", (Serializable) showTeaList);
                setResult(3, intent);
                TeaNameListActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen's reply passes: it finishes with result code 4 and the list under
        // "searchTeaList".
        if (requestCode == 4 && resultCode ==4 ) {
            List<YunSchoolTeaList.ResultBean> selectedTeaList =(List<YunSchoolTeaList.ResultBean>)data.getSerializableExtra("searchTeaList");
            // If the search returned no picks or allList has not loaded yet, the reply is ignored.
            if (selectedTeaList!=null && selectedTeaList.size()>0 && allList!=null && allList.size()>0){
                // For each teacher in allList the first pick with the same name is used. Example:
                // allList [A, B, C], picks [C, A] gives A and C flipped and appended to
                // showTeaList in allList order, A then C.
                for (int i = 0; i < allList.size(); i++) {
                    for (int j = 0; j < selectedTeaList.size(); j++) {
                        if (selectedTeaList.get(j).getName().equals(allList.get(i).getName())){
                            // Flips the flag and appends the teacher to showTeaList in the same
                            // step, so the checkmark and the strip are updated together.
                            allList.get(i).setSelect(!allList.get(i).isSelect());
                            showTeaList.add(allList.get(i));
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                selectedListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 教师搜索名单
     */
    private void getSearchTeaData() {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // Base address from YunSchoolUrl plus the cached org id. The name is escaped with
        // Uri.encode so spaces and Chinese characters stay valid in the query string.
        String urlStr=new YunSchoolUrl().getYunSchoolUrl()+"bpms/api/bpms/queryTeacherMassageLikeName.action?orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid()+"&name="+Uri.encode(teaSearchInput.getText().toString());
        Log.d("getSearchTeaData",urlStr);
        OkHttpClient okhttpClient=new OkHttpClient();
        Request request=new Request.Builder().get().url(urlStr).build();
        Call call=okhttpClient.newCall(request);
        // enqueue runs the request off the UI thread. Each callback posts its view work through
        // runOnUiThread because views may only be touched from that thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Loading is hidden inside the UI-thread runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because string() blocks on I/O.
                // It is held in a final local so the runnable can use it.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx reply only hides the loader.
                        if (response.isSuccessful()) {
                            YunSchoolTeaList yunSchoolTeaList;
                            try {
                                yunSchoolTeaList=new Gson().fromJson(responseStr, YunSchoolTeaList.class);
                            }catch (Exception e){
                                e.printStackTrace();
                                return;
                            }
                            // A missing or empty result leaves the previous list and adapter in
                            // place.
                            if (yunSchoolTeaList!=null && yunSchoolTeaList.getResult()!=null && yunSchoolTeaList.getResult().size()>0){
                                searchList=yunSchoolTeaList.getResult();
                                // The search results replace the full list in the ListView.
                                // allList and its flags stay untouched, so strip removals and
                                // search-screen picks still resolve against it.
                                adapter=new TzggSendTeaListAdapter(TeaNameListActivity.this);
                                adapter.setData(searchList);
                                listview.setAdapter(adapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取全部教师
     */
    private void getAllTeaData() {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // Same endpoint family as the search, but with no name filter, so every teacher of the org
        // is returned.
        String urlStr=new YunSchoolUrl().getYunSchoolUrl()+"bpms/api/bpms/queryTeacherMassageByOrgUuid.action?orgUuid="
                + UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d("getAllTeaData",urlStr);
        OkHttpClient okhttpClient=new OkHttpClient();
        Request request=new Request.Builder().get().url(urlStr).build();
        Call call=okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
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
                        try {
                            // Here the try also covers the status check, so any parse error is
                            // printed and the screen keeps its state.
                            if (response.isSuccessful()) {
                                YunSchoolTeaList yunSchoolTeaList=new Gson().fromJson(responseStr, YunSchoolTeaList.class);
                                if (yunSchoolTeaList!=null && yunSchoolTeaList.getResult()!=null && yunSchoolTeaList.getResult().size()>0){
                                    // Kept as the reference list for name matching in
                                    // onActivityResult, in strip removal and in select-all.
                                    allList=yunSchoolTeaList.getResult();
                                    adapter=new TzggSendTeaListAdapter(TeaNameListActivity.this);
                                    adapter.setData(allList);
                                    listview.setAdapter(adapter);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 标题栏相关
     */
    public void initTitle() {
        // Guard so a repeated call reuses the existing title holder and callbacks.
        if (null == mCommonTitle) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("发送对象");
            mCommonTitle.setRight("全选");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {

                @Override
                public void clickRight(View v) {
                    // Taps do nothing until some list has loaded.
                    if (adapter!=null){
                        // The right-hand label holds the state: "全选" means the next tap selects
                        // everything, "移除" means it clears everything.
                        String rightStr = mCommonTitle.getRightText();
                        if (rightStr.equals("全选")){
                            adapter.selectAll();
                            mCommonTitle.setRight("移除");
                            showTeaList.clear();
                            // All teachers from the full list, once loaded, are added even if the
                            // search results are currently on screen.
                            showTeaList.addAll(allList!=null ? allList : adapter.getSelectedData());
                            selectedListAdapter.setData(showTeaList);
                        }else if (rightStr.equals("移除")){
                            // Clears the checkmarks in the current adapter; the strip is emptied
                            // in the next lines.
                            adapter.delectAll();
                            mCommonTitle.setRight("全选");
                            showTeaList.clear();
                            selectedListAdapter.setData(showTeaList);
                        }
                        // Re-attaching the adapter together with notify makes the strip redraw
                        // from the list just set.
                        selectedListview.setAdapter(selectedListAdapter);
                        selectedListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void clickLeft(View v) {
                    // Closes without calling setResult, so the picks are not returned.
                    TeaNameListActivity.this.finish();
                }
            });
        }
    }

}
