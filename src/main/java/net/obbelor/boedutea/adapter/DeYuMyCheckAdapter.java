/*
 * Lists check records, each row showing a class name and a check item split at "$" into two lines,
 * with buttons to delete or edit. Maps passed in translate a record's class uuid, check item id
 * and creator into display text. Delete asks for confirmation, sends a GET with the user's token,
 * and removes the record from the shared list when the server replies with code "0". Tapping a row
 * opens DeYuMyCheckDetailActivity. The edit button first stores the record in DataHolder and then
 * opens DeYuCheckDetailActivity.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.DeYuCheckDetailActivity;
import net.obbelor.boedutea.activity.DeYuMyCheckDetailActivity;
import net.obbelor.boedutea.bean.deyu.AllTeachersBean;
import net.obbelor.boedutea.bean.deyu.DeYuSuccessBean;
import net.obbelor.boedutea.bean.deyu.MyCheckRecordsBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.DataHolder;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 德育 我的检查页面adapter
 */
public class DeYuMyCheckAdapter extends BaseAdapter {

    /**
     * Kept as passed in; a successful delete removes the entry from this same list.
     */
    private List<MyCheckRecordsBean.DataBean> items;
    private Activity mContext;
    private TitleAnLoading titleAnLoading;
    private Map<String, String> classMap;
    /**
     * Keyed by the record's check item id; the value may hold a "$" separating the two lines shown
     * in a row.
     */
    private Map<Integer, String> checkItemMap;
    private Map<String, AllTeachersBean.DataBean> teaMap;
    /**
     * Holds the dialog from the latest showDeleteDialog call so its buttons can dismiss it;
     * opening another replaces the reference.
     */
    AlertDialog alertDialog;

    public DeYuMyCheckAdapter(Activity context, List<MyCheckRecordsBean.DataBean> list,
                              Map<String, String> classMap, Map<Integer, String> checkItemMap, TitleAnLoading titleAnLoading
            , Map<String, AllTeachersBean.DataBean> teaMap) {
        this.items = list;
        this.mContext = context;
        this.classMap = classMap;
        this.checkItemMap = checkItemMap;
        this.titleAnLoading = titleAnLoading;
        this.teaMap = teaMap;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_deyu_my_check, null);
            holder = new ViewHolder();
            holder.deyuRecordTitle = (TextView) convertView.findViewById(R.id.deyu_record_title);
            holder.recordItem1 = (TextView) convertView.findViewById(R.id.record_item1);
            holder.recordOriginal = (TextView) convertView.findViewById(R.id.record_original);
            holder.recordItem2 = (TextView) convertView.findViewById(R.id.record_item2);
            holder.recordNew = (TextView) convertView.findViewById(R.id.record_new);
            holder.repairButton = (LinearLayout) convertView.findViewById(R.id.repair_button);
            holder.leaveBack = (Button) convertView.findViewById(R.id.leave_back);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.leaveEdit = (Button) convertView.findViewById(R.id.leave_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.recordItem1.setText("检查项");
        holder.recordItem2.setText("检查点");
        // If either map is null, the title and both check item texts are not set on this bind.
        if ((checkItemMap != null) && (classMap != null)) {
            holder.deyuRecordTitle.setText(classMap.get(items.get(i).getClassUuid()));
            // A check item id missing from the map gives null here, which is shown as empty text.
            String checkItemString = checkItemMap.get(items.get(i).getCheckItemId());
            if (checkItemString == null) {
                checkItemString = "";
            }
            // The text before the first "$" becomes the original line, and the rest with every "$"
            // removed becomes the new line. "A$B$C" shows "A" and "BC"; text without "$" shows
            // whole, and the second line is cleared.
            if (checkItemString.contains("$")) {
                holder.recordOriginal.setText(checkItemString.substring(0, checkItemString.indexOf("$")));
                holder.recordNew.setText(checkItemString.substring(checkItemString.indexOf("$"), checkItemString.length()).replace("$", ""));
            } else {
                holder.recordOriginal.setText(checkItemString);
                holder.recordNew.setText("");
            }
        }


        // The delete button reads its position from the tag when clicked and passes it through the
        // dialog to the request.
        holder.leaveBack.setTag(i);
        holder.leaveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int postion = (int) view.getTag();
                showDeleteDialog(postion);
            }
        });
        holder.leaveEdit.setTag(i);
        holder.leaveEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the captured i and passes the raw map value as CheckItem, so a missing
                // check item id sends null here, unlike the row click below.
                DataHolder.setData("CheckDetail", items.get(i));
                Intent intent = new Intent(mContext, DeYuCheckDetailActivity.class);
                intent.putExtra("ClassData", classMap.get(items.get(i).getClassUuid()));
                intent.putExtra("CheckItem", checkItemMap.get(items.get(i).getCheckItemId()));
                intent.putExtra("recordId", items.get(i).getId());
                mContext.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DeYuMyCheckDetailActivity.class);
                // A creator missing from teaMap is passed as an empty teacher name.
                AllTeachersBean.DataBean teacher = teaMap.get(items.get(i).getCreateUser());
                intent.putExtra("checkTeacher", teacher == null ? "" : teacher.getName());//检查老师名字
                intent.putExtra("ClassData", classMap.get(items.get(i).getClassUuid()));
                // A check item missing from the map is passed as empty text, as the row shows it.
                String checkItem = checkItemMap.get(items.get(i).getCheckItemId());
                intent.putExtra("CheckItem", checkItem == null ? "" : checkItem);
                intent.putExtra("recordId", items.get(i).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Shows the dialog first and then replaces its window content with the custom layout. The
     * buttons and tip text are then looked up in that window, so they exist only after show().
     */
    public void showDeleteDialog(final int selectedPostion) {
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.activity_approval_agree);//设置布局文件
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        window.setBackgroundDrawableResource(android.R.color.transparent);//设置背景透明
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        window.setAttributes(p);
        //设置点击外围时不取消提示框
        alertDialog.setCanceledOnTouchOutside(false);
        TextView cancelTv = (TextView) window.findViewById(R.id.cancle_leave);
        TextView agreeTv = (TextView) window.findViewById(R.id.agree_leave);
        TextView tips = (TextView) window.findViewById(R.id.dialog_tips);
        tips.setText("确认删除？");
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Dismisses before starting the delete, so the loading indicator is not covered by the
        // dialog.
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                deleteCheckRecord(selectedPostion);
            }
        });
    }

    /**
     * 删除记录
     */
    private void deleteCheckRecord(final int postion) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        String path = (new YunSchoolUrl()).getYunSchoolUrl()
                + "dygl/CheckSetting/deleteCheckRecord?id=" + items.get(postion).getId();
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().addHeader("token", UserInfoCache.getInstance().getDeYuToken()).get().url(path).build();
        client.newCall(request).enqueue(new Callback() {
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
                // The body is read on the callback thread, before switching to the UI thread, and
                // only the resulting string is passed across.
                final String strJson = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("deleteCheckRecord", strJson);
                        if (response.isSuccessful()) {//请求成功
                            Gson gson = new Gson();
                            DeYuSuccessBean successBean = gson.fromJson(strJson, DeYuSuccessBean.class);
                            // Only code "0" counts as deleted; any other code shows the server's
                            // msg, and the list is left unchanged.
                            if (successBean.getCode().equals("0")) {
                                // Removes by the index captured when the dialog opened, then
                                // redraws so later rows move up.
                                items.remove(postion);
                                notifyDataSetChanged();
                                ToastUtils.show(mContext, "删除成功");
                            } else {
                                Toast.makeText(mContext, successBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }

    /**
     * Holds the row's views, found once per inflated row and reused through the view tag.
     */
    class ViewHolder {
        private TextView deyuRecordTitle;
        private TextView recordItem1;
        private TextView recordOriginal;
        private TextView recordItem2;
        private TextView recordNew;
        private LinearLayout repairButton;
        private Button leaveBack;
        private View divider1;
        private Button leaveEdit;
    }
}
