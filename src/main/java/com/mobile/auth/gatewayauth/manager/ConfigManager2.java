/*
 * Keeps the current remote configuration rule, fetches a new one through the shared request queue,
 * and answers questions from it about demotion, log upload and per-operation rate limits. The rule
 * is first loaded from AuthPrefsStore at construction and pushed into a ConfigCache, then replaced
 * whenever a fetched rule's string form differs. Rate limiting works as a pair of calls per
 * operation: an is…Exceeded check compares a stored counter for the current time key against the
 * rule's limit, and a record…Use call bumps that counter. Every method catches all throwables and
 * logs them, so callers get false, null or no effect instead of an exception.
 */
package com.mobile.auth.gatewayauth.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.auth.ConfigCache;
import com.mobile.auth.ConfigRequest;
import com.mobile.auth.ConfigResponse;
import com.mobile.auth.RequestWrapper;
import com.mobile.auth.gatewayauth.ErrorLogger;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadLog;
import com.mobile.auth.gatewayauth.network.AuthPrefsStore;
import com.mobile.auth.gatewayauth.utils.TimeUtils;
import com.nirvana.tools.requestqueue.Callback;
import com.nirvana.tools.requestqueue.RequestQueue;
import com.nirvana.tools.requestqueue.Response;
import com.nirvana.tools.requestqueue.strategy.ThreadStrategy;

/**
 * Holds mutable shared state (the rule and cache) read by query methods and written from the
 * request callback, so one instance should be shared by whoever needs a consistent view of the
 * configuration.
 */
public class ConfigManager2 {

    public Context context;

    /**
     * Volatile because it is reassigned inside the queue callback and read by the query methods
     * from other threads; null means no rule has ever been stored or fetched, and every query then
     * reports false or null.
     */
    public volatile ConfigRule configRule;

    public VendorSdkInfoManager sdkInfoProvider;

    /**
     * Obtained from the third constructor argument and kept in step with configRule: it receives
     * the stored rule at construction and each changed rule after a fetch.
     */
    public ConfigCache configCache;

    /**
     * Stores the application context rather than the given one, so an Activity passed in is not
     * held for the life of this object.
     */
    public ConfigManager2(Context context, VendorSdkInfoManager sdkInfoProvider, SdkInfoProvider configCache) {
        this.context = context.getApplicationContext();
        this.configRule = AuthPrefsStore.getConfigRule(this.context);
        this.sdkInfoProvider = sdkInfoProvider;
        this.configCache = configCache.getConfigCache();

        // With no stored rule the cache is left untouched until the first successful fetch saves
        // one.
        if (configRule != null) {
            this.configCache.save(configRule);
        }
    }

    /**
     * 请求配置
     */
    public void requestConfig(final RequestCallback<ConfigRule, Void> requestCallback) {
        try {
            // The block check runs before the use is recorded, so the request that reaches the
            // limit still goes out; with limit_count 3 and a stored count of 2 this call proceeds,
            // the count becomes 3, and the next call is refused.
            if (isBlocked()) {
                requestCallback.onError(null);
                return;
            }
            recordConfigUse();
            ConfigRequest configReq = new ConfigRequest(context, sdkInfoProvider, configCache);
            Callback callBack = new Callback(ThreadStrategy.THREAD, 2 * 1000) {
                // configRule here is the outer volatile field, not a copy, so the comparison and
                // replacement act on the state every query method reads.
                public void handleResponse(ConfigResponse response) {
                    try {
                        if (response.getRule() != null) {
                            ConfigRule config = response.getRule();

                            //更新配置
                            if (configRule == null //为空
                                    || !configRule.toString().equals(config.toString()) //变化了
                            ) {
                                configRule = config;
                                configCache.save(configRule);

                                // Counters are cleared on every rule change, so a rule with new
                                // limits starts counting from zero instead of inheriting counts
                                // made under the old limits.
                                AuthPrefsStore.clearLimits(context);

                                AuthPrefsStore.setSdkConfig(context, configRule.toJsonString());
                            }
                            // onSuccess also fires when the fetched rule equals the current one;
                            // it always receives the field value, which is the new rule only if a
                            // change was applied.
                            requestCallback.onSuccess(configRule);
                        } else {
                            requestCallback.onError(null);
                        }
                    } catch (Throwable e) {
                        try {
                            // The nested try repeats throughout the file: if logging the first
                            // error itself throws, that second error is logged instead of
                            // escaping.
                            ErrorLogger.logError(e);
                        } catch (Throwable e1) {
                            ErrorLogger.logError(e1);
                        }
                    }
                }

                @Override
                public void onResult(Response response) {
                    try {
                        // The cast assumes the queue delivers a ConfigResponse, matching the class
                        // passed to RequestWrapper below; any other type throws and is only
                        // logged.
                        handleResponse((ConfigResponse) response);
                    } catch (Throwable throwable) {
                        try {
                            ErrorLogger.logError(throwable);
                        } catch (Throwable e1) {
                            ErrorLogger.logError(e1);
                        }
                    }
                }
            };
            RequestWrapper wrap = new RequestWrapper(callBack, configReq, 5 * 1000, ConfigResponse.class);
            RequestQueue.getInstance().pushRequest(wrap);
        } catch (Throwable throwable) {
            try {
                ErrorLogger.logError(throwable);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    /**
     * 是否配置了日志上传等级
     */
    public boolean hasUploadLogLevel() {
        // True only when a rule exists, it has an upload_log section, and that section's level is
        // neither null nor empty.
        try {
            return hasConfig()
                    && configRule.getUpload_log() != null
                    && !TextUtils.isEmpty(configRule.getUpload_log().getLevel());
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    /**
     * With no rule the dereference throws, which is caught and logged, so null is returned both
     * for a missing rule and a missing section.
     */
    public UploadLog getUploadLog() {
        try {
            return configRule.getUpload_log();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return null;
        }
    }

    //是否降级
    public boolean isDemoted() {
        // Boolean.parseBoolean yields true only for the text "true" in any letter case; null or
        // any other value means not demoted.
        try {
            return hasConfig() && Boolean.parseBoolean(configRule.getIs_demoted());
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    //是否单接口降级
    public boolean isAuthDemoted() {
        try {
            // Global demotion implies this operation is demoted too, whatever its own flag says;
            // the same rule holds for the crash and login checks below.
            return hasConfig() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_auth_demoted()));
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    //是否单接口降级
    public boolean isCrashDemoted() {
        try {
            return hasConfig() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_crash_demoted()));
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    //是否单接口降级
    public boolean isLoginDemoted() {
        try {
            return hasConfig() && (isDemoted() || Boolean.parseBoolean(configRule.getIs_login_demoted()));
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    //类型 1:sls  2:get_vendor_list  3: get_config  4:auth_token  5:login_token  6:login_phone 7:login_page
    public boolean isRateLimited(int type) {
        switch (type) {
            case 1:
                try {
                    return isSlsExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 2:
                try {
                    return isVendorListExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 3:
                try {
                    return isConfigExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 4:
                try {
                    return isAuthTokenExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 5:
                try {
                    return isLoginTokenExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 6:
                try {
                    return isLoginPhoneExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 7:
                try {
                    return isLoginPageExceeded();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Same type codes as isRateLimited; an unknown code records nothing. Callers are expected to
     * check with isRateLimited first and then call this once per use.
     */
    public void applyRateLimit(int type) {
        switch (type) {
            case 1:
                try {
                    recordSlsUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 2:
                try {
                    recordVendorListUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 3:
                try {
                    recordConfigUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 4:
                try {
                    recordAuthTokenUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 5:
                try {
                    recordLoginTokenUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 6:
                try {
                    recordLoginPhoneUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            case 7:
                try {
                    recordLoginPageUse();
                } catch (Throwable e) {
                    try {
                        ErrorLogger.logError(e);
                    } catch (Throwable e1) {
                        ErrorLogger.logError(e1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Exceeded when the stored count for the time key built from limit_time_hour is at or above
     * limit_count; with limit_count 10, a count of 9 is allowed and 10 is refused. The other
     * is…Exceeded methods follow the same shape for their own section and counter.
     */
    public boolean isSlsExceeded() {
        try {
            // hasConfig must come first so the later dereferences of configRule cannot hit a null
            // rule; a null section still throws inside is…Limited, which returns false there and
            // stops the chain.
            return hasConfig()
                    && isSlsLimited()
                    && AuthPrefsStore.getSlsLimit(context, TimeUtils.toTimeKey(configRule.getSls().getLimit_time_hour())) >= configRule.getSls().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isVendorListExceeded() {
        try {
            return hasConfig()
                    && isVendorListLimited()
                    && AuthPrefsStore.getVendorListLimit(context, TimeUtils.toTimeKey(configRule.getGet_vendor_list().getLimit_time_hour())) >= configRule.getGet_vendor_list().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isConfigExceeded() {
        try {
            return hasConfig()
                    && isConfigLimited()
                    && AuthPrefsStore.getGetConfigLimit(context, TimeUtils.toTimeKey(configRule.getGet_config().getLimit_time_hour())) >= configRule.getGet_config().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isLoginPageExceeded() {
        try {
            return hasConfig()
                    && isLoginPageLimited()
                    && AuthPrefsStore.getLoginPageLimit(context, TimeUtils.toTimeKey(configRule.getLogin_page().getLimit_time_hour())) >= configRule.getLogin_page().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isLoginPhoneExceeded() {
        try {
            return hasConfig()
                    && isLoginPhoneLimited()
                    && AuthPrefsStore.getLoginPhoneLimit(context, TimeUtils.toTimeKey(configRule.getLogin_phone().getLimit_time_hour())) >= configRule.getLogin_phone().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isAuthTokenExceeded() {
        try {
            return hasConfig()
                    && isAuthTokenLimited()
                    && AuthPrefsStore.getAuthTokenLimit(context, TimeUtils.toTimeKey(configRule.getAuth_token().getLimit_time_hour())) >= configRule.getAuth_token().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    public boolean isLoginTokenExceeded() {
        try {
            return hasConfig()
                    && isLoginTokenLimited()
                    && AuthPrefsStore.getLoginTokenLimit(context, TimeUtils.toTimeKey(configRule.getLogin_token().getLimit_time_hour())) >= configRule.getLogin_token().getLimit_count();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    /**
     * Counts a use only while the section is limited, so with limiting off or limit_time_hour at
     * zero no counter grows and a later switch-on starts from whatever was stored before; the
     * record…Use methods below share this shape.
     */
    public void recordSlsUse() {
        try {
            if (hasConfig() && isSlsLimited()) {
                // The key is rebuilt from limit_time_hour on every call, so reads in isSlsExceeded
                // and writes here land on the same counter only while both use the same rule.
                AuthPrefsStore.setSlsLimit(context, TimeUtils.toTimeKey(configRule.getSls().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    public void recordVendorListUse() {
        try {
            if (hasConfig() && isVendorListLimited()) {
                AuthPrefsStore.setVendorListLimit(context, TimeUtils.toTimeKey(configRule.getGet_vendor_list().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    /**
     * Also called by requestConfig itself before each fetch, so get_config uses are counted there
     * without a separate applyRateLimit call.
     */
    public void recordConfigUse() {
        try {
            if (hasConfig() && isConfigLimited()) {
                AuthPrefsStore.setGetConfigLimit(context, TimeUtils.toTimeKey(configRule.getGet_config().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    public void recordLoginPageUse() {
        try {
            if (hasConfig() && isLoginPageLimited()) {
                AuthPrefsStore.setLoginPageLimit(context, TimeUtils.toTimeKey(configRule.getLogin_page().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    public void recordLoginPhoneUse() {
        try {
            if (hasConfig() && isLoginPhoneLimited()) {
                AuthPrefsStore.setLoginPhoneLimit(context, TimeUtils.toTimeKey(configRule.getLogin_phone().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    public void recordAuthTokenUse() {
        try {
            if (hasConfig() && isAuthTokenLimited()) {
                AuthPrefsStore.setAuthTokenLimit(context, TimeUtils.toTimeKey(configRule.getAuth_token().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    public void recordLoginTokenUse() {
        try {
            if (hasConfig() && isLoginTokenLimited()) {
                AuthPrefsStore.setLoginTokenLimit(context, TimeUtils.toTimeKey(configRule.getLogin_token().getLimit_time_hour()));
            }
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
        }
    }

    /**
     * Three independent reasons block a config fetch, checked in order: a stored limit flag that
     * TimeUtils accepts as a valid key, a stored close-config flag, and the get_config counter
     * having reached its limit. A throwable yields false, so the fetch is allowed.
     */
    public boolean isBlocked() {
        try {
            String limitFlag = AuthPrefsStore.getLimitFlag(context);
            // An empty or null flag never blocks; a non-empty flag blocks only while isValidKey
            // accepts it.
            if (!TextUtils.isEmpty(limitFlag) && TimeUtils.isValidKey(limitFlag)) {
                return true;
            }

            if (AuthPrefsStore.getCloseConfigFlag(context)) {
                return true;
            }

            return isConfigExceeded();
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    /**
     * The null test cannot throw; the catch only mirrors the pattern used everywhere else.
     */
    private boolean hasConfig() {
        try {
            return configRule != null;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    /**
     * Limiting applies only when is_limited parses as true and the window length is positive; a
     * null section throws and is caught, giving false. The other is…Limited methods apply the same
     * test to their own section.
     */
    private boolean isAuthTokenLimited() {
        try {
            return Boolean.parseBoolean(configRule.getAuth_token().getIs_limited()) && configRule.getAuth_token().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isLoginTokenLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_token().getIs_limited()) && configRule.getLogin_token().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isSlsLimited() {
        try {
            return Boolean.parseBoolean(configRule.getSls().getIs_limited()) && configRule.getSls().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isLoginPhoneLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_phone().getIs_limited()) && configRule.getLogin_phone().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isConfigLimited() {
        try {
            return Boolean.parseBoolean(configRule.getGet_config().getIs_limited()) && configRule.getGet_config().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isVendorListLimited() {
        try {
            return Boolean.parseBoolean(configRule.getGet_vendor_list().getIs_limited()) && configRule.getGet_vendor_list().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

    private boolean isLoginPageLimited() {
        try {
            return Boolean.parseBoolean(configRule.getLogin_page().getIs_limited()) && configRule.getLogin_page().getLimit_time_hour() > 0;
        } catch (Throwable e) {
            try {
                ErrorLogger.logError(e);
            } catch (Throwable e1) {
                ErrorLogger.logError(e1);
            }
            return false;
        }
    }

}
