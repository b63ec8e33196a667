/*
 * Runs the teacher's weekly composition practice screen. On create it posts to the school term
 * endpoint, picks the term whose status is 1, shows it, and then loads that term's published
 * composition titles into the list. Every request follows one pattern: show the loading overlay,
 * post an empty form with parameters in the query string, read the body on the OkHttp thread, then
 * hide the overlay and update views on the main thread. termUuid and titleList are shared by the
 * term picker, the reload in onStart, and the public delete and share methods, which change
 * entries by list position.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.CompositionListAdapter;
import net.obbelor.boedutea.adapter.CompositionTermSelectAdapter;
import net.obbelor.boedutea.bean.CompositionTermInfoBean;
import net.obbelor.boedutea.bean.CompostionResultBean;
import net.obbelor.boedutea.bean.CompostionTitleInfoBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MenuWritePopWindow;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述:作文周周练</p>
 */
public class CompositionActivity extends Activity implements View.OnClickListener{
    private RelativeLayout titleRy;
    private TextView commonTitle;
    private View commonBack;
    private RelativeLayout commonMore;
    private ListView compositionListview;
    private RelativeLayout compositionBtn;
    /**
     * Built once in initViews. The order of its rows must match the position checks in the item
     * listener set in onClick.
     */
    private MenuWritePopWindow menuMore_PopupWindow;
    private TextView compositionTerm;//学年学期
    private TitleAnLoading titleAnLoading;
    /**
     * termUuid is the term whose titles are listed and follows the picker dialog. intentTermUuid
     * is set only by getTermInfo to the status-1 term and is passed only to the publish screen.
     */
    private String termUuid,intentTermUuid;
    /**
     * Titles of the listed term, replaced on each successful list load. Delete and share edit it
     * in place, so the positions they receive index into this list.
     */
    private List<CompostionTitleInfoBean.DataBean> titleList;
    /**
     * Terms in server order; rows of the term picker map to this list by position.
     */
    private List<CompositionTermInfoBean.DataBean> termList;
    /**
     * Null until the first successful list load. The delete and share handlers call
     * notifyDataSetChanged on it.
     */
    private CompositionListAdapter adapter;
    private String TAG="CompositionActivity";
    private MenuWritePopWindow.MenuCompositionPopWindowAdapter lvadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition);
        // Within this class the helper is used only for showLoading and hideLoading; the visible
        // page title is set on common_title in initViews.
        titleAnLoading=new TitleAnLoading(CompositionActivity.this,"");
        // Both lists start empty, so opening the term picker before any reply shows an empty list
        // instead of failing on null.
        titleList=new ArrayList<CompostionTitleInfoBean.DataBean>();
        termList=new ArrayList<CompositionTermInfoBean.DataBean>();
        initViews();
        // Runs after initViews because its reply writes compositionTerm and then triggers the
        // first list load.
        getTermInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs right after onCreate, when termUuid is still null, so the first load
        // comes from getTermInfo. When the screen comes back into view later, for example after
        // publishing, the list is reloaded for the selected term.
        if(!TextUtils.isEmpty(termUuid)) {
            titleList=new ArrayList<CompostionTitleInfoBean.DataBean>();
            getComponentData();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_more:
                // initViews always creates the popup, so this guard only matters if a click
                // arrives before it.
                if(menuMore_PopupWindow == null){
                    return;
                }
                // Drops below the More button, shifted right by the button's own width.
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                // The item listener is replaced each time the menu opens. Row positions follow
                // termTitles: 0 student, 1 teacher, 2 class, 3 title analysis, 4 points; any other
                // position opens the composition collection.
                menuMore_PopupWindow.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Held on the listener object and overwritten on every tap, so each branch
                    // must assign it before putExtra.
                    Intent intent;
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        menuMore_PopupWindow.dismiss();
                        if(position==0){
                            intent=new Intent(CompositionActivity.this,CompositionSudentAnalyseActivity.class);
                        }
                        else if (position==1){
                            intent=new Intent(CompositionActivity.this,CompositionTeaAnalyseActivity.class);
                        }
                        else if (position==2){
                            intent=new Intent(CompositionActivity.this,CompositionClassAnalyseActivity.class);
                        }
                        else if (position==3){
                            intent=new Intent(CompositionActivity.this,CompositionStatisticAndAnalysisActivity.class);
                        }
                        else if (position==4){
                            intent=new Intent(CompositionActivity.this,CompositionScoreAnalyseActivity.class);
                        }
                        else {
                            intent=new Intent(CompositionActivity.this,CompositionCollectionsActivity.class);
                        }
                        // Every analysis screen gets the currently selected term under the key
                        // "TermUuid". This is null if no term has been resolved yet.
                        intent.putExtra("TermUuid",termUuid);
                        startActivity(intent);

                    }
                });
                //PopupWindow消失的点击事件
                menuMore_PopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.composition_btn://发布作文题目
                Intent intent1=new Intent(CompositionActivity.this,CompositionPublishActivity.class);
                // The publish screen gets intentTermUuid under the key "termUuid", which is the
                // status-1 term even if another term was picked in the dialog.
                intent1.putExtra("termUuid",intentTermUuid);
                startActivity(intent1);
                break;
            case R.id.composition_term:
                // The picker lists termList, which stays empty until getTermInfo succeeds.
                showCompositionTermSelectDialog();
                break;
        }
    }

    private void initViews() {
        titleRy= (RelativeLayout) findViewById(R.id.title_ry);
        commonTitle= (TextView) findViewById(R.id.common_title);
        commonBack=findViewById(R.id.common_back);
        commonMore=(RelativeLayout)findViewById(R.id.common_more);
        compositionListview=(ListView)findViewById(R.id.composition_listview);
        compositionBtn=(RelativeLayout)findViewById(R.id.composition_btn);
        compositionTerm=(TextView)findViewById(R.id.composition_term);

        commonTitle.setText("习作周周练");
        commonBack.setOnClickListener(this);
        commonMore.setOnClickListener(this);
        compositionBtn.setOnClickListener(this);
        compositionTerm.setOnClickListener(this);
        // The order of these labels sets the menu positions that the branches in onClick rely on.
        // Reordering them means changing those branches too.
        List<String> termTitles = new ArrayList<>();
        termTitles.add("学生统计分析");
        termTitles.add("教师统计分析");
        termTitles.add("班级统计分析");
        termTitles.add("题目统计分析");
        termTitles.add("积分统计");
        termTitles.add("作文集");
        //更多菜单
        menuMore_PopupWindow = new MenuWritePopWindow(this);
        lvadapter = new MenuWritePopWindow.MenuCompositionPopWindowAdapter(termTitles);
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
    }
    //获取学期信息
    private void getTermInfo(){
        // Queries the school's terms. Both callbacks hide this overlay, so the overlay is always
        // hidden once a request finishes.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // The organisation uuid comes from UserInfoCache and is appended without URL encoding.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/querySchoolTerm?"+"orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid();
        Log.d(TAG, url);
        OkHttpClient okHttpClient = new OkHttpClient();
        // The empty form body only makes this a POST; every parameter travels in the query string,
        // and the later requests do the same.
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole stream, so it runs on the worker thread, and only the
                // finished string is passed to the main thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getTermInfo",responseStr);
                        try {
                            // A non-2xx status gets a toast. A 2xx reply that fails to parse or
                            // has a non-zero code gets no message.
                            if (response.isSuccessful()) {
                                CompositionTermInfoBean classBean = new Gson().fromJson(responseStr, CompositionTermInfoBean.class);
                                if (classBean != null) {
                                    String code = classBean.getCode();
                                    // A null code makes equals throw, and the catch below only
                                    // prints the trace. The term list must also be non-empty
                                    // before anything is updated.
                                    if (code.equals("0") && classBean != null && classBean.getData() != null && classBean.getData().size() > 0) {
                                        termList=classBean.getData();
                                        // The first term with status 1 wins: statuses [0, 1, 1]
                                        // pick index 1. If none has status 1, termUuid and the
                                        // label keep their previous values, yet getComponentData
                                        // still runs.
                                        for(int i=0;i<termList.size();i++){
                                            if(termList.get(i).getStatus()==1){
                                                termUuid=classBean.getData().get(i).getUuid();
                                                intentTermUuid=classBean.getData().get(i).getUuid();
                                                // The label is school year + "第" + term number +
                                                // "学期"; for year X and term 2 it reads "X第2学期".
                                                compositionTerm.setText(classBean.getData().get(i).getSchoolYear()+"第"+classBean.getData().get(i).getSchoolTerm()+"学期");
                                                break;
                                            }
                                        }
                                        getComponentData();
                                    }

                                }
                            } else {
                                Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse failure or null-related exception in this handler is only
                            // logged, and the screen keeps its previous state.
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
    /**
     * Shows a bottom sheet for choosing a term. Picking a row reloads the list; Cancel closes the
     * sheet without changes.
     */
    private void showCompositionTermSelectDialog(){
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(CompositionActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tea_info);
        // Zero decor padding, bottom gravity and full-width layout params make the dialog span the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // Touches outside the sheet do not close it; it closes on Cancel or on picking a term.
        dialog.setCanceledOnTouchOutside(false);
        final TextView selectTitle = (TextView) window.findViewById(R.id.select_title);
        final Button selectCancle = (Button) window.findViewById(R.id.select_cancle);
        ListView info_listview = (ListView) window.findViewById(R.id.info_listview);
        selectTitle.setText("请选择学年学期");

        // The adapter gets the term list plus the label currently shown in compositionTerm.
        CompositionTermSelectAdapter compositionTermSelectAdapter=new CompositionTermSelectAdapter(CompositionActivity.this,termList,compositionTerm.getText().toString());

        info_listview.setAdapter(compositionTermSelectAdapter);
        info_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked term becomes termUuid and the label. intentTermUuid is left
                // unchanged, so publishing still targets the status-1 term.
                termUuid=termList.get(position).getUuid();
                compositionTerm.setText(termList.get(position).getSchoolYear()+"第"+termList.get(position).getSchoolTerm()+"学期");
                getComponentData();
                dialog.dismiss();
            }
        });
        selectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }
    private void getComponentData(){ //获取作文列表数据接口。当前学期作文周周练发布的数据
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient okHttpClient=new OkHttpClient();
        // Filters titles by organisation, the selected term and the teacher's uuid from
        // UserInfoCache, all appended without URL encoding.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/queryTitleInfo?orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid()+"&termUuid="+termUuid+"&uuid="+ UserInfoCache .getInstance().getYunSchoolTeaUuid();
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
                        Log.d("getComponentData",responseStr);
                        try {
                            if (response.isSuccessful()) {
                                // A non-2xx status, a non-zero code or null data leaves the
                                // previous list on screen without a message.
                                CompostionTitleInfoBean classBean = new Gson().fromJson(responseStr, CompostionTitleInfoBean.class);
                                if (classBean != null) {
                                    String code = classBean.getCode();
                                    if (code.equals("0") && classBean != null && classBean.getData() != null) {
                                        // A successful load replaces titleList and builds a new
                                        // adapter around it, which also receives termUuid.
                                        titleList=classBean.getData();
                                        adapter=new CompositionListAdapter(CompositionActivity.this,titleList,termUuid);
                                        compositionListview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    //删除已发布的周周练题目接口
    public void deleteComposition(final int titleId,final int position) {
        // Deletes a published title. titleId is the server id sent in the query; position is the
        // row of the same title in titleList and is used only locally.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient okHttpClient=new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/deleteTitleInfo?id="+titleId;
        Log.d(TAG, url);
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
                            if (response.isSuccessful()) {
                                CompostionResultBean classBean = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (classBean != null) {
                                    String code = classBean.getCode();
                                    // On code "0" the row is removed locally instead of reloading.
                                    // Any other code shows the server's msg in a toast.
                                    if (code.equals("0") && classBean != null) {
                                        // The position is applied as given when the reply arrives,
                                        // so titleList must still hold the deleted title at that
                                        // index.
                                        titleList.remove(position);
                                        adapter.notifyDataSetChanged();
                                    }else {

                                        //弹出后台返回的错误信息
                                        Toast.makeText(CompositionActivity.this,classBean.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    //修改共享状态
    public void sharedComposition(final int id, final int state,final int position,final int status){
        // Sends id and state to the server. position and status only decide how the local list is
        // updated after a reply with code "0".
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient okHttpClient=new OkHttpClient();
        String url = new YunSchoolUrl().getYunSchoolUrl() + "api/zwqbBaseInfo/updateShareState?id="+id+"&state="+state;
        Log.d("sharedComposition", url);
        FormBody formBody = new FormBody.Builder().build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(CompositionActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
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
                            Log.d("sharedComposition",responseStr);
                            if (response.isSuccessful()) {
                                CompostionResultBean classBean = new Gson().fromJson(responseStr, CompostionResultBean.class);
                                if (classBean != null) {
                                    String code = classBean.getCode();
                                    if (code.equals("0") && classBean != null) {
                                        // When status is 0, the adapter's setCompositionRemark
                                        // handles the row. Otherwise the stored share state is
                                        // overwritten and the list redrawn.
                                        if(status==0){
                                            adapter.setCompositionRemark(position);
                                        }
                                        else {
                                            // The row takes the requested state directly rather
                                            // than re-reading it from the server.
                                            titleList.get(position).setShareState(state);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else {

                                        //弹出后台返回的错误信息
                                        Toast.makeText(CompositionActivity.this,classBean.getMsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }
}
