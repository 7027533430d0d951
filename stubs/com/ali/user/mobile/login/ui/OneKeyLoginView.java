/* Stand-in for the maker's login SDK (not served): the one-key (phone number) login screen. */
package com.ali.user.mobile.login.ui;

public interface OneKeyLoginView extends BaseLoginView {
    void onNeedVerifyMobileForReg(String message, String mobile);
}
