package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * One answer-sheet group (大题/答题卡格): whether the remarks of its questions are drawn merged (isGroupBandOpen "1").
 */
public class ListMobileQuestionGroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;

    /**
     * Kept as the server's string; this class neither parses nor checks it.
     */
    private String isGroupBandOpen;

    public String getCode() {
        return code;
    }

    public String getIsGroupBandOpen() {
        return isGroupBandOpen;
    }
}
