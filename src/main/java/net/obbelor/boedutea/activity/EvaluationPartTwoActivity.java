/*
 * Shows one page of the evaluation dimensions: the part title, the dimension name, its standards
 * as list rows and a step progress bar, with a button that opens the detail page for that
 * dimension. The page number currentIndex starts one past the evalutationPartPage extra.
 * getPinJiaoData fetches showClassStyle for that page on a worker thread, stores the parse in bean
 * and signals mHandle, which fills the views through initContent on the main thread. The start
 * button copies the dimension fields from bean into extras and opens
 * EvaluationPartTwoDeatilActivity for result. A reply with result code 1 carries the submitted
 * index, and onActivityResult moves currentIndex one past it and reloads, so pages advance one at
 * a time.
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

//评教维度页面
public class EvaluationPartTwoActivity extends Activity {

    private Button btnBack;
    private Button btStart;
    private ImageView ivLogo;
    private TextView tvPart;
    private TextView tvTitle;
    private TextView tvEv;
    private StepProgress stepProgress;
    private TextView tvCurrent;
    private TextView tvTotal;
    private Button btDim;
    private TextView tvDimTitle;
    private ListView lvDimStandard;
    /**
     * One-based page that is shown and requested; set in onCreate and onActivityResult, and read
     * by the fetch thread when it builds its URL.
     */
    private int currentIndex = 0;
    private LoadingHolder mLoadingHolder;
    /**
     * Written by the fetch thread and read on the main thread by mHandle and the start button; it
     * stays null until the first response parses.
     */
    private PinJiaoWeiDuBean bean;
    /**
     * Lazily creates one LoadingHolder and reuses it, so hideLoading below does nothing before the
     * first show.
     */
    protected final void showLoading(LoadingView.LoadingCB cb, int resId) {
        if (mLoadingHolder == null) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(cb, resId, EvaluationPartTwoActivity.this);
    }

    protected final void hideLoading() {
        if (mLoadingHolder != null) {
            mLoadingHolder.hideLoading();
        }
    }


    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspj_partone);
        // Example: an evalutationPartPage extra of 2 makes this page 3; with no extra the page is
        // 1.
        currentIndex = getIntent().getIntExtra("evalutationPartPage",0)+1;
        initView();
        getPinJiaoData();

    }

    private void initView() {
        btnBack = findViewById(R.id.btn_back);
        ivLogo = findViewById(R.id.iv_logo);
        tvPart = findViewById(R.id.tv_part);
        tvTitle = findViewById(R.id.tv_title);
        tvEv = findViewById(R.id.tv_ev);
        stepProgress = findViewById(R.id.step_progress);
        tvCurrent = findViewById(R.id.tv_current);
        tvTotal = findViewById(R.id.tv_total);
        btDim = findViewById(R.id.bt_dim);
        tvDimTitle = findViewById(R.id.tv_dim_title);
        lvDimStandard = findViewById(R.id.lv_dim_standard);
        btStart = findViewById(R.id.bt_start);
        tvCurrent.setText(currentIndex+"");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaluationPartTwoActivity.this, EvaluationPartTwoDeatilActivity.class);
                // Clicks before the first successful load are ignored, because bean is still null.
                if(bean==null){
                    return;
                }
                intent.putExtra("dimensionIndexTitle",bean.getResult().getDimensionIndexTitle());
                intent.putExtra("dimensionName",bean.getResult().getDimensionName());
                intent.putExtra("currentIndex",bean.getResult().getCurrentIndex());
                intent.putExtra("templateType",bean.getResult().getTemplateType());
                intent.putExtra("elementuuid",(String) bean.getResult().getElementuuid());
                intent.putExtra("totalCount",bean.getResult().getTotalCount());
                intent.putExtra("topTitle",bean.getResult().getTopTitle());
                // Request code 1 is the one onActivityResult checks before advancing.
                startActivityForResult(intent, 1);
            }
        });


    }

    /**
     * The total shown comes from the totalCountPage extra, while the progress bar's step count
     * comes from the response's totalCount.
     */
    private void initContent(PinJiaoWeiDuBean.ResultBean result) {
        tvTotal.setText(getIntent().getIntExtra("totalCountPage",0)+"");
        tvPart.setText("["+result.getTopTitle()+"]");
        tvTitle.setText(result.getTitle());
        btDim.setText(result.getDimensionIndexTitle());
        tvDimTitle.setText(result.getDimensionName());
        String dimensionStandard = result.getDimensionStandard();
        // Standards arrive as one string separated by '#', and each piece becomes a row. Example:
        // "A#B#C" gives three rows, and "A#B#" gives two, because String.split drops trailing
        // empty strings.
        String[] split = dimensionStandard.split("#");
        DimStandardAdapter adapter=new DimStandardAdapter(EvaluationPartTwoActivity.this,split);
        lvDimStandard.setAdapter(adapter);
        stepProgress.setProgressCount(result.getTotalCount());
        stepProgress.setCurrentProgress(currentIndex);



    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 advances the page; any other result, such as the
        // cancelled code 0 from a back press, leaves it unchanged. Example: successCurrentIndex 3
        // sets currentIndex to 4, updates the counter and progress, and fetches page 4.
        if (requestCode == 1 && resultCode == 1) {
            Bundle bundleExtra = data.getBundleExtra("classStyleModel");
            if (bundleExtra != null) {
                int successCurrentIndex = bundleExtra.getInt("successCurrentIndex");
                currentIndex = successCurrentIndex + 1;
                tvCurrent.setText(currentIndex+"");
                stepProgress.setCurrentProgress( currentIndex);
                getPinJiaoData();
            }
        }

    }

    /**
     * Set only by getData's worker thread.
     */
    private int finishPage =0;
    /**
     * Fetches teacherIndex on a worker thread and returns finishPage as it stands when the thread
     * starts; the SUCCESS value is written into the field later.
     */
    private int getData() {

        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                String url = urlTool.getJspj_url() + "bets/api/bets/teacherIndex.action?orgUuid="
                        + UserInfoCache.getInstance().getYunSchoolOrgUuid()
                        + "&teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
                System.out.print("teacherIndex.action :" + url);
                RequestResult result = LeaveRequestHelper.request(url, null, "GET", null, false);

                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {
                    String json = result.getResponseText();
                    Gson gson = new Gson();
                    JspjHomeBean bean = gson.fromJson(json, JspjHomeBean.class);
                    if (bean.getStatus().equals("SUCCESS")) {
                        finishPage = bean.getResult().getEvalutationPartPage();
                    }

                }
            }
        }).start();

        return finishPage;
    }

    private void getPinJiaoData() {
        showLoading(null, R.string.loadingtext_prompt);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlTool urlTool = new UrlTool();
                // currentIndex is read when the thread runs, so the URL uses the page set just
                // before this call.
                String url = urlTool.getJspj_url() + "bets/api/bets/showClassStyle.action?teacherUuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid() + "&orgUuid=" + UserInfoCache.getInstance().getYunSchoolOrgUuid() + "&currentIndex=" + currentIndex;
                RequestResult result = LeaveRequestHelper.request(url, null, "GET", null, false);
                // Success needs a non-null result, HTTP 200 and error code "200"; otherwise
                // message 2 only hides the loading indicator.
                if (result != null && result.getStatusCode() == 200 && result.getErrorCode().equals("200")) {

                    String json = result.getResponseText();
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, PinJiaoWeiDuBean.class);
                    mHandle.sendEmptyMessage(1);
                } else {
                    mHandle.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * Created during activity construction on the main thread, so messages posted by the fetch
     * thread are handled on the main looper.
     */
    public Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // A non-SUCCESS status hides the loading indicator and returns without updating
                // the page.
                if (!bean.getStatus().equals("SUCCESS")) {
                    Toast.makeText(EvaluationPartTwoActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    hideLoading();
                    return;
                }
                PinJiaoWeiDuBean.ResultBean result = bean.getResult();
                initContent(result);

                hideLoading();
            } else if (msg.what == 2) {
                hideLoading();
            } else if (msg.what == 3) {
                hideLoading();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Adapts the split standard strings to rows of item_dimstandard, one row per array element.
     */
    class DimStandardAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        private String[] dimStandars;

        /**
         * Replaces the rows and redraws the list.
         */
        public void setDimStandars(String[] dimStandars) {
            this.dimStandars = dimStandars;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A null array counts as no rows.
            return dimStandars == null ? 0 : dimStandars.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the string; getView reads the array directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public DimStandardAdapter(Context context, String[] dimStandars) {
            this.dimStandars = dimStandars;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new view stores its TextView in a ViewHolder tag, and a
            // recycled view gets that holder back from the tag instead of looking the view up
            // again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_dimstandard, null);
                viewHolder.tvStandard = convertView.findViewById(R.id.tv_standard);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String dimStandar = dimStandars[position];

            // The null check covers a row layout without tv_standard, in which case the row stays
            // blank.
            if (viewHolder.tvStandard != null) {
                viewHolder.tvStandard.setText(dimStandars[position]);
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView tvStandard;
        }


    }



}
