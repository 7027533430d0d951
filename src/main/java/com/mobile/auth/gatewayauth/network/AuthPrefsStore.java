/*
 * Keeps per-app call counters, flags and a cached SDK config in SharedPreferences, with every
 * value stored as a string passed through EncodeUtil. For each kind of operation, one preference
 * key holds a JSON object that maps appId to a count. The set*Limit methods add one through
 * incrementCount, and the get*Limit methods read it back through getCount. getValue and putValue
 * are the single read and write path to the "AUTH_UT_DATA" and "AUTH_APP_INFO" files. Most public
 * methods are static synchronized on the class, but getValue, putValue and contains are not. No
 * method lets an exception escape: failures are logged, printed or ignored and turned into a
 * fallback value.
 */
package com.mobile.auth.gatewayauth.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.ErrorLogger;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.nirvana.tools.core.EncodeUtil;
import com.nirvana.tools.jsoner.JSONUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthPrefsStore {
    /**
     * Returns the SLS count recorded for appId: 0 means nothing has been recorded and -1 means the
     * read failed, so callers can tell an empty counter from an error.
     */
    public static synchronized int getSlsLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_SLS_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    /**
     * Despite the set prefix, this adds one to the vendor-list counter for appId rather than
     * storing a given value; getVendorListLimit reads the same key.
     */
    public static synchronized void setVendorListLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_VENDOR_LIST_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Same contract as getSlsLimit (0 when unrecorded, -1 on failure), but for the vendor-list
     * key.
     */
    public static synchronized int getVendorListLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_VENDOR_LIST_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    /**
     * Adds one to the get-config counter for appId; the matching read is getGetConfigLimit.
     */
    public static synchronized void setGetConfigLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_GET_CONFIG_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    public static synchronized int getGetConfigLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_GET_CONFIG_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    /**
     * Reads the auth-token counter written by setAuthTokenLimit, with 0 for no record and -1 on
     * failure.
     */
    public static synchronized int getAuthTokenLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_AUTH_TOKEN_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    public static synchronized void setAuthTokenLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_AUTH_TOKEN_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Increments the login-token counter; class-level synchronization keeps the read, increment
     * and write in incrementCount from interleaving with other synchronized calls.
     */
    public static synchronized void setLoginTokenLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_LOGIN_TOKEN_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    public static synchronized int getLoginTokenLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_LOGIN_TOKEN_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    /**
     * Login-phone counter read, with 0 when nothing has been recorded and -1 on failure.
     */
    public static synchronized int getLoginPhoneLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_LOGIN_PHONE_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    public static synchronized void setLoginPhoneLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_LOGIN_PHONE_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Increments the login-page counter for appId under its own key, separate from the login-phone
     * and login-token counters.
     */
    public static synchronized void setLoginPageLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_LOGIN_PAGE_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    public static synchronized int getLoginPageLimit(Context context, String appId) {
        try {
            return getCount(context, "AUTH_LIMIT_LOGIN_PAGE_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    /**
     * Boolean.valueOf(flag) is stored through putValue as its toString form, "true" or "false",
     * which getCloseConfigFlag parses back.
     */
    public static synchronized void setCloseConfigFlag(Context context, boolean flag) {
        try {
            putValue(context, "AUTH_UT_DATA", "AUTH_FLAG_CLOSE_GET_CONFIG_KEY", Boolean.valueOf(flag));
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    public static synchronized boolean getCloseConfigFlag(Context context) {
        try {
            // The Boolean.FALSE default makes getValue take its Boolean branch, so a missing key
            // yields false. Any decoded text other than "true" (ignoring case) also parses to
            // false. If getValue returned null, the NullPointerException from booleanValue is
            // caught and false is returned.
            return getValue(context, "AUTH_UT_DATA", "AUTH_FLAG_CLOSE_GET_CONFIG_KEY", Boolean.FALSE).booleanValue();
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return false;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return false;
            }
        }
    }

    /**
     * Returns "" when the flag was never set, because the String default is handed back unchanged;
     * null is returned only when a Throwable reaches this method's catch.
     */
    public static synchronized String getLimitFlag(Context context) {
        try {
            return getValue(context, "AUTH_UT_DATA", "AUTH_FLAG_LIMIT_GET_CONFIG_KEY", "");
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return null;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return null;
            }
        }
    }

    /**
     * Stores the given string as the limit flag, in the same file as the counters but under a
     * separate key that clearLimits leaves alone.
     */
    public static synchronized void setLimitFlag(Context context, String appId) {
        try {
            putValue(context, "AUTH_UT_DATA", "AUTH_FLAG_LIMIT_GET_CONFIG_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * The string stored here is what getConfigRule later reads and passes to ConfigRule.fromJson.
     */
    public static synchronized void setSdkConfig(Context context, String appId) {
        try {
            putValue(context, "AUTH_UT_DATA", "AUTH_SDK_CONFIG_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Overwrites each of the seven counter keys instead of removing them, so the count for every
     * appId under a key is replaced at once. The flags and the SDK config in the same file are
     * left untouched.
     */
    public static synchronized void clearLimits(Context context) {
        try {
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_SLS_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_VENDOR_LIST_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_GET_CONFIG_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_AUTH_TOKEN_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_LOGIN_TOKEN_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_LOGIN_PHONE_KEY", "");
            putValue(context, "AUTH_UT_DATA", "AUTH_LIMIT_LOGIN_PAGE_KEY", "");
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    // Reads the per-key counter stored as a JSON object under configName; 0 when absent.
    public static synchronized int getCount(Context context, String configName, String appId) {
        try {
            // An absent key yields the "" default, which skips JSON parsing and leads to a result
            // of 0.
            String json = getValue(context, "AUTH_UT_DATA", configName, "");
            Map<String, Integer> map = null;
            if (!TextUtils.isEmpty(json)) {
                map = JSONUtils.json2MapForStringInteger(json);
            }
            // Example: if the stored JSON is {"a":3}, asking for "a" returns 3, while asking for
            // "b" returns 0 because the key is not in the map.
            return (map != null && !map.isEmpty() && map.containsKey(appId)) ? map.get(appId).intValue() : 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return -1;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return -1;
            }
        }
    }

    // Increments the counter for appId; the map is recreated when the key is not present.
    public static synchronized void incrementCount(Context context, String configName, String appId) {
        try {
            // Reads the whole JSON map for this operation; the new count is computed from it and
            // written back as one string.
            String json = getValue(context, "AUTH_UT_DATA", configName, "");
            Map<String, Integer> map = null;
            if (!TextUtils.isEmpty(json)) {
                map = JSONUtils.json2MapForStringInteger(json);
            }
            Integer value = 1;
            if (map == null || map.isEmpty() || !map.containsKey(appId)) {
                map = new HashMap<>();
            } else {
                // Example: a stored {"a":2} with appId "a" gives value 3, and the object written
                // back is {"a":3}.
                value = map.get(appId) + 1;
            }
            map.put(appId, value);
            // The map is serialized with JSONObject and then encoded by putValue, which commits
            // synchronously, so a following getCount sees the new count.
            putValue(context, "AUTH_UT_DATA", configName, new JSONObject(map).toString());
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    public static synchronized void setSlsLimit(Context context, String appId) {
        try {
            incrementCount(context, "AUTH_LIMIT_SLS_KEY", appId);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Returns null when no config has been stored, when the stored text fails to parse, or on any
     * other failure.
     */
    public static synchronized ConfigRule getConfigRule(Context context) {
        ConfigRule rule = null;
        try {
            String json = getValue(context, "AUTH_UT_DATA", "AUTH_SDK_CONFIG_KEY", "");
            if (TextUtils.isEmpty(json)) {
                return rule;
            }
            try {
                // Exceptions from parsing are dropped without logging, so a malformed stored
                // config looks the same to callers as a missing one.
                return ConfigRule.fromJson(json);
            } catch (Exception ignored) {
            }
            return null;
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return null;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return null;
            }
        }
    }

    // Reads an encoded value and converts it to the type of defaultValue; falls back to defaultValue.
    public static <T> T getValue(Context context, String prefsName, String key, T defaultValue) {
        try {
            if (contains(context, prefsName, key)) {
                // The stored string is always decoded first. The branches below then pick a parser
                // from the runtime type of defaultValue, so the caller must pass a default of the
                // same type that was written.
                String decode = EncodeUtil.decode(context.getSharedPreferences(prefsName, 0).getString(key, ""));
                if (!(defaultValue instanceof Integer)) {
                    if (!(defaultValue instanceof Boolean)) {
                        if (!(defaultValue instanceof Long)) {
                            if (defaultValue instanceof String) {
                                return (T) String.valueOf(decode);
                            }
                            // A null default, or one of any other type, reaches this throw. The
                            // Exception catch then ignores it and defaultValue is returned, so a
                            // null default gives null.
                            throw new Exception("unsupported type");
                        }
                        return (T) Long.valueOf(decode);
                    }
                    return (T) Boolean.valueOf(decode);
                }
                // A parse failure, such as Integer.valueOf on non-numeric text, throws
                // NumberFormatException. That is caught by the ignored Exception clause and falls
                // through to return defaultValue.
                return (T) Integer.valueOf(decode);
            }
        } catch (Exception ignored) {
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
            // Only non-Exception Throwables get here; they are logged and turn into null instead
            // of the default.
            return null;
        }
        return defaultValue;
    }

    /**
     * Returns false on failure, which makes getValue fall back to its default rather than read the
     * key.
     */
    public static boolean contains(Context context, String prefsName, String key) {
        try {
            return context.getSharedPreferences(prefsName, 0).contains(key);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return false;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return false;
            }
        }
    }

    /**
     * Every value is stored as the encoded form of value.toString(). For example, storing 5 writes
     * the encoding of "5", which getValue with an Integer default parses back to 5.
     */
    public static <T> void putValue(Context context, String prefsName, String key, T value) {
        try {
            try {
                SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
                // A null value throws NullPointerException at toString. The inner Exception catch
                // prints it, and nothing is written.
                sp.edit().putString(key, EncodeUtil.encode(value.toString())).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Unlike clearLimits, this deletes the key, so contains then reports false and getValue
     * returns the caller's default.
     */
    public static synchronized void removeValue(Context context, String prefsName, String key) {
        try {
            SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
            sp.edit().remove(key).commit();
        } catch (Exception ignored) {
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * App info is kept in its own "AUTH_APP_INFO" file, apart from the counters and flags, but
     * goes through the same encoding in putValue.
     */
    public static synchronized <T> void putAppInfo(Context context, String key, T value) {
        try {
            putValue(context, "AUTH_APP_INFO", key, value);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    /**
     * Same type rules as getValue: the default's runtime type chooses the parser, and a mismatch
     * falls back to the default.
     */
    public static synchronized <T> T getAppInfo(Context context, String key, T defaultValue) {
        try {
            return getValue(context, "AUTH_APP_INFO", key, defaultValue);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
                return null;
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
                return null;
            }
        }
    }

    // Removes the stored entry for the key from the app info preferences.
    public static synchronized void setAppInfo(Context context, String key) {
        // After this removal, getAppInfo for the same key returns whatever default its caller
        // passes.
        try {
            removeValue(context, "AUTH_APP_INFO", key);
        } catch (Throwable e) {
            try {
                ErrorLogger.log(e);
            } catch (Throwable e1) {
                ErrorLogger.log(e1);
            }
        }
    }
}
