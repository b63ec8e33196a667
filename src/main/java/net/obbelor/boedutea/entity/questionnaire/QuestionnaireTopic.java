/*
 * Describes one questionnaire topic for display, with its options held as a list of
 * QuestionnaireOption objects. Each getter and setter reads or writes one field directly, with no
 * checks. The topic's text, order number, selection settings, audit fields and options therefore
 * travel together as one serializable object.
 */
package net.obbelor.boedutea.entity.questionnaire;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷题目 (界面用), 选项已展开成列表
 */
public class QuestionnaireTopic implements Serializable {
    /**
     * Fixed at 1L, so standard Java serialization keeps reading streams written before fields were
     * added or removed; any missing field comes back with its default value.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String content;
    private int serialNumber;
    /**
     * selectMode and multiModeMax are plain ints with no range checks here, and both read 0 until
     * set.
     */
    private int selectMode;
    private int multiModeMax;
    private String creater;
    private String createTime;
    private String modifier;
    private String modifyTime;
    /**
     * Null until setOptions is called; the setter stores the given list itself, so later changes
     * to that list show through getOptions.
     */
    private List<QuestionnaireOption> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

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

    public List<QuestionnaireOption> getOptions() {
        return options;
    }

    public void setOptions(List<QuestionnaireOption> options) {
        this.options = options;
    }
}
