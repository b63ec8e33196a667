/*
 * Shows the duty swap history for DeYuDutyArrangementRecordActivity and deletes records through a
 * confirm dialog followed by a GET request. Each row maps user ids to teacher names through the
 * shared teacher map, colours the creator label by operation, and shows begin and end dates with a
 * weekday suffix. Confirming the dialog sends the request with the cached token. The row button's
 * path then makes the activity fetch the history again. A second dialog-and-request pair, keyed by
 * list position, deletes by the same away-user id but only removes the row locally. All UI work
 * from the network callbacks goes through runOnUiThread.
 */
package net.obbelor.boedutea.adapter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DeYuDutyArrangementRecordActivity;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.DutyProxyHistoryBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:德育值周的调休记录
 */
public class DeYuArrangemengRecordAdapter extends BaseAdapter {
    private List<DutyProxyHistoryBean.DataBean> items;
    /**
     * Held as the concrete activity rather than a plain Context, because the callbacks need
     * runOnUiThread and getDutyProxyHistory.
     */
    private DeYuDutyArrangementRecordActivity mContext;
    private TitleAnLoading titleAnLoading;
    /**
     * Teacher records keyed by user id; each row looks up its creator, its away user and its on
     * user here.
     */
    private Map<String, AllTeachersBean.DataBean> teaMap;


    public DeYuArrangemengRecordAdapter(DeYuDutyArrangementRecordActivity mContext,
                                        List<DutyProxyHistoryBean.DataBean> items,
                                        Map<String, AllTeachersBean.DataBean> teaMap, TitleAnLoading titleAnLoading) {
        this.items = items;
        this.mContext = mContext;
        this.teaMap = teaMap;
        this.titleAnLoading = titleAnLoading;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_record, null);
            viewHolder = new ViewHolder();
            viewHolder.changeCreate = (TextView) convertView.findViewById(R.id.change_create);
            viewHolder.recordOriginal = (TextView) convertView.findViewById(R.id.record_original);
            viewHolder.recordNew = (TextView) convertView.findViewById(R.id.record_new);
            viewHolder.beginDate = (TextView) convertView.findViewById(R.id.begin_date);
            viewHolder.endDate = (TextView) convertView.findViewById(R.id.end_date);
            viewHolder.delete = (Button) convertView.findViewById(R.id.delete);
            viewHolder.currentDate = (TextView) convertView.findViewById(R.id.current_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Operation 0 marks a submitted swap, shown with a green label and a visible delete
        // button. Any other value marks a revoked one, shown with a red label and no delete
        // button.
        int operation = items.get(position).getOperation();

        AllTeachersBean.DataBean dataBean = teaMap.get(items.get(position).getCreateUser());

        // Both branches set the colour and the button visibility, so a recycled row takes on the
        // state of its new record.
        if (dataBean != null) {
            String txt;
            if (operation == 0) {
                txt = dataBean.getName() + "（" + "提交";
                viewHolder.changeCreate.setTextColor(Color.parseColor("#70A645"));
                viewHolder.delete.setVisibility(View.VISIBLE);
            } else {
                txt = dataBean.getName() + "（" + "撤销";
                viewHolder.changeCreate.setTextColor(Color.parseColor("#D83B3B"));
                viewHolder.delete.setVisibility(View.GONE);
            }
            viewHolder.changeCreate.setText(txt + "）");
        }

        // The position goes into the button's tag and is read back when clicked. The click
        // resolves the away user from the item at that position at click time, then opens the
        // String-based dialog.
        viewHolder.delete.setTag(position);
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                //弹出dialog，给好与取消
                showDeleteDialog(items.get(pos).getDutyAwayUser());
            }
        });
        //调休前
        AllTeachersBean.DataBean awayUser = teaMap.get(items.get(position).getDutyAwayUser());
        // A teacher missing from the map shows as an empty name instead of leaving the old row's
        // text.
        viewHolder.recordOriginal.setText(awayUser != null ? awayUser.getName() : "");
        //调休后
        AllTeachersBean.DataBean onUser = teaMap.get(items.get(position).getDutyOnUser());
        viewHolder.recordNew.setText(onUser != null ? onUser.getName() : "");

        // Dates are reformatted to yyyy-MM-dd first because getWeek parses exactly that pattern.
        // The weekday text is appended, so a Monday date is followed by " （星期一）". Any exception
        // here is only printed, and the date texts are left as they were.
        try {
            String startDate = TimeAndDateUtils.dealDateFormat(items.get(position).getBeginDate(), "yyyy-MM-dd");
            viewHolder.beginDate.setText(startDate + getWeek(startDate));

            String endDate = TimeAndDateUtils.dealDateFormat(items.get(position).getEndDate(), "yyyy-MM-dd");
            viewHolder.endDate.setText(endDate + getWeek(endDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 弹出确认删除的对话框
     */
    public void showDeleteDialog(final String dutyUuid) {
        // Uses the approval layout with its own cancel and agree views. Touches outside the dialog
        // do not close it, so only those two views end it.
        final AlertDialog deleteAlertDialog = new AlertDialog.Builder(mContext).create();
        deleteAlertDialog.show();
        Window window = deleteAlertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        deleteAlertDialog.setCanceledOnTouchOutside(false);
        TextView close = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agree = (TextView) window.findViewById(R.id.agree_leave);
        TextView tips = (TextView) window.findViewById(R.id.dialog_tips);
        tips.setText("确认删除？");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlertDialog.dismiss();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the loading view then covers the
                // wait.
                deleteAlertDialog.dismiss();
                //删除值周的调休记录，通过dutyUuid
                deleteDutyProxy(dutyUuid);
            }
        });
    }

    private void deleteDutyProxy(String dutyAwayUser) {
        // Every callback path, failure included, hides this loading view again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The away-user id goes straight into the query string as given.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/deleteDutyProxy?dutyAwayUser="
                + dutyAwayUser;

        Log.d("deleteDutyProxy", url);
        OkHttpClient client = new OkHttpClient();
        // The moral-education token from the user cache is sent in a "token" header.
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        // enqueue runs the call off the main thread, and its callbacks also run off it, so every
        // UI change is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mContext, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread because reading it is blocking I/O. The
                // resulting string is then handed to the UI runnable.
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteDutyProxy", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean bean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // Code "0" means success: the server message is shown and the activity
                            // reloads the history. Code "2000" shows the server message. Any other
                            // code only hides the loading view.
                            if (bean.getCode().equals("0")) {
                                ToastUtils.show(mContext, bean.getMsg());
                                //重新获取调休记录
                                mContext.getDutyProxyHistory();
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached for any HTTP status outside 200–299.
                            Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Public and static, so it can be called without an adapter. The input must be yyyy-MM-dd.
     * Calendar numbers days from 1 for Sunday to 7 for Saturday, so Sunday gives " （星期天）" and
     * Wednesday (4) gives " （星期三）". If parsing fails, the calendar still holds the current time,
     * so today's weekday is appended.
     */
    public static String getWeek(String pTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String Week = " （星期";
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五）";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六）";
        }
        return Week;
    }

    class ViewHolder {
        private TextView changeCreate;
        private TextView recordOriginal;
        private TextView recordNew;
        private TextView beginDate;
        private TextView endDate;
        private TextView currentDate;
        private Button delete;
    }

    /**
     * 弹出确认删除的对话框
     */
    public void showDeleteDialog(final int selectedPosition) {
        // Same dialog as the String overload, but it carries a list position, and confirming calls
        // the position-based delete.
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView close = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agree = (TextView) window.findViewById(R.id.agree_leave);
        TextView tips = (TextView) window.findViewById(R.id.dialog_tips);
        tips.setText("确认删除？");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deleteDutyProxy(selectedPosition);
            }
        });
    }

    /**
     * Index 0 is Monday through 6 for Sunday, unlike Calendar's numbering above; any other index
     * yields "星期" with no day.
     */
    private String getWeek(int index) {
        String week = "";
        switch (index) {
            case 0:
                week = "一";
                break;
            case 1:
                week = "二";
                break;
            case 2:
                week = "三";
                break;
            case 3:
                week = "四";
                break;
            case 4:
                week = "五";
                break;
            case 5:
                week = "六";
                break;
            case 6:
                week = "天";
                break;
        }
        return "星期" + week;
    }

    private void deleteDutyProxy(final int pos) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        // The position is turned into its away-user id when the request is built.
        String url = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/deleteDutyProxy?dutyAwayUser="
                + items.get(pos).getDutyAwayUser();

        Log.d("deleteDutyProxy", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(url)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mContext, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteDutyProxy", responseStr);
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            DeYuSuccessBean bean = gson.fromJson(responseStr, DeYuSuccessBean.class);
                            // On success the row is removed from the list this adapter shares with
                            // its caller and the list redraws, without reloading from the server.
                            if (bean.getCode().equals("0")) {
                                ToastUtils.show(mContext, "删除记录成功");
                                items.remove(pos);
                                DeYuArrangemengRecordAdapter.this.notifyDataSetChanged();
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

}
