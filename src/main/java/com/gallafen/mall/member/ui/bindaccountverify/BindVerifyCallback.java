package com.gallafen.mall.member.ui.bindaccountverify;

/** The end of a binding verification: the token to bind with, or the error message. */
public interface BindVerifyCallback {
    void onSuccess(String token);

    void onFail(String error);
}
