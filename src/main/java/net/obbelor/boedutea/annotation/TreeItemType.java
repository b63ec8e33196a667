/*
 * Declares a runtime annotation for fields or types, carrying a spanSize and a type array.
 */
package net.obbelor.boedutea.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeItemType {

    int spanSize() default 0;

    // No default, so each use must supply it.
    String[] type();

}
