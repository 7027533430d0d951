/*
 * Method marker listing headers as "name:value" strings; MethodHandler keeps only entries that
 * split into exactly two parts, trimmed.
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
public @interface WithHeaders {
    String[] value();
}
