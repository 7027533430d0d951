/*
 * Hosts a web page chosen by an integer extra for the login, registration or password-reset flows,
 * and reports the outcome back to the caller. The extra is mapped to a PageBtnActionEum, which
 * supplies both the URL to load and the action-bar title, and a refresh option reloads the page.
 * While the screen is resumed, a receiver listens for three in-app broadcasts. The first broadcast
 * received sets a result intent carrying a type code, plus an auth code for the TAOBAO_WEB account
 * type, and then finishes the activity.
 */
package com.gallafen.mall.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.enums.TitleOptionIconType;
import com.gallafen.mall.common.log.LogManager;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.enums.WebLoginOrRegSuccType;

import org.json.JSONObject;

public class QQLoginActivity extends BaseActivity {

    /**
     * Intent extra key for the integer id that PageBtnActionEum.getEnum resolves; if the extra is
     * missing it reads as 0.
     */
    public final static String URL = "web_url";    // 接受参数

    private String url;
    private int urlId;
    private PageBtnActionEum action;

    /**
     * Returns an empty title when action is null or falls outside the four handled cases.
     */
    private String getTitleText() {
        String title = "";
        if (action == null) {
            return title;
        }
        switch (action) {
            case QQ_LOGIN:
                title = this.getResources().getString(StringRes.qq_login);
                break;
            case FORGET_PW:
                title = this.getResources().getString(StringRes.forget_pw);
                break;
            case REGISTER:
                title = this.getResources().getString(StringRes.register_new_account);
                break;
            case TAOBAO_LOGIN:
                title = this.getResources().getString(StringRes.taobao_web_login);
                break;
            default:
                break;
        }
        return title;
    }

    private void initNavTitleBar() {
        showActionBar(getTitleText(), true);
        getCustomActionBar().setOptionIcon(TitleOptionIconType.REFRESH.getTypeCode());
        getCustomActionBar().setOptionOnClickListener(new RefreshListener());
    }

    /**
     * Reacts only to the action-bar option view id, so clicks from any other view do nothing.
     */
    class RefreshListener implements View.OnClickListener {
        public void onClick(View v) {
            if (v.getId() == IdRes.actionbar_option) {   // 刷新
                webView.reload();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.custom_webview);

        LogUtil.d("AboutWebActivity", "AboutWebActivity Oncreate");

        Intent intent = getIntent();
        urlId = intent.getIntExtra(URL, 0);
        // If the id matches no enum value, action and url both stay null, the title is empty, and
        // initWebView is given a null url.
        action = PageBtnActionEum.getEnum(urlId);
        if(action != null) {
            url = action.getUrl();
        }

        initNavTitleBar();

        initWebView(url);
        webView.setCurrentUrl(url);
        setOnRefreshListener();
        LogManager.uploadVisitPage(QQLoginActivity.class.getSimpleName(), "");
    }

    // 广播接受器
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // For webLogin, accountType defaults to QQ_WEB when it is absent, so only an explicit
        // TAOBAO_WEB code takes the auth-code branch. A missing or malformed data JSON leaves
        // authCode empty. Any delivered broadcast still ends with RESULT_OK and finish().
        public void onReceive(Context context, Intent intent) {
            Intent newIntent = new Intent();
            if (intent == null) {
                return;
            }
            if ("com.gallafen.intent.action.webLogin".equals(intent.getAction())) {
                if(intent.getIntExtra("accountType", LoginAccountType.QQ_WEB.getCode()) == LoginAccountType.TAOBAO_WEB.getCode()){
                    String authCode = "";
                    try {
                        authCode = new JSONObject(intent.getStringExtra("data")).optString("authCode");
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    newIntent.putExtra("auth_code", authCode);
                    newIntent.putExtra("type", WebLoginOrRegSuccType.TAOBAO.getCode());
                }else {
                    newIntent.putExtra("type", WebLoginOrRegSuccType.QQ.getCode());
                }

            }
            if ("com.gallafen.intent.action.webRegister".equals(intent.getAction())) {
                newIntent.putExtra("type", WebLoginOrRegSuccType.REGISTER.getCode());
            }
            if ("com.gallafen.intent.action.webForgetPW".equals(intent.getAction())) {
                newIntent.putExtra("type", WebLoginOrRegSuccType.FORGETPW.getCode());
            }
            QQLoginActivity.this.setResult(Activity.RESULT_OK, newIntent);
            finish();
        }
    };

    /**
     * Matches the registration made in onResume, so the receiver is live only while the screen is
     * in the foreground.
     */
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.gallafen.intent.action.webLogin");
        filter.addAction("com.gallafen.intent.action.webForgetPW");
        filter.addAction("com.gallafen.intent.action.webRegister");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

}
