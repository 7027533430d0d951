/* Stand-in for the maker's login SDK (not served): the account and password login fragment; "log in" sends
 * mtop.havana.mlogin.pwdlogin {loginId, password}. */
package com.ali.user.mobile.login.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import java.util.HashMap;
import java.util.Map;

public class AliUserLoginFragment extends BaseLoginFragment {
    public EditText mAccountET;
    public EditText mPasswordET;
    public Button mLoginBtn;

    @Override
    public String getPageName() {
        return "Page_Login1";
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mAccountET = findOrAdd(view, "aliuser_login_account_et", new EditText(view.getContext()));
        mPasswordET = findOrAdd(view, "aliuser_login_password_et", new EditText(view.getContext()));
        mLoginBtn = findOrAdd(view, "aliuser_login_login_btn", new Button(view.getContext()));
        mLoginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLoginBtn) {
            Map<String, String> fields = new HashMap<>();
            fields.put("loginId", text(mAccountET));
            fields.put("password", text(mPasswordET));
            sendLoginRequest("mtop.havana.mlogin.pwdlogin", fields, true);
        }
    }
}
