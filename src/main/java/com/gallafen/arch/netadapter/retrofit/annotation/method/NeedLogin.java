/*
 * Method marker setting needLogin to its value; a bare @NeedLogin gives false, whereas
 * @NeedSession or @NeedEcode force true.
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
public @interface NeedLogin {
    boolean value() default false;
}
