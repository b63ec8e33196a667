package net.obbelor.boedutea.view.markinfo;

import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

/**
 * The server's answer to a request for a marked answer sheet (business code 00010186): the
 * sheet's pictures and marks in data.
 */
public class ImageMarking extends BaseAsynResult {
    private static final long serialVersionUID = 1L;

    /**
     * This field is serialized with the result, so MarkingList must be Serializable for the object
     * to be written.
     */
    private MarkingList data;

    public MarkingList getData() {
        return data;
    }
}
