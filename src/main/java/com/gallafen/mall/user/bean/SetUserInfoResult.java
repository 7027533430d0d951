/*
 * Holds the outcome of setting user info as a result code (SUC, FAIL or ERROR) with an optional
 * description, stored through BaseResult setters.
 */
package com.gallafen.mall.user.bean;

import com.gallafen.mall.user.bean.BaseResult;

public class SetUserInfoResult extends BaseResult {
    public static final int SUC = 1;
    public static final int FAIL = 2;
    public static final int ERROR = 3;

    public SetUserInfoResult(int code) {
        setResult(code);
    }

    public SetUserInfoResult(int code, String desc) {
        setResult(code);
        setDesc(desc);
    }
}
