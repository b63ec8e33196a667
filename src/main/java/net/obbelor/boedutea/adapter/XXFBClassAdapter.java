/*
 * Shows grades as expandable groups with their classes as children, and loads a grade's classes
 * from the server when its header is tapped while it has none. groups and childs are parallel
 * lists indexed by group position. After a successful load, the classes are stored on the grade
 * and childs is rebuilt from every grade's class list, so the two lists stay aligned. Tapping a
 * class returns the class UUID and a grade-plus-class label to the hosting Activity through
 * setResult with code 101, then finishes it. TitleAnLoading shows a loading indicator while a
 * request is pending.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XXFBAllActivity;
import net.obbelor.boedutea.bean.tzgg.ClassInfoByGradeUuid;
import net.obbelor.boedutea.bean.tzgg.GradeInfoByOrgUuid;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XXFBClassAdapter extends BaseExpandableListAdapter {
    private Activity context;
    private List<GradeInfoByOrgUuid.DataBean> groups;
    /**
     * childs.get(i) holds the classes of groups.get(i); an entry can be null or empty for a grade
     * whose classes are not loaded.
     */
    private List<List<GradeInfoByOrgUuid.DataBean.ClassDataBean>> childs;
    /**
     * Kept as a field and reassigned on every getGroupView call, so it only refers to the holder
     * of the most recently bound group view.
     */
    GroupHolder groupHolder = null;
    private TitleAnLoading titleAnLoading;

    public XXFBClassAdapter(Activity context, List<GradeInfoByOrgUuid.DataBean> groups,
                            List<List<GradeInfoByOrgUuid.DataBean.ClassDataBean>> childs, TitleAnLoading titleAnLoading) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
        this.titleAnLoading = titleAnLoading;
    }

    public int getGroupCount() {
        // groups must be non-null; its size is read without a check.
        return groups.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null or empty childs list or a null entry, so a grade without loaded
        // classes expands to no rows.
        if (childs == null || childs.size() <= 0 || childs.get(groupPosition) == null || childs.get(groupPosition).size() <= 0) {
            return 0;
        } else {
            return childs.get(groupPosition).size();
        }
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(groupPosition).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and come from positions, so the stable-id promise below
        // holds only while the lists keep their order.
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_list, null);
            groupHolder = new GroupHolder();
            groupHolder.groupClassName = convertView.findViewById(R.id.group_class_name);
            groupHolder.groupClassNum = convertView.findViewById(R.id.group_class_num);
            groupHolder.addGroup = convertView.findViewById(R.id.add_group);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The add control in the shared group layout is hidden on every bind in this adapter.
        groupHolder.addGroup.setVisibility(View.GONE);
        // Group label is grade name followed directly by grade type name, with no separator.
        groupHolder.groupClassName.setText(groups.get(groupPosition).getGradeName() +
                groups.get(groupPosition).getGradeTypeName());
        //再次点击
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener replaces the old one on each bind; it requests classes only while
                // the grade's class list is null or empty, so taps on a loaded grade make no
                // request.
                if (groups.get(groupPosition).getClassList() == null ||
                        groups.get(groupPosition).getClassList().size() <= 0) {
                    getClassInfoByGradeUuid(groups.get(groupPosition).getUuid(), groupPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * 获取班级
     */
    private void getClassInfoByGradeUuid(String uuid, final int postion) {
        // Shows the loading indicator before the request; both callbacks hide it again.
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        YunSchoolUrl yunSchoolUrl = new YunSchoolUrl();
        // The grade UUID is appended as the gradeUuid query parameter to the base address from
        // YunSchoolUrl.
        String url = yunSchoolUrl.getYunSchoolUrl() + "api/orgInfoCommon/getClassInfoByGradeUuid?gradeUuid=" + uuid;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        final Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread and the callbacks also arrive off it, so
        // view and adapter changes are posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                titleAnLoading.hideLoading();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because string() does blocking I/O;
                // only the resulting text is handed to the UI thread.
                final String responseStr = response.body().string();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        if (response.isSuccessful()) {
                            Gson g = new Gson();
                            ClassInfoByGradeUuid classInfoByGradeUuid = g.fromJson(responseStr, ClassInfoByGradeUuid.class);
                            // Only code "0" counts as success; an unsuccessful HTTP status,
                            // another code or null data ends here with no change and no message.
                            if (classInfoByGradeUuid != null && classInfoByGradeUuid.getCode().equals("0")) {
                                if (classInfoByGradeUuid.getData() != null) {
                                    List<GradeInfoByOrgUuid.DataBean.ClassDataBean> classList = classInfoByGradeUuid.getData();
                                    if (classList.size() > 0) {
                                        // Storing the classes on the grade is what stops the
                                        // header click from requesting them again.
                                        groups.get(postion).setClassList(classList);
                                        // childs is rebuilt, not patched, so index k again matches
                                        // groups.get(k); e.g. with three grades where only grade 1
                                        // has just loaded, childs becomes [grade 0's list, the new
                                        // classes, grade 2's list].
                                        childs.clear();
                                        for (int k = 0; k < groups.size(); k++) {
                                            childs.add(groups.get(k).getClassList());
                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        // An empty class list leaves the grade unloaded, so the
                                        // next tap requests again and shows this toast again.
                                        ToastUtils.show(context, "该学年暂无班级信息");
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_homework_class_elected, null);
            itemHolder = new ItemHolder();
            itemHolder.homeworkClassName = convertView.findViewById(R.id.homework_class_name);
            itemHolder.homeworkClassSelected = convertView.findViewById(R.id.homework_class_selected);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Reads from childs, so this group's entry must already be filled by a successful load.
        itemHolder.homeworkClassName.setText(childs.get(groupPosition).get(childPosition).getClassName());
        //选中班级
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectedTypeUUID carries the class UUID, and SelectedTypeValue joins grade name,
                // grade type name and class name with no separators.
                Intent intent = new Intent(context, XXFBAllActivity.class);
                intent.putExtra("SelectedTypeUUID", childs.get(groupPosition).get(childPosition).getUuid());
                intent.putExtra("SelectedTypeValue", groups.get(groupPosition).getGradeName()
                        + groups.get(groupPosition).getGradeTypeName()
                        + childs.get(groupPosition).get(childPosition).getClassName());
                // Result code 101 with this intent is delivered to the Activity that started the
                // host, once finish ends the host.
                context.setResult(101, intent);
                context.finish();
            }
        });
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        private TextView groupClassName;
        private TextView groupClassNum;
        private TextView addGroup;
    }

    class ItemHolder {
        private TextView homeworkClassName;
        private ImageView homeworkClassSelected;
    }
}
