/*
 * Shows the account-security screen with one link row; tapping the row opens DetailActivity on a
 * web page whose host is looked up for the web domain when the screen is created.
 */
package com.gallafen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import app.domain.DomainUtil;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener{
    /**
     * This is only the initial link target, because onCreate replaces it before any click can be
     * handled, so the row opens the formatted page instead.
     */
    String mUrl = "https://feedback.uc.cn/self_service/wap/faq_detail_try_page?faqId=1060207308&instance=jym&uc_param_str=einibicppfmivefrlantcunwsssvjbktchnnsnddds&undefined";
    String mFormatUrl = "https://%s/account/accountCancellationTips";
    /**
     * Starts this screen from any context without passing extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AccountSafetyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.item_link_view) {
            DetailActivity.startActivity(this, mUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.account_safety_activity);
        showActionBar("账号安全", true);
        findViewById(IdRes.item_link_view).setOnClickListener(this);
        mUrl = String.format(mFormatUrl, DomainUtil.getDomain(this, DomainType.WEB));
    }
}
