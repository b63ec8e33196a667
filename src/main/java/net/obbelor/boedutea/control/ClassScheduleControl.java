/*
 * Shows a weekly timetable for the teacher's classes. initView parses the cached class list, fills
 * a popup menu with "grade+class" labels, shows the first class and requests its schedule. A
 * successful reply appends a header row and one row per lesson to the GridLayout and shows the
 * comment line. Picking another class from the popup clears the grid and requests again. item
 * (class list), courseList (current rows) and mLayout (grid) are shared by the click handler, the
 * callbacks and onUserRecycle, which clears the lists and drops the view references.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynEntity.PromptType;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.ClassItem;
import net.obbelor.boedutea.entity.CourseInfo;
import net.obbelor.boedutea.entity.CourseItem;
import net.obbelor.boedutea.entity.KCBItem;
import net.obbelor.boedutea.entity.ResultClassSchedule;
import net.obbelor.boedutea.utils.Gson_Util;
import net.obbelor.boedutea.view.MenuMore_PopupWindow;
import net.obbelor.boedutea.view.MenuMore_PopupWindow.MenuMore_PopupWindowAdapter;

import org.jsoup.helper.StringUtil;

public class ClassScheduleControl extends BaseControl implements OnClickListener {
    /**
     * This tag is set on every schedule request and compared in the callbacks, so only these
     * requests drive the loading view.
     */
    private final int server_flag = 17;
    private List<ClassItem> item;
    private List<CourseItem> courseList;
    private MenuMore_PopupWindow menuMore_PopupWindow;
    private MenuMore_PopupWindowAdapter lvadapter;

    private TextView mComment;
    private TextView bjxc_class_select_txt;
    private RelativeLayout parent_view;
    private ImageView bjxc_title_back;
    private GridLayout mLayout;

    @Override
    protected void onUserInit(View rootView) {
        initView();
    }

    private void initView() {
        // item must come back as a non-null list, because its size is read below without a null
        // check.
        item = Gson_Util.jsonToListObject(UserInfoCache.getInstance().getCLASSVALUE());
        parent_view = (RelativeLayout) mRootView.findViewById(R.id.parent_view);
        parent_view.setOnClickListener(this);
        menuMore_PopupWindow = new MenuMore_PopupWindow(mBaseActivity);
        // onItemClick later indexes item by popup position, so a popup row matches a class only
        // while setListClass skips no items.
        lvadapter = new MenuMore_PopupWindowAdapter(setListClass(item));
        menuMore_PopupWindow.lv.setAdapter(lvadapter);
        bjxc_title_back = (ImageView) mRootView.findViewById(R.id.class_title_back);
        bjxc_title_back.setOnClickListener(this);
        bjxc_class_select_txt = (TextView) mRootView.findViewById(R.id.class_select_txt);
        bjxc_class_select_txt.setOnClickListener(this);
        mLayout = (GridLayout) mRootView.findViewById(R.id.classchedule_gl);
        mLayout.setOnClickListener(this);
        mComment = (TextView) mRootView.findViewById(R.id.classchedule_comment);
        mComment.setOnClickListener(this);
        // With no classes, a toast appears, the selector shows a placeholder, its drawables are
        // removed and clicks are disabled, so the popup can no longer open and no request is sent.
        if (item.size() > 0) {
            bjxc_class_select_txt.setText(item.get(0).getGradename() + item.get(0).getClassname());
            // The first class is shown and requested automatically, so the screen never starts
            // empty when classes exist.
            postServer(item.get(0).getClasscode());
        } else {
            ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.dqjszwbjsj));
            bjxc_class_select_txt.setText(mBaseActivity.getResources().getString(R.string.zwbj));
            bjxc_class_select_txt.setCompoundDrawables(null, null, null, null);
            bjxc_class_select_txt.setClickable(false);
        }

    }


    /**
     * Each call builds a fresh request for one class code, paired with the cached school code.
     */
    private void postServer(String classcode) {
        AsynEntity asycEntity = new AsynEntity();
        asycEntity.setCurAct(mBaseActivity);
        asycEntity.setLoadType(AsynEntity.LoadingType.User);
        asycEntity.setBackType(ResultClassSchedule.class);
        asycEntity.setBussinessCode("00010112");
        asycEntity.setProtocolCode("0001");
        KCBItem k = new KCBItem();
        k.setClasscode(classcode);
        k.setSchoolcode(UserInfoCache.getInstance().getSCHOOLCODE());
        asycEntity.setUserValue(k);
        asycEntity.setFlag(server_flag);
        postServer(asycEntity);
    }

    private void postServer(AsynEntity asycEntity) {
        AsynServerManager.getInstance().postServer(asycEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag) {
                    ClassScheduleControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object info, int flag) {
                if (server_flag == flag) {
                    ResultClassSchedule model = (ResultClassSchedule) info;
                    // Only the first element of the reply's data is used. A non-empty lesson list
                    // shows the comment line and builds the grid; a null or empty list shows a
                    // toast and leaves the grid as it was.
                    if (model.getData().get(0).getCourse().getCourseClassList() != null && model.getData().get(0).getCourse().getCourseClassList().size() > 0) {
                        mComment.setVisibility(View.VISIBLE);
                        addSchedlue(model.getData().get(0).getCourse());
                        // The comment line is the resource prefix directly followed by the
                        // course's comment text.
                        mComment.setText(mBaseActivity.getResources().getString(R.string.contactschool_bzprx) + model.getData().get(0).getCourse().getComment());
                    } else {
                        ToastUtils.show(mBaseActivity, mBaseActivity.getResources().getString(R.string.zwkcbsj));
                    }
                }
            }

            @Override
            public void onServerComplete(int flag) {
            }

            @Override
            public PromptType onException(int flag) {
                if (flag == server_flag) {
                    ClassScheduleControl.this.hiddenException();
                }
                // The comment line is hidden on an error for any flag, so a failed reload does not
                // leave the previous class's note visible.
                mComment.setVisibility(View.GONE);
                return PromptType.Default;
            }

            @Override
            public PromptType onEmpty(int flag) {
                // An empty reply also hides the loading view and the comment line, besides
                // returning the Default prompt.
                if (flag == server_flag) {
                    ClassScheduleControl.this.hideLoading();
                }
                mComment.setVisibility(View.GONE);
                return PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_flag) {
                    ClassScheduleControl.this.hideLoading();
                }
            }
        });
    }

    /**
     * Appends rows to the grid without clearing it, so the caller must remove old rows first, as
     * onItemClick does. The first row is inflated from row_schedule and added unfilled, keeping
     * the layout's own text as the header. Each lesson then gets its own row. For example, three
     * lessons give a header plus rows 0, 1 and 2 with backgrounds first colour, second colour,
     * first colour. Column 0 holds the time and columns 1 to 7 hold weekdays 1 to 7.
     */
    protected void addSchedlue(CourseInfo courseInfo) {
        /**
         * 添加表格头部
         */
        //添加的子View
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_schedule,
                null);
        mLayout.addView(view);

        /**
         * 添加表格内容的Item
         */
        courseList = courseInfo.getCourseClassList();
        // Each index i fills one row: i % 2 picks the background, then the time cell and seven
        // weekday cells are set before the row is added.
        for (int i = 0; i < courseList.size(); i++) {

            //添加的子View
            View view1 = LayoutInflater.from(mBaseActivity).inflate(
                    R.layout.row_schedule, null);
            //填充内容
            if (i % 2 == 0) {
                view1.setBackgroundColor(Color.parseColor("#B6E0F0"));
            } else {
                view1.setBackgroundColor(Color.parseColor("#ECECEC"));
            }
            setTime(courseList.get(i).getStartTime(), courseList.get(i).getEndTime(), view1, R.id.row_schedule_item0);
            setClass(courseList.get(i).getWeekday1(), view1, R.id.row_schedule_item1);
            setClass(courseList.get(i).getWeekday2(), view1, R.id.row_schedule_item2);
            setClass(courseList.get(i).getWeekday3(), view1, R.id.row_schedule_item3);
            setClass(courseList.get(i).getWeekday4(), view1, R.id.row_schedule_item4);
            setClass(courseList.get(i).getWeekday5(), view1, R.id.row_schedule_item5);
            setClass(courseList.get(i).getWeekday6(), view1, R.id.row_schedule_item6);
            setClass(courseList.get(i).getWeekday7(), view1, R.id.row_schedule_item7);
            mLayout.addView(view1);

        }
    }

    /**
     * A null, empty or whitespace-only weekday entry, as judged by jsoup's StringUtil.isBlank,
     * shows "-", so free periods still fill the cell.
     */
    private void setClass(String weekday, View view1, int Resou) {

        TextView txt = (TextView) view1.findViewById(Resou);
        if (StringUtil.isBlank(weekday))
            txt.setText("-");
        else
            txt.setText(weekday);
    }

    private void setTime(String startTime, String endTime, View view1, int Resou) {
        TextView txt = (TextView) view1.findViewById(Resou);
        // The start and end times are joined with "~"; for example, "08:00" and "08:45" show
        // "08:00~08:45". A null value appears as the text "null".
        txt.setText(startTime + "~" + endTime);
    }

    /**
     * This uses the same labelling rule as in the course screen. An item is kept only when both
     * names are non-null, and the two names are joined with no separator, so "G1" and "C2" give
     * "G1C2".
     */
    public List<String> setListClass(List<ClassItem> item) {
        List<String> itemList = new ArrayList<String>();
        if (item == null) {
            return itemList;
        }
        int size = item.size();
        for (int i = 0; i < size; i++) {
            ClassItem classitem = item.get(i);
            if ("".equals(classitem.getGradename()) || classitem.getGradename() != null) {
                if ("".equals(classitem.getClassname()) || classitem.getClassname() != null) {
                    itemList.add(classitem.getGradename() + classitem.getClassname());
                }
            }
        }
        return itemList;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.class_title_back:
                mBaseActivity.finish();
                break;
            case R.id.class_select_txt:
                // Every tap on the selector sets the background again and installs a new item
                // listener that replaces the previous one. An x offset of the anchor's width moves
                // the popup right by that width.
                menuMore_PopupWindow.setBackgroundDrawable(mBaseActivity.getResources().getDrawable(R.drawable.popupwindow));
                menuMore_PopupWindow.showAsDropDown(v, v.getWidth(), 0);
                menuMore_PopupWindow.lv.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A class with a null or empty code only dismisses the popup; the grid and
                        // the label stay unchanged.
                        if (item.get(position).getClasscode() != null && !"".equals(item.get(position).getClasscode())) {
                            // Old rows are removed only when the grid has children and lessons are
                            // loaded. courseList is the list object returned by
                            // getCourseClassList, so clear() empties that object itself.
                            if (mLayout.getChildCount() > 0 && courseList != null && courseList.size() > 0) {
                                mLayout.removeAllViews();
                                courseList.clear();
                            }
                            bjxc_class_select_txt.setText(item.get(position).getGradename() + item.get(position).getClassname());
                            // The comment line is hidden until the new reply shows it again, so
                            // the old class's note is not shown while the new class loads.
                            mComment.setVisibility(View.GONE);
                            postServer(item.get(position).getClasscode());
                        }
                        menuMore_PopupWindow.dismiss();

                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }

    @Override
    protected void onUserRecycle() {
        recycleTitle();

        // The lists are emptied and then dropped, and the view and popup fields are nulled after
        // them, so this control holds no references once recycled.
        if (item != null){
            item.clear();
            item = null;
        }

        if (courseList != null){
            courseList.clear();
            courseList = null;
        }

        if (menuMore_PopupWindow != null)
            menuMore_PopupWindow = null;

        if (lvadapter != null)
            lvadapter = null;

        mComment = null;
        bjxc_class_select_txt = null;
        bjxc_title_back = null;
        parent_view = null;
        mLayout = null;
    }

    @Override
    public void onEventMainThread(Object event) {

    }

    private void recycleTitle() {

    }

}
