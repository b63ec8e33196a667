package com.miky.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity's primary key field; with autoIncrement the database numbers new rows.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	/**
	 * When set, an id of 0 on insert means that the database picks the number.
	 */
	boolean autoIncrement() default false;
}
