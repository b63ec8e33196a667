/*
 * Lists the user's class-swap requests from SelectCcmByTeaUuid results. Each row shows the date,
 * class, period and subject being given up; then the date, teacher, period and subject taken in
 * exchange; and a state word looked up from the state code. Tapping a row starts the detail screen
 * through the fragment. setData only swaps the list, so the caller must call notifyDataSetChanged
 * to redraw.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.MyAdjustDetailActivity;
import net.obbelor.boedutea.activity.fragment.MyAdjustFragment;
import net.obbelor.boedutea.bean.jstk.SelectCcmByTeaUuid;

/**
 * 我的调课: the user's class-swap requests; a row opens its detail (MyAdjustDetailActivity, keyed by
 * the request's uuid in "adjust_detail").
 */
public class MyAdjustListAdapter extends BaseAdapter {

    // the words MyAdjustDetailActivity shows for the state codes "0".."5"; another code is shown as sent
    private static final List<String> STATE_CODES = Arrays.asList("0", "1", "2", "3", "4", "5");
    /**
     * Kept in step with STATE_CODES by index: for example, code "2" sits at index 2 and shows the
     * word at index 2.
     */
    private static final String[] STATE_WORDS = {"等待确认", "已确认", "已拒绝", "等待确认", "已撤销", "已作废"};

    private Activity activity;
    private MyAdjustFragment fragment;
    private List<SelectCcmByTeaUuid.ResultBean> data = new ArrayList<>();

    public MyAdjustListAdapter(Activity activity, MyAdjustFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setData(List<SelectCcmByTeaUuid.ResultBean> data) {
        // null is turned into an empty list, so getCount never meets a null list.
        this.data = data == null ? new ArrayList<SelectCcmByTeaUuid.ResultBean>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_adjust, null);
        }
        final SelectCcmByTeaUuid.ResultBean item = data.get(position);
        // A new formatter is made for each bind. Each date value is passed to new Date and printed
        // as year-month-day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ((TextView) convertView.findViewById(R.id.adjust_my_course)).setText(format.format(new Date(item.getChangeDate()))
                + " " + item.getChangeClass() + " " + item.getChangeNode() + " " + item.getChangeSubject());
        ((TextView) convertView.findViewById(R.id.adjust_to_course)).setText(format.format(new Date(item.getToChangeDate()))
                + " " + item.getToChangeTeacherName() + " " + item.getToChangeNode() + " " + item.getToChangeSubject());
        // indexOf returns -1 for an unknown or null code, and the code text itself is then shown.
        // For example, "4" gives index 4 and the word at that index.
        int state = STATE_CODES.indexOf(item.getChangeState());
        ((TextView) convertView.findViewById(R.id.adjust_state)).setText(state < 0 ? item.getChangeState() : STATE_WORDS[state]);
        // A new listener is set on every bind, so a recycled row opens the request it now shows,
        // not the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MyAdjustDetailActivity.class);
                intent.putExtra("adjust_detail", item.getChangeCourseUuid());
                // The launch goes through the fragment's startActivity, not the activity's.
                fragment.startActivity(intent);
            }
        });
        return convertView;
    }
}
