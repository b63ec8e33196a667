/*
 * Renders one list row per homework entry in items and opens the matching detail screen when a row
 * is tapped. getView reuses rows through ViewHolder, fills the cover, class/group, subject, remark
 * and counts, and shows a date header only when an entry's day differs from the previous entry's.
 * On tap, type 1 entries are looked up by id in the second list, data, and the matching bean is
 * passed on as a Serializable extra. Other entries open the intelligent homework detail with their
 * id and the formatted date that getView stored back into the item.
 */
package net.obbelor.boedutea.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HomeworkZDYDeatilActivity;
import net.obbelor.boedutea.activity.IntelligenHomeworkDetailActivity;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeWorkList;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeZDYWorkListBean;

class HomeWorkListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Drives getCount and the content of every row; getView also writes each item's formatted
     * createTime back into it.
     */
    private List<HomeWorkList.DataBean> items;
    /**
     * Read only when a type 1 row is tapped, to find the bean with the same id; if it is null,
     * such taps do nothing.
     */
    private List<HomeZDYWorkListBean.DataBean> data;

    public HomeWorkListAdapter(Context mContext, List<HomeWorkList.DataBean> items, List<HomeZDYWorkListBean.DataBean> data) {
        this.items = items;
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HomeWorkList.DataBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflate the row and cache its child views once per new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_intelligen_honework, null);

            holder = new ViewHolder();

            holder.homeworkTime = (TextView) convertView.findViewById(R.id.homework_time); //作业完成时间
            holder.homeworkName = (TextView) convertView.findViewById(R.id.homework_name); //作业名称
            holder.homeworkClass = (TextView) convertView.findViewById(R.id.homework_class); //作业班级
            holder.homeworkSubject = (TextView) convertView.findViewById(R.id.homework_subject); //作业科目

            holder.homeworkWrong = (TextView) convertView.findViewById(R.id.homework_wrong); //错题数
            holder.homeworkAllQuestion = (TextView) convertView.findViewById(R.id.homework_all_question); //总题数
            holder.homeworkAnswer = (TextView) convertView.findViewById(R.id.homework_answer); //作业解析总时长

            holder.homeworkImage = (ImageView) convertView.findViewById(R.id.homework_image);
            holder.homeworkDetailTime = (TextView) convertView.findViewById(R.id.homework_detail_time);

            holder.homeworkMark = (TextView) convertView.findViewById(R.id.homework_mark);
            holder.errorLy = (LinearLayout) convertView.findViewById(R.id.error_ly);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Type 1 entries show the bundled image and the raw class and course names, with no
        // question count.
        if (items.get(position).getType() == 1) {
            Picasso.get().load(R.drawable
                    .homework_zdy1).into(holder.homeworkImage);
            holder.homeworkClass.setText("接收班/组： " + items.get(position).getClassName());
            holder.homeworkSubject.setText("科目 ：" + items.get(position).getCoursetName());
        } else {
            // An empty cover URL loads the failure drawable directly. Otherwise Picasso shows a
            // loading image until the cover arrives, and the failure drawable if the cover cannot
            // be loaded.
            if (!TextUtils.isEmpty(items.get(position).getCover())) {
                Picasso.get().load(items.get(position).getCover()).placeholder(R.drawable
                        .img_loading).error(R.drawable.homework_book_failed).into(holder.homeworkImage);
            } else {
                Picasso.get().load(R.drawable.homework_book_failed).into(holder.homeworkImage);
            }

            List<HomeWorkList.DataBean.ResultClassGroupListBean> resultClassGroupList
                    = items.get(position).getResultClassGroupList();
            List<HomeWorkList.DataBean.ResultClassInfoListBean> resultClassInfoList
                    = items.get(position).getResultClassInfoList();

            String className = "";

            // Each class name is followed by a space, e.g. classes A and B give "A B ".
            if (resultClassInfoList != null) {
                for (int i = 0; i < resultClassInfoList.size(); i++) {
                    className += resultClassInfoList.get(i).getClassName() + " ";
                }
            }

            // Once the text is non-empty, each group is appended after a comma. With no classes
            // and groups G1 and G2, the first pass gives "G1," and the second "G1,,G2", which the
            // cleanup below reduces to "G1,G2". With class A and group G, the result is "A ,G".
            if (resultClassGroupList != null) {
                for (int i = 0; i < resultClassGroupList.size(); i++) {
                    if (className != "" && !className.equals("")) {
                        className += "," + resultClassGroupList.get(i).getGroupName();
                    } else {
                        className += resultClassGroupList.get(i).getGroupName() + className + ",";
                    }
                }
            }
            // Null class or group names were concatenated as the text null, so those are removed
            // here; doubled commas are then collapsed to one.
            className=className.replace("null","").replace(",,",",");
            holder.homeworkClass.setText("接收班/组： " + className);

            String  subText="";
            // The question count is shown in both branches; an empty course name leaves blank
            // space before it.
            if(!TextUtils.isEmpty(items.get(position).getCoursetName())){
                subText="科目 ："+items.get(position).getCoursetName()
                        +" (共"+items.get(position).getQuestionNum()+"题)";
            }else{
                subText="科目 ："+"    (共"+items.get(position).getQuestionNum()+"题)";
            }
            holder.homeworkSubject.setText(subText);

        }

        // The homeworkName and homeworkAnswer views are hidden for every row.
        holder.homeworkName.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(items.get(position).getRemark())) {
            holder.homeworkMark.setText(items.get(position).getRemark());
        } else {
            holder.homeworkMark.setText("");
        }

        // createDate is formatted as yyyy-MM-dd. That text becomes both the header and the item's
        // createTime, which the tap handler for non-type-1 entries sends as answerHomeWorkTime.
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String fs1 = df1.format(items.get(position).getCreateDate());
        String week = getWeek(fs1);

        items.get(position).setCreateTime(fs1);

        // The header appears on the first row and wherever the day changes from the row above, so
        // entries of one day share a single header only if they are adjacent in items. Because
        // rows are recycled, each branch sets visibility explicitly.
        if (position == 0) {
            holder.homeworkTime.setVisibility(View.VISIBLE);
            holder.homeworkTime.setText(fs1 + "  (" + week + ")");
        } else if (position > 0) {

            String createdate = df1.format(items.get(position - 1).getCreateDate());

            if (TextUtils.equals(fs1, createdate)) {
                holder.homeworkTime.setVisibility(View.GONE);
            } else {
                holder.homeworkTime.setVisibility(View.VISIBLE);
                holder.homeworkTime.setText(fs1 + "  (" + week + ")");
            }

        }

        holder.homeworkWrong.setText(items.get(position).getWrongQuestionNum() + "");
        holder.homeworkAllQuestion.setText(items.get(position).getQuestionNum() + "");
        holder.homeworkAnswer.setVisibility(View.GONE);

        // A new listener is set on every bind, so a recycled row always acts on the position it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (items.get(position).getType() == 1) {

                    int id = items.get(position).getId();

                    // Searches data linearly by id. The first match opens the custom homework
                    // detail and stops the loop; no match opens nothing.
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            if (id == data.get(i).getId()) {

                                Intent intent = new Intent(mContext, HomeworkZDYDeatilActivity.class);
                                intent.putExtra("HomeworkZDY", (Serializable) data.get(i));
                                mContext.startActivity(intent);

                                break;
                            }
                        }
                    }

                } else {
                    Intent intent = new Intent(mContext, IntelligenHomeworkDetailActivity.class);
                    intent.putExtra("answerHomeWorkId", items.get(position).getId());
                    intent.putExtra("answerHomeWorkTime", items.get(position).getCreateTime());
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the Chinese weekday for a "yyyy-MM-dd" string. If parsing fails, the current date's
     * weekday is returned.
     */
    public static String getWeek(String time) {
        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK holds a single value, so exactly one of the seven checks appends a label.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "星期天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "星期六";
        }
        return Week;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        private TextView homeworkTime;
        private TextView homeworkName;
        private TextView homeworkClass; //作业班级
        private TextView homeworkSubject;
        private TextView homeworkWrong; //错题数
        private TextView homeworkAllQuestion; //总题数
        private TextView homeworkAnswer; //作业解析总时长

        private ImageView homeworkImage;
        private TextView homeworkDetailTime;

        private TextView homeworkMark;
        private LinearLayout errorLy;

    }
}
