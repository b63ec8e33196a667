/*
 * Lists a repair worker's orders on four swipeable pages, one per order status: 1, 2, 3 and 5. A
 * button tap or a swipe sets the shared status field and calls initData, which shows a loading
 * view and after 100 ms asks the server for this worker's repair types. The first type id goes to
 * requestMyRepairing, which builds the list URL for the current status, and requestInfoList
 * fetches it. Each response is parsed with Gson on the UI thread and bound to the matching page's
 * list; status 5 first fetches status 6 orders and shows both together. Tapping any order opens
 * its detail screen.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.MyWeixiuQuerenAdapter;
import net.obbelor.boedutea.adapter.WorkerRepairAdapter;
import net.obbelor.boedutea.data.ListViewReloadData;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.MyRepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.WorkerType;
import net.obbelor.boedutea.view.loading.LoadingView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BaoXiuMainActivity extends Activity implements View.OnClickListener ,ListViewReloadData{
    private ViewPager viewPager;
    /**
     * Page views in display order; page index 0 to 3 matches status 1, 2, 3 and 5.
     */
    private List<View> viewList;//view数组
    /**
     * Pages 1 and 2 share one layout and pages 3 and 4 share another, so a list is told apart only
     * by which inflated view it is looked up in.
     */
    private View view1, view2, view3, view4;//页卡视图
    private LinearLayout llTopSelect;
    private LoadingHolder mLoadingHolder;
    private Button btnWeiJieshou, btnYiJieshou, btnYiWeixiu, btnYiWancheng;
    /**
     * tvBottom is the sliding indicator under the buttons; it is moved by setting its x position,
     * not through layout.
     */
    private TextView tvBottom,searchTv;
    private TextView finishtv;//标题栏返回键
    /**
     * Order status the next list request asks for; starts at 1 to match the first page and is
     * changed only by onPageSelected and onClick.
     */
    private Integer status=1;

    /**
     * Adapters are rebuilt on each successful response, one field per page.
     */
    private WorkerRepairAdapter repawiRepairAdapterWJS,repawiRepairAdapterYJS;
    private MyWeixiuQuerenAdapter myWeixiuQuerenAdapterYWX;
    private MyWeixiuQuerenAdapter myWeixiuQuerenAdapterYWC;
    /**
     * 未接收等的listview
     */
    private ListView
            ls_weijieshou,ls_yijieshou,
            ls_yiweixiu,ls_yiwancheng;
    /**
     * Last non-null list from requestInfoList; for status 5 it holds only the status-5 orders,
     * before the status-6 merge.
     */
    private List<MyRepairList> myRepairModel;

    /**
     * 加载的的loading
     * @param loadingCB
     * @param id
     */
    protected final void showLoading(LoadingView.LoadingCB loadingCB,
                                     int id) {
        // The holder is made on first use and reused for later loading calls.
        if (null == mLoadingHolder) {
            mLoadingHolder = new LoadingHolder();
        }
        mLoadingHolder.showLoading(loadingCB, id, this);
    }
    protected final void hideLoading() {
        // Does nothing when showLoading was never called.
        if (null != mLoadingHolder) {
            mLoadingHolder.hideLoading();
        }
    }

    /**
     * Must run after initViewPager, since it looks up each list inside view1 to view4; run
     * earlier, those views are null and the lookups throw.
     */
    public void initUI(){
        llTopSelect = (LinearLayout) findViewById(R.id.ll_top_select_type);
        btnWeiJieshou = (Button)findViewById(R.id.btn_my_repair_weijieshou);
        btnYiJieshou = (Button)findViewById(R.id.btn_my_repair_yijieshou);
        btnYiWeixiu = (Button)findViewById(R.id.btn_my_repair_yiweixiu);
        btnYiWancheng = (Button)findViewById(R.id.btn_my_repair_yiwancheng);
        btnWeiJieshou.setOnClickListener(this);
        btnYiJieshou.setOnClickListener(this);
        btnYiWeixiu.setOnClickListener(this);
        btnYiWancheng.setOnClickListener(this);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        searchTv = (TextView) findViewById(R.id.repair_worker_search);
        //  设置单击事件
        finishtv=(TextView)findViewById(R.id.repair_worker);
        finishtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //查找其中的listview
        ls_weijieshou = (ListView) view1.findViewById(R.id.ls_weijieshou);
        // view2 is a second inflation of the same layout as view1, so the same id finds a distinct
        // list.
        ls_yijieshou = (ListView) view2.findViewById(R.id.ls_weijieshou);
        ls_yiweixiu = (ListView) view3.findViewById(R.id.ls_yiweixiu);
        // The same holds for view4, which is inflated from the layout of view3.
        ls_yiwancheng = (ListView) view4.findViewById(R.id.ls_yiweixiu);
        // 开启搜索页
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BaoXiuMainActivity.this,RepairSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the four pages without a parent; the pager adapter attaches them to the container
     * on demand.
     */
    public void initViewPager(){
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        //将要分页显示的View装入数组中
        LayoutInflater mLi = getLayoutInflater();
        //初始化视图数据
        view1 = mLi.inflate(R.layout.my_repair_weijieshou, null);
        view2 = mLi.inflate(R.layout.my_repair_weijieshou, null);
        view3 = mLi.inflate(R.layout.my_repair_yiweixiu, null);
        view4 = mLi.inflate(R.layout.my_repair_yiweixiu, null);

        viewList = new ArrayList<View>();// 将要分页显示的View装入数组中
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);

        PagerAdapter pagerAdapter = new PagerAdapter() {

            // 页面数量
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            // 销毁position位置的界面
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view leaves the container but stays in viewList, so instantiateItem later
                // re-adds the same instance with its list and adapter.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page index plus one for the first three pages; the fourth page maps to 5, as the
                // button sets.
                status = i == 3 ? 5 : i+1;
                // Every page change reloads the data for the new status.
                initData();
                // Assumes the indicator is as wide as one button slot: on page 2 with an indicator
                // 90 px wide it moves to x = 180.
                tvBottom.setX(i * tvBottom.getWidth());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wx);

        // Order matters: initUI reads the page views created here.
        initViewPager();
        initUI();
    }

    @Override
    protected void onStart() {
        // Reloading here refreshes the current page each time the activity becomes visible again,
        // such as on return from an order detail.
        initData();
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // The indicator jumps to the tapped button's own x position.
        tvBottom.setX(v.getX());
        if (v == btnWeiJieshou) {
            viewPager.setCurrentItem(0);
            status = 1;
        }
        if (v == btnYiJieshou) {
            viewPager.setCurrentItem(1);
            status = 2;
        }
        if (v == btnYiWeixiu) {
            viewPager.setCurrentItem(2);
            status = 3;
        }
        if (v == btnYiWancheng) {
            viewPager.setCurrentItem(3);
            // The fourth page uses status 5; status 4 is never requested from this screen.
            status = 5;
        }

        // Reloads even when the tapped button's page was already showing.
        initData();
    }

    /**
     * Builds the order-list URL for the current status and the given repair type ids and starts
     * the request.
     */
    public void requestMyRepairing(final String typeIds){
        RepairUrl url = new RepairUrl();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String uuID = UserInfoCache.getInstance().getUuID();

        // Status 1 omits workerUuid, so it lists the organisation's open orders of these types
        // rather than only this worker's; every other status also filters by the worker.
        if (status == 1) {//待接单
            final String requestUrl = url.getUrl()+"bems/mobile/report/list?systemCode=bems&matchedOrgUuid=" +orgUUID+ "&status=" + status+"&typeIds="+typeIds;
            System.out.println("维修工人未接单RUL:"+requestUrl);
            requestInfoList(requestUrl,typeIds);

        } else {
            final String requestUrl = url.getUrl()+"bems/mobile/report/list?systemCode=bems&matchedOrgUuid=" + orgUUID+"&workerUuid="+uuID + "&status=" + status+"&typeIds="+typeIds;
            System.out.println("维修工人RUL:"+requestUrl);
            requestInfoList(requestUrl,typeIds);
        }
        // The request is asynchronous, so this runs before any response arrives; the callbacks
        // hide the loading view again when they finish.
        hideLoading();
    }

    /**
     * The response is handled on the UI thread using the status at request time, so a page change
     * in between still routes the result to the list it was requested for.
     */
    public void requestInfoList(String requestUrl,final String typeId){
        final Integer reqStatus = status;
        // A new client is made for each request; the call runs on OkHttp's thread and the
        // callbacks switch to the UI thread before touching views.
        OkHttpClient client = new OkHttpClient();
        Request requestbuild = new Request.Builder().get().url(requestUrl).build();
        //建立执行任务
        Call call = client.newCall(requestbuild);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(BaoXiuMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

                @Override public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because reading it is blocking network
                // I/O; only the resulting string is used inside the UI runnable.
                final String responseStr = response.body().string();

                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // A non-2xx response shows the network error toast and leaves the
                            // page's list as it was.
                            if (response.isSuccessful()){
                                Gson gson = new Gson();
                                MyRepairModel model = gson.fromJson(responseStr,MyRepairModel.class);
                                // A null result list shows the no-data toast; the page keeps its
                                // previous adapter, so any earlier orders stay on screen.
                                List<MyRepairList> list = model.getResult();
                                if (list!=null){
                                    myRepairModel = list;

                                    if (reqStatus ==1){
                                        repawiRepairAdapterWJS = new WorkerRepairAdapter(BaoXiuMainActivity.this,list);
                                        // Only the status-1 adapter gets this activity as its
                                        // reload hook.
                                        repawiRepairAdapterWJS.reloadTool = BaoXiuMainActivity.this;
                                        setListAdapter(repawiRepairAdapterWJS,ls_weijieshou);

                                    }else if (reqStatus == 2){
                                        // Pages 2 and 3 pass the status to their adapter; page 1
                                        // uses the constructor without it.
                                        repawiRepairAdapterYJS = new WorkerRepairAdapter(BaoXiuMainActivity.this,list,reqStatus);
                                        setListAdapter(repawiRepairAdapterYJS,ls_yijieshou);

                                    }else if (reqStatus == 3){
                                        myWeixiuQuerenAdapterYWX = new MyWeixiuQuerenAdapter(BaoXiuMainActivity.this,list,reqStatus);
                                        setListAdapter(myWeixiuQuerenAdapterYWX,ls_yiweixiu);
                                    }else if (reqStatus == 5){
                                        //请求已完成的状态， 并且需要将评论状态加载到状里面去。把第三个合并在一起
                                        requestMyRepairingEvaluete(typeId,list);
                                    }
                                }else {
                                    Toast.makeText(BaoXiuMainActivity.this,"暂无数据",Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(BaoXiuMainActivity.this,"网络异常",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        });
    }


    /**
     * Fetches status 6 orders for the same worker and types, appends the status-5 list to them and
     * shows the result on the fourth page. For example, 2 status-6 orders and 3 status-5 orders
     * give a list of 5, status-6 orders first.
     */
    public void requestMyRepairingEvaluete(String typeIds,final List<MyRepairList> list){
        RepairUrl url = new RepairUrl();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String uuID = UserInfoCache.getInstance().getUuID();

        final String requestUrl = url.getUrl()+"bems/mobile/report/list?systemCode=bems&matchedOrgUuid=" + orgUUID+"&workerUuid="+uuID + "&status=6&typeIds="+typeIds;

        OkHttpClient client = new OkHttpClient();
        Request requestbuild = new Request.Builder().get().url(requestUrl).build();
        //建立执行任务
        Call call = client.newCall(requestbuild);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(BaoXiuMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()){
                            Gson gson = new Gson();
                            MyRepairModel model = gson.fromJson(responseStr,MyRepairModel.class);
                            List<MyRepairList> repairList = model.getResult();
                            // The status-5 list is added only when non-empty; if it is empty and
                            // the server returns no status-6 list, the adapter receives null.
                            if (list!=null && list.size()>0){
                                // An empty list is made so the status-5 orders still show when
                                // there are no status-6 orders.
                                if (repairList == null){
                                    repairList = new ArrayList<>();
                                }
                                repairList.addAll(list);
                            }

                            // The adapter is given status 5 even though the list mixes status 5
                            // and status 6 orders.
                            myWeixiuQuerenAdapterYWC = new MyWeixiuQuerenAdapter(BaoXiuMainActivity.this,repairList,5);
                            setListAdapter(myWeixiuQuerenAdapterYWC,ls_yiwancheng);
                        }else {
                            Toast.makeText(BaoXiuMainActivity.this,"网络异常",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

    }

    private void setListAdapter(BaseAdapter baseAdapter,ListView listView){
        // Called on each load, so the list gets a fresh adapter and a fresh click listener every
        // time.
        listView.setAdapter(baseAdapter);
        // The click handler goes on the list that gets the adapter, and it passes the clicked
        // order as the "model" extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(BaoXiuMainActivity.this,WXOrderDetailActivity.class);

                // Each list item must implement Serializable; otherwise this cast throws a
                // ClassCastException when the item is tapped.
                intent.putExtra("model",(java.io.Serializable) parent.getItemAtPosition(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading view, then starts the chain of worker types, then order list, then
     * binding.
     */
    private void initData() {
        showLoading(null, R.string.loadingtext_prompt);

        // The Handler is created on the UI thread, so the type request is started from the UI
        // thread 100 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestForWorkerType();
            }

        }, 100);
    }

    /**
     * Looks up the repair types assigned to this worker; this URL identifies the worker by
     * staffUuid, not workerUuid.
     */
    public void requestForWorkerType(){
        RepairUrl url = new RepairUrl();
        String orgUUID = UserInfoCache.getInstance().getOrgUUID();
        String uuID = UserInfoCache.getInstance().getUuID();

        final String requestUrl = url.getUrl()+"bems/mobile/worker/list?systemCode=bems&matchedOrgUuid=" + orgUUID+"&staffUuid="+uuID ;
        Log.d("维修工人信息",requestUrl);
        OkHttpClient client = new OkHttpClient();
        Request requestbuild = new Request.Builder().get().url(requestUrl).build();
        //建立执行任务
        Call call = client.newCall(requestbuild);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        Toast.makeText(BaoXiuMainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                BaoXiuMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            WorkerType workerType = gson.fromJson(responseStr, WorkerType.class);
                            if (workerType != null) {
                                // The chain continues only when count is 0 and the result list has
                                // at least one entry; otherwise nothing more is loaded and the
                                // page keeps what it showed.
                                if (workerType.getCount() == 0) {
                                    List<WorkerType.ResultBean> list = workerType.getResult();
                                    if (list != null && !list.isEmpty()) {
                                        // Takes only the first type.
                                        String typeId = list.get(0).getTypeId();
                                        requestMyRepairing(typeId);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(BaoXiuMainActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }
    @Override
    public void reloadData() {
    }

    public void reloadData(Object object) {
    }
}
