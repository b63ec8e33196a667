package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * One picture of a class's 荣誉墙 (RYQItem.value).
 */
public class RYQAlbumItem implements Serializable {
    /**
     * Carries no data; only the serialization id is declared.
     */
    private static final long serialVersionUID = 1L;
}
