package net.obbelor.boedutea.view.markinfo;

import java.io.Serializable;

/**
 * A score of the sheet (the objective part first, then the subjective part).
 */
public class ListMobileObjQueScore implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The score is kept as the server's text; this class does not parse it.
     */
    private String queScore;

    public String getQueScore() {
        return queScore;
    }
}
