/*
 * Method marker whose ProtocolEnum value MethodHandler copies into the request; a bare @Protocol
 * selects HTTPSECURE.
 */
package com.gallafen.arch.netadapter.retrofit.annotation.extra;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import mtopsdk.mtop.domain.ProtocolEnum;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Protocol {
    ProtocolEnum value() default ProtocolEnum.HTTPSECURE;
}
