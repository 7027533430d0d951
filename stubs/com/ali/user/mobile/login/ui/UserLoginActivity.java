/* Stand-in for the maker's login SDK (not served): the screen that hosts the login fragments, an AppCompat activity
 * with an action bar (the fragments may hide it), opening on the phone login; gotoMobileLoginFragment shows the phone login fragment with the
 * intent's extras. */
package com.ali.user.mobile.login.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

public class UserLoginActivity extends AppCompatActivity {
    public boolean supportTaobaoOrAlipay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            gotoMobileLoginFragment(getIntent());
        }
    }

    public void gotoMobileLoginFragment(Intent intent) {
        AliUserMobileLoginFragment fragment = new AliUserMobileLoginFragment();
        Bundle args = intent == null ? null : intent.getExtras();
        fragment.setArguments(args == null ? new Bundle() : new Bundle(args));
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }
}
