/*
 * Plain holder pairing a code string with a value string.
 */
package com.gallafen.mall.common.utils.common;

import androidx.annotation.Keep;

@Keep
public class CodeValueBean {
    public String code;
    public String value;
}
