package com.gallafen.mall.login.ui;

import com.gallafen.mall.activity.DetailActivity;

/** The web page that binds a phone number to the account ("url": the binding page). */
public class BindMobileActivity extends DetailActivity {
}
