/*
 * Shows one row per class for a single evaluation element and lets the user grade each row A to D
 * with a radio group. The full constructor seeds pending submissions from rows that already carry
 * a server result. getView then binds each row, showing the server result or else the user's
 * earlier choice, and routes every radio change through setData. setData keeps submitBeans and
 * submitPositions as parallel lists, with one bean per row position. getSubmitData hands over the
 * beans only once every row has one.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.jspj.ClassStyleSubmitBean;
import net.obbelor.boedutea.bean.jspj.SelectDatailBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;

/**
 * Needs the five-argument constructor: the one-argument form leaves detailDataBeans unset, and
 * getCount and getView read it.
 */
public class SelectDatailAdapter extends BaseAdapter {
    private Activity context;
    private int currentPart;
    private int currentPartPage;
    private String evaluateElementUuid;
    /**
     * Holds at most one bean per row, in the order rows were first graded, not in row order.
     */
    private List<ClassStyleSubmitBean> submitBeans = new ArrayList<>();
    /**
     * Parallel to submitBeans: the entry at index k is the row position that owns submitBeans[k].
     */
    private List<Integer> submitPositions = new ArrayList<>();
    private List<SelectDatailBean.ResultBean> detailDataBeans;

    public SelectDatailAdapter(Activity context) {
        this.context = context;
    }

    public SelectDatailAdapter(Activity context,
                               List<SelectDatailBean.ResultBean> detailDataBeans,
                               String evaluateElementUuid, int currentPart, int currentPartPage) {
        this.context = context;
        this.currentPart = currentPart;
        this.currentPartPage = currentPartPage;
        this.evaluateElementUuid = evaluateElementUuid;
        this.detailDataBeans = detailDataBeans;
        // Runs after all fields are set, because every seeded bean copies evaluateElementUuid,
        // currentPart and currentPartPage.
        initAnswer();
    }

    /**
     * Seeds submitBeans only from rows whose server result is non-empty, appended in row order.
     * The row position of each bean is kept at the same index in submitPositions.
     */
    private void initAnswer() {
        for (int i = 0; i < detailDataBeans.size(); i++) {
            SelectDatailBean.ResultBean resultBean = detailDataBeans.get(i);
            // A row whose result is null or empty gets no bean here, so getSubmitData stays null
            // until the user grades it.
            if (!TextUtils.isEmpty(resultBean.getResult())) {
                Log.d("AAAC:", i + "--" + resultBean.getResult());
                ClassStyleSubmitBean submitBean = new ClassStyleSubmitBean();
                submitBean.setResult(resultBean.getResult());
                submitBean.setClassUuid(resultBean.getClassuuid());
                submitBean.setEvaluateElementUuid(evaluateElementUuid);
                submitBean.setCurrentPartPage(currentPartPage);
                submitBean.setCurrentPart(currentPart);
                submitBean.setTeacherUuid(UserInfoCache.getInstance().getYunSchoolTeaUuid());
                submitBean.setOrgUuid(UserInfoCache.getInstance().getYunSchoolOrgUuid());
                submitBeans.add(submitBean);
                submitPositions.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return detailDataBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return detailDataBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获取待提交的评价数据，未全部评价时返回null
     *
     * @return
     */
    public List<ClassStyleSubmitBean> getSubmitData() {
        // Each row position can add at most one bean, through initAnswer or setData. Equal sizes
        // therefore mean every row is graded. For example, 3 rows with 2 beans returns null. The
        // live list is returned, not a copy.
        if (submitBeans.size() == detailDataBeans.size())
            return submitBeans;
        else
            return null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout's root parameters are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_detail, null);
            holder = new ViewHolder();
            holder.ivCourseware = convertView.findViewById(R.id.iv_courseware);
            holder.tvCourseware = convertView.findViewById(R.id.tv_courseware);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.rgSelect = convertView.findViewById(R.id.rg_select);
            holder.rbExcellent = convertView.findViewById(R.id.rb_excellent);
            holder.rbGood = convertView.findViewById(R.id.rb_good);
            holder.rbGeneral = convertView.findViewById(R.id.rb_general);
            holder.rbPoor = convertView.findViewById(R.id.rb_poor);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SelectDatailBean.ResultBean resultBean = detailDataBeans.get(position);
        holder.tvCourseware.setText(resultBean.getCourseName());
        holder.tvName.setText(resultBean.getGradeName() + resultBean.getClassName() + "");
        holder.rgSelect.setOnCheckedChangeListener(null);//先移除监听，避免复用时重设选中触发回调

        // A recycled view still shows the previous row's choice. It is cleared while no listener
        // is attached, so setData is not called.
        holder.rgSelect.clearCheck();
        // A non-empty server result takes precedence over myResult for display. A value other than
        // A to D leaves the group cleared.
        if (!TextUtils.isEmpty(resultBean.getResult())) {
            if (resultBean.getResult().equals("A")) {
                holder.rgSelect.check(R.id.rb_excellent);
            } else if (resultBean.getResult().equals("B")) {
                holder.rgSelect.check(R.id.rb_good);
            } else if (resultBean.getResult().equals("C")) {
                holder.rgSelect.check(R.id.rb_general);
            } else if (resultBean.getResult().equals("D")) {
                holder.rgSelect.check(R.id.rb_poor);
            }
        } else if (!TextUtils.isEmpty(resultBean.getMyResult())) {
            if (resultBean.getMyResult().equals("A")) {
                holder.rgSelect.check(R.id.rb_excellent);
            } else if (resultBean.getMyResult().equals("B")) {
                holder.rgSelect.check(R.id.rb_good);
            } else if (resultBean.getMyResult().equals("C")) {
                holder.rgSelect.check(R.id.rb_general);
            } else if (resultBean.getMyResult().equals("D")) {
                holder.rgSelect.check(R.id.rb_poor);
            }
        }

        final RadioGroup group = holder.rgSelect;
        // The tag is read back in the listener, so the callback always acts on the row this view
        // was last bound to.
        holder.rgSelect.setTag(position);
        holder.rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int p = (Integer) radioGroup.getTag();
                if (radioGroup == group) {
                    switch (i) {
                        case R.id.rb_excellent:  //优，
                            // Keeping the choice on the row bean lets the next bind restore it
                            // through the myResult branch.
                            resultBean.setMyResult("A");
                            setData(p, "A", resultBean.getClassuuid());

                            break;
                        case R.id.rb_good: //良，
                            resultBean.setMyResult("B");
                            setData(p, "B", resultBean.getClassuuid());
                            break;
                        case R.id.rb_general://一般
                            resultBean.setMyResult("C");
                            setData(p, "C", resultBean.getClassuuid());
                            break;
                        case R.id.rb_poor: //差，
                            resultBean.setMyResult("D");
                            setData(p, "D", resultBean.getClassuuid());
                            break;
                    }
                }
            }

        });
        return convertView;
    }


    /**
     * Looks up the bean for the row position through submitPositions. A row that has no bean yet
     * gets a new one appended, with its position recorded at the same index.
     */
    private void setData(int position, String result, String uuid) {
        // The int autoboxes, so indexOf searches by value. Example: rows 0 and 2 seeded gives
        // [0,2]. Grading row 2 finds index 1 and updates submitBeans[1]. Grading row 1 appends,
        // giving [0,2,1], and getSubmitData then returns three beans in that order.
        int index = submitPositions.indexOf(position);
        if (index >= 0) {
            Log.d("AAAA:", position + "--" + result);
            submitBeans.get(index).setResult(result);
        } else {
            Log.d("AAAB:", position + "--" + result);
            ClassStyleSubmitBean submitBean = new ClassStyleSubmitBean();
            submitBean.setResult(result);
            submitBean.setClassUuid(uuid);
            submitBean.setEvaluateElementUuid(evaluateElementUuid);
            submitBean.setCurrentPartPage(currentPartPage);
            submitBean.setCurrentPart(currentPart);
            submitBean.setTeacherUuid(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            submitBean.setOrgUuid(UserInfoCache.getInstance().getYunSchoolOrgUuid());

            submitBeans.add(submitBean);
            submitPositions.add(position);
        }
    }


    /**
     * Caches the row's child views in the view's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        private ImageView ivCourseware;
        private TextView tvCourseware;
        private TextView tvName;
        private RadioGroup rgSelect;
        private RadioButton rbExcellent;
        private RadioButton rbGood;
        private RadioButton rbGeneral;
        private RadioButton rbPoor;
    }
}
