/*
 * Method marker for the request's api version, copied as given by MethodHandler and replaced when
 * a RequestBuilder is supplied.
 */
package com.gallafen.arch.netadapter.retrofit.annotation.method;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiVersion {
    String value() default "";
}
