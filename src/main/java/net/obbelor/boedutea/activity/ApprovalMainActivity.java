package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.fragment.AddNewApprovalFragment;
import net.obbelor.boedutea.activity.fragment.ApprovalCopyFragment;
import net.obbelor.boedutea.activity.fragment.ApprovaledFragment;
import net.obbelor.boedutea.bean.approval.MyCountBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.interfaces.CallBackValue;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.BadgeUtils;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApprovalMainActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, CallBackValue {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView unRead;
    private List<String> datas = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private ApprovalPagerAdapter adapter;
    private TitleAnLoading titleAnLoading;

    private CommonTitleHolder mCommonTitle;

    private String  myCount;

    private String  Tag= ApprovalMainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_main);
        titleAnLoading = new TitleAnLoading(this, "审批流程");
        titleAnLoading.initTitle();

        Intent intent = getIntent();
        int allCount  = intent.getIntExtra("allCount",0);
        myCount = allCount + "";
        findViews();
        initDatas();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getAllCount();

    }

    @Override
    public void SendMessageValue(String strValue) {
        TextView unRead = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.table_unread);
        if (TextUtils.equals(strValue,"0")) {
            unRead.setVisibility(View.GONE);
        } else {
            unRead.setVisibility(View.VISIBLE);
            if (Integer.parseInt(strValue)>99){
                unRead.setText("99+");
            }else {
                unRead.setText(""+strValue);
            }

        }
        //设置桌面图标未读数量
        try {
            UserInfoCache.getInstance().setMessageCount(strValue);
            BadgeUtils.setCount(Integer.parseInt(strValue), ApprovalMainActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void initDatas() {
        datas.add("新申请");
        datas.add("我的审批");
        datas.add("已发起");
    }

    private void initViews() {
        fragments.add(AddNewApprovalFragment.newInstance(0));
        fragments.add(ApprovalCopyFragment.newInstance(2));
        fragments.add(ApprovaledFragment.newInstance(1));
        tabLayout.addOnTabSelectedListener(this);
        adapter = new ApprovalPagerAdapter(getSupportFragmentManager(), datas, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 2) {
            ((ApprovaledFragment) fragments.get(2)).setFragmentAdapter();

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    class ApprovalPagerAdapter extends FragmentPagerAdapter {
        public ApprovalPagerAdapter(FragmentManager fm,List<String> list,List<Fragment> fragments){
            super(fm);
            this.list=list;
            this.fragments=fragments;

        }
        List<Fragment> fragments = new ArrayList<Fragment>();
        List<String> list;
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(ApprovalMainActivity.this).inflate(R.layout.item_tab, null);
            TextView tableName = (TextView) v.findViewById(R.id.table_name);
            TextView tableUnread = (TextView) v.findViewById(R.id.table_unread);
            if (position == 0) {
                tableName.setText("新申请");
                tableUnread.setVisibility(View.GONE);
            }else if(position==2){
                tableName.setText("我的审批");
                if(TextUtils.equals(myCount,"0")){
                    tableUnread.setVisibility(View.GONE);
                }else{
                    tableUnread.setVisibility(View.VISIBLE);
                    if (Integer.parseInt(myCount)>99){
                        tableUnread.setText("99+");
                    }else {
                        tableUnread.setText(""+myCount );
                    }

                }

            } else if (position == 1) {
                tableName.setText("已提交");
                tableUnread.setVisibility(View.GONE);
            }
            return v;
        }
    }

    private void getAllCount(){
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String url = new YunSchoolUrl().getYunSchoolUrl() + "bwfs/home/mycount";
        Log.d("getAllCount",url);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient = okHttpClient.newBuilder().authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder().url(url)
                .header("Authorization",UserInfoCache.getInstance().getApprovalToken())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if(response.isSuccessful()){
                            Gson gson = new Gson();
                            MyCountBean myCountBean = gson.fromJson(responseStr,MyCountBean.class);
                            if(myCountBean.getStatus() == 200){
                                myCount = myCountBean.getData()+"";
                                //获取“我的审批”标签上的未读角标
                                TextView unReadone = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.table_unread);
                                //设置桌面图标未读数量
                                BadgeUtils.setCount(myCountBean.getData(), ApprovalMainActivity.this);
                                UserInfoCache.getInstance().setMessageCount("" + myCountBean.getData());
                                if(TextUtils.equals(myCount,"0")){
                                    unReadone.setVisibility(View.GONE);
                                }else{
                                    unReadone.setVisibility(View.VISIBLE);
                                    if (Integer.parseInt(myCount)>99){
                                        unReadone.setText("99+");
                                    }else {
                                        unReadone.setText(""+myCount);
                                    }

                                }
                            }
                        }
                    }
                });
            }
        });

    }

    public void initTitle() {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("审批流程");
            mCommonTitle.setRightImage();
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finish();
                }

                @Override
                public void clickRight(View v) {

                }
            });
        }
    }

}
