package net.obbelor.boedutea.entity;

import net.obbelor.boedutea.entity.questionnaire.QuesTopicItem;

/**
 * 问卷调查 题目 (答卷用), 与 QuesTopicItem 同一结构
 */
public class WJDCItem5 extends QuesTopicItem {
    /**
     * Adds no fields to QuesTopicItem; only its own serialization id.
     */
    private static final long serialVersionUID = 1L;
}
