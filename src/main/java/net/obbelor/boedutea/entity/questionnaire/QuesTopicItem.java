/*
 * Holds one questionnaire question with its wording, number, answer mode and audit fields, plus
 * three parallel sets of fifteen values: option text, this user's pick flags and vote counts.
 * Index n in each set belongs to the same option, so optionN, opN and optionCountN are read
 * together. Every field has a plain getter and setter with no checks. WJDCItem5 and WJDCItem7
 * extend this class without adding fields, so the answer and statistics views share this one
 * layout.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.io.Serializable;

/**
 * 问卷题目: 内容, 选项 option1..option15, 本人所选 op1..op15, 各选项票数 optionCount1..optionCount15
 */
public class QuesTopicItem implements Serializable {
    /**
     * A fixed version id keeps serialized instances, including those of WJDCItem5 and WJDCItem7,
     * readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private int questionId; // 题目Id
    private String questionContent; // 题目内容
    private int serialNumber; // 题号
    private int selectMode; // 1 单选, 2 多选
    private int multiModeMax; // 多选时最多可选
    /**
     * Audit fields hold the creator and modifier names with their times, all kept as text with no
     * date parsing.
     */
    private String creater;
    private String createTime;
    private String modifier;
    private String modifyTime;
    private String option1; // 选项1 内容
    /**
     * option2 to option15 hold the text of the later options; an option the question does not use
     * reads null unless the source sets it.
     */
    private String option2;
    private String option3;
    private String option4;
    private String option5;
    private String option6;
    private String option7;
    private String option8;
    private String option9;
    private String option10;
    private String option11;
    private String option12;
    private String option13;
    private String option14;
    private String option15;
    private int op1; // 1: 本人已选
    /**
     * op2 to op15 follow op1. By the selectMode and multiModeMax comments, a single-choice
     * question has at most one opN set to 1, and a multi-choice question at most multiModeMax of
     * them; nothing here checks either limit.
     */
    private int op2;
    private int op3;
    private int op4;
    private int op5;
    private int op6;
    private int op7;
    private int op8;
    private int op9;
    private int op10;
    private int op11;
    private int op12;
    private int op13;
    private int op14;
    private int op15;
    private int optionCount1; // 选该项的票数
    /**
     * Counts are ints and default to 0, so an unused option and an option with no votes look the
     * same.
     */
    private int optionCount2;
    private int optionCount3;
    private int optionCount4;
    private int optionCount5;
    private int optionCount6;
    private int optionCount7;
    private int optionCount8;
    private int optionCount9;
    private int optionCount10;
    private int optionCount11;
    private int optionCount12;
    private int optionCount13;
    private int optionCount14;
    private int optionCount15;

    /**
     * questionId is an int, so an item that was never filled reports 0 rather than a missing id.
     */
    public int getQuestionId() {
        return questionId;
    }

    /**
     * Accepts any int, including 0 or a negative value, without a check.
     */
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * serialNumber is the shown number and is kept apart from questionId, so sorting by one says
     * nothing about the other.
     */
    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Returns the raw int. Codes other than 1 and 2 are passed on unchanged, as is 0 from an unset
     * item.
     */
    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * By its field comment, this limit applies to multi-choice questions, but the getter returns
     * it whatever selectMode holds.
     */
    public int getMultiModeMax() {
        return multiModeMax;
    }

    public void setMultiModeMax(int multiModeMax) {
        this.multiModeMax = multiModeMax;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * The option text accessors, option1 to option15, follow one pattern: the getter returns what
     * the setter last stored, or null if nothing was stored.
     */
    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }

    public String getOption7() {
        return option7;
    }

    public void setOption7(String option7) {
        this.option7 = option7;
    }

    public String getOption8() {
        return option8;
    }

    public void setOption8(String option8) {
        this.option8 = option8;
    }

    public String getOption9() {
        return option9;
    }

    public void setOption9(String option9) {
        this.option9 = option9;
    }

    /**
     * option10 onward continue the same pattern. No indexed accessor exists, so code that walks
     * all options has to call each of the fifteen getters by name.
     */
    public String getOption10() {
        return option10;
    }

    public void setOption10(String option10) {
        this.option10 = option10;
    }

    public String getOption11() {
        return option11;
    }

    public void setOption11(String option11) {
        this.option11 = option11;
    }

    public String getOption12() {
        return option12;
    }

    public void setOption12(String option12) {
        this.option12 = option12;
    }

    public String getOption13() {
        return option13;
    }

    public void setOption13(String option13) {
        this.option13 = option13;
    }

    public String getOption14() {
        return option14;
    }

    public void setOption14(String option14) {
        this.option14 = option14;
    }

    public String getOption15() {
        return option15;
    }

    public void setOption15(String option15) {
        this.option15 = option15;
    }

    /**
     * The op accessors, op1 to op15, store this user's pick flag per option; 1 marks a pick, and a
     * flag that was never set reads 0.
     */
    public int getOp1() {
        return op1;
    }

    public void setOp1(int op1) {
        this.op1 = op1;
    }

    public int getOp2() {
        return op2;
    }

    public void setOp2(int op2) {
        this.op2 = op2;
    }

    public int getOp3() {
        return op3;
    }

    public void setOp3(int op3) {
        this.op3 = op3;
    }

    public int getOp4() {
        return op4;
    }

    public void setOp4(int op4) {
        this.op4 = op4;
    }

    public int getOp5() {
        return op5;
    }

    /**
     * The op setters accept any int. A value other than 0 or 1 is kept as given, so a check
     * against 1 treats it as not picked.
     */
    public void setOp5(int op5) {
        this.op5 = op5;
    }

    public int getOp6() {
        return op6;
    }

    public void setOp6(int op6) {
        this.op6 = op6;
    }

    public int getOp7() {
        return op7;
    }

    public void setOp7(int op7) {
        this.op7 = op7;
    }

    public int getOp8() {
        return op8;
    }

    public void setOp8(int op8) {
        this.op8 = op8;
    }

    public int getOp9() {
        return op9;
    }

    public void setOp9(int op9) {
        this.op9 = op9;
    }

    /**
     * op10 to op15 exist even for questions with fewer options. They stay 0 when never set, which
     * reads as not picked.
     */
    public int getOp10() {
        return op10;
    }

    public void setOp10(int op10) {
        this.op10 = op10;
    }

    public int getOp11() {
        return op11;
    }

    public void setOp11(int op11) {
        this.op11 = op11;
    }

    public int getOp12() {
        return op12;
    }

    public void setOp12(int op12) {
        this.op12 = op12;
    }

    public int getOp13() {
        return op13;
    }

    public void setOp13(int op13) {
        this.op13 = op13;
    }

    public int getOp14() {
        return op14;
    }

    public void setOp14(int op14) {
        this.op14 = op14;
    }

    public int getOp15() {
        return op15;
    }

    public void setOp15(int op15) {
        this.op15 = op15;
    }

    /**
     * The vote count accessors, optionCount1 to optionCount15, hold one tally per option with no
     * bound check.
     */
    public int getOptionCount1() {
        return optionCount1;
    }

    public void setOptionCount1(int optionCount1) {
        this.optionCount1 = optionCount1;
    }

    public int getOptionCount2() {
        return optionCount2;
    }

    public void setOptionCount2(int optionCount2) {
        this.optionCount2 = optionCount2;
    }

    public int getOptionCount3() {
        return optionCount3;
    }

    public void setOptionCount3(int optionCount3) {
        this.optionCount3 = optionCount3;
    }

    public int getOptionCount4() {
        return optionCount4;
    }

    public void setOptionCount4(int optionCount4) {
        this.optionCount4 = optionCount4;
    }

    public int getOptionCount5() {
        return optionCount5;
    }

    public void setOptionCount5(int optionCount5) {
        this.optionCount5 = optionCount5;
    }

    public int getOptionCount6() {
        return optionCount6;
    }

    public void setOptionCount6(int optionCount6) {
        this.optionCount6 = optionCount6;
    }

    /**
     * optionCount7 onward follow the same rule, and negative values are stored as given.
     */
    public int getOptionCount7() {
        return optionCount7;
    }

    public void setOptionCount7(int optionCount7) {
        this.optionCount7 = optionCount7;
    }

    public int getOptionCount8() {
        return optionCount8;
    }

    public void setOptionCount8(int optionCount8) {
        this.optionCount8 = optionCount8;
    }

    public int getOptionCount9() {
        return optionCount9;
    }

    public void setOptionCount9(int optionCount9) {
        this.optionCount9 = optionCount9;
    }

    /**
     * This class has no total field; summing all fifteen counts gives one. For example, counts of
     * 4 and 2 with the rest at 0 sum to 6.
     */
    public int getOptionCount10() {
        return optionCount10;
    }

    public void setOptionCount10(int optionCount10) {
        this.optionCount10 = optionCount10;
    }

    public int getOptionCount11() {
        return optionCount11;
    }

    public void setOptionCount11(int optionCount11) {
        this.optionCount11 = optionCount11;
    }

    public int getOptionCount12() {
        return optionCount12;
    }

    public void setOptionCount12(int optionCount12) {
        this.optionCount12 = optionCount12;
    }

    public int getOptionCount13() {
        return optionCount13;
    }

    public void setOptionCount13(int optionCount13) {
        this.optionCount13 = optionCount13;
    }

    public int getOptionCount14() {
        return optionCount14;
    }

    public void setOptionCount14(int optionCount14) {
        this.optionCount14 = optionCount14;
    }

    public int getOptionCount15() {
        return optionCount15;
    }

    /**
     * optionCount15 is the last slot, so this layout cannot carry more than fifteen options.
     */
    public void setOptionCount15(int optionCount15) {
        this.optionCount15 = optionCount15;
    }
}
