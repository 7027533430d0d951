/*
 * Receives the result of one IM operation as a message or error string.
 */
package com.gallafen.common.plugin;

public interface IMCallBackPlugin {

    void onSuccess(String message);

    void onFailure(String errMsg);

}
