package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Empty Serializable class with no fields, constructors or methods declared.
 */
public class StudentItem implements Serializable {
}
