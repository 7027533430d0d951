/*
 * Two-outcome callback: either a failure code with tip text, or a success code with a result
 * object.
 */
package com.gallafen.common.plugin;

public interface CallBack{

    public void onFail(int errorCode, String errorTip) ;

    public void onSuccess(int code, String msg, Object resultMap) ;

}
