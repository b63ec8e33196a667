package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.entity.questionnaire.QuesTopicItem;

/**
 * 问卷统计 题目, 与 QuesTopicItem 同一结构
 */
public class WJDCItem7 extends QuesTopicItem {
    /**
     * Declares its own version; QuesTopicItem's fields are serialized under that class's version.
     */
    private static final long serialVersionUID = 1L;
}
