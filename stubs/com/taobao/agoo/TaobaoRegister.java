/* Stand-in for the maker's agoo push SDK (not served). There is no push server here: registration answers
 * success with a device token generated on this device (kept in SharedPreferences, so it stays the same), binds
 * and aliases succeed and are kept in memory, message clicks and dismissals are only recorded. */
package com.taobao.agoo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.taobao.accs.AccsException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class TaobaoRegister {
    private static final String PREFS = "agoo_stand_in";
    private static final String KEY_TOKEN = "device_token";

    private static int env;
    private static String msgReceiveService;
    private static boolean agooBound;
    private static String alias;
    private static final List<String> clickedMessages = new ArrayList<>();
    private static final List<String> dismissedMessages = new ArrayList<>();

    private TaobaoRegister() {
    }

    /**
     * Nothing in this stub reads the stored environment, and it ignores the context; in the agoo
     * SDK the value picks the push server environment.
     */
    public static synchronized void setEnv(Context context, int environment) {
        env = environment;
    }

    public static synchronized void setAgooMsgReceiveService(String serviceClassName) {
        msgReceiveService = serviceClassName;
    }

    /**
     * Unlike the SDK, which answers after reaching its server, this calls back before returning
     * and ignores tag, appKey, appSecret and ttid.
     */
    public static void register(Context context, String tag, String appKey, String appSecret, String ttid,
                                IRegister callback) throws AccsException {
        if (context == null) {
            throw new AccsException("context is null");
        }
        String token = deviceToken(context);
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public static synchronized String deviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static void bindAgoo(Context context, ICallback callback) {
        synchronized (TaobaoRegister.class) {
            agooBound = true;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void unbindAgoo(Context context, ICallback callback) {
        synchronized (TaobaoRegister.class) {
            agooBound = false;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setAlias(Context context, String newAlias, ICallback callback) {
        if (TextUtils.isEmpty(newAlias)) {
            if (callback != null) {
                callback.onFailure("-1", "alias is empty");
            }
            return;
        }
        synchronized (TaobaoRegister.class) {
            alias = newAlias;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static synchronized void clickMessage(Context context, String messageId, String extData) {
        clickedMessages.add(messageId);
    }

    public static synchronized void dismissMessage(Context context, String messageId, String extData) {
        dismissedMessages.add(messageId);
    }
}
