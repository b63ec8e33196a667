/*
 * Declares a class with no superclass, fields or methods, so it holds no state or behaviour.
 */
package net.obbelor.boedutea.activity;

public class ShouJiYueJuanActivity {

}
