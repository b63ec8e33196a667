package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Empty Serializable class with no fields or methods of its own.
 */
public class GZFXResultSeriesItem implements Serializable {
}
