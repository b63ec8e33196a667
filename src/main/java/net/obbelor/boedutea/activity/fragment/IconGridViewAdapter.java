/*
 * Supplies a grid of home-screen shortcut icons, one cell per IconInfoBean in the list it is
 * given. getView inflates a cell layout, or reuses a recycled one, and looks up its image and
 * label views. It then passes the bean's icon name to getIconBitmap, which sets the label text and
 * a bundled drawable for each recognised name. Callers read the bean behind a cell through
 * getIconInfo rather than getItem.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;

//自定义的Adapter
class IconGridViewAdapter extends BaseAdapter{
    /**
     * Held by reference from the constructor, not copied. Its order is the grid order, and its
     * size is the cell count.
     */
    private List<IconInfoBean> infoBeanList;
    private Activity activity;
    public IconGridViewAdapter(Activity activity,List<IconInfoBean> iconBeans){
        this.activity=activity;
        this.infoBeanList=iconBeans;
    }

    /**
     * Returns the bean at a grid position; an out-of-range index throws from List.get.
     */
    public IconInfoBean getIconInfo(int i){
        return infoBeanList.get(i);
    }

    @Override
    public int getCount() {
        return infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Cells are inflated without a parent. Recycled cells skip inflation, but their views are
        // still looked up on each call.
        if(convertView==null){
            convertView= LayoutInflater.from(activity).inflate(R.layout.layout_home_icon,null,false);
        }
        RelativeLayout ry=(RelativeLayout)convertView.findViewById(R.id.home_icon_ry);
        ImageView image=(ImageView)convertView.findViewById(R.id.home_icon_image);
        TextView text=(TextView)convertView.findViewById(R.id.home_icon_name);
        // Text and image change only if getIconBitmap finds a matching name.
        getIconBitmap(infoBeanList.get(position).getIconName(),text,image);

        return convertView;
    }

    /**
     * Matches the name exactly, character for character: "审 批" with a space and "审批" without are
     * separate entries with different drawables. A name that matches no branch leaves the cell's
     * text and image unchanged, so a recycled cell keeps what it showed before. Some entries share
     * a drawable, such as the two using home_icon_tk and the two using home_icon_jxgl1.
     */
    private void getIconBitmap(String iconName,TextView textView,ImageView image){
        // All compared names differ, so at most one branch fires. Each branch sets the label to
        // the same text it matched.
        if(TextUtils.equals(iconName,"审 批")){
            textView.setText("审 批");
            image.setImageResource(R.drawable.homework_oa_approval);
        }

        if(TextUtils.equals(iconName,"通知公告")){
            textView.setText("通知公告");
            image.setImageResource(R.drawable.home_icon_tz);
        }

        if(TextUtils.equals(iconName,"智慧作业")){
            textView.setText("智慧作业");
            image.setImageResource(R.drawable.home_icon_zhzy);
        }

        if(TextUtils.equals(iconName,"学生考勤")){
            textView.setText("学生考勤");
            image.setImageResource(R.drawable.home_icon_kq);
        }

        if(TextUtils.equals(iconName,"教师请假")){
            textView.setText("教师请假");
            image.setImageResource(R.drawable.home_icon_qj);
        }

        if(TextUtils.equals(iconName,"调课报备")){
            textView.setText("调课报备");
            image.setImageResource(R.drawable.home_icon_tk);
        }

        if(TextUtils.equals(iconName,"审批")){
            textView.setText("审批");
            image.setImageResource(R.drawable.home_icon_sp);
        }

        if(TextUtils.equals(iconName,"总务报修")){
            textView.setText("总务报修");
            image.setImageResource(R.drawable.home_icon_repairing);
        }

        if(TextUtils.equals(iconName,"物品领用")){
            textView.setText("物品领用");
            image.setImageResource(R.drawable.home_icon_goods);
        }

        if(TextUtils.equals(iconName,"问卷调查")){
            textView.setText("问卷调查");
            image.setImageResource(R.drawable.home_icon_wjdc);
        }

        if(TextUtils.equals(iconName,"家长建议")){
            textView.setText("家长建议");
            image.setImageResource(R.drawable.home_icon_cmhc);
        }

        if(TextUtils.equals(iconName,"学校通讯录")){
            textView.setText("学校通讯录");
            image.setImageResource(R.drawable.home_icon_xxtxl);
        }

        if(TextUtils.equals(iconName,"相册管理")){
            textView.setText("相册管理");
            image.setImageResource(R.drawable.home_icon_bjxc);
        }

        if(TextUtils.equals(iconName,"家长通讯录")){
            textView.setText("家长通讯录");
            image.setImageResource(R.drawable.home_icon_jztxl);
        }

        if(TextUtils.equals(iconName,"我的课表")){
            textView.setText("我的课表");
            image.setImageResource(R.drawable.home_icon_kb);
        }

        if(TextUtils.equals(iconName,"考务信息")){
            textView.setText("考务信息");
            image.setImageResource(R.drawable.home_icon_kw);
        }

        if(TextUtils.equals(iconName,"教师评教")){
            textView.setText("教师评教");
            image.setImageResource(R.drawable.home_icon_pj);
        }

        if(TextUtils.equals(iconName,"听课巡课")){
            textView.setText("听课巡课");
            image.setImageResource(R.drawable.home_icon_tk);
        }

        if(TextUtils.equals(iconName,"安全管理")){
            textView.setText("安全管理");
            image.setImageResource(R.drawable.home_icon_sate);
        }

        if(TextUtils.equals(iconName,"视频监控")){
            textView.setText("视频监控");
            image.setImageResource(R.drawable.home_icon_jk);
        }

        if(TextUtils.equals(iconName,"安全隐患")){
            textView.setText("安全隐患");
            image.setImageResource(R.drawable.home_icon_jxgl1);
        }

        if(TextUtils.equals(iconName,"试题分析")){
            textView.setText("试题分析");
            image.setImageResource(R.drawable.home_icon_stfx11);
        }

        if(TextUtils.equals(iconName,"试卷分析")){
            textView.setText("试卷分析");
            image.setImageResource(R.drawable.home_icon_sjfx1);
        }

        if(TextUtils.equals(iconName,"教学管理")){
            textView.setText("教学管理");
            image.setImageResource(R.drawable.home_icon_jxgl1);
        }

        if(TextUtils.equals(iconName,"教学诊断")){
            textView.setText("教学诊断");
            image.setImageResource(R.drawable.home_icon_jxzd1);
        }

        if(TextUtils.equals(iconName,"学生成绩")){
            textView.setText("学生成绩");
            image.setImageResource(R.drawable.home_icon_cjcx1);
        }

        if(TextUtils.equals(iconName,"随堂检测")){
            textView.setText("随堂检测");
            image.setImageResource(R.drawable.home_icon_stjc1);
        }

        if(TextUtils.equals(iconName,"手机阅卷")){
            textView.setText("手机阅卷");
            image.setImageResource(R.drawable.home_icon_sjyj1);
        }

        if(TextUtils.equals(iconName,"更多")){
            textView.setText("更多");
            image.setImageResource(R.drawable.home_icon_more1);
        }

    }
}
