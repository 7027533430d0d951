/*
 * Method marker whose JsonTypeEnum value MethodHandler copies into the request; a bare @JsonType
 * selects JsonTypeEnum.JSON.
 */
package com.gallafen.arch.netadapter.retrofit.annotation.extra;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mtopsdk.mtop.domain.JsonTypeEnum;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonType {
    JsonTypeEnum value() default JsonTypeEnum.JSON;
}
