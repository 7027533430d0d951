/*
 * Generic wrapper whose single public field carries a response payload of type T.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

@Keep
public class CommonResult<T> {

    public T result;
}
