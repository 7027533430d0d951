/*
 * Base type for HTTP callbacks that carries the expected result Class alongside the CallBack
 * success and failure hooks. Subclasses supply onSuccess and onFail.
 */
package com.gallafen.common.plugin;

public abstract class BaseCallback <ResultType> implements CallBack {

    public Class resultType;

    private String failJsonString;

    public static final int FAILRETURNJSON = -100;

    public BaseCallback(Class type) {
        this.resultType = type;
    }


    @Override
    public abstract void onSuccess(int code, String msg, Object result);

    @Override
    public abstract void onFail(int code, String msg);

    /**
     * Keeps the raw string, then reports it through onFail with code FAILRETURNJSON (-100), so an
     * onFail handler can read it back via getFailJsonString.
     */
    public void doSuc(int code, String msg, String str) {
        this.failJsonString = str;
        onFail(FAILRETURNJSON, msg);
    }

    public String getFailJsonString() {
        return failJsonString;
    }

    public void setFailJsonString(String failJsonString) {
        this.failJsonString = failJsonString;
    }
}
