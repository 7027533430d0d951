/* Stand-in for the LinkedIn mobile SDK (never published). There is no LinkedIn app here: init reports an
 * authorisation error ("LinkedIn is not installed") to the listener at once, and there is never a session. */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public final class LISessionManager {
    private static final LISessionManager INSTANCE = new LISessionManager();

    private LISessionManager() {
    }

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(Activity activity, Scope scope, AuthListener listener, boolean showGoToAppStoreDialog) {
        if (listener != null) {
            listener.onAuthError(new LIAuthError("LinkedIn is not installed"));
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void clearSession() {
    }

    /** There is never a session here. */
    public LISession getSession() {
        return new LISession();
    }

    public static final class LISession {
        public Object getAccessToken() {
            return null;
        }
    }
}
