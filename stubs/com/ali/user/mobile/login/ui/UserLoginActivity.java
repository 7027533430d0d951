/* Stand-in for the maker's login SDK (not served): the screen that hosts the login fragments. There is no login server here, so whatever it shows ends
 * without a login; gotoMobileLoginFragment shows the phone login fragment with the intent's extras. */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

public class UserLoginActivity extends FragmentActivity {
    public boolean supportTaobaoOrAlipay;

    public void gotoMobileLoginFragment(Intent intent) {
        AliUserMobileLoginFragment fragment = new AliUserMobileLoginFragment();
        Bundle args = intent == null ? null : intent.getExtras();
        fragment.setArguments(args == null ? new Bundle() : new Bundle(args));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
