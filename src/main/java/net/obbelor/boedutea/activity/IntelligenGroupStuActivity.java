/*
 * Shows one student group's members and lets the user remove selected members, add students picked
 * from a class list, or delete the whole group. The group, the candidate students and the class
 * code come in through Intent extras. Every action first POSTs to homework/deleteGroup with the
 * token and group id. On success, removing or adding students then calls updateGroup on a worker
 * thread, which recreates the group through homework/saveGroup from the current member list and
 * reports back through imageHandle. stuArrayBeans is the shared state: it is both the list the
 * adapter shows and the member list that saveGroup sends.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.AllClassBean;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeWorkName;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.leave.LeaveRequestHelper;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.url.RequestResult;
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
 * @Title:IntelligenGroupStuActivity
 * @Package net.obbelor.boedutea.activity
 * @Description: 小组学生
 */

public class IntelligenGroupStuActivity extends Activity implements View.OnClickListener {
    private TextView stuAdd;
    private TextView stuDelete;
    private MyListView groupStuListview;
    private GroupStuAdapter groupStuAdapter;
    /**
     * Candidate students offered in the add dialog. Students picked there are removed from this
     * list after saving, so they are not offered again.
     */
    List<AllClassBean.DataBean.ClassListBean.StuListBean> classStuList;
    /**
     * The group's current members. This is the same list object handed to groupStuAdapter, so
     * adding to or removing from it changes the rows once notifyDataSetChanged runs.
     */
    private List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> stuArrayBeans;
    private Button groupUpdate;
    private CommonTitleHolder mCommonTitle;
    private int newGroupId = -1;
    private String groupId;
    private String getGroupName;
    private String classCode;
    /**
     * Written by updateGroup on its worker thread before it sends a message, and read by
     * imageHandle for the message text and the URL.
     */
    HomeWorkName homeWorkName;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_group_stu);
        // The second call overwrites the first, so the value left in the cache is "1".
        UserInfoCache.getInstance().setPUBLISH("save");
        UserInfoCache.getInstance().setPUBLISH("1");
        findViews();
    }

    private void findViews() {
        stuAdd = (TextView) findViewById(R.id.stu_add);
        stuDelete = (TextView) findViewById(R.id.stu_delete);
        groupStuListview = (MyListView) findViewById(R.id.group_stu_listview);
        groupUpdate = (Button) findViewById(R.id.group_update);
        stuAdd.setOnClickListener(this);
        stuDelete.setOnClickListener(this);
        groupUpdate.setOnClickListener(this);
        //设置适配器
        groupStuAdapter = new GroupStuAdapter(this);
        //设置数据
        AllClassBean.DataBean.ClassListBean.GroupListBean selectedStu = (AllClassBean.DataBean.ClassListBean.GroupListBean) getIntent().getSerializableExtra("selectedStu");
        classStuList = (List<AllClassBean.DataBean.ClassListBean.StuListBean>) getIntent().getSerializableExtra("classStu");
        titleAnLoading = new TitleAnLoading(this, selectedStu.getGroupName());
        initTitle(selectedStu.getGroupName());
        // String concatenation turns the id into the form value that deleteGroup posts.
        groupId = selectedStu.getId() + "";
        getGroupName = selectedStu.getGroupName();
        classCode = getIntent().getStringExtra("ClassCode");
        // The group's own list is kept without copying, so edits to stuArrayBeans are edits to the
        // group's member list.
        stuArrayBeans = selectedStu.getStuArray();
        groupStuAdapter.setData(stuArrayBeans);
        groupStuListview.setAdapter(groupStuAdapter);
    }

    /**
     * The null check builds the header only once. The header text is a fixed string, the right
     * button opens the group-deletion confirmation and the left button closes the screen.
     */
    public void initTitle(String title) {
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("小组信息");
            mCommonTitle.setRight("删除小组");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickRight(View v) {
                    showDeleteDialog();
                }

                @Override
                public void clickLeft(View v) {
                    finish();
                }

            });

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stu_add:
                // The add dialog opens only when there are candidates. A null or empty list shows
                // a "no data" toast instead.
                if (classStuList != null && classStuList.size() > 0) {
                    showAddStuDialog(classStuList);
                } else {
                    ToastUtils.show(IntelligenGroupStuActivity.this, "暂无数据");
                }
                break;
            case R.id.stu_delete:
                // At least one member must be toggled on before the removal confirmation appears.
                List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> selectedStu = groupStuAdapter.getSelectedStu();
                if (selectedStu != null && selectedStu.size() > 0) {
                    showDeleteStuDialog();
                } else {
                    ToastUtils.show(IntelligenGroupStuActivity.this, "请选择要删除的学生");
                }
                break;
            case R.id.group_update:
                // Returns to the main homework screen without sending any request.
                startActivity(new Intent(IntelligenGroupStuActivity.this, IntelligentHomeworkMainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Confirms removal of the selected members. Confirming leads to deleteGroup(1), which deletes
     * the group on the server and then recreates it without those members.
     */
    public void showDeleteStuDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true); //外部点击取消
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog's window reach the windows behind
        // it.
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window.findViewById(R.id.cancle_delelte);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                deleteGroup(1);
            }
        });
        cancle_delelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    //删除小组
    public void showDeleteDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true); //外部点击取消
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window.findViewById(R.id.cancle_delelte);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                deleteGroup(0);
            }
        });
        cancle_delelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    //添加学生
    public void showAddStuDialog(List<AllClassBean.DataBean.ClassListBean.StuListBean> classStu) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.item_group_add);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        alertDialog.setCanceledOnTouchOutside(true); //外部点击取消
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        TextView cancle = (TextView) window.findViewById(R.id.stu_cancle);
        ListView listView = (ListView) window.findViewById(R.id.stu_addlist);
        Button save = (Button) window.findViewById(R.id.stu_btn);
        // This resolves to the nested adapter declared below, which takes its list through
        // setData, not to the package-level class of the same name.
        final IntelligenGroupStuAdapter intelligenGroupStuAdapter = new IntelligenGroupStuAdapter(this);
        intelligenGroupStuAdapter.notifyDataSetChanged();
        intelligenGroupStuAdapter.setData(classStu);
        listView.setAdapter(intelligenGroupStuAdapter);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AllClassBean.DataBean.ClassListBean.StuListBean> data = intelligenGroupStuAdapter.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean stuArrayBean = new AllClassBean
                                .DataBean.ClassListBean.GroupListBean.StuArrayBean();
                        // Each new member carries the class code, id and name from the picked
                        // class student. The member list therefore grows before the server sees
                        // anything.
                        stuArrayBean.setClassCode(classCode);
                        stuArrayBean.setStuId(data.get(i).getStuid());
                        stuArrayBean.setStuName(data.get(i).getStuname());
                        stuArrayBeans.add(stuArrayBean);
                    }
                    // The picked objects are the same instances held in classStuList, so removeAll
                    // drops exactly those students.
                    classStuList.removeAll(data);
                    groupStuAdapter.notifyDataSetChanged();
                }
                // The request is sent whether or not any student was picked. With none picked, the
                // group is recreated with its unchanged members.
                deleteGroup(2);
                alertDialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * 添加删除组成员
     *
     * @param type 1 删除所选学生，2 添加学生，其他 删除小组
     */
    private void deleteGroup(final int type) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("groupId", groupId)
                .build();
        final Request request = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/deleteGroup")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenGroupStuActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once, on the callback thread, because reading it is I/O and the
                // stream can only be consumed a single time.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx response, or a code other than 0, 30001 or 40001, does nothing
                        // beyond hiding the loading indicator.
                        if (response.isSuccessful()) {
                            HomeWorkName homeWorkName = new Gson().fromJson(responseStr, HomeWorkName.class);
                            if (homeWorkName.getCode() == 0) {
                                if (type == 1) {
                                    List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> selectedStu = groupStuAdapter.getSelectedStu();
                                    if (selectedStu != null && selectedStu.size() > 0) {
                                        for (int i = 0; i < selectedStu.size(); i++) {
                                            // Members whose stuId matches a selected student are
                                            // dropped from stuArrayBeans, which is the same list
                                            // the adapter shows.
                                            for (int j = 0; j < stuArrayBeans.size(); j++) {
                                                if (selectedStu.get(i).getStuId().equals(stuArrayBeans.get(j).getStuId())) {
                                                    stuArrayBeans.remove(j);
                                                }
                                            }
                                        }
                                    }
                                    // Example: members {A, B, C} with B selected leave {A, C}, so
                                    // saveGroup recreates the group with A and C. If every member
                                    // was selected, the list is empty, and deleteGroup(0) sends
                                    // the delete again and returns to the main screen.
                                    if (stuArrayBeans.size() > 0) {
                                        // updateGroup gets its result straight from
                                        // LeaveRequestHelper.request rather than through a
                                        // callback, so it is started on a new thread instead of
                                        // this UI thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateGroup();
                                            }
                                        }).start();
                                    } else {
                                        deleteGroup(0);
                                    }
                                } else if (type == 2) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateGroup();
                                        }
                                    }).start();
                                } else {
                                    ToastUtils.show(IntelligenGroupStuActivity.this, "操作成功");
                                    Intent intent = new Intent(IntelligenGroupStuActivity.this, IntelligentHomeworkMainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (homeWorkName.getCode() == 30001) {
                                RelandingDialog relandingDialog = new RelandingDialog();
                                // For this code the raw response body is passed to the dialog. The
                                // updateGroup path passes the request URL instead.
                                relandingDialog.showDialog(IntelligenGroupStuActivity.this, responseStr);
                            } else if (homeWorkName.getCode() == 40001) {
                                Toast.makeText(IntelligenGroupStuActivity.this, homeWorkName.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Recreates the group on the server from stuArrayBeans. It builds a query URL with one stuIds
     * parameter per member. Example: members with ids 11 and 12 add "&stuIds=11&stuIds=12". The
     * method then posts with no body and maps the outcome to imageHandle messages: 1 for code 0, 2
     * for 30001, 3 for 40001, and 4 when the request itself fails. Other codes send no message.
     */
    private void updateGroup() {
        String stuArrayStr = "";
        for (AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean s : stuArrayBeans) {
            stuArrayStr += "&stuIds=" + s.getStuId();
        }
        Log.d("updateGroup", stuArrayStr);
        String encodedGroupName = getGroupName;
        try {
            // The encoded value is kept in a local, so the field still holds the raw name for a
            // later call; on failure the raw name is kept.
            encodedGroupName = URLEncoder.encode(getGroupName, "UTF-8");
        } catch (Exception e) {
        }
        // Only the group name is URL-encoded. The token and class code are inserted as they are.
        String updateUrl = HomeWorkUrl.getUrl() + "homework/saveGroup?" + "&token=" + UserInfoCache.getInstance().getTokenByPhone() + "&classCode=" + classCode + "&groupName=" + encodedGroupName + stuArrayStr;
        // A fresh result object holding the URL is stored before the request, so the field always
        // describes this call.
        homeWorkName = new HomeWorkName();
        homeWorkName.setUrlMsg(updateUrl);
        RequestResult postJson = LeaveRequestHelper.request(updateUrl, null, "POST", "", false);
        // Success needs a non-null result, HTTP status 200 and the error code string "200".
        // Anything else is reported as message 4.
        if (postJson != null && postJson.getStatusCode() == 200 && postJson.getErrorCode().equals("200")) {
            String resultJson = postJson.getResponseText();
            homeWorkName = new Gson().fromJson(resultJson, HomeWorkName.class);
            // Gson produced a new object, so the URL is attached again for the 30001 dialog.
            homeWorkName.setUrlMsg(updateUrl);
            if (homeWorkName.getCode() == 0) {
                imageHandle.sendEmptyMessage(1);
            } else if (homeWorkName.getCode() == 30001) {
                imageHandle.sendEmptyMessage(2);
            } else if (homeWorkName.getCode() == 40001) {
                imageHandle.sendEmptyMessage(3);
            }
        } else {
            imageHandle.sendEmptyMessage(4);
        }

    }

    /**
     * Shows the group's members, one row per member, with a toggle mark. setData must be called
     * before the adapter is attached, because getCount reads the list directly.
     */
    class GroupStuAdapter extends BaseAdapter {
        private List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> stuList;
        private Context mContext;

        public GroupStuAdapter(Context c) {
            this.mContext = c;
        }

        public void setData(List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> data) {
            this.stuList = data;

        }

        public List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> getAllData() {
            return stuList;

        }

        /**
         * Builds a new list, but its elements are the same member objects, so comparing or
         * changing them affects the shown data.
         */
        public List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> getSelectedStu() {
            List<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean> selectedStuList =
                    new ArrayList<AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean>();
            for (AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean s : stuList) {
                if (s.isSelected()) {
                    selectedStuList.add(s);
                }
            }
            return selectedStuList;
        }

        @Override
        public int getCount() {
            return stuList.size();
        }

        @Override
        public AllClassBean.DataBean.ClassListBean.GroupListBean.StuArrayBean getItem(int i) {
            return stuList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable ids, so the position stands in as the id.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;

            // A recycled row reuses the views cached in its tag, so only the text and the mark are
            // rebound.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_select_class, null);
                viewHolder = new ViewHolder();
                viewHolder.subjectClassName = (TextView) view.findViewById(R.id.subject_class_name);
                viewHolder.classSelectBtn = (TextView) view.findViewById(R.id.class_select_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.subjectClassName.setText(stuList.get(position).getStuName());
            if (stuList.get(position).isSelected()) {
                viewHolder.classSelectBtn.setBackgroundResource(R.drawable.tzgg_selected);
            } else {
                viewHolder.classSelectBtn.setBackgroundResource(R.drawable.tzgg_unselect);
            }
            // A fresh listener is set on every bind, capturing the current position. A recycled
            // row therefore toggles the member it now shows, not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stuList.get(position).setSelected(!(stuList.get(position).isSelected()));
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView classSelectBtn;
            private TextView subjectClassName;
        }
    }

    /**
     * Picker adapter for the add dialog over class students. It works like GroupStuAdapter, and
     * getData returns only the students toggled on.
     */
    class IntelligenGroupStuAdapter extends BaseAdapter {
        private Context mContext;
        private List<AllClassBean.DataBean.ClassListBean.StuListBean> items;
        /**
         * The holder is kept in a field, but each getView assigns it before use, so only the
         * current row's holder is read.
         */
        ViewHolder vh = null;

        public IntelligenGroupStuAdapter(Context c) {
            this.mContext = c;
        }

        public void setData(List<AllClassBean.DataBean.ClassListBean.StuListBean> data) {
            this.items = data;
        }

        public List<AllClassBean.DataBean.ClassListBean.StuListBean> getData() {
            List<AllClassBean.DataBean.ClassListBean.StuListBean> selectedStuList =
                    new ArrayList<AllClassBean.DataBean.ClassListBean.StuListBean>();
            for (AllClassBean.DataBean.ClassListBean.StuListBean s : items) {
                if (s.isSelected()) {
                    selectedStuList.add(s);
                }
            }
            return selectedStuList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public AllClassBean.DataBean.ClassListBean.StuListBean getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_subject_select_class, null);
                vh = new ViewHolder();
                vh.subjectClassName = (TextView) view.findViewById(R.id.subject_class_name);
                vh.classSelectBtn = (TextView) view.findViewById(R.id.class_select_btn);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.subjectClassName.setText(items.get(position).getStuname());
            if (items.get(position).isSelected()) {
                vh.classSelectBtn.setBackgroundResource(R.drawable.tzgg_selected);
            } else {
                vh.classSelectBtn.setBackgroundResource(R.drawable.tzgg_unselect);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.get(position).setSelected(!(items.get(position).isSelected()));
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            private TextView classSelectBtn;
            private TextView subjectClassName;
        }
    }

    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there. It turns updateGroup's message codes into UI: 1 shows the server
     * message and returns to the main screen, 2 opens the re-login dialog, 3 toasts the server
     * message, and 4 reports failure.
     */
    public Handler imageHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleAnLoading.hideLoading();
            if (msg.what == 1) {
                ToastUtils.show(IntelligenGroupStuActivity.this, homeWorkName.getMsg());
                Intent intent = new Intent(IntelligenGroupStuActivity.this, IntelligentHomeworkMainActivity.class);
                // Only this save path adds the "group" extra. The group-deletion path starts the
                // same activity without it.
                intent.putExtra("group", "group");
                startActivity(intent);
                finish();

            } else if (msg.what == 2) {
                RelandingDialog relandingDialog = new RelandingDialog();
                relandingDialog.showDialog(IntelligenGroupStuActivity.this, homeWorkName.getUrlMsg());
            } else if (msg.what == 3) {
                Toast.makeText(IntelligenGroupStuActivity.this, homeWorkName.getMsg(), Toast.LENGTH_SHORT).show();

            } else if (msg.what == 4) {
                ToastUtils.show(IntelligenGroupStuActivity.this, "操作失败");
            }


        }
    };
}
