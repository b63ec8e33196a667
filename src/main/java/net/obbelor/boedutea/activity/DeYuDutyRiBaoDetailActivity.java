/*
 * Shows the detail list for one report in one of two modes, picked by which Intent extra is
 * present: with "CheckDetail" it loads one class's report and lists its check items, otherwise it
 * loads one check item's report across classes and offers a bottom dialog to narrow the rows to
 * one grade. Both loaders send an OkHttp GET with the cached token header, parse the JSON with
 * Gson on the UI thread and treat code "0" as success and "2000" as a message to toast. In
 * check-item mode the fetched rows are kept in classDetail and the grade chosen in the dialog in
 * classSelectedStatus. getCurrentClassData rebuilds the list on screen from those two fields, so a
 * row tap maps its position to the right class. Tapping a row in either mode opens
 * DeYuDutyRecodlDetailActivity with the date range, check item and class of that row.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.DeYuDutyRiBaoDetailAdapter;
import net.obbelor.boedutea.adapter.DeYuRiBaoCheckDetailAdapter;
import net.obbelor.boedutea.adapter.DeYuRiBaoSelectAdapter;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuCheckTypeReportDetailBean;
import net.obbelor.boedutea.bean.deyu.DeYuClassReportBean;
import net.obbelor.boedutea.bean.deyu.DeYuGradesAndClassesBean;
import net.obbelor.boedutea.bean.deyu.DeYuReportDetailBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuDutyRiBaoDetailActivity extends Activity {

    private ListView ribaoDetailListview;
    private TitleAnLoading titleAnLoading;
    private TextView ribaoTitle,ribaoClass,classItem;
    /**
     * Check item id to display name, from the "CheckItems" extra; it labels rows in class mode and
     * gives the checkItemName passed on from there.
     */
    private Map<Integer,String> checkItemMap;
    /**
     * Class uuid to class name, from the "AllClass" extra; used to name the class of a tapped row
     * in check-item mode.
     */
    private Map<String,String> classMap;
    /**
     * Only chooses the title text; both loading modes behave the same whatever its value.
     */
    private int activityStatus;
    private LinearLayout reportLy;
    private View divider;
    private String classUuid,beginTime,endTime;
    private ImageView clickImg;
    /**
     * Set only in check-item mode, where every row tap passes it on.
     */
    private int checkItemId;
    /**
     * Dialog entries: index 0 is "全部", then one grade name per gradeList entry in the same order,
     * so a dialog position doubles as an index here and into classSelectedStatus.
     */
    private List<String>classChangeList;
    private List<DeYuGradesAndClassesBean.DataBean>gradeList;
    /**
     * Index into classChangeList of the current filter; it stays 0 ("全部") until the dialog is
     * used.
     */
    private int classSelectedStatus;
    /**
     * Starts empty and is replaced only by a non-empty check-item response, so filtering before
     * that response arrives gives an empty list.
     */
    private List<DeYuCheckTypeReportDetailBean.DataBean>classDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_duty_ri_bao_detail);
        ribaoTitle = (TextView) findViewById(R.id.ribao_title);
        ribaoDetailListview = (ListView) findViewById(R.id.ribao_detail_listview);
        ribaoClass= (TextView) findViewById(R.id.ribao_class);
        reportLy= (LinearLayout) findViewById(R.id.report_ly);
        divider=findViewById(R.id.divider);
        classItem= (TextView) findViewById(R.id.class_item);
        clickImg= (ImageView) findViewById(R.id.click_img);

        // The extras are cast unchecked; an extra that was not sent leaves the field null.
        checkItemMap= (Map<Integer, String>) getIntent().getSerializableExtra("CheckItems");
        classMap= (Map<String, String>) getIntent().getSerializableExtra("AllClass");
        gradeList= (List<DeYuGradesAndClassesBean.DataBean>) getIntent().getSerializableExtra("gradeMap");
        classDetail=new ArrayList<>();
        classChangeList=new ArrayList<>();
        classChangeList.add("全部");
        // Without a grade list the dialog offers only "全部", so the grade branches that walk
        // gradeList are never reached.
        if(gradeList!=null){
            for (int i = 0; i <gradeList.size() ; i++) {
                classChangeList.add(gradeList.get(i).getName());
            }
        }
        activityStatus=getIntent().getIntExtra("activityStatus",0);
        //0 日报、1 周报、其他 学期报告
        if(activityStatus==0){
            titleAnLoading=new TitleAnLoading(this,"日报详情");
        }else if(activityStatus==1){
            titleAnLoading=new TitleAnLoading(this,"周报详情");
        }else{
            titleAnLoading=new TitleAnLoading(this,"学期报告详情");
        }
        titleAnLoading.initTitle();
        // A non-null "CheckDetail" extra selects class mode; the else branch needs the
        // "CheckTypes" extra to be present.
        DeYuClassReportBean.DataBean.ClassesBean.ReportsBean classReportsBean=
                (DeYuClassReportBean.DataBean.ClassesBean.ReportsBean)getIntent().getSerializableExtra("CheckDetail");
        //按班级查看报告详情
        if(classReportsBean!=null){
            beginTime=classReportsBean.getBeginDate();
            endTime=classReportsBean.getEndDate();
            classUuid=classReportsBean.getClassUuid();
            // Class mode hides the grade filter row, since the report covers a single class.
            divider.setVisibility(View.GONE);
            reportLy.setVisibility(View.GONE);
            ribaoTitle.setText(classReportsBean.getCheckTypeName());
            ribaoClass.setText(classReportsBean.getClassName());
            getClassReportDetail(classReportsBean);
        }else{
            divider.setVisibility(View.VISIBLE);
            reportLy.setVisibility(View.VISIBLE);
            //按检查项查看报告详情，可按年级筛选
            DeYuCheckTypeReportBean.DataBean.CheckItemsBean checkItemsBean=(DeYuCheckTypeReportBean.DataBean.CheckItemsBean)
                    getIntent().getSerializableExtra("CheckTypes");
            // The date range and item id are kept in fields because the row click listener passes
            // them on after loading.
            beginTime=checkItemsBean.getBeginDate();
            endTime=checkItemsBean.getEndDate();
            checkItemId=checkItemsBean.getId();
            ribaoTitle.setText(checkItemsBean.getName());
            ribaoClass.setText(checkItemsBean.getCheckName());
            getCheckTypeReportDetail(checkItemsBean);
            // The filter dialog is wired up only in check-item mode, the one mode where
            // classDetail gets filled.
            reportLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassDialog();
                }
            });
        }

    }

    /**
     * Builds a full-width dialog pinned to the bottom that lists classChangeList; picking an entry
     * swaps the main list's adapter to the matching rows.
     */
    private void showClassDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first, and its window's content is then replaced with the custom
        // layout and resized.
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_tea_info);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // A transparent background with zero decor padding lets the layout itself draw the sheet
        // edge to edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        // Touching outside does not close it; only the cancel button or picking an entry does.
        dialog.setCanceledOnTouchOutside(false);
        final TextView select_title=(TextView)window.findViewById(R.id.select_title);
        Button select_cancle=(Button)window.findViewById(R.id.select_cancle);
        final ListView infoListView = (ListView)window.findViewById(R.id.info_listview);
        DeYuRiBaoSelectAdapter deYuRiBaoSelectAdapter=new DeYuRiBaoSelectAdapter(this,classChangeList);
        infoListView.setAdapter(deYuRiBaoSelectAdapter);
        deYuRiBaoSelectAdapter.notifyDataSetChanged();

        infoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                classItem.setText(classChangeList.get(position));
                // Stored before the list is rebuilt so the existing row click listener, which goes
                // through getCurrentClassData, resolves positions against the same filtered list.
                classSelectedStatus=position;
                // Position 0 is the "全部" entry added in onCreate; any other position is a grade
                // name. A grade without a classes list shows an empty list, as
                // getCurrentClassData gives for it.
                if(position!=0){
                    List<DeYuGradesAndClassesBean.DataBean.ClassesBean>classes=new ArrayList<>();
                    List<DeYuCheckTypeReportDetailBean.DataBean>gradeDays=new ArrayList<>();
                    // Grades are matched by name and the first match wins, so two grades with the
                    // same name both resolve to the earlier one.
                    for (int i = 0; i <gradeList.size() ; i++) {
                        if(classChangeList.get(position).equals(gradeList.get(i).getName())){
                            classes=gradeList.get(i).getClasses();
                            break;
                        }
                    }
                    if(classes!=null){
                        //对比班级id
                        for (int i = 0; i <classes.size() ; i++) {
                            for (int j = 0; j <classDetail.size() ; j++) {
                                if(classes.get(i).getUuid().equals(classDetail.get(j).getClassUuid())){
                                    gradeDays.add(classDetail.get(j));
                                }
                            }
                        }
                    }
                    // Only the adapter is replaced; the click listener set after loading stays in
                    // place.
                    DeYuRiBaoCheckDetailAdapter deYuRiBaoCheckDetailAdapter=new DeYuRiBaoCheckDetailAdapter(DeYuDutyRiBaoDetailActivity.this,gradeDays,classMap);
                    ribaoDetailListview.setAdapter(deYuRiBaoCheckDetailAdapter);

                }else{
                    // "全部" shows the full classDetail list again.
                    DeYuRiBaoCheckDetailAdapter deYuRiBaoCheckDetailAdapter=new DeYuRiBaoCheckDetailAdapter(DeYuDutyRiBaoDetailActivity.this,classDetail,classMap);
                    ribaoDetailListview.setAdapter(deYuRiBaoCheckDetailAdapter);
                }
            }
        });

        select_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Loads the per-check-item rows for one class over the report's date range and check type,
     * then makes each row open its record detail.
     */
    private void getClassReportDetail(final DeYuClassReportBean.DataBean.ClassesBean.ReportsBean reportsBean){
        // The loading indicator stays up until one of the two callbacks hides it on the UI thread.
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        String url=new YunSchoolUrl().getYunSchoolUrl()+"dygl/Report/getClassReportDetail?"+"beginDate="+reportsBean.getBeginDate()
                +"&endDate="+reportsBean.getEndDate()+"&checkTypeId="+reportsBean.getCheckTypeId()+"&classUuid="+reportsBean.getClassUuid();
        Request request=new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get().url(url)
                .build();
        // A new client is built for each request.
        OkHttpClient client=new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so the view and Toast work is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyRiBaoDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, since reading it is blocking I/O
                // and can be done only once, and the string is handed to the UI runnable.
                final String responseStr=response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getDetailClassReport",responseStr);
                        // The HTTP status is checked first, then the body code. Any code other
                        // than "0" or "2000", and a "0" with null or empty data, leave the list
                        // unchanged with no message.
                        if(response.isSuccessful()){
                            // Declared final so the row click listener can look up the tapped
                            // row's check item id in the same data list the adapter shows.
                            final DeYuReportDetailBean deYuReportDetailBean=new Gson().fromJson(responseStr, DeYuReportDetailBean.class);
                            if(deYuReportDetailBean.getCode().equals("0")){
                                if(deYuReportDetailBean.getData()!=null&&deYuReportDetailBean.getData().size()>0){
                                    DeYuDutyRiBaoDetailAdapter deYuDutyRiBaoDetailAdapter=new DeYuDutyRiBaoDetailAdapter(DeYuDutyRiBaoDetailActivity.this,deYuReportDetailBean.getData(),checkItemMap,classMap);
                                    ribaoDetailListview.setAdapter(deYuDutyRiBaoDetailAdapter);
                                    ribaoDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(DeYuDutyRiBaoDetailActivity.this,DeYuDutyRecodlDetailActivity.class);
                                            intent.putExtra("beginDate",beginTime);
                                            intent.putExtra("endDate",endTime);
                                            // The item name is resolved through checkItemMap by
                                            // the row's id, while the class name and uuid come
                                            // from the report this screen was opened with.
                                            intent.putExtra("checkItemName",checkItemMap.get(deYuReportDetailBean.getData().get(position).getCheckItemId()));
                                            intent.putExtra("className",reportsBean.getClassName());
                                            intent.putExtra("checkItemId",deYuReportDetailBean.getData().get(position).getCheckItemId());
                                            intent.putExtra("classUuid",classUuid);
                                            Log.d("intent_classUuid",classUuid);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else if(deYuReportDetailBean.getCode().equals("2000")){
                                Toast.makeText(DeYuDutyRiBaoDetailActivity.this,deYuReportDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(DeYuDutyRiBaoDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the rows of one check item for all classes over its date range, stores them for grade
     * filtering and makes each row open its record detail.
     */
    private void getCheckTypeReportDetail(DeYuCheckTypeReportBean.DataBean.CheckItemsBean checkItemsBean){
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        // Unlike the class query, this one sends no class uuid, so the response covers every
        // class.
        String url=new YunSchoolUrl().getYunSchoolUrl()+"dygl/Report/getCheckTypeReportDetail?"+"beginDate="+checkItemsBean.getBeginDate()
                +"&endDate="+checkItemsBean.getEndDate()+"&checkItemId="+checkItemsBean.getId();
        Log.d("CheckTypeReportDetail:",url);
        Request request=new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get().url(url)
                .build();
        OkHttpClient client=new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuDutyRiBaoDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr=response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getDetailCheckType",responseStr);
                        if(response.isSuccessful()){
                            // Parsing happens on the UI thread; the response string was read
                            // beforehand on the callback thread.
                            DeYuCheckTypeReportDetailBean deYuCheckTypeReportDetailBean=new Gson().fromJson(responseStr, DeYuCheckTypeReportDetailBean.class);
                            if(deYuCheckTypeReportDetailBean.getCode().equals("0")){
                                if(deYuCheckTypeReportDetailBean.getData()!=null&&deYuCheckTypeReportDetailBean.getData().size()>0){
                                    // Kept so the grade dialog and getCurrentClassData can filter
                                    // these rows later without refetching.
                                    classDetail=deYuCheckTypeReportDetailBean.getData();
                                    DeYuRiBaoCheckDetailAdapter deYuRiBaoCheckDetailAdapter=new DeYuRiBaoCheckDetailAdapter(DeYuDutyRiBaoDetailActivity.this,deYuCheckTypeReportDetailBean.getData(),classMap);
                                    ribaoDetailListview.setAdapter(deYuRiBaoCheckDetailAdapter);
                                    ribaoDetailListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent=new Intent(DeYuDutyRiBaoDetailActivity.this,DeYuDutyRecodlDetailActivity.class);
                                            intent.putExtra("beginDate",beginTime);
                                            intent.putExtra("endDate",endTime);
                                            intent.putExtra("checkItemId",checkItemId);
                                            // The title text is the name onCreate copied from the
                                            // check item extra.
                                            intent.putExtra("checkItemName",ribaoTitle.getText().toString());
                                            // The position refers to whatever filtered list is on
                                            // screen, so the row is looked up through
                                            // getCurrentClassData rather than the raw response,
                                            // and its uuid gives the class name through classMap.
                                            String classUuid=getCurrentClassData().get(position).getClassUuid();
                                            intent.putExtra("className",classMap.get(classUuid));
                                            intent.putExtra("classUuid",classUuid);
                                            Log.d("intent_classUuid1",classUuid);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else if(deYuCheckTypeReportDetailBean.getCode().equals("2000")){
                                Toast.makeText(DeYuDutyRiBaoDetailActivity.this,deYuCheckTypeReportDetailBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(DeYuDutyRiBaoDetailActivity.this,"未查询到数据",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the rows for the current grade filter, in the order the dialog shows them; for "全部"
     * it returns the classDetail list itself, not a copy.
     */
    private List<DeYuCheckTypeReportDetailBean.DataBean>getCurrentClassData(){
        List<DeYuCheckTypeReportDetailBean.DataBean>classData=new ArrayList<>();
        if(classSelectedStatus==0){
            return classDetail;
        }else{
            // If no grade name matches, or the matched grade has no classes list, the result stays
            // empty.
            List<DeYuGradesAndClassesBean.DataBean.ClassesBean>classesBeen=new ArrayList<>();
            for (int i = 0; i <gradeList.size() ; i++) {
                if(classChangeList.get(classSelectedStatus).equals(gradeList.get(i).getName())){
                    classesBeen=gradeList.get(i).getClasses();
                    break;
                }
            }
            if(classesBeen!=null){
                for (int i = 0; i <classesBeen.size() ; i++) {
                    // Same nested matching as the dialog: for each class of the grade, in order,
                    // every row with that class uuid is appended.
                    for (int j = 0; j <classDetail.size() ; j++) {
                        if(classesBeen.get(i).getUuid().equals(classDetail.get(j).getClassUuid())){
                            classData.add(classDetail.get(j));
                        }
                    }
                }
            }
        }
        return classData;
    }

}
