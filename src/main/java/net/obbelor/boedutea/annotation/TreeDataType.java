/*
 * Declares an annotation for types only, kept at runtime for reflection, carrying an optional
 * field name and an optional class.
 */
package net.obbelor.boedutea.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeDataType {

    // 要绑定的实体父项字段
    String bindField() default "";

    // 子实体的Class类型
    Class iClass() default Object.class;
}
