/*
 * Builds a teacher home screen with three parts: a rotating banner, a grid of feature icons ending
 * in a "more" entry, and a list of received notices. Opening the view reads banner URLs cached as
 * JSON, shows seven default icons, and writes fixed click counts into the "home_icon" preferences.
 * It then fetches the teacher's cloud-campus profile in silent mode (-1), which on success loads
 * the notices. Tapping an icon adds one to its stored count and routes on the icon's label. A
 * route either starts an activity at once or runs a network step first. Each network step stores
 * its results in UserInfoCache or RequestHelper's static fields, then starts the next screen on
 * the UI thread.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import miky.android.common.util.MD5Utils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.ApprovalActivity;
import net.obbelor.boedutea.activity.BJXCActivity;
import net.obbelor.boedutea.activity.CMHCActivity;
import net.obbelor.boedutea.activity.ClassScheduleActivity;
import net.obbelor.boedutea.activity.CorPaperMainActivity;
import net.obbelor.boedutea.activity.EvaluationMainActivity;
import net.obbelor.boedutea.activity.ExamPaperAnalysisActivity;
import net.obbelor.boedutea.activity.HomeIconActivity;
import net.obbelor.boedutea.activity.IntelligentHomeworkMainActivity;
import net.obbelor.boedutea.activity.LXXXActivity;
import net.obbelor.boedutea.activity.LXXXNewActivity;
import net.obbelor.boedutea.activity.LeaveMainActivity;
import net.obbelor.boedutea.activity.MainManagerActivity;
import net.obbelor.boedutea.activity.RepairingActivity;
import net.obbelor.boedutea.activity.STJCMainActivity;
import net.obbelor.boedutea.activity.SchoolSaftyActivity;
import net.obbelor.boedutea.activity.TeachDiagnoseActivity;
import net.obbelor.boedutea.activity.TeacherAdjustMainActivity;
import net.obbelor.boedutea.activity.TeachingManagementMainActivity;
import net.obbelor.boedutea.activity.WJDCManagerActivity;
import net.obbelor.boedutea.activity.XXFBAllActivity;
import net.obbelor.boedutea.bean.IntelligentHomework.IntelligentHomeworkToken;
import net.obbelor.boedutea.bean.jspj.StuInfoBean;
import net.obbelor.boedutea.bean.tzgg.SendedNotice;
import net.obbelor.boedutea.data.UriTool;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.RepairModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.ResultForRepair;
import net.obbelor.boedutea.stjc.STJCInfoBean;
import net.obbelor.boedutea.url.BoJiaoYuUrl;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestHelper;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.MyGridView;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network callbacks check getActivity() for null before touching the UI. They hop back with
 * runOnUiThread because OkHttp delivers results on its own thread. The marking login instead posts
 * message 1 to the handler field.
 */
public class HomeExpertFragment1 extends Fragment {

    /**
     * Preferences file "home_icon", keyed by icon label, holding an int click count per icon; the
     * editor below writes to the same file.
     */
    private SharedPreferences myPreference;
    //声明一个编辑器
    private SharedPreferences.Editor editor;

    private TextView homeSchoolName;
    private MyGridView iconView;
    private MyListView homeTzggListview;

    /**
     * Rebuilt by each setAdapter call; the grid click listener reads labels from whichever adapter
     * was set last.
     */
    private IconGridViewAdapter iconGridViewAdapter;
    private TzggAdapter tzggAdapter;
    private ConvenientBanner convenientBanner;
    private ArrayList<Integer> localImages = new ArrayList<>();
    /**
     * Written by the marking-login worker thread, then read by the handler on the main thread once
     * message 1 arrives.
     */
    private RequestResult yuejuanResult;
    /**
     * Loading overlay shared by every request; each one shows it before sending and hides it in
     * its callbacks.
     */
    private TitleAnLoading titleAnLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: views must be bound before setIconSort sets the grid adapter
        // and before initClickEvent attaches listeners to them.
        View rootView = inflater.inflate(R.layout.fragment_main, null);

        // Same file that getClickedCount reads, so counts written through this editor are what
        // later clicks increment.
        myPreference = getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        editor = myPreference.edit();

        findViews(rootView);

        setIconSort();

        initClickEvent();

        // The argument -1 asks for silent startup mode. It skips the cloud-URL check and the
        // loading overlay, and on success it loads the notice list instead of opening a screen.
        getIntent(-1);

        return rootView;
    }

    private void findViews(View rootView) {

        // Created before any request so every network method can show and hide the same overlay.
        titleAnLoading = new TitleAnLoading(getActivity(), "");

        homeSchoolName = (TextView) rootView.findViewById(R.id.home_school_name);
        homeSchoolName.setText(UserInfoCache.getInstance().getSCHOOLNAME());

        iconView = (MyGridView) rootView.findViewById(R.id.icon_view);
        iconView.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消默认特效：item被选中时的背景色
        homeTzggListview = (MyListView) rootView.findViewById(R.id.home_tzgg_listview);

        convenientBanner = rootView.findViewById(R.id.convenient_banner);
        //顶部轮播图：有缓存的图片地址时用Picasso加载网络图片，否则展示本地图片
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SP_Banner_List", Context.MODE_PRIVATE);
        // Cached banner list, stored as a JSON array of image URL strings; the default "" means
        // nothing has been cached.
        String bannerStr = sharedPreferences.getString("KEY_Banner_LIST_DATA", "");

        List<String> list = new ArrayList<>();
        if (bannerStr != "") {
            Gson gson = new Gson();
            // Gson can return null here, for example for the text "null", which the size check
            // below treats the same as an empty list.
            list = gson.fromJson(bannerStr, new TypeToken<List<String>>() {
            }.getType());
        }

        // A non-empty cached list selects the network holder, so each page loads a URL; otherwise
        // three bundled drawables are shown.
        if (list != null && list.size() > 0) {
            //加载网络图片
            convenientBanner.setPages(new CBViewHolderCreator() {
                // The banner calls this factory to build one holder per page; the holder's generic
                // type must match the element type of the page list passed alongside.
                @Override
                public MyLocalImageHolderView createHolder() {
                    return new MyLocalImageHolderView();
                }
            }, list)
                    .setPointViewVisible(true)
                    .startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setManualPageable(true);
        } else {
            // Three pages, with home_banner1 listed twice so it appears in two of the three slots.
            List<Integer> imglist = new ArrayList<>();
            imglist.add(R.drawable.home_banner1);
            imglist.add(R.drawable.home_banner1);
            imglist.add(R.drawable.home_banner2);
            //加载本地图片
            convenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, imglist)
                    .setPointViewVisible(true)
                    .startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setManualPageable(true);
        }

    }

    //网络加载图片
    private class MyLocalImageHolderView implements Holder<String> {
        /**
         * Set in createView and reused by UpdateUI, so UpdateUI relies on createView having run
         * first for this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }


        @Override
        public void UpdateUI(Context context, final int position, String data) {
            // If the URL fails to load, Picasso shows home_banner1, so a bad cached address still
            // leaves a picture on that page.
            Picasso.get().load(data).error(R.drawable.home_banner1).into(imageView);
        }
    }


    //本地加载图片
    private class LocalImageHolderView implements Holder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }


        @Override
        public void UpdateUI(Context context, final int position, Integer data) {
            // The page data here is a drawable resource id, not a URL.
            imageView.setImageResource(data);
        }
    }


    /**
     * Shows the default icon grid first, then overwrites the stored counts with fixed values. Any
     * counts from earlier clicks are replaced each time the view is created.
     */
    private void setIconSort() {
        final Context ctx = getActivity();
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        boolean isZhzyContains = sharedPreferences.contains(getString(R.string.stfx_title));
        initAdapter();

        initIconCount();
    }

    /**
     * Gets a token and a server address for the in-class test screen from the cloud-campus host,
     * caches both, then opens STJCMainActivity. A missing cloud URL stops before any request is
     * made.
     */
    private void getSTJCInfo() {
        if(TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())){
            ToastUtils.show(getActivity(),"未配置云校园IP");
            return;
        }
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String[] arr = UserInfoCache.getInstance().getYUN_URL().split(":");
        String ip = arr[0];
        String port = arr.length > 1 ? arr[1] : "";
        // The full YUN_URL, port included, is the base of the request, and the split parts are
        // also sent as separate ip and port parameters.
        String requestUrl = "http://" + UserInfoCache.getInstance().getYUN_URL() + "/api/app/getStjcToken?account="+UserInfoCache.getInstance().getTEACHERNO()+"&accountType=1&ip="+ip+"&port="+port;
        Log.d("getSTJCInfo",requestUrl);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .get()
                .url(requestUrl);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the overlay is hidden; the user gets no message.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, because string() does I/O and can be
                // read only once.
                final String resString = response.body().string();
                // 将返回值使用 Gson 转为实体类
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            STJCInfoBean bean = gson.fromJson(resString, STJCInfoBean.class);
                            // The code is compared as the string "0"; any other code, or missing
                            // data, gives the generic error toast.
                            if(bean.getCode().equals("0") && bean.getData() != null){
                                if(TextUtils.isEmpty(bean.getData().getToken())){
                                    ToastUtils.show(getActivity(),"未查询到学生token");
                                    return;
                                }
                                // The token is cached before the URL is checked, so it stays
                                // stored even when the missing-URL branch returns early.
                                UserInfoCache.getInstance().setStjcToken(bean.getData().getToken());
                                if(TextUtils.isEmpty(bean.getData().getStjcUrl())){
                                    ToastUtils.show(getActivity(),"未查询到随堂检测的服务器地址");
                                    return;
                                }
                                // The in-class test screen reads this cached base URL, with "/app"
                                // appended to what the server returned.
                                UserInfoCache.getInstance().setStjcUrl(bean.getData().getStjcUrl()+"/app");
                                Intent intent = new Intent(getActivity(), STJCMainActivity.class);
                                startActivity(intent);
                            }else{
                                ToastUtils.show(getActivity(),"返回数据异常");
                            }
                        } else {
                            ToastUtils.show(getActivity(),"返回数据异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * Orders icons by stored click count, most clicked first, and builds a grid of exactly seven
     * icons plus "more". It trims a longer list and pads a shorter one with the defaults.
     */
    private void getIconCount() {
        List<IconInfoBean> iconInfoList = new ArrayList<>();
        //得到所有item的点击次数
        Map<String, ?> mapAll = myPreference.getAll();
        Set<? extends Map.Entry<String, ?>> entries = mapAll.entrySet();
        Iterator<? extends Map.Entry<String, ?>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ?> temp = iterator.next();
            // Every value in "home_icon" must be an int, because the cast fails for any other
            // stored type.
            int count = (Integer) temp.getValue();
            // Only icons with a positive count take part, so the icons initIconCount sets to 0 are
            // left out here.
            if (count > 0) {
                IconInfoBean iconInfoBean = new IconInfoBean();
                iconInfoBean.setIconName(temp.getKey());
                iconInfoBean.setIconCount(count);
                iconInfoList.add(iconInfoBean);
            }
        }
        // Orders by count from highest to lowest. Equal counts compare as 0, and Collections.sort
        // is stable, so ties keep the map's iteration order.
        Collections.sort(iconInfoList, new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean o1, IconInfoBean o2) {
                if (o1.getIconCount() > o2.getIconCount()) return -1;
                if (o1.getIconCount() == o2.getIconCount()) return 0;
                return 1;
            }
        });

        // With the counts initIconCount writes, exactly seven entries are positive (100, 90, 80,
        // 70, 60, 50, 30), so this branch is taken as written.
        if (iconInfoList.size() == 7) {
            setAdapter(iconInfoList);
        } else if (iconInfoList.size() > 7) {
            // Clearing the subList view removes the items past index 6 from the list itself.
            iconInfoList.subList(7, iconInfoList.size()).clear();
            setAdapter(iconInfoList);
        } else if (iconInfoList.size() < 7 && iconInfoList.size() > 0) {
            //不足7个时用默认图标补齐
            List<IconInfoBean> iconFirstList = getFirstIcon();
            // The list can grow inside this loop, and the size is checked again each pass. For a
            // single used icon A, each differing default is added in turn until the list has seven
            // entries.
            for (int i = 0; i < iconInfoList.size(); i++) {
                for (int j = 0; j < iconFirstList.size(); j++) {
                    if (!TextUtils.equals(iconFirstList.get(j).getIconName(),
                            iconInfoList.get(i).getIconName())) {
                        //去重
                        iconInfoList = removeDuplicateOrder(iconInfoList);
                        // Defaults are added only while fewer than seven icons remain, and no
                        // count is set on them.
                        if (iconInfoList.size() < 7) {
                            iconInfoList.add(iconFirstList.get(j));
                        }
                    }
                }
            }
            setAdapter(iconInfoList);
        } else if (iconInfoList.size() == 0) {
            // With no clicked icons the grid falls back to the seven defaults.
            iconInfoList = getFirstIcon();
            setAdapter(iconInfoList);
        }

    }

    /**
     * Keeps one entry per icon name, using a TreeSet ordered by name, and returns them in
     * ascending name order. Later duplicates are dropped and the earlier count order is lost. A
     * null name would make compareTo throw.
     */
    private static List<IconInfoBean> removeDuplicateOrder(List<IconInfoBean> list) {
        Set<IconInfoBean> set = new TreeSet<IconInfoBean>(new Comparator<IconInfoBean>() {
            @Override
            public int compare(IconInfoBean iconInfoBean, IconInfoBean t1) {
                return iconInfoBean.getIconName().compareTo(t1.getIconName());
            }
        });
        set.addAll(list);
        return new ArrayList<IconInfoBean>(set);
    }

    /**
     * Appends the "more" entry to the list it is given, so callers must pass a list they own; the
     * grid always ends with that entry.
     */
    private void setAdapter(List<IconInfoBean> iconInfoList) {
        //设置更多
        IconInfoBean iconInfoBean = new IconInfoBean();
        iconInfoBean.setIconName(getString(R.string.icon_more));
        iconInfoList.add(iconInfoBean);
        //设置GridView适配器
        iconGridViewAdapter = new IconGridViewAdapter(getActivity(), iconInfoList);
        iconView.setAdapter(iconGridViewAdapter);
    }

    /**
     * Writes a fixed count for every known icon and commits synchronously. Seven icons get the
     * descending seeds 100 down to 30, which decide the ranking in getIconCount. The rest get 0,
     * which keeps them out of that ranking.
     */
    private void initIconCount() {
        editor.putInt(getString(R.string.tzgg), 0);
        editor.putInt(getString(R.string.homework_icon_name_kaoqin), 0);
        editor.putInt(getString(R.string.qjxt_title), 0);
        editor.putInt(getString(R.string.homework_icon_name_adjust), 0);
        editor.putInt(getString(R.string.homework_icon_name_approval), 0);
        editor.putInt(getString(R.string.homework_icon_name_repair), 0);
        editor.putInt(getString(R.string.homework_icon_name_goods), 0);
        editor.putInt(getString(R.string.wjdc_title), 0);
        editor.putInt(getString(R.string.advice_title), 0);
        editor.putInt(getString(R.string.xxtxl), 0);
        editor.putInt(getString(R.string.jzjy_title), 0);
        editor.putInt(getString(R.string.homework_icon_name_bjry), 0);
        editor.putInt(getString(R.string.album_title), 0);
        editor.putInt(getString(R.string.jztxl), 0);
        editor.putInt(getString(R.string.homework_icon_name_kb), 0);
        editor.putInt(getString(R.string.homework_icon_name_kwxx), 0);
        editor.putInt(getString(R.string.homework_icon_name_evaluate), 0);
        editor.putInt(getString(R.string.homework_icon_name_tkxk), 0);


        // The seeds give the default top seven by count: stfx, sjfx, tm, jxzd, xscj, corpaper and
        // zhzy. That order differs from the seven in getFirstIcon.
        editor.putInt(getString(R.string.stfx_title), 100);
        editor.putInt(getString(R.string.sjfx_title), 90);
        editor.putInt(getString(R.string.tm_title), 80);
        editor.putInt(getString(R.string.jxzd_title), 70);
        editor.putInt(getString(R.string.xscj_title), 60);
        editor.putInt(getString(R.string.corpaper_title), 50);
        editor.putInt(getString(R.string.zhzy_title), 30);
        editor.putInt(getString(R.string.homework_icon_name_aqzz), 0);
        editor.putInt(getString(R.string.homework_icon_name_spjk), 0);
        editor.putInt(getString(R.string.homework_icon_name_aqyh), 0);

        // commit rather than apply, so the counts are on disk before any click handler reads them.
        editor.commit();
    }

    private void initAdapter() {
        // Shows the default set of seven icons; setAdapter then adds "more" as the eighth cell.
        List<IconInfoBean> iconFirstList = getFirstIcon();
        setAdapter(iconFirstList);
    }

    //接收通知公告
    private void querySendedNoticeAndDrafs() {
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "boas/api/boas/queryReceiveNoticeNew.action?uuid=" + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        System.out.print("queryAllDepartmentInfo.action:" + url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .get()
                .url(url);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                titleAnLoading.hideLoading();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resString = response.body().string();
                // 将返回值使用 Gson 转为实体类
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            SendedNotice sendedNotice = gson.fromJson(resString, SendedNotice.class);
                            if (sendedNotice != null) {
                                // Only a "SUCCESS" status with at least one notice replaces the
                                // list adapter; any other answer leaves the list as it was.
                                if (sendedNotice.getStatus().equals("SUCCESS") && sendedNotice.getResult() != null && sendedNotice.getResult().size() > 0) {
                                    List<SendedNotice.ResultBean> sourceList = sendedNotice.getResult();
                                    tzggAdapter = new TzggAdapter(getActivity());
                                    tzggAdapter.setData(sourceList);
                                    homeTzggListview.setAdapter(tzggAdapter);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The seven default icons, in fixed display order. getIconCount also uses them to pad the grid
     * when fewer than seven icons have been clicked.
     */
    private List<IconInfoBean> getFirstIcon() {
        List<IconInfoBean> iconFirstList = new ArrayList<>();
        IconInfoBean iconInfoBean1 = new IconInfoBean();
        iconInfoBean1.setIconName(getString(R.string.stfx_title));
        iconFirstList.add(iconInfoBean1);
        IconInfoBean iconInfoBean2 = new IconInfoBean();
        iconInfoBean2.setIconName(getString(R.string.sjfx_title));
        iconFirstList.add(iconInfoBean2);
        IconInfoBean iconInfoBean3 = new IconInfoBean();
        iconInfoBean3.setIconName(getString(R.string.tm_title));
        iconFirstList.add(iconInfoBean3);
        IconInfoBean iconInfoBean4 = new IconInfoBean();
        iconInfoBean4.setIconName(getString(R.string.jxzd_title));
        iconFirstList.add(iconInfoBean4);
        IconInfoBean iconInfoBean5 = new IconInfoBean();
        iconInfoBean5.setIconName(getString(R.string.xscj_title));
        iconFirstList.add(iconInfoBean5);
        IconInfoBean iconInfoBean7 = new IconInfoBean();
        iconInfoBean7.setIconName(getString(R.string.qjxt_title));
        iconFirstList.add(iconInfoBean7);
        IconInfoBean iconInfoBean8 = new IconInfoBean();
        iconInfoBean8.setIconName(getString(R.string.jzjy_title));
        iconFirstList.add(iconInfoBean8);
        return iconFirstList;
    }

    /**
     * Binds the grid and notice-list click handlers; it must run after findViews has bound both
     * views.
     */
    private void initClickEvent() {
        iconView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the bean in the current adapter, so the clicked position maps onto the
                // list last given to setAdapter.
                IconInfoBean currentBean = iconGridViewAdapter.getIconInfo(position);
                // The "more" cell is never counted, so it never enters the ranking in
                // getIconCount.
                if (!TextUtils.equals(currentBean.getIconName(), getString(R.string.icon_more))) {
                    int count = getClickedCount(currentBean.getIconName());
                    count += 1;
                    // The new count is committed before navigation, so a screen opened by this
                    // click already sees it.
                    editor.putInt(currentBean.getIconName(), count);
                    editor.commit();
                }
                initIntent(currentBean.getIconName());
            }
        });

        homeTzggListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Routes by exact label text. The labels are distinct, so at most one branch below matches.
     * Direct screens set intent and are started at the end, while other labels start a network
     * step, show a toast, or hand off to getIntent with a numeric target.
     */
    private void initIntent(String iconName) {
        if (TextUtils.equals(iconName, "通知公告")) {
            getIntent(5);
        }
        if (TextUtils.equals(iconName, "学生考勤")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "教师请假")) {
            getIntent(1);
        }
        if (TextUtils.equals(iconName, "调课报备")) {
            getIntent(4);
        }
        if (TextUtils.equals(iconName, "审批")) {
            getIntent(2);
        }
        // Repair needs the cloud URL; with it set, getRepairInfo fetches staff data before opening
        // the repair screen.
        if (TextUtils.equals(iconName, "总务报修")) {
            String yunXiao_Url = UserInfoCache.getInstance().getYUN_URL();
            if (yunXiao_Url == null || yunXiao_Url.isEmpty()) {
                Toast.makeText(getActivity(), "该学校尚未开通此功能", Toast.LENGTH_SHORT).show();
            } else {
                getRepairInfo();
            }
        }
        if (TextUtils.equals(iconName, "物品领用")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        Intent intent = null;
        if (TextUtils.equals(iconName, "问卷调查")) {
            intent = new Intent(getActivity(), WJDCManagerActivity.class);
        }
        if (TextUtils.equals(iconName, "学校通讯录")) {
            intent = new Intent(getActivity(), LXXXNewActivity.class);
        }
        if (TextUtils.equals(iconName, "家长建议")) {
            // If the cached cloud uuid is non-empty and equals the teacher number, the suggestion
            // screen opens directly. Otherwise getIntent(6) fetches the profile first and then
            // opens the same screen.
            if (!TextUtils.isEmpty(UserInfoCache.getInstance().getYunSchoolTeaUuid())
                    && TextUtils.equals(UserInfoCache.getInstance().getYunSchoolTeaUuid(), UserInfoCache.getInstance().getTEACHERNO())) {
                intent = new Intent(getActivity(), CMHCActivity.class);
            } else {
                getIntent(6);
            }
        }
        if (TextUtils.equals(iconName, "相册管理")) {
            getIntent(7);
        }
        if (TextUtils.equals(iconName, "家长通讯录")) {
            intent = new Intent(getActivity(), LXXXActivity.class);
        }
        if (TextUtils.equals(iconName, "我的课表")) {
            intent = new Intent(getActivity(), ClassScheduleActivity.class);
        }
        if (TextUtils.equals(iconName, "考务信息")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "教师评教")) {
            getIntent(3);
        }
        if (TextUtils.equals(iconName, "听课巡课")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "安全管理")) {
            intent = new Intent(getActivity(), SchoolSaftyActivity.class);
        }
        if (TextUtils.equals(iconName, "视频监控")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "安全隐患")) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.equals(iconName, "试题分析")) {
            // TeachDiagnoseActivity serves three labels, told apart by "activity_params": 1 here,
            // 0 for "教学诊断" and 2 for "学生成绩".
            intent = new Intent(getActivity(), TeachDiagnoseActivity.class).putExtra("activity_params", 1);
        }
        if (TextUtils.equals(iconName, "试卷分析")) {
            intent = new Intent(getActivity(), ExamPaperAnalysisActivity.class);
        }
        if (TextUtils.equals(iconName, "教学管理")) {
            intent = new Intent(getActivity(), TeachingManagementMainActivity.class);
        }
        if (TextUtils.equals(iconName, "教学诊断")) {
            intent = new Intent(getActivity(), TeachDiagnoseActivity.class).putExtra("activity_params", 0);
        }
        if (TextUtils.equals(iconName, "学生成绩")) {
            intent = new Intent(getActivity(), TeachDiagnoseActivity.class).putExtra("activity_params", 2);
        }

        if(TextUtils.equals(iconName, "随堂检测")){
            getSTJCInfo();
        }
        if (TextUtils.equals(iconName, "手机阅卷")) {

            // With no marking server location cached, the marking screen opens with an empty
            // token, and the return skips the login entirely.
            if (TextUtils.isEmpty(UserInfoCache.getInstance().getYunJunUrl_Location())) {
                Intent intent1 = new Intent(getActivity(), CorPaperMainActivity.class);
                intent1.putExtra("mobiletoken", "");
                getActivity().startActivity(intent1);
                return;
            }
            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
            // The login runs on a new thread, and its result reaches the UI through the handler's
            // message 1.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    intentToYueJuan();
                }
            }).start();
        }
        if (TextUtils.equals(iconName, "智慧作业")) {
            getIntelligentHomeworkToken();
        }
        if (TextUtils.equals(iconName, "更多")) {
            intent = new Intent(getActivity(), HomeIconActivity.class);
        }


        // Only labels that assigned an intent start a screen here; the asynchronous branches start
        // their own screens later.
        if (intent != null) {
            getActivity().startActivity(intent);
        }

    }

    /**
     * Logs into the marking service with credentials derived from the teacher number. It stores
     * the result in yuejuanResult and signals the handler. It must not run on the main thread,
     * because initIntent starts it on its own worker thread.
     */
    private void intentToYueJuan() {

        String xuehao = UserInfoCache.getInstance().getTEACHERNO();

        String teacherNo = UserInfoCache.getInstance().getTEACHERNO();

        String username = teacherNo;
        Log.d("username,", username);
        // The password is the upper-case MD5 hex of teacher number, school code and a fixed suffix
        // joined together.
        String pwd = MD5Utils.MD5(teacherNo + UserInfoCache.getInstance().getSCHOOLCODE() + "YOUR_MARKING_SALT").toUpperCase();
        //获取接口
        UriTool uriTool = new UriTool();

        //设置全局用户名和密码
        RequestHelper.UserName = username;
        // These static fields are global and shared with other RequestHelper users, so later
        // marking requests run as this teacher.
        RequestHelper.Password = pwd;
        //拼接登入URL
        String url = uriTool.getUri() + "service/mobile/MarkingService.svc" + "/Login/" + username + "/" + pwd;
        // The password is masked before printing, so it never reaches the log.
        System.out.print("阅卷登录URL" + url.replace(pwd, "***"));
        yuejuanResult = RequestHelper.request(url, null, "GET", null, false);


        // Message 1 is what the handler acts on; sending it is the only way the login result
        // reaches the UI.
        handler.sendEmptyMessage(1);
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment. For a fragment built on the main thread, handleMessage runs there and
     * can touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) { // handle message
            if (msg.what == 1) {
                if (getActivity() == null) return;
                titleAnLoading.hideLoading();
                // A null result means no response was obtained, and the user is told the
                // connection failed.
                if (yuejuanResult == null) {
                    Toast.makeText(getActivity(),
                            "连接手机阅卷服务器失败", Toast.LENGTH_SHORT)
                            .show();

                } else if (yuejuanResult.getStatusCode() == 404) {
                    Toast.makeText(getActivity(),
                            "手机阅卷服务不存在",
                            Toast.LENGTH_SHORT).show();
                } else {
                    titleAnLoading.hideLoading();

                    // Error code "4032" sends the user to MainManagerActivity and shows the toast
                    // for a marking account logged in on another device.
                    if (yuejuanResult.getErrorCode() != null
                            && "4032".equals(yuejuanResult.getErrorCode())) {
                        Intent intent = new Intent(getActivity(), MainManagerActivity.class);
                        getActivity().startActivity(intent);
                        Toast.makeText(getActivity(),
                                "您的阅卷帐号已在其它设备登录！", Toast.LENGTH_SHORT)
                                .show();
                    } else if (yuejuanResult.getErrorCode() != null
                            && yuejuanResult.getStatusCode() == 200
                            && yuejuanResult.getErrorCode().equals("200")) {


                        // A response text of "false" means the credentials were rejected. Any
                        // other text counts as success, and the token is read from the first
                        // "mobiletoken" response header.
                        if (yuejuanResult.getResponseText().equals("false")) {
                            Toast.makeText(getActivity(),
                                    "登录手机阅卷失败", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Map<String, List<String>> headers = yuejuanResult.getResponseHeader();
                            List<String> mobiletokenList = headers.get("mobiletoken");
                            String mobiletoken = mobiletokenList.get(0);

                            if (!"".equals(mobiletoken)) {
                                // The token is stored globally for later marking requests and also
                                // passed to the marking screen as an extra.
                                RequestHelper.Token = mobiletoken;
                                Intent intent = new Intent(getActivity(), CorPaperMainActivity.class);
                                intent.putExtra("mobiletoken", mobiletoken);
                                getActivity().startActivity(intent);


                            }
                        }
                    } else if (yuejuanResult.getErrorCode() != null
                            && yuejuanResult.getErrorCode().equals("0")) {
                        Toast.makeText(getActivity(),
                                "手机阅卷服务未开启", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Exchanges the cached phone number for a homework-system token, caches it, and opens the
     * homework screen. The mobile number is sent as a form field to the "getToken" endpoint.
     */
    private void getIntelligentHomeworkToken() {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("mobile", UserInfoCache.getInstance().getPhone())
                .build();
        Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "getToken")
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resString = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            IntelligentHomeworkToken token = gson.fromJson(resString, IntelligentHomeworkToken.class);
                            // Code 0 is success, 30001 opens the re-login dialog, and 40001 shows
                            // the server's own message; any other code only hides the overlay.
                            if (token.getCode() == 0) {
                                if (token.getData() == null || token.getData().size() <= 0) {
                                    ToastUtils.show(getActivity(), "未查询到教师token");
                                    return;
                                }
                                //取第一个有教师编号的token进入智慧作业
                                for (IntelligentHomeworkToken.DataBean bean : token.getData()) {
                                    if (!TextUtils.isEmpty(bean.getTeacherNo())) {
                                        UserInfoCache.getInstance().setTokenByPhone(bean.getToken());
                                        Intent intent = new Intent(getActivity(), IntelligentHomeworkMainActivity.class);
                                        getActivity().startActivity(intent);
                                        return;
                                    }
                                }
                            } else if (token.getCode() == 30001) {
                                new RelandingDialog().showDialog(getActivity(), "getToken");
                            } else if (token.getCode() == 40001) {
                                Toast.makeText(getActivity(), token.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 总务管理获取人员信息
     */
    private void getRepairInfo() {
        // Looks up the teacher as repair-system staff by ID card (the teacher number). It caches
        // the org uuid and uuid, then opens the repair screen in worker or requester mode.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        RepairUrl repairUrl = new RepairUrl();
        String url = repairUrl.getYunurl() + "bicp/api/bpms/queryStaffInfo.action?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        Log.d("queryStaffInfo", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .get()
                .url(url);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(getActivity(), "查询教师信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resString = response.body().string();
                // 将返回值使用 Gson 转为实体类
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            RepairModel repairModel = gson.fromJson(resString, RepairModel.class);
                            if (repairModel.getResult() != null) {
                                ResultForRepair resultForRepair2 = repairModel.getResult();
                                String orgUUID = resultForRepair2.getOrgUUID();
                                String uuid = resultForRepair2.getUuid();
                                // Both ids are cached before the IsWorker check, so they stay
                                // stored even when login to the repair system is refused.
                                UserInfoCache.getInstance().setOrgUUID(orgUUID);
                                UserInfoCache.getInstance().setUuID(uuid);
                                // Only IsWorker values 0 and 1 open the repair screen, passed
                                // through as the "IsWorker" extra; any other value shows the
                                // login-failure toast.
                                if (resultForRepair2.getIsWorker() == 0 || resultForRepair2.getIsWorker() == 1) {
                                    Intent intent = new Intent(getActivity(), RepairingActivity.class);
                                    intent.putExtra("IsWorker", resultForRepair2.getIsWorker());
                                    getActivity().startActivity(intent);
                                } else {
                                    Toast.makeText(getActivity(), "报修系统登录失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }


    /**
     * Fetches the teacher's cloud-campus profile and caches uuid, org uuid, name and the two role
     * flags, then opens the screen for the target. Targets 1 to 7 map to leave, approval,
     * evaluation, class adjustment, notices, parent suggestions and album. The value -1 is silent
     * startup mode and loads the notice list instead of opening a screen.
     */
    private void getIntent(int from) {
        // Only user-started targets need the cloud URL check and the overlay; the silent startup
        // call skips both.
        if (from != -1 && TextUtils.isEmpty(UserInfoCache.getInstance().getYUN_URL())) {
            Toast.makeText(getActivity(), "该学校暂未开通此功能", Toast.LENGTH_SHORT).show();
            return;
        }
        if (from != -1) {
            titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        }
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        String url = yunSchoolUrl.getYunSchoolUrl() + "bicp/api/bpms/queryHeadTeaherInfoByIdCard.action?idCard=" + UserInfoCache.getInstance().getTEACHERNO();
        System.out.print("getUUid:" + url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .get()
                .url(url);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resString = response.body().string();
                // 将返回值使用 Gson 转为实体类
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The overlay is hidden for every target, including -1, which never showed
                        // it.
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            StuInfoBean StuInfoBean = gson.fromJson(resString, StuInfoBean.class);
                            if (StuInfoBean.getStatus().equals("SUCCESS") && StuInfoBean.getResult() != null) {
                                // The profile is cached before the empty checks below, so empty
                                // values also replace what was cached before.
                                UserInfoCache.getInstance().setYunSchoolTeaUuid(StuInfoBean.getResult().getUuid());
                                UserInfoCache.getInstance().setYunSchoolOrgUuid(StuInfoBean.getResult().getOrguuid());
                                UserInfoCache.getInstance().setYunSchoolTeaName(StuInfoBean.getResult().getName());
                                if (StuInfoBean.getResult().isHead()) {
                                    UserInfoCache.getInstance().setHeaderTeacher("true");
                                } else {
                                    UserInfoCache.getInstance().setHeaderTeacher("flase");
                                }
                                if (StuInfoBean.getResult().isIsprincipals()) {
                                    UserInfoCache.getInstance().setIsprincipals("true");
                                } else {
                                    UserInfoCache.getInstance().setIsprincipals("flase");
                                }
                                // Each required field is checked in turn, and the first empty one
                                // stops navigation with its own toast. A non-empty uuid, org uuid
                                // and name are needed before any target runs.
                                if (TextUtils.isEmpty(StuInfoBean.getResult().getUuid())) {
                                    Toast.makeText(getActivity(), "未查询到该教师的Uuid", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(StuInfoBean.getResult().getOrguuid())) {
                                    Toast.makeText(getActivity(), "未查询到该教师的Orguuid", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (TextUtils.isEmpty(StuInfoBean.getResult().getName())) {
                                    Toast.makeText(getActivity(), "未查询到该教师在云校园的姓名", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Intent intent = null;
                                if (from == 1) {
                                    intent = new Intent(getActivity(), LeaveMainActivity.class);
                                } else if (from == 2) {
                                    intent = new Intent(getActivity(), ApprovalActivity.class);
                                } else if (from == 3) {
                                    intent = new Intent(getActivity(), EvaluationMainActivity.class);
                                } else if (from == 4) {
                                    intent = new Intent(getActivity(), TeacherAdjustMainActivity.class);
                                } else if (from == 5) {
                                    intent = new Intent(getActivity(), XXFBAllActivity.class);

                                } else if (from == 6) {
                                    intent = new Intent(getActivity(), CMHCActivity.class);
                                } else if (from == 7) {
                                    intent = new Intent(getActivity(), BJXCActivity.class);
                                } else if (from == -1) {
                                    // In startup mode the notice list loads only after the uuid is
                                    // cached, because the notice query sends that uuid.
                                    querySendedNoticeAndDrafs();
                                }
                                if (intent != null) {
                                    getActivity().startActivity(intent);
                                }
                            } else if (from != -1) {
                                Toast.makeText(getActivity(), "查询教师信息失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "查询教师信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /*
     * 调接口获取通知公告
     */
    private void getTzgg() {
        // BoJiaoYuUrl supplies a string resource id, which getString turns into the base URL
        // before the fixed query parameters are appended.
        String tzggUrl = getString(BoJiaoYuUrl.getBoJiaoYuUrl()) + "?appKbn=1&protocolCode=0001&bussinessCode=00010201";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .get()
                .url(tzggUrl);
        final Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String resString = response.body().string();
                // 将返回值使用 Gson 转为实体类
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            TzggInfo tzggInfo = gson.fromJson(resString, TzggInfo.class);
                            // Only result code "S00001" with a non-empty data list replaces the
                            // notice list adapter.
                            if (tzggInfo.getResultCode().equals("S00001") && tzggInfo.getData() != null && tzggInfo.getData().size() > 0) {
                                // This local adapter is separate from the tzggAdapter field, so
                                // the field keeps whatever querySendedNoticeAndDrafs last set.
                                TzggAdapter tzggAdapter = new TzggAdapter(getActivity());
                                tzggAdapter.setTzggData(tzggInfo.getData(), 1);
                                homeTzggListview.setAdapter(tzggAdapter);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Reads the same "home_icon" file as myPreference and returns 0 for a label that has never
     * been stored.
     */
    private int getClickedCount(String iconName) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("home_icon", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(iconName, 0);
    }


    /**
     * Runs the same marking login as intentToYueJuan and sets the same global credentials, result
     * field and handler message, so it too must run off the main thread.
     */
    private void intentTouanuan() {
        String xuehao = UserInfoCache.getInstance().getTEACHERNO();

        String teacherNo = UserInfoCache.getInstance().getTEACHERNO();

        String username = teacherNo;
        Log.d("username,", username);
        String pwd = MD5Utils.MD5(teacherNo + UserInfoCache.getInstance().getSCHOOLCODE() + "YOUR_MARKING_SALT").toUpperCase();
        //获取接口
        UriTool uriTool = new UriTool();

        //设置全局用户名和密码
        RequestHelper.UserName = username;
        RequestHelper.Password = pwd;
        //拼接登入URL
        String url = uriTool.getUri() + "service/mobile/MarkingService.svc" + "/Login/" + username + "/" + pwd;
        System.out.print("阅卷登录URL" + url.replace(pwd, "***"));
        yuejuanResult = RequestHelper.request(url, null, "GET", null, false);

        handler.sendEmptyMessage(1);
    }

}
