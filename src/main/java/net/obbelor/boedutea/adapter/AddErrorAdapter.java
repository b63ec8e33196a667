/*
 * Lists selectable items with a name and a selected or unselected icon. Only the fourth row
 * (position 3) shows a begin and end date pair, and only while it is selected. Tapping either date
 * builds a year-month-day picker dialog at the bottom of the screen. The chosen day is stored in
 * beginTime or endTime, and notifyDataSetChanged then rebinds every row. getTime(int) turns those
 * stored strings back into epoch milliseconds.
 */
package net.obbelor.boedutea.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.DateSelectBean;

public class AddErrorAdapter extends BaseAdapter {

    private Context mContext;
    private List<DateSelectBean> addList;

    public AddErrorAdapter(Context mContext, List<DateSelectBean> addList){
        this.mContext = mContext;
        this.addList = addList;
    }

    @Override
    public int getCount() {
        return addList.size();
    }

    @Override
    public DateSelectBean getItem(int position) {
        // Logs the item's name on every call before returning it.
        Log.d("DateSelectBean",addList.get(position).getName());
        return addList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the last row bound, so getRate reads the rate field of whichever row
     * getView handled last, and gives "" before any row is bound.
     */
    ViewHolder vh = null;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reset first, then set from the new holder or the recycled view's tag, so the field
        // refers to this row's holder once binding ends.
        vh = null;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_error, null);
            vh = new ViewHolder();
            vh.itemName = convertView.findViewById(R.id.item_name);
            vh.itemSelect = convertView.findViewById(R.id.item_select);
            vh.itemDateLy = convertView.findViewById(R.id.item_date_ly);
            vh.itemBegin = convertView.findViewById(R.id.item_begin);
            vh.itemEnd = convertView.findViewById(R.id.item_end);
            vh.rate =convertView.findViewById(R.id.rate);
            convertView.setTag(vh);
        } else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.itemName.setText(addList.get(position).getName());
        if (addList.get(position).isSelected()){
            vh.itemSelect.setBackgroundResource(R.drawable.stjc_add);
        } else{
            vh.itemSelect.setBackgroundResource(R.drawable.stjc_unselect);
        }

        // Every other row hides the date area explicitly, so a view recycled from position 3 does
        // not keep it visible.
        if (position==3){
            if (addList.get(position).isSelected()){
                vh.itemDateLy.setVisibility(View.VISIBLE);
            }else{
                vh.itemDateLy.setVisibility(View.GONE);
            }
        }else{
            vh.itemDateLy.setVisibility(View.GONE);
        }

        //初始化时间，优先显示选择的时间
        if (!TextUtils.isEmpty(beginTime)){
            vh.itemBegin.setText(beginTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            vh.itemEnd.setText(endTime);
        }

        // The listeners are set again on each bind, and each click builds a fresh picker: index 1
        // stores to beginTime, 2 to endTime.
        vh.itemBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(1);
                if (pvTime != null)
                pvTime.show();
            }
        });

        vh.itemEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(2);
                if (pvTime != null)
                pvTime.show();
            }
        });

        return convertView;
    }

    public String getRate(){
        return vh == null ? "" : vh.rate.getText().toString();
    }

    //浮点数验证
    public static boolean isDoubleOrFloat(String str){
        // Accepts an optional sign followed by any mix of digits and dots. For example "-3.5"
        // matches, "1.2.3", "" and "+" also match, and "1e5" does not.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Any position other than 0 reads endTime. The string is parsed as yyyy-MM-dd in the default
     * time zone, so the result is midnight of that day in epoch millis. An empty value or the
     * placeholder text gives 0, and a parse failure is swallowed, also giving 0.
     */
    public long getTime(int postion){
        long returnTime = 0;
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

            if (postion==0){
                if (!TextUtils.isEmpty(beginTime) && !TextUtils.equals(beginTime,"请点击选择")){
                    Date mDate=dateFormater.parse(beginTime);
                    returnTime =  mDate.getTime();
                }else{
                    returnTime = 0;
                }

            }else{
                if (!TextUtils.isEmpty(endTime) && !TextUtils.equals(endTime,"请点击选择")){
                    Date mDate=dateFormater.parse(endTime);
                    returnTime =  mDate.getTime();
                }else{
                    returnTime = 0;
                }
            }
        }catch (Exception e){}

        return returnTime;
    }

    /**
     * Chosen dates as yyyy-MM-dd strings, null until the user picks one; they live on the adapter,
     * not on any row's item.
     */
    private String beginTime,endTime;
    private TimePickerView pvTime;
    private void initTimePicker(int index){//Dialog 模式下，在底部弹出

        // The index is captured by the listener, so the same callback decides which of the two
        // fields the selection fills.
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                if(index==1){
                    beginTime = getTime(date);
                }else{
                    endTime = getTime(date);
                }

                // Rebinding is what puts the new date into the row's begin or end text.
                notifyDataSetChanged();

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();


        // The dialog exists only in dialog mode; its container is stretched to full width and
        // anchored to the bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }


    }

    /**将date转换为日期字符串*/
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    class ViewHolder{
        private TextView itemName,itemSelect,itemBegin,itemEnd,rate;
        private LinearLayout itemDateLy;
    }
}
