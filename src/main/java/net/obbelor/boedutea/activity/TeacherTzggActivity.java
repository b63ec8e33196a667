/*
 * Fetches the notices the logged-in teacher has received and lists them. onCreate sets up the
 * title and loading view, then querySendedNoticeAndDrafs sends an asynchronous GET whose URL
 * carries the teacher uuid from UserInfoCache. The OkHttp callback reads the body on its worker
 * thread and hands the string to the main thread. There Gson parses it into a SendedNotice, and on
 * status "SUCCESS" with a non-empty result a new TzggAdapter is attached to the ListView. The
 * adapter can show SendedNotice.ResultBean rows or TzggInfo.DataBean rows, chosen by its flag;
 * this activity only supplies the former.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.tzgg.SendedNotice;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TeacherTzggActivity extends Activity {

    private ListView homeTzggListview;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_tzgg);

        titleAnLoading = new TitleAnLoading(this, "我的通知");
        titleAnLoading.initTitle();

        homeTzggListview = (ListView) findViewById(R.id.home_tzgg_listview);

        querySendedNoticeAndDrafs();
    }

    /**
     * 查询收到的通知
     */
    private void querySendedNoticeAndDrafs() {
        String url = new YunSchoolUrl().getYunSchoolUrl()
                + "boas/api/boas/queryReceiveNoticeNew.action?uuid="
                + UserInfoCache.getInstance().getYunSchoolTeaUuid();
        Log.d("queryAllDepartmentInfo:", url);
        System.out.print("queryAllDepartmentInfo.action:" + url);
        // A new client is created for each call, and the request runs on OkHttp's dispatcher
        // thread, so the callbacks below touch views only through runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The loading view is hidden on the main thread, as in onResponse; a failed
                // request shows the user no message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body from the network, so it runs here on the worker
                // thread rather than on the main thread. The resulting final string is what the
                // Runnable captures.
                final String responseData = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status skips parsing entirely and leaves the list as it was.
                        if (response.isSuccessful()) {
                            // Any exception in this block is swallowed and the list is left
                            // unchanged. Examples are malformed JSON, or a null status making
                            // equals throw.
                            try {
                                Gson gson = new Gson();
                                SendedNotice sendedNotice = gson.fromJson(responseData, SendedNotice.class);
                                if (sendedNotice != null
                                        && sendedNotice.getStatus().equals("SUCCESS")) {
                                    // A null or empty result attaches no adapter, so the list
                                    // shows nothing and no empty-state text appears.
                                    if (sendedNotice.getResult() != null
                                            && sendedNotice.getResult().size() > 0) {
                                        List<SendedNotice.ResultBean> result = sendedNotice.getResult();
                                        // A fresh adapter is built for each response. Its flag
                                        // stays at the default 0, so getCount and getView read the
                                        // list given to setData.
                                        TzggAdapter tzggAdapter = new TzggAdapter(TeacherTzggActivity.this);
                                        tzggAdapter.setData(result);
                                        homeTzggListview.setAdapter(tzggAdapter);
                                    }
                                }
                            } catch (Exception e) {
                                return;
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Holds a result code, a description and a list of DataBean entries, each with a title, date
     * and link. The adapter's flag 1 mode reads DataBean rows handed over through setTzggData.
     */
    class TzggInfo {
        private String resultCode;
        private String description;
        private List<DataBean> data;

        public String getResultCode() {
            return resultCode;
        }

        public void setResultCode(String resultCode) {
            this.resultCode = resultCode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public class DataBean {
            private String title;
            private String date;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }

    /**
     * Backs the ListView with one of two lists chosen by flag: flag 1 uses tzggList, and any other
     * value uses list. The constructor starts list empty, so getCount returns 0 before setData.
     * tzggList stays null until setTzggData, which sets it together with the flag.
     */
    class TzggAdapter extends BaseAdapter {

        private List<SendedNotice.ResultBean> list;
        private List<TzggInfo.DataBean> tzggList;
        private Context mContext;
        private int flag;

        public TzggAdapter(Context context) {
            mContext = context;
            list = new ArrayList<SendedNotice.ResultBean>();
        }

        public void setData(final List<SendedNotice.ResultBean> list) {
            // Keeps the caller's list reference and calls no notifyDataSetChanged, so changes made
            // after the adapter is attached need a notify to appear.
            this.list = list;
        }

        public void setTzggData(final List<TzggInfo.DataBean> list, int flag) {
            this.flag = flag;
            this.tzggList = list;
        }

        @Override
        public int getCount() {
            if (flag == 1) {
                return tzggList.size();
            } else {
                return list.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change whenever the data order changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated and its views looked up only when no recycled view is supplied.
            // Otherwise the holder stored in the view's tag is reused.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tzgg, null);
                viewHolder = new ViewHolder();
                viewHolder.homeTzggTea = (ImageView) convertView.findViewById(R.id.home_tzgg_tea);
                viewHolder.homeTgzzTitle = (TextView) convertView.findViewById(R.id.home_tgzz_title);
                viewHolder.homeTgzzTime = (TextView) convertView.findViewById(R.id.home_tgzz_time);
                // The department TextView is kept as homeTgzzContent, and both modes write to it.
                viewHolder.homeTgzzContent = (TextView) convertView.findViewById(R.id.home_tgzz_dept);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (flag == 1) {
                viewHolder.homeTgzzTitle.setText(tzggList.get(position).getTitle());
                viewHolder.homeTgzzContent.setText("暂无");
                // Keeps characters 5 to 9, which in a "yyyy-MM-dd..." string is "MM-dd". A date
                // shorter than 10 characters, or a null date, throws here and out of getView.
                String substring = tzggList.get(position).getDate().substring(5, 10);
                viewHolder.homeTgzzTime.setText(substring);
                // The width is set on every bind because a recycled row keeps whatever ems it was
                // last given.
                viewHolder.homeTgzzContent.setEms(2);
            } else {
                viewHolder.homeTgzzTitle.setText(list.get(position).getNoticeTitle());
                // Keeps characters 5 to 15 and swaps the 'T' separator for a space, so
                // "yyyy-MM-ddTHH:mm:ss" becomes "MM-dd HH:mm". createTime must be at least 16
                // characters long.
                String substring5 = list.get(position).getCreateTime().substring(5, 16).replace("T", " ");
                viewHolder.homeTgzzTime.setText(substring5);
                viewHolder.homeTgzzContent.setEms(5);
                // A null or empty department shows the same placeholder text as flag 1 mode.
                if (!TextUtils.isEmpty(list.get(position).getDepartInfo())) {
                    viewHolder.homeTgzzContent.setText(list.get(position).getDepartInfo()
                    );
                } else {
                    viewHolder.homeTgzzContent.setText("暂无");
                }
            }
            // A new listener replaces the one from the row's previous position, so a recycled view
            // opens the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets tzgg_link in flag 1 mode, or tzgg_uuid and fileList
                    // otherwise. fileList is cast to Serializable, so the list object has to be
                    // serializable at runtime.
                    Intent intent = new Intent(mContext, XXFBDetailActivity.class);
                    if (flag == 1) {
                        intent.putExtra("tzgg_link", tzggList.get(position).getLink());
                    } else {
                        intent.putExtra("tzgg_uuid", list.get(position).getUuid());
                        intent.putExtra("fileList", (Serializable) list.get(position).getFileList());
                    }
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Cached in the row's tag so recycled rows skip findViewById.
         */
        class ViewHolder {
            private ImageView homeTzggTea;
            private TextView homeTgzzTitle;
            private TextView homeTgzzTime;
            private TextView homeTgzzContent;
        }
    }
}
