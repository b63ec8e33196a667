/*
 * Shows one step of a multi-step teacher evaluation. It fetches the current dimension from one of
 * two server endpoints, shows its part label, titles, list of standards and step progress, and
 * opens a detail screen to evaluate it. The step number comes from the launching intent (the page
 * plus one). A result sent back from the detail screen moves the step forward or back and reloads
 * it. Each fetch runs on a worker thread, which parses the JSON into the shared bean field and
 * then posts message 1 or 2 to the main-thread handler that fills the views.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jspj.JspjHomeBean;
import net.obbelor.boedutea.bean.jspj.PinJiaoWeiDuBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.UrlTool;
import net.obbelor.boedutea.view.StepProgress;
import net.obbelor.boedutea.view.loading.LoadingView;

//教师评教：教师工作指标一级评价

public class EvaluationPartOneActivity extends Activity {
    private CommonTitleHolder mCommonTitle;
    private ImageView ivLogo;
    private Button btnBack;
    private TextView tvPart;// 【第一部分】
    private TextView tvTitle;// 班级工作基础等
    private TextView tvEv;// 经评议组评价，预计获得1.30分
    private StepProgress stepProgress;// 进度条
    private TextView tvCurrent; // 当前步数
    private TextView tvTotal;// 总步数
    private Button btDim;// 评价维度
    private TextView tvDimTitle;// 了解班级计划、目标及学情
    private ListView lvDimStandard;// 评价标准listview
    private Button btStart;// 开始评价按钮

    /**
     * Template parts passed in the launching intent. Their ids, 3 or 5, decide which endpoint
     * serves the steps and which detail screen opens.
     */
    private List<JspjHomeBean.ResultBean.TemplateVOListBean> partList;
    /**
     * The step shown, starting at 1. Worker threads also send it as the currentIndex query
     * parameter, so it must be set before a fetch starts.
     */
    private int currentIndex = 0;

    private LoadingHolder mLoadingHolder;
    /**
     * The holder is created on first use, so calling hideLoading before any showLoading does
     * nothing.
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB, int loadingTextId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, loadingTextId, this);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_partone);
        // The intent carries the page already reached, defaulting to 0, so the step to show is the
        // next one: page 2 gives step 3, and no extra gives step 1.
        currentIndex = getIntent().getIntExtra("evalutationPartPage", 0);
        currentIndex = currentIndex + 1;
        // Views must be bound before initData, because the data paths write to tvCurrent right
        // away.
        initView();
        initData();
    }

    private void initData() {
        partList = (List<JspjHomeBean.ResultBean.TemplateVOListBean>) getIntent().getSerializableExtra("templateVOList");
        // Without the list no request is made and the screen keeps its layout defaults.
        if (partList == null) {
            return;
        }
        int evalutationPart = getIntent().getIntExtra("evalutationPart", 0);
        JspjHomeBean.ResultBean.TemplateVOListBean bean;
        // With a single part, id 3 loads class-style steps and id 5 loads leader steps, but only
        // while the step is within the part's page total. For example, with totalCountPage 4 and a
        // page extra of 4, the step becomes 5, nothing is fetched, and the counter still shows 5.
        if(partList.size() == 1 ){
            if(partList.get(0).getId() == 3 && (currentIndex <= partList.get(0).getTotalCountPage())){
                getClassStyleData();
            }else if(partList.get(0).getId() == 5 && (currentIndex <= partList.get(0).getTotalCountPage())){
                getGanBuData();
            }
            tvCurrent.setText(""+currentIndex);
        }else if(partList.size() == 2){
            // With two parts, list item 0 is read as part 3 and item 1 as part 5. Once part 3
            // is past its page total, the flow switches to part 5 and starts again at page 1.
            if(evalutationPart == 3){
                bean = partList.get(0);
                if(currentIndex <= bean.getTotalCountPage()){
                    getClassStyleData();
                    tvCurrent.setText(""+currentIndex);
                }else if(currentIndex > bean.getTotalCountPage()){
                    // The reset has to happen before getGanBuData, because the worker thread reads
                    // currentIndex when it builds the URL.
                    currentIndex = 1;
                    tvCurrent.setText(""+currentIndex);
                    getGanBuData();
                }
            }
            if(evalutationPart == 5){
                bean = partList.get(1);
                if(currentIndex <= bean.getTotalCountPage()){
                    tvCurrent.setText(""+currentIndex);
                    getGanBuData();
                }else if(currentIndex > bean.getTotalCountPage()){
                    // Past the last page of part 5 there is nothing left to show, so the screen
                    // closes.
                    finish();
                }
            }
        }
    }
    /**
     * Back leads to the main evaluation screen rather than to the previous step. Start hands off
     * to initIntent, which picks the detail screen.
     */
    private void initView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvPart = (TextView) findViewById(R.id.tv_part);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEv = (TextView) findViewById(R.id.tv_ev);
        stepProgress = (StepProgress) findViewById(R.id.step_progress);
        tvCurrent = (TextView) findViewById(R.id.tv_current);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        btDim = (Button) findViewById(R.id.bt_dim);
        tvDimTitle = (TextView) findViewById(R.id.tv_dim_title);
        lvDimStandard = (ListView) findViewById(R.id.lv_dim_standard);
        btStart = (Button) findViewById(R.id.bt_start);

        // 返回
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showIntent();
            }
        });

        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initIntent();
            }
        });
    }

//点击事件，跳转
    private void initIntent() {
        // The list and page are read again from the launching intent, so the choice depends on the
        // original page extra, not on currentIndex after results have changed it.
        List<JspjHomeBean.ResultBean.TemplateVOListBean> partList = (List<JspjHomeBean.ResultBean.TemplateVOListBean>) getIntent().getSerializableExtra("templateVOList");
        int evalutationPart = getIntent().getIntExtra("evalutationPart", 0);
        int evalutationPartPage = getIntent().getIntExtra("evalutationPartPage", 0);

        // For a single part, the id picks the detail screen. Any id other than 3 or 5 opens
        // nothing.
        if (partList.size() == 1) {
            if (partList.get(0).getId() == 3) {
                intentPartOne();
            } else if (partList.get(0).getId() == 5) {
                intentPartTwo();
            }
        } else {
            // 只根据第一个部分决定跳转
            for (JspjHomeBean.ResultBean.TemplateVOListBean bean : partList) {
                int partId = bean.getId();
                int totalCountPage = bean.getTotalCountPage();
                // For example, with part 3 having totalCountPage 5, a page extra of 3 opens the
                // part-one detail, and a page extra of 5 opens the part-two detail. A first entry
                // that is not part 3 always opens part two.
                if(evalutationPart == partId && evalutationPart == 3){
                    if(evalutationPartPage != totalCountPage){
                        intentPartOne();
                    }else{
                        intentPartTwo();
                    }
                }else{
                    intentPartTwo();
                }

                break;
            }
        }

    }

    private void intentPartOne() {
        // Copies the loaded dimension into extras and starts the detail screen with request code
        // 1, the code onActivityResult checks.
        Intent intentOne = new Intent(EvaluationPartOneActivity.this, EvaluationPartOneDeatilActivity.class);
        // bean stays null until a fetch response has been parsed, so tapping start before then
        // opens nothing.
        if (bean == null) {
            return;
        }
        intentOne.putExtra("dimensionIndexTitle", bean.getResult().getDimensionIndexTitle());
        intentOne.putExtra("dimensionName", bean.getResult().getDimensionName());
        intentOne.putExtra("currentIndex", bean.getResult().getCurrentIndex());
        intentOne.putExtra("templateType", bean.getResult().getTemplateType());
        intentOne.putExtra("elementuuid", (String) bean.getResult().getElementuuid());
        intentOne.putExtra("totalCount", bean.getResult().getTotalCount());
        intentOne.putExtra("topTitle", bean.getResult().getTopTitle());
        startActivityForResult(intentOne, 1);

        // The two counters are compared as text. For example, "6" and "6" mean this was the last
        // step, so this screen closes right after launching it.
        if (tvCurrent.getText().toString().equals(tvTotal.getText().toString())) {
            EvaluationPartOneActivity.this.finish();
        }
    }

    private void intentPartTwo() {
        // Same extras and request code as intentPartOne, but it opens the part-two detail screen.
        Intent intent = new Intent(EvaluationPartOneActivity.this, EvaluationPartTwoDeatilActivity.class);
        if (bean == null) {
            return;
        }
        intent.putExtra("dimensionIndexTitle", bean.getResult().getDimensionIndexTitle());
        intent.putExtra("dimensionName", bean.getResult().getDimensionName());
        intent.putExtra("currentIndex", bean.getResult().getCurrentIndex());
        intent.putExtra("templateType", bean.getResult().getTemplateType());
        intent.putExtra("elementuuid", (String) bean.getResult().getElementuuid());
        intent.putExtra("totalCount", bean.getResult().getTotalCount());
        intent.putExtra("topTitle", bean.getResult().getTopTitle());
        startActivityForResult(intent, 1);
        if (tvCurrent.getText().toString().equals(tvTotal.getText().toString())) {
            EvaluationPartOneActivity.this.finish();
        }
    }


//设置控件内容（设置步数等）
    private void initContent(PinJiaoWeiDuBean.ResultBean result) {
        // The total comes from the server response, not from the template's page count in the
        // intent.
        tvTotal.setText("" + result.getTotalCount());
        // Template type 3 is labelled as the first part, and any other type as the second part.
        if (result.getTemplateType() == 3) {
            tvPart.setText("[" + "第一部分" + "]");
        } else {
            tvPart.setText("[" + "第二部分" + "]");
        }
        tvTitle.setText(result.getTitle());
        btDim.setText(result.getDimensionIndexTitle());
        tvDimTitle.setText(result.getDimensionName());
        String ds = result.getDimensionStandard();
        // The standards arrive as one string split on '#', and each piece becomes one row. For
        // example, "A#B#C" gives three rows.
        String[] dimstandars = ds.split("#");
        DimStandardAdapter adapter = new DimStandardAdapter(this, dimstandars);
        lvDimStandard.setAdapter(adapter);

        // The count is set before the current step, so the step is placed against the new total.
        stepProgress.setProgressCount(result.getTotalCount());
        stepProgress.setCurrentProgress(currentIndex);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 2 belong to class-style steps, and codes 3 and 4 to leader steps. Odd codes
        // move to the step after the one reported as finished, and even codes move one step back.
        // For example, successCurrentIndex 2 with code 1 gives step 3 and reloads class style, and
        // with code 4 gives step 1 and reloads leader data.
        if (requestCode == 1 && resultCode == 1) {
            Bundle basicModelBundle = data.getBundleExtra("classStyleModel");
            // Without the bundle the step and views stay as they were and nothing is fetched.
            if (basicModelBundle != null) {
                currentIndex = basicModelBundle.getInt("successCurrentIndex");
                currentIndex = currentIndex + 1;
                tvCurrent.setText("" + currentIndex);
                stepProgress.setCurrentProgress(currentIndex);
                getClassStyleData();
            }
        } else if (requestCode == 1 && resultCode == 2) {
            Bundle basicModelBundle = data.getBundleExtra("classStyleModel");
            if (basicModelBundle != null) {
                currentIndex = basicModelBundle.getInt("successCurrentIndex");
                currentIndex = currentIndex - 1;
                tvCurrent.setText("" + currentIndex);
                stepProgress.setCurrentProgress(currentIndex);
                getClassStyleData();
            }
        }

        if (requestCode == 1 && resultCode == 3) {
            Bundle basicModelBundle = data.getBundleExtra("classStyleModel");
            if (basicModelBundle != null) {
                currentIndex = basicModelBundle.getInt("successCurrentIndex");
                currentIndex = currentIndex + 1;
                tvCurrent.setText("" + currentIndex);
                stepProgress.setCurrentProgress(currentIndex);
                getGanBuData();
            }
        } else if (requestCode == 1 && resultCode == 4) {
            Bundle basicModelBundle = data.getBundleExtra("classStyleModel");
            if (basicModelBundle != null) {
                currentIndex = basicModelBundle.getInt("successCurrentIndex");
                currentIndex = currentIndex - 1;
                tvCurrent.setText("" + currentIndex);
                stepProgress.setCurrentProgress(currentIndex);
                getGanBuData();
            }
        }

    }
    /**
     * Written by the worker thread of the latest fetch and read by the handler and the launch
     * methods. It keeps the last parsed response even when its status was not SUCCESS.
     */
    private PinJiaoWeiDuBean bean;

//获取第一部分数据
    private void getClassStyleData() {
        // The loading view is shown on the main thread before the worker starts, and the handler
        // hides it on both message 1 and message 2.
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                // Teacher and organisation ids come from the user cache. currentIndex is read when
                // the thread runs, so it takes any change made before then.
                String urlStr = urlTool.getJspj_url()+"bets/api/bets/showClassStyle.action?teacherUuid="+ UserInfoCache.getInstance().getYunSchoolTeaUuid()+"&orgUuid="+UserInfoCache.getInstance().getYunSchoolOrgUuid()+"&currentIndex="+currentIndex;
                 System.out.print("showClassStyle.action:" + urlStr);
                RequestResult result = LeaveRequestHelper.request(urlStr, null, "GET", null, false);
                // Success needs a non-null result, HTTP 200 and error code "200". Anything else
                // sends message 2, which only hides the loading view and shows no message.
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String responseString = result.getResponseText();
                    Gson gson = new Gson();
                    // bean is replaced before the message is posted, so the handler reads this
                    // response.
                    bean = gson.fromJson(responseString, PinJiaoWeiDuBean.class);
                    mHandle.sendEmptyMessage(1);
                }else {
                    mHandle.sendEmptyMessage(2);
                }

            }
        }).start();
    }

//获取第二部分数据
    private void getGanBuData() {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                // The leader endpoint takes only the step number, with no teacher or organisation
                // ids.
                String urlStr = urlTool.getJspj_url()+"bets/api/bets/showLeaderEvaluate.action?currentIndex="+currentIndex;
                System.out.print("showLeaderEvaluate.action:" + urlStr);
                RequestResult result = LeaveRequestHelper.request(urlStr, null, "GET", null, false);
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String responseString = result.getResponseText();
                    Gson gson = new Gson();
                    bean = gson.fromJson(responseString, PinJiaoWeiDuBean.class);
                    mHandle.sendEmptyMessage(1);
                }else {
                    mHandle.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 评价标准adapter
     */
    class DimStandardAdapter extends BaseAdapter {
        /**
         * The pieces of the split standards string, one row each. Null gives zero rows.
         */
        private String[] dimStandars;
        private final LayoutInflater inflater;

        public DimStandardAdapter(Context context, String[] dimStandars) {
            this.dimStandars = dimStandars;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the rows and tells the list to redraw.
         */
        public void setDimStandars(String[] dimStandars) {
            this.dimStandars = dimStandars;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dimStandars == null ? 0 : dimStandars.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the standard text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView tvStandard = null;
            String s;
            // A recycled row is reused and only new rows are inflated. The text view is looked up
            // again in both cases.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_dimstandard, null);
                tvStandard = (TextView) view.findViewById(R.id.tv_standard);
            } else {
                view = convertView;
                tvStandard = (TextView) view.findViewById(R.id.tv_standard);
            }
            s = dimStandars[position];
            if (tvStandard != null) {
                tvStandard.setText(dimStandars[position]);
            }
            return view;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and showIntent then opens the main screen, so back always
        // lands on the main evaluation screen.
        super.onBackPressed();
        showIntent();
    }

    /**
     * 返回跳转到评教主界面
     */
    private void showIntent() {
        // The main screen is started before this one finishes, so the user never sees an empty
        // stack in between.
        Intent it = new Intent(EvaluationPartOneActivity.this, EvaluationMainActivity.class);
        startActivity(it);
        EvaluationPartOneActivity.this.finish();
    }

    /**
     * A Handler created with no arguments uses the looper of the thread that builds it, here the
     * activity's main thread. That lets handleMessage update views.
     */
    public Handler mHandle = new Handler(){
        public void handleMessage(Message msg){
            // Message 1 means the worker got a 200 response. The loading view is hidden in every
            // case.
            if (msg.what == 1){ // 数据获取成功
                PinJiaoWeiDuBean model = bean;
                // A parsed response can still be null, for example when Gson gets an empty body.
                // That case shows a fixed failure message.
                if(model == null){
                    Toast.makeText(EvaluationPartOneActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                    hideLoading();
                }else{
                    String status = model.getStatus();
                    // Only the status SUCCESS fills the views. Any other status shows the server's
                    // own message.
                    if(status.equals("SUCCESS")){
                        initContent(model.getResult());
                        hideLoading();
                    }else{
                        Toast.makeText(EvaluationPartOneActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                }

            }else if (msg.what == 2){// 查询数据失败
                hideLoading();

            }else if (msg.what == 3){
                hideLoading();
            }

            super.handleMessage(msg);
        }
    };

}
