/*
 * Method annotation kept at run time so it can be read by reflection, carrying the business
 * extension text the request is sent with.
 */
package com.gallafen.arch.netadapter.retrofit.annotation.extra;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Business extension text sent with the request.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReqBizExt {
    String value() default "";
}
