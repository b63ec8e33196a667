/*
 * Shows one questionnaire and lets the user answer and submit it. On init it reads the WJDCItem
 * passed in the activity's intent, fills the header views and requests the question list. When
 * that request succeeds, updateInfo inflates one block per WJDCItem5 question, and addLineOption
 * adds a row for each non-blank option. Each question's answers live in a WJDCItem3 at the same
 * index in mSubList, which is also the payload of mSubWJDC. Click handlers mark options as "1" or
 * "" and keep the question id filled only while the question has a marked option. The title bar's
 * right button submits only when every question has a non-blank question id.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miky.android.common.util.GcMemoryUtil;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.base.BaseActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ResultWJDC5;
import net.obbelor.boedutea.entity.SubWJDC;
import net.obbelor.boedutea.entity.WJDCItem;
import net.obbelor.boedutea.entity.WJDCItem3;
import net.obbelor.boedutea.entity.WJDCItem5;
import net.obbelor.boedutea.entity.enumtype.SelectModeType;
import net.obbelor.boedutea.entity.enumtype.SendStatus;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

import org.apache.http.util.TextUtils;

/**
 * 问卷调查详情页面
 */

public class WJDCDetailControl extends BaseControl
{
    /**
     * Parent that receives one inflated block per question; each updateInfo call empties it and
     * fills it again.
     */
    private LinearLayout mContent;// 内容布局

    private TextView mTitle;// 问卷标题

    private TextView mCreater;// 创建人

    private TextView mCreatTime;// 创建时间

    private TextView mStatus;// 调查状态

    /**
     * Questionnaire passed in through the "activity_params" intent extra; initView reads it.
     */
    private WJDCItem item;

    private CommonTitleHolder mCommonTitle;

    /**
     * Submission payload; built once, on the first non-empty question list, and wraps mSubList.
     */
    private SubWJDC mSubWJDC = null;

    /**
     * One answer record per question, indexed by the question's position in the server list; it
     * stays null until questions load, and clickRight treats that as nothing answered.
     */
    private List<WJDCItem3> mSubList;// 结果集合

    /**
     * Read in addLineOption; options become clickable only while this is false.
     */
    private boolean mSubmitStatus = false;// 该问卷的提交状态 (提交成功） 仅作为选项是否可以点击的状态

    /**
     * Copied from the questionnaire in initView; options take clicks only when it equals
     * SendStatus.Sended.
     */
    private int mSendStatus = SendStatus.Canceled.value();// 问卷状态

    /**
     * Numbers the fifteen option slots of a question from 1 to 15; empty (100) is what
     * judgeSingleEmpty returns when no slot is marked, and it lies outside the letter range used
     * for labels.
     */
    public enum OptionNum
    {
        option1(1), option2(2), option3(3), option4(4), option5(5), option6(6), option7(7), option8(8), option9(9), option10(
                10), option11(11), option12(12), option13(13), option14(14), option15(15), empty(100);

        private int value = 0;

        OptionNum(int value)
        {
            this.value = value;
        }

        public int value()
        {
            return value;
        }
    }

    /**
     * Every option click handler holds this lock while it reads and rewrites the shared answer
     * records.
     */
    private Object mClick = new Object();// 选项点击处理的同步锁

    /**
     * Letter prefixes for option labels, indexed by option number minus one, so option1 gets "A "
     * and option15 gets "O ".
     */
    private String[] flags = new String[]{"A ", "B ", "C ", "D ", "E ", "F ", "G ", "H ", "I ", "J ", "K ", "L ", "M ", "N ", "O "};

    /**
     * Request flag for loading the questions; the callback compares against it to tell this
     * request from the submission.
     */
    private final int server_flag = 17;

    /**
     * Request flag for the submission; the loading callbacks react to it, but onServerSuc does
     * nothing for it.
     */
    private final int sub_flag = 33;

    @Override
    public void onEventMainThread(Object eventObject)
    {

    }

    /**
     * Title first, then views, then the request: initView must set item and the header before the
     * reply reaches updateInfo, which writes into mContent.
     */
    @Override
    protected void onUserInit(View rootView)
    {
        initTitle();

        initView();

        postServer();
    }

    private void initView()
    {
        // Cast with no null check, so the screen depends on the caller passing a WJDCItem under
        // this key.
        item = (WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");

        // Stored before any option row is built, because addLineOption decides clickability from
        // it.
        mSendStatus = item.getSendstate();

        mContent = (LinearLayout) mRootView.findViewById(R.id.wjdcdetail_content);

        mTitle = (TextView) mRootView.findViewById(R.id.wjdcdetail_title);

        mCreater = (TextView) mRootView.findViewById(R.id.wjdcdetail_creater);

        mCreatTime = (TextView) mRootView.findViewById(R.id.wjdcdetail_createtime);

        mStatus = (TextView) mRootView.findViewById(R.id.wjdcdetail_status);

        mTitle.setText(item.getQuestitle());

        mCreater.setText(item.getCreater());

        // A label prefix from resources followed by the raw creation time string.
        mCreatTime.setText(mBaseActivity.getString(R.string.wjdclist_timeprex1) + item.getCreatetime());

    }

    /**
     * Builds the question blocks from the server's question list; a null or empty list leaves the
     * screen and the answer state unchanged.
     */
    private void updateInfo(List<WJDCItem5> list)
    {

        if (null != list && list.size() > 0)
        {

            // Drops the previous blocks so that a repeated load does not add the questions twice.
            GcMemoryUtil.clearMemorys(mContent);

            // Answer records are created only on the first load, one blank WJDCItem3 per question,
            // so position i in the list and in mSubList refer to the same question; later loads
            // keep the user's marks.
            if (null == mSubWJDC)
            {
                mSubWJDC = new SubWJDC();

                mSubList = new ArrayList<WJDCItem3>();

                for (int i = 0; i < list.size(); i++)
                {
                    mSubList.add(new WJDCItem3());
                }

                mSubWJDC.setQuestionNaireResultList(mSubList);
            }

            // The size is read once; each pass inflates a block, fills its heading, adds its
            // option rows and appends it to mContent.
            for (int i = 0, size = list.size(); i < size; i++)
            {

                View itemView = LayoutInflater.from(mBaseActivity).inflate(R.layout.wjdcdetail_item, null);

                TextView title = (TextView) itemView.findViewById(R.id.wjdcdetaiitem_title);

                LinearLayout options = (LinearLayout) itemView.findViewById(R.id.wjdcdetaiitem_optionlayout);

                final WJDCItem5 iteminfo = list.get(i);

                // The heading is the serial number, a space and the mode label, then for
                // multi-select the limit between two prefix strings, then a space and the question
                // text. For example, serial 2 with multi-select and max 3 gives the number, the
                // mode label, the prefix, "3", the suffix and the question text.
                title.setText(iteminfo.getSerialNumber() + mBaseActivity.getString(R.string.space_params) + mBaseActivity.getString(iteminfo.getSelectMode() == SelectModeType.SingleMode.value()
                        ? R.string.single_mode
                        : R.string.mul_mode) + (iteminfo.getSelectMode() == SelectModeType.MulMode.value()
                        ? (mBaseActivity.getString(R.string.mul_prex) + iteminfo.getMultiModeMax() + mBaseActivity.getString(R.string.mul_prex1))
                        : "") + mBaseActivity.getString(R.string.space_params) + iteminfo.getQuestionContent());

                final int position = i;

                // position ties every option row of this block to mSubList.get(position).
                addOptionLayout(position, options, iteminfo);

                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                mContent.addView(itemView, mLayoutParams);
            }

        }

    }

    /**
     * 添加所有选项
     * 
     * @param position --题号位置
     * 
     * @param optionLayout --布局
     * 
     * @param iteminfo --问卷信息
     */
    private void addOptionLayout(final int position, final LinearLayout optionLayout, final WJDCItem5 iteminfo)
    {
        // Calls addLineOption for slots 1 to 15 in order; the last argument is true when the
        // server's matching op field equals 1, and it sets the row's initial selected look.
        addLineOption(position, OptionNum.option1, optionLayout, iteminfo.getOption1(), iteminfo, iteminfo.getOp1() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option2, optionLayout, iteminfo.getOption2(), iteminfo, iteminfo.getOp2() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option3, optionLayout, iteminfo.getOption3(), iteminfo, iteminfo.getOp3() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option4, optionLayout, iteminfo.getOption4(), iteminfo, iteminfo.getOp4() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option5, optionLayout, iteminfo.getOption5(), iteminfo, iteminfo.getOp5() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option6, optionLayout, iteminfo.getOption6(), iteminfo, iteminfo.getOp6() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option7, optionLayout, iteminfo.getOption7(), iteminfo, iteminfo.getOp7() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option8, optionLayout, iteminfo.getOption8(), iteminfo, iteminfo.getOp8() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option9, optionLayout, iteminfo.getOption9(), iteminfo, iteminfo.getOp9() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option10, optionLayout, iteminfo.getOption10(), iteminfo, iteminfo.getOp10() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option11, optionLayout, iteminfo.getOption11(), iteminfo, iteminfo.getOp11() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option12, optionLayout, iteminfo.getOption12(), iteminfo, iteminfo.getOp12() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option13, optionLayout, iteminfo.getOption13(), iteminfo, iteminfo.getOp13() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option14, optionLayout, iteminfo.getOption14(), iteminfo, iteminfo.getOp14() == Integer.valueOf("1").intValue());
        addLineOption(position, OptionNum.option15, optionLayout, iteminfo.getOption15(), iteminfo, iteminfo.getOp15() == Integer.valueOf("1").intValue());
    }

    /**
     * 添加选项细节
     * 
     * @param position --题号位置
     * 
     * @param optionposition --选项序号
     * 
     * @param optionLayout --布局
     * 
     * @param optionInfo --选项内容
     */
    private void addLineOption(final int position, final OptionNum optionposition, final LinearLayout optionLayout, String optionInfo,
            final WJDCItem5 iteminfo, boolean selecttrigger)
    {
        // Blank option text means the slot is unused, so no row and no click handler exist for it.
        if (TextUtils.isBlank(optionInfo))
        {
            return;
        }
        TextView view = (TextView) LayoutInflater.from(mBaseActivity).inflate(R.layout.wjdcdetail_itemline, null);

        // Every value passed from addOptionLayout is between 1 and 15, so the letter is added
        // here; only a value above 15 would show the bare text.
        if (optionposition.value() <= 15)
        {
            view.setText(flags[optionposition.value() - 1] + optionInfo);
        }
        else
        {
            view.setText(optionInfo);
        }

        updateSelectItem(view, selecttrigger);

        // 未提交成功，且问卷处于已发送状态时选项可点击
        if (mSubmitStatus == false && mSendStatus == SendStatus.Sended.value())
        {
            // The handler rewrites mSubList.get(position) according to the question's select mode,
            // and updateOption refreshes the row looks.
            view.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    synchronized (mClick)
                    {

                        WJDCItem3 item = null;

                        // Guards against a position beyond the answer list; item then stays null
                        // and the click is ignored.
                        if (mSubList.size() > position)
                        {
                            item = mSubList.get(position);
                        }

                        if (null != item)
                        {// 单选多选判断

                            // Single select keeps at most one slot marked: the click fills an
                            // empty answer, toggles off the same option, or moves the mark.
                            if (iteminfo.getSelectMode() == SelectModeType.SingleMode.value())
                            {// 单选
                             // 判断是否为空
                                OptionNum num = judgeSingleEmpty(item);

                                // Nothing is marked yet, so the clicked option is set.
                                if (num == OptionNum.empty)
                                {// 填入
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);
                                }
                                else
                                {
                                    // Clicking the marked option again clears it and leaves the
                                    // question unanswered. Example: option2 is marked and option2
                                    // is clicked, so option2 is cleared and the question id
                                    // becomes blank.
                                    if (optionposition.value == num.value)
                                    {// 相同的选项
                                        item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);// 清理
                                    }
                                    else
                                    {
                                        // A different option was clicked: the old mark is cleared,
                                        // then the new one is set. Example: option2 is marked and
                                        // option4 is clicked, so option2 is cleared, option4 is
                                        // set and the id is filled again.
                                        item = updateOption(num, iteminfo, item, ActionType.Clear, optionLayout);// 清理
                                        item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);// 填充
                                    }
                                }

                                // updateOption returns the same record it was given; storing it
                                // back keeps mSubList in step.
                                mSubList.set(position, item);
                            }
                            else
                            {

                                // 判断是否填充达到上限
                                int max = judgeMul(item);

                                // Multi-select at its limit accepts only a click that removes an
                                // existing mark. Example: max 2 with options 1 and 3 marked;
                                // clicking option3 clears it, while clicking option5 shows the
                                // limit toast.
                                if (max >= iteminfo.getMultiModeMax())
                                {
                                    // 找出所有不为空的选项
                                    List<OptionNum> nums = judgeMulEmpty(item);

                                    if (nums.size() > 0)
                                    {
                                        boolean prompt = true;
                                        for (int j = 0; j < nums.size(); j++)
                                        {
                                            OptionNum n = nums.get(j);
                                            // Comparing the numeric values matches the clicked
                                            // option against each marked one; prompt stays true
                                            // when none match.
                                            if (n.value == optionposition.value)
                                            {
                                                item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);

                                                mSubList.set(position, item);

                                                prompt = false;

                                            }
                                        }

                                        // The toast text is two resource strings around the
                                        // question's limit.
                                        if (prompt)
                                        {// 不包括，则提示
                                         // 多选最大值不能大于
                                            ToastUtils.show(mBaseActivity, mBaseActivity.getString(R.string.wjdcdetail_prompt1) + iteminfo.getMultiModeMax() + mBaseActivity.getString(R.string.wjdcdetail_prompt2));

                                        }
                                    }

                                    // This return keeps the at-limit case away from the toggle
                                    // code below.
                                    return;
                                }

                                // Under the limit the click toggles: a marked option is cleared
                                // and an unmarked one is set; the record changes in place, so
                                // mSubList needs no set call here.
                                if (judgeMulEmpty(item).contains(optionposition))
                                {
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Clear, optionLayout);
                                }
                                else
                                {
                                    item = updateOption(optionposition, iteminfo, item, ActionType.Set, optionLayout);
                                }

                            }

                        }

                    }

                }
            });
        }
        optionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Lists the marked slots of an answer record in slot order; a slot counts as marked when its
     * text is not blank.
     */
    private List<OptionNum> judgeMulEmpty(WJDCItem3 item)
    {
        List<OptionNum> nums = new ArrayList<WJDCDetailControl.OptionNum>();

        if (!TextUtils.isBlank(item.getOption1()))
            nums.add(OptionNum.option1);
        if (!TextUtils.isBlank(item.getOption2()))
            nums.add(OptionNum.option2);
        if (!TextUtils.isBlank(item.getOption3()))
            nums.add(OptionNum.option3);
        if (!TextUtils.isBlank(item.getOption4()))
            nums.add(OptionNum.option4);
        if (!TextUtils.isBlank(item.getOption5()))
            nums.add(OptionNum.option5);
        if (!TextUtils.isBlank(item.getOption6()))
            nums.add(OptionNum.option6);
        if (!TextUtils.isBlank(item.getOption7()))
            nums.add(OptionNum.option7);
        if (!TextUtils.isBlank(item.getOption8()))
            nums.add(OptionNum.option8);
        if (!TextUtils.isBlank(item.getOption9()))
            nums.add(OptionNum.option9);
        if (!TextUtils.isBlank(item.getOption10()))
            nums.add(OptionNum.option10);
        if (!TextUtils.isBlank(item.getOption11()))
            nums.add(OptionNum.option11);
        if (!TextUtils.isBlank(item.getOption12()))
            nums.add(OptionNum.option12);
        if (!TextUtils.isBlank(item.getOption13()))
            nums.add(OptionNum.option13);
        if (!TextUtils.isBlank(item.getOption14()))
            nums.add(OptionNum.option14);
        if (!TextUtils.isBlank(item.getOption15()))
            nums.add(OptionNum.option15);
        return nums;
    }

    /**
     * Counts the marked slots with the same blank test as judgeMulEmpty, so the count equals the
     * size of that list.
     */
    private int judgeMul(WJDCItem3 item)
    {
        int result = 0;
        if (!TextUtils.isBlank(item.getOption1()))
            result++;
        if (!TextUtils.isBlank(item.getOption2()))
            result++;
        if (!TextUtils.isBlank(item.getOption3()))
            result++;
        if (!TextUtils.isBlank(item.getOption4()))
            result++;
        if (!TextUtils.isBlank(item.getOption5()))
            result++;
        if (!TextUtils.isBlank(item.getOption6()))
            result++;
        if (!TextUtils.isBlank(item.getOption7()))
            result++;
        if (!TextUtils.isBlank(item.getOption8()))
            result++;
        if (!TextUtils.isBlank(item.getOption9()))
            result++;
        if (!TextUtils.isBlank(item.getOption10()))
            result++;
        if (!TextUtils.isBlank(item.getOption11()))
            result++;
        if (!TextUtils.isBlank(item.getOption12()))
            result++;
        if (!TextUtils.isBlank(item.getOption13()))
            result++;
        if (!TextUtils.isBlank(item.getOption14()))
            result++;
        if (!TextUtils.isBlank(item.getOption15()))
            result++;

        return result;
    }

    /**
     * Sets one slot of the answer record to "1" or clears it to "", brings the question id in
     * line, refreshes the row's look and returns the same record.
     */
    private WJDCItem3 updateOption(OptionNum num, WJDCItem5 iteminfo, WJDCItem3 item, ActionType action, LinearLayout optionLayout)
    {
        if (num == OptionNum.option1)
        {
            // Each branch pairs the slot write with a question id write: a set stores the
            // question's id, a clear blanks it.
            item.setOption1(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option2)
        {
            item.setOption2(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option3)
        {
            item.setOption3(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option4)
        {
            item.setOption4(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option5)
        {
            item.setOption5(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option6)
        {
            item.setOption6(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option7)
        {
            item.setOption7(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option8)
        {
            item.setOption8(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option9)
        {
            item.setOption9(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option10)
        {
            item.setOption10(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option11)
        {
            item.setOption11(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option12)
        {
            item.setOption12(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option13)
        {
            item.setOption13(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option14)
        {
            item.setOption14(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }
        else if (num == OptionNum.option15)
        {
            item.setOption15(action == ActionType.Clear
                    ? ""
                    : "1");
            item.setQuestionid(action == ActionType.Clear
                    ? ""
                    : String.valueOf(iteminfo.getQuestionId()));
        }

        // 清理后仍有其他已选项时，保留题目id
        if (action == ActionType.Clear && judgeSingleEmpty(item) != OptionNum.empty)
        {
            // Example: options 1 and 3 are marked and option3 is cleared; the branch above blanks
            // the id, judgeSingleEmpty finds option1, and the id is written back here.
            item.setQuestionid(String.valueOf(iteminfo.getQuestionId()));
        }

        // The row is looked up by option number minus one within this question's option layout.
        if (action == ActionType.Clear)
        {
            updateSelectItem((TextView) optionLayout.getChildAt(num.value() - 1), false);
        }
        else
        {
            updateSelectItem((TextView) optionLayout.getChildAt(num.value() - 1), true);
        }

        return item;
    }

    /**
     * 判断单选是否为空，返回第一个已选选项，没有则返回empty
     */
    private OptionNum judgeSingleEmpty(WJDCItem3 item)
    {
        // In multi-select, updateOption uses this only to learn whether any slot is still marked,
        // since any non-empty result counts.
        if (!TextUtils.isBlank(item.getOption1()))
        {
            return OptionNum.option1;
        }
        if (!TextUtils.isBlank(item.getOption2()))
        {
            return OptionNum.option2;
        }
        if (!TextUtils.isBlank(item.getOption3()))
        {
            return OptionNum.option3;
        }
        if (!TextUtils.isBlank(item.getOption4()))
        {
            return OptionNum.option4;
        }
        if (!TextUtils.isBlank(item.getOption5()))
        {
            return OptionNum.option5;
        }
        if (!TextUtils.isBlank(item.getOption6()))
        {
            return OptionNum.option6;
        }
        if (!TextUtils.isBlank(item.getOption7()))
        {
            return OptionNum.option7;
        }
        if (!TextUtils.isBlank(item.getOption8()))
        {
            return OptionNum.option8;
        }
        if (!TextUtils.isBlank(item.getOption9()))
        {
            return OptionNum.option9;
        }
        if (!TextUtils.isBlank(item.getOption10()))
        {
            return OptionNum.option10;
        }
        if (!TextUtils.isBlank(item.getOption11()))
        {
            return OptionNum.option11;
        }
        if (!TextUtils.isBlank(item.getOption12()))
        {
            return OptionNum.option12;
        }
        if (!TextUtils.isBlank(item.getOption13()))
        {
            return OptionNum.option13;
        }
        if (!TextUtils.isBlank(item.getOption14()))
        {
            return OptionNum.option14;
        }
        if (!TextUtils.isBlank(item.getOption15()))
        {
            return OptionNum.option15;
        }
        return OptionNum.empty;
    }

    /**
     * 调查结果提交
     */
    private void postSubServer()
    {
        // Submission request with flag sub_flag and back type BaseAsynResult; onServerSuc does not
        // read its result.
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010074");
        entity.setProtocolCode("0001");
        // mSubWJDC is null when no question list has arrived, but clickRight returns early in that
        // case because mSubList is null too.
        entity.setUserValue(mSubWJDC);
        entity.setFlag(sub_flag);

        postServer(entity);
    }

    private void postServer()
    {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(mBaseActivity);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(ResultWJDC5.class);
        entity.setBussinessCode("00010033");
        entity.setProtocolCode("0001");
        // Reads the intent extra again rather than using item; both come from the same key.
        entity.setUserValue((WJDCItem) mBaseActivity.getIntent().getSerializableExtra("activity_params"));
        entity.setFlag(server_flag);

        postServer(entity);
    }

    private void postServer(AsynEntity entity)
    {
        // Both requests share this callback; each method receives the request's flag and branches
        // on it.
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack()
        {

            @Override
            public void showLoading(int flag)
            {
                // The load and the submission show the same loading message.
                if (flag == sub_flag || flag == server_flag)
                    WJDCDetailControl.this.showLoading(null, R.string.wjdcdetail_subloading);
            }

            @Override
            public void onServerSuc(Object obj, int flag)
            {
                // Only the question load has a success handler; a successful submission gets no
                // handling here beyond hiding the loading.
                if (flag == server_flag)
                {
                    // ResultWJDC5 is the back type set on the request, so the questions come back
                    // as the WJDCItem5 list that updateInfo shows.
                    ResultWJDC5 result = (ResultWJDC5) obj;
                    updateInfo(result.getData());
                }
            }

            @Override
            public void onServerComplete(int flag)
            {

            }

            @Override
            public AsynEntity.PromptType onException(int flag)
            {
                // Failure and empty replies fall back to the Default prompt type for every flag.
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag)
            {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag)
            {
                if (flag == sub_flag || flag == server_flag)
                    hideLoading();
            }

        });
    }

    @Override
    protected void onUserRecycle()
    {
        // Recycles the title first, then drops the view fields.
        recycleTitle();
        recycleView();
    }

    /**
     * Drops the references to the header and content views; mSubList and mSubWJDC keep their data.
     */
    private void recycleView()
    {
        mContent = null;
        mTitle = null;
        mCreater = null;
        mCreatTime = null;
        mStatus = null;

    }

    /**
     * title初始化
     */
    private void initTitle()
    {
        // The guard keeps the title holder and its callback from being created twice.
        if (null == mCommonTitle)
        {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.init(mRootView);
            mCommonTitle.setTitle(R.string.wjdcdetail_title);

            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB()
            {

                @Override
                public void clickRight(View rootView)
                {
                    // The questions have not loaded yet, so there is nothing to submit.
                    if (null == mSubList)
                    {
                        ToastUtils.show(mBaseActivity, R.string.wjdcdetail_unselectall);
                        return;
                    }
                    // Every question needs a non-blank question id, which updateOption keeps only
                    // while some option of that question is marked; the first unanswered question
                    // stops the submit.
                    for (Iterator<WJDCItem3> iterator = mSubList.iterator(); iterator.hasNext();)
                    {
                        WJDCItem3 item = iterator.next();
                        if (TextUtils.isBlank(item.getQuestionid()))
                        {
                            ToastUtils.show(mBaseActivity, R.string.wjdcdetail_unselectall);
                            return;
                        }
                    }

                    // Sends the answers, after which the right button stops taking clicks on this
                    // view.
                    postSubServer();

                    rootView.setClickable(false);

                }

                @Override
                public void clickLeft(View rootView)
                {
                    ((BaseActivity) mBaseActivity).scrollToFinishActivity();
                }

            });
        }
    }

    private void updateSelectItem(TextView textView, boolean trigger)
    {
    }

    private void recycleTitle()
    {
        if (null != mCommonTitle)
        {
            mCommonTitle.recycle();
            mCommonTitle = null;
        }
    }

    /**
     * Tells updateOption whether to mark or unmark a slot.
     */
    private enum ActionType
    {
        Clear, Set;
    }

    @Override
    protected void onUserConfigChanged(Configuration configuration)
    {

    }

}
