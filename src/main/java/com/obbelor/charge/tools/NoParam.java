/*
 * Runtime-retained marker annotation for fields, readable through reflection; it carries no
 * values.
 */
package com.obbelor.charge.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface NoParam {

}
