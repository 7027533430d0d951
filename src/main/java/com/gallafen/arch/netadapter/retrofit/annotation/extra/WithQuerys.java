/*
 * Method marker of query parameters as parallel key and value arrays, which MethodHandler uses
 * only when both lengths match.
 */
package com.gallafen.arch.netadapter.retrofit.annotation.extra;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithQuerys {
    String[] key();
    String[] value();
}
