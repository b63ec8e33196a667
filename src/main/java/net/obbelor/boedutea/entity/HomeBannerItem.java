package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Declares no fields or methods; it only marks the type as Serializable.
 */
public class HomeBannerItem implements Serializable {
}
