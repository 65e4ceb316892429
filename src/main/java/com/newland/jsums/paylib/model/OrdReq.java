/*
 * Marks fields with a declared name and a joinSign flag. RUNTIME retention and the FIELD target
 * let code read these marks from fields by reflection while the app runs.
 */
package com.newland.jsums.paylib.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数排序注解
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OrdReq {
	public String declare() default "";
	/**
	 * Defaults to false, so a field is flagged for signing only when it sets joinSign = true.
	 */
	public boolean joinSign() default false;
}
