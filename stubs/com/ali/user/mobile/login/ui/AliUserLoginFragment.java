/* Stand-in for the maker's login SDK (not served): the account and password login fragment; with no login server a login only reports an error. */
package com.ali.user.mobile.login.ui;

public class AliUserLoginFragment extends BaseLoginFragment {
    @Override
    public String getPageName() {
        return "Page_Login1";
    }
}
