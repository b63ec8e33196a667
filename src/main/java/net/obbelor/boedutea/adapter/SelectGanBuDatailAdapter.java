/*
 * Lists leaders under one evaluation element and lets the user grade each one A to D. Unlike the
 * class-level adapter, nothing is seeded up front. A row with a non-null server result gets its
 * submission bean the first time getView binds it. A radio change creates or updates a bean
 * through setData. Both paths key beans by row position in submitPositions, and getSubmitData
 * releases the list only when every row has a bean.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import net.obbelor.boedutea.bean.jspj.GanBuSubmitBean;
import net.obbelor.boedutea.bean.jspj.SelectGnBuDatailBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;

public class SelectGanBuDatailAdapter extends BaseAdapter {
    private Activity context;
    private int currentPart;
    private int currentPartPage;
    private String evaluateElementUuid;
    /**
     * One bean per row position at most, appended in the order rows were first bound with a result
     * or first graded.
     */
    private List<GanBuSubmitBean> submitBeans = new ArrayList<>();
    /**
     * Index-aligned with submitBeans: entry k is the row position whose bean sits at
     * submitBeans[k].
     */
    private List<Integer> submitPositions = new ArrayList<>();
    private String elementName;
    private List<SelectGnBuDatailBean.ResultBean.ReturnListBean> detailDataBeans;

    public SelectGanBuDatailAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Only stores its arguments. Pre-existing results become beans lazily in getView, not here.
     */
    public SelectGanBuDatailAdapter(Activity context,
                                    List<SelectGnBuDatailBean.ResultBean.ReturnListBean> detailDataBeans,
                                    String evaluateElementUuid, int currentPart, int currentPartPage, String elementName) {
        this.context = context;
        this.currentPart = currentPart;
        this.currentPartPage = currentPartPage;
        this.evaluateElementUuid = evaluateElementUuid;
        this.detailDataBeans = detailDataBeans;
        this.elementName = elementName;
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
    public List<GanBuSubmitBean> getSubmitData() {
        // Rows are counted only once they are bound or graded. A row with a server result that was
        // never scrolled into view has no bean yet, so this still returns null.
        if (submitBeans.size() == detailDataBeans.size())
            return submitBeans;
        else
            return null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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
        final SelectGnBuDatailBean.ResultBean.ReturnListBean resultBean = detailDataBeans.get(position);
        holder.tvCourseware.setText(resultBean.getOfficaiateText());
        holder.tvName.setText(resultBean.getTeacherName());
        // Detached before clearCheck and check, so restoring a recycled row's state does not reach
        // setData.
        holder.rgSelect.setOnCheckedChangeListener(null);
        holder.rgSelect.clearCheck();
        // This tests for null, not for empty, so an empty result takes this branch, checks nothing
        // and still adds a bean. Rebinding such a row, including after scrolling, keeps its
        // first bean and the user's later choice in it.
        if (resultBean.getResult() != null) {
            if (resultBean.getResult().equals("A")) {
                holder.rgSelect.check(R.id.rb_excellent);
            } else if (resultBean.getResult().equals("B")) {
                holder.rgSelect.check(R.id.rb_good);
            } else if (resultBean.getResult().equals("C")) {
                holder.rgSelect.check(R.id.rb_general);
            } else if (resultBean.getResult().equals("D")) {
                holder.rgSelect.check(R.id.rb_poor);
            }
            // A bean is built on every bind of such a row, but the contains check below keeps only
            // the first.
            GanBuSubmitBean submitBean = new GanBuSubmitBean();
            submitBean.setResult(resultBean.getResult());
            submitBean.setElementName(elementName);
            submitBean.setLeaderUuid(resultBean.getTeacherUuid());
            submitBean.setCurrentPartPage(currentPartPage);
            submitBean.setCurrentPar(currentPart);
            submitBean.setTeacherUuid(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            submitBean.setOrgUuid(UserInfoCache.getInstance().getYunSchoolOrgUuid());
            // contains autoboxes position and compares by value. This keeps the one-bean-per-row
            // invariant that getSubmitData relies on.
            if (!submitPositions.contains(position)) {
                submitBeans.add(submitBean);
                submitPositions.add(position);
            }
        } else if (!TextUtils.isEmpty(resultBean.getMyResult())) {
            // No bean is added here, because a myResult value is only set by the listener, which
            // has already called setData.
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

        // Read back in the listener, so the callback targets the row this view currently shows.
        holder.rgSelect.setTag(position);
        final RadioGroup group = holder.rgSelect;
        holder.rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int p = (Integer) radioGroup.getTag();
                // The row is fetched from the list by the tagged position, not captured from this
                // bind.
                SelectGnBuDatailBean.ResultBean.ReturnListBean listBean = detailDataBeans.get(p);
                if (radioGroup == group) {
                    switch (i) {
                        case R.id.rb_excellent:  //优，
                            listBean.setMyResult("A");
                            // The leader identity sent with the grade is the row's teacher uuid.
                            setData(p, "A", listBean.getTeacherUuid());

                            break;
                        case R.id.rb_good: //良，
                            listBean.setMyResult("B");
                            setData(p, "B", listBean.getTeacherUuid());
                            break;
                        case R.id.rb_general://一般
                            listBean.setMyResult("C");
                            setData(p, "C", listBean.getTeacherUuid());
                            break;
                        case R.id.rb_poor: //差，
                            listBean.setMyResult("D");
                            setData(p, "D", listBean.getTeacherUuid());
                            break;
                    }
                }
            }

        });
        return convertView;
    }


    /**
     * Finds the bean of the row through submitPositions, which records the row position of each
     * bean in submitBeans.
     */
    private void setData(int position, String result, String uuid) {
        // Example: rows 0 and 3 bound with results gives positions [0,3]. Grading row 3 finds
        // index 1 and overwrites that bean's result. Grading row 1 appends a new bean and
        // position, giving [0,3,1].
        int index = submitPositions.indexOf(position);
        if (index >= 0) {
            submitBeans.get(index).setResult(result);
        } else {
            GanBuSubmitBean submitBean = new GanBuSubmitBean();
            submitBean.setResult(result);
            submitBean.setElementName(elementName);
            submitBean.setLeaderUuid(uuid);
            submitBean.setCurrentPartPage(currentPartPage);
            submitBean.setCurrentPar(currentPart);
            submitBean.setTeacherUuid(UserInfoCache.getInstance().getYunSchoolTeaUuid());
            submitBean.setOrgUuid(UserInfoCache.getInstance().getYunSchoolOrgUuid());
            submitBeans.add(submitBean);
            submitPositions.add(position);
        }
    }


    /**
     * Holds the row's child views in the view's tag, so recycled rows reuse them without lookups.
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
