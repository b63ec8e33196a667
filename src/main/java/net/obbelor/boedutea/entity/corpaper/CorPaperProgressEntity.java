/*
 * Declares a class with no fields or methods of its own.
 */
package net.obbelor.boedutea.entity.corpaper;

public class CorPaperProgressEntity {

}
