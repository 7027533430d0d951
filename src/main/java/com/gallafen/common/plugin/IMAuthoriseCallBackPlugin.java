/*
 * Receives the authorisation outcome and any later pushed messages as strings.
 */
package com.gallafen.common.plugin;

public interface IMAuthoriseCallBackPlugin {
    void onSuccess();
    void onFailure(String error);
    void onReceiveMessage(String imPushMsg);
}
