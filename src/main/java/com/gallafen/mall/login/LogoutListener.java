package com.gallafen.mall.login;

/** Told whether a logout succeeded; the logout presenter reports through ILogoutView. */
public interface LogoutListener extends ILogoutView {
    void onLogoutSuccess();

    void onLogoutFailure(int code);

    @Override
    default void onSuc() {
        onLogoutSuccess();
    }

    @Override
    default void onFail(int error) {
        onLogoutFailure(error);
    }
}
