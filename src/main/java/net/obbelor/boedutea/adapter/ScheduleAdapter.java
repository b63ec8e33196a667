/*
 * Renders a weekly timetable in which each row is one period. A row shows the course name and
 * class name for each of the seven days, plus the period's name and time. Only the first row shows
 * the scheduleLy layout and the period label, so they appear once, above the first period. The
 * data list is taken by reference from the constructor, and the holder caching follows the usual
 * tag pattern.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.TeacherCurriculum;

public class ScheduleAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherCurriculum.DataBean> data;

    public ScheduleAdapter(Context context, List<TeacherCurriculum.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart. BaseAdapter's default
        // hasStableIds returns false, which matches this.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is created on every call, but on the recycled path it is replaced by the
        // one stored in the view's tag. Only the inflate path fills in its fields.
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_schedule, null);
            holder.scheduleMon = (TextView) view.findViewById(R.id.schedule_mon);
            holder.scheduleTues = (TextView) view.findViewById(R.id.schedule_tues);
            holder.scheduleWed = (TextView) view.findViewById(R.id.schedule_wed);
            holder.scheduleThur = (TextView) view.findViewById(R.id.schedule_thur);
            holder.scheduleFri = (TextView) view.findViewById(R.id.schedule_fri);
            holder.scheduleSat = (TextView) view.findViewById(R.id.schedule_sat);
            holder.scheduleSun = (TextView) view.findViewById(R.id.schedule_sun);

            holder.scheduleLy = (LinearLayout) view.findViewById(R.id.schedule_ly);
            holder.periodTime = (TextView) view.findViewById(R.id.period_time);
            holder.periodName = (TextView) view.findViewById(R.id.period_name);
            holder.period = (TextView) view.findViewById(R.id.period);
            holder.periodLy = (LinearLayout) view.findViewById(R.id.period_ly);

            holder.scheduleMonClass = (TextView) view.findViewById(R.id.schedule_mon_class);
            holder.scheduleTuesClass = (TextView) view.findViewById(R.id.schedule_tues_class);
            holder.scheduleWedClass = (TextView) view.findViewById(R.id.schedule_wed_class);
            holder.scheduleThurClass = (TextView) view.findViewById(R.id.schedule_thur_class);
            holder.scheduleFriClass = (TextView) view.findViewById(R.id.schedule_fri_class);
            holder.scheduleSatClass = (TextView) view.findViewById(R.id.schedule_sat_class);
            holder.scheduleSunClass = (TextView) view.findViewById(R.id.schedule_sun_class);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both branches set visibility because rows are recycled. If the else branch were removed,
        // a first row reused at a later position would keep its header and period label visible.
        if (i == 0) {
            holder.scheduleLy.setVisibility(View.VISIBLE);
            holder.period.setVisibility(View.VISIBLE);
        } else {
            holder.scheduleLy.setVisibility(View.GONE);
            holder.period.setVisibility(View.GONE);
        }
        // Each row maps to one DataBean, which holds one period's entries across the whole week.
        TeacherCurriculum.DataBean bean = data.get(i);

        // Every day's class and course text is written on each call, so a recycled row never keeps
        // values from the period it showed before.
        holder.scheduleMonClass.setText(bean.getClassNameMon());
        holder.scheduleTuesClass.setText(bean.getClassNameTues());
        holder.scheduleWedClass.setText(bean.getClassNameWed());
        holder.scheduleThurClass.setText(bean.getClassNameThur());
        holder.scheduleFriClass.setText(bean.getClassNameFri());
        holder.scheduleSatClass.setText(bean.getClassNameSat());
        holder.scheduleSunClass.setText(bean.getClassNameSun());

        holder.scheduleMon.setText(bean.getCourseNameMon());
        holder.scheduleTues.setText(bean.getCourseNameTues());
        holder.scheduleWed.setText(bean.getCourseNameWed());
        holder.scheduleThur.setText(bean.getCourseNameThur());
        holder.scheduleFri.setText(bean.getCourseNameFri());
        holder.scheduleSat.setText(bean.getCourseNameSat());
        holder.scheduleSun.setText(bean.getCourseNameSun());

        // periodName and periodTime are set on every row, including the first, where the header is
        // also visible.
        holder.periodName.setText(bean.getPeriodName());
        holder.periodTime.setText(bean.getPeriodTime());

        return view;
    }

    /**
     * One holder per inflated row, stored in the row's tag. Fields are grouped as per-day course
     * names, header layout, period label, period name and time, and per-day class names.
     */
    class ViewHolder {
        //课程
        private TextView scheduleMon;
        private TextView scheduleTues;
        private TextView scheduleWed;
        private TextView scheduleThur;
        private TextView scheduleFri;
        private TextView scheduleSat;
        private TextView scheduleSun;
        private LinearLayout scheduleLy;

        //节
        private TextView period;

        //节次
        private TextView periodTime;
        private TextView periodName;
        private LinearLayout periodLy;

        //班级
        private TextView scheduleMonClass;
        private TextView scheduleTuesClass;
        private TextView scheduleWedClass;
        private TextView scheduleThurClass;
        private TextView scheduleFriClass;
        private TextView scheduleSatClass;
        private TextView scheduleSunClass;

    }
}
