/* Stand-in for the maker's login SDK (not served): the member SDK's services. There is no member server or partner app here: binding an account, logging
 * in through one and OAuth authorisation all report a failure to the callback at once; nobody is logged in. */
package com.ali.user.open.core;

import android.app.Activity;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthService;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import java.util.Map;

public final class AliMemberSDK {
    public static final int CODE_UNAVAILABLE = 10003;

    private AliMemberSDK() {
    }

    private static final UccService UCC = new UccService() {
        private UccDataProvider provider;

        @Override
        public void setUccDataProvider(UccDataProvider dataProvider) {
            provider = dataProvider;
        }

        @Override
        public void bind(Activity activity, String site, UccCallback callback) {
            if (callback != null) {
                callback.onFail(site, CODE_UNAVAILABLE, "Account binding is not available");
            }
        }

        @Override
        public void uccOAuthLogin(Activity activity, String site, Map<String, String> params, UccCallback callback) {
            if (callback != null) {
                callback.onFail(site, CODE_UNAVAILABLE, "Login is not available");
            }
        }
    };

    private static final OauthService OAUTH = new OauthService() {
        @Override
        public void oauth(Activity activity, String platform, Map<String, String> params, OauthCallback callback) {
            if (callback != null) {
                callback.onFail(platform, CODE_UNAVAILABLE, "Authorisation is not available");
            }
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == UccService.class) {
            return (T) UCC;
        }
        if (type == OauthService.class) {
            return (T) OAUTH;
        }
        return null;
    }
}
