/*
 * One method per account event: login success, cancel or failure, logout, kick-off and account
 * removal.
 */
package app.sdk.account;

/**
 * Events of the signed-in account.
 */
public interface AccountListener {

    void onDestroyAccount();

    void onLogout();

    void onLoginSuccess(boolean caEffect, String thirdToken);

    void onLoginCancel();

    void onLoginFail(String message);

    void onKickOff(String reason);
}
