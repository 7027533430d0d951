/*
 * Hosts a social-login web page and watches its navigation for a redirect to a bridge address,
 * which ends the flow. The redirect target and login type come from the launching intent in
 * loadUrl and are later read by overrideUrlLoading. The outcome is reported as a map on the
 * "snsH5" event channel, after which the activity finishes.
 */
package com.ali.user.mobile.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.eventbus.EventBus;
import com.ali.user.mobile.utils.BundleUtil;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public class SnsAuthWebViewActivity extends WebViewActivity {

    public static final String TAG = "SnsAuthWebViewActivity";

    /**
     * Default bridge address; loadUrl overwrites it with the intent extra, which is null when that
     * extra is absent.
     */
    public String redirectUri = "https://www.alipay.com/webviewbridge";
    /**
     * Only the value "jiuyou" makes a bridge redirect send a success or fail event.
     */
    public String snsType;

    /**
     * 取消登录
     */
    @Override
    public void cancleOperation() {
        // Listeners on "snsH5" get a result of "cancel" before the activity closes.
        Map<String, Object> data = new HashMap<>();
        data.put("result", "cancel");
        EventBus.getDefault().sendEvent("snsH5", data);
        finish();
    }

    /**
     * webviewbridge判断方法
     */
    public boolean checkWebviewBridge(String url) {
        // A null or empty redirect address means no URL is ever treated as the bridge.
        if (TextUtils.isEmpty(redirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        String expectedAuthority = Uri.parse(redirectUri).getAuthority();
        // A value with no scheme, such as "host.example", parses with no authority, so the whole
        // string is compared against the URL's host.
        if (expectedAuthority == null) {
            expectedAuthority = redirectUri;
        }
        if (authority != null && authority.equalsIgnoreCase(expectedAuthority)) {
            return true;
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        // Extras are read before the first load so navigation checks use the caller's values.
        if (getIntent() != null) {
            redirectUri = getIntent().getStringExtra("redirectUri");
            snsType = getIntent().getStringExtra("snsType");
        }
        super.loadUrl(url);
    }

    @Override
    public boolean overrideUrlLoading(WebView view, String url) {
        if (checkWebviewBridge(url)) {
            // The serialized query may be null, so an empty Bundle stands in and lookups simply
            // find no ticket.
            Bundle params = BundleUtil.serialBundle(Uri.parse(url).getQuery());
            if (params == null) {
                params = new Bundle();
            }
            if (TextUtils.equals("jiuyou", snsType)) {
            	String token = params.getString("service_ticket");
            	if (!TextUtils.isEmpty(token)) {
            		Map<String, Object> data = new HashMap<>();
                    data.put("result", "success");
                    data.put("token", token);
                    EventBus.getDefault().sendEvent("snsH5", data);
            	} else {
            		Map<String, Object> data = new HashMap<>();
                    data.put("result", "fail");
                    data.put("errorCode", 0);
                    data.put("errorMessage", "");
                    EventBus.getDefault().sendEvent("snsH5", data);
            	}
            }
            // Any bridge hit closes the page and returns true so the WebView does not load it.
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean needToolbar() {
        Intent intent = getIntent();
        if (intent != null && getIntent().getBooleanExtra("hideToolBar", false)) {
            return false;
        }
        if (activityIsTranslucent) {
            return false;
        }
        LoginApprearanceExtensions mAppreanceExtentions = AliUserLogin.mAppreanceExtentions;
        if (mAppreanceExtentions != null && !mAppreanceExtentions.isNeedToolbar()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Release builds mark the window secure, blocking screenshots and display on non-secure
        // screens.
        if (!Debuggable.isDebug()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

    }
}
