package com.gallafen.mall.member.ui.bindaccountverify;

/** The presenter of the phone verification page, under the names the page calls. */
public class BindVerifyPresenter extends ChangeBindVerifyPresenter {
    public BindVerifyPresenter(VerifyView view) {
        super(view);
    }

    /** Sends the verification code to the bound phone (envInfo: the device's JSON, with the captcha's answer). */
    public void requestVerifyCode(String envInfo) {
        getVerifyCode(envInfo);
    }

    /** Checks the code the user typed. */
    public void verify() {
        doVerify();
    }
}
