/*
 * Four load states as bare constants, with no codes or lookup methods.
 */
package com.gallafen.mall.common.enums;

public enum LoadStatusEnum {
    LOADING, OK, FAIL, NOMORE
}
