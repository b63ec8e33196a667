/*
 * Renders questionnaire topics as rows of lettered option checkboxes and stores the answers on the
 * option objects themselves, so getSubmitQuestionnaire returns the same topics with their selected
 * flags set. Every bind rebuilds a row's options. A checkbox change goes through
 * MyOnCheckedChangeListener, which applies the topic's single- or multiple-choice rule to the
 * model and then redraws, so the model decides what ends up checked. Vote bars show each option's
 * share of voteCountNum and appear only when checking is off and statistics are open.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liuuuu.numberprogressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.questionnaire.QuestionnaireOption;
import net.obbelor.boedutea.entity.questionnaire.QuestionnaireTopic;

public class QuestionnaireOptionAdapter extends BaseAdapter {

    // 是否开启投票统计，false-未开启，true-开启
    private boolean isOpen = false;// 默认未开启
    // 是否能勾选
    private boolean canCheck = true;
    /**
     * Total votes, used as the denominator for every option's percentage; at 0 the bars get no
     * progress or suffix.
     */
    private int voteCountNum = 0;
    private List<QuestionnaireTopic> datas;
    private Context mContent;

    public QuestionnaireOptionAdapter(List<QuestionnaireTopic> datas, Context mContent, int voteCountNum, boolean isOpen, boolean canCheck) {
        super();
        this.datas = datas;
        this.mContent = mContent;
        this.voteCountNum = voteCountNum;
        this.isOpen = isOpen;
        this.canCheck = canCheck;
    }

    /**
     * Starts with an empty list and no context, with the vote count at 0 and checking enabled.
     */
    public QuestionnaireOptionAdapter() {
        datas = new ArrayList<>();
    }

    public List<QuestionnaireTopic> getSubmitQuestionnaire() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public QuestionnaireTopic getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContent).inflate(R.layout.item_questionnaire_option, null);
            holder = new ViewHolder();
            holder.topic = (TextView) convertView.findViewById(R.id.quesdetailsitem_title);
            holder.serial = (TextView) convertView.findViewById(R.id.quesdetailsitem_serial);
            holder.optionLayout = (LinearLayout) convertView.findViewById(R.id.quesdetailsitem_optionlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionnaireTopic item = getItem(position);
        holder.serial.setText(String.valueOf(item.getSerialNumber()));
        // Select mode 1 gets the single-choice label; every other mode is treated as multiple
        // choice, and its label includes the topic's maximum number of choices.
        if (item.getSelectMode() == 1) {// 单选
            holder.topic.setText(mContent.getResources().getString(R.string.single_mode) + mContent.getResources().getString(R.string.space_params) + item.getContent());
        } else {// 多选
            holder.topic.setText(mContent.getResources().getString(R.string.mul_prex) + item.getMultiModeMax() + mContent.getResources().getString(R.string.mul_prex1) + mContent.getResources().getString(R.string.space_params) + item.getContent());
        }
        // Option views are cleared and rebuilt on every bind, so a recycled row never keeps
        // options from another topic.
        holder.optionLayout.removeAllViews();
        List<QuestionnaireOption> options = item.getOptions();
        byte[] code = {65};// 定义字节，初始化为字符A
        for (int i = 0; i < options.size(); i++) {
            QuestionnaireOption option = options.get(i);
            LinearLayout optionItem = (LinearLayout) LayoutInflater.from(mContent).inflate(R.layout.item_quesdetailsitem_option, null);
            CheckBox optionCb = (CheckBox) optionItem.findViewById(R.id.quesdetailsoption_content);
            optionCb.setText(new String(code) + "、" + option.getTitle());
            // The stored state is applied before the listener is attached, so binding this freshly
            // inflated checkbox does not run the selection logic.
            optionCb.setChecked(option.isSelected());
            // When checking is off, taps do not toggle the box, and the model stays as loaded.
            optionCb.setClickable(canCheck);
            // Moves to the next letter, so options are labeled A, B, C and so on in list order.
            code[0]++;
            optionCb.setOnCheckedChangeListener(new MyOnCheckedChangeListener(item, i));
            NumberProgressBar npb = (NumberProgressBar) optionItem.findViewById(R.id.quesdetailsoption_progress);
            npb.setReachedBarHeight(16);
            npb.setVisibility(View.GONE);
            // Skipping a zero total avoids dividing by zero. The share uses integer division and
            // rounds down: 3 of 8 votes gives 300 / 8 = 37 percent.
            if (voteCountNum > 0) {
                npb.setProgress((option.getSelectedCount() * 100) / voteCountNum);
                npb.setSuffix("%，" + option.getSelectedCount() + "票");
            }

            // 只有打开选项后才会显示投票数
            if (canCheck) {
                npb.setVisibility(View.GONE);
            } else {
                if (isOpen) {
                    npb.setVisibility(View.VISIBLE);
                } else {
                    npb.setVisibility(View.GONE);
                }
            }

            holder.optionLayout.addView(optionItem);
        }


        return convertView;
    }

    /**
     * Ties one checkbox to its topic and option index, so each change is written into that option
     * of the topic's model.
     */
    class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private QuestionnaireTopic topic;
        private int optionPosition;

        public MyOnCheckedChangeListener(QuestionnaireTopic topic, int optionPosition) {
            this.topic = topic;
            this.optionPosition = optionPosition;
        }

        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {// 在这里控制多选和单选的实现
            // In single mode, checking clears every option before marking this one, so at most one
            // stays selected; unchecking clears only this one.
            if (topic.getSelectMode() == 1) {// 单选
                if (isChecked) {
                    for (int i = 0; i < topic.getOptions().size(); i++) {
                        topic.getOptions().get(i).setSelected(false);
                    }
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                } else {
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                }
            } else { // 多选
                if (isChecked) {
                    // Counts the options already selected before this one is marked. With a
                    // maximum of 2 and two options chosen, a third check finds 2 equal to the
                    // maximum and is stored as unselected.
                    int selectCount = 0;
                    for (int i = 0; i < topic.getOptions().size(); i++) {
                        if (topic.getOptions().get(i).isSelected()) {
                            selectCount++;
                        }
                    }
                    if (selectCount == topic.getMultiModeMax()) {
                        topic.getOptions().get(optionPosition).setSelected(false);
                    } else {
                        topic.getOptions().get(optionPosition).setSelected(isChecked);
                    }
                } else {
                    topic.getOptions().get(optionPosition).setSelected(isChecked);
                }
            }
            // Redrawing rebuilds the checkboxes from the model, so a rejected check shows as
            // unchecked again and options cleared in single mode lose their ticks.
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView topic;
        TextView serial;
        LinearLayout optionLayout;
    }
}
