package net.obbelor.boedutea.entity;

import java.io.Serializable;

/**
 * Has no members, so an instance carries only its type and Serializable.
 */
public class JTZYItem2 implements Serializable {
}
