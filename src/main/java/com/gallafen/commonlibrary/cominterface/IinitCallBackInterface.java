/*
 * Two-method callback that reports success or failure, carrying no result or error details.
 */
package com.gallafen.commonlibrary.cominterface;

public interface IinitCallBackInterface {

    void onSuccess();
    void onFailure();
}
