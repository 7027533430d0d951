/*
 * Loads the user centre's data over HTTP with the private post(), caches each answer as JSON in
 * CacheStore and posts it on the EventBus. The IUserManager methods delegate to the
 * UserCenterModel ones. With fromServer false the cache is read instead, and a failed manager or
 * shop request falls back to the cache. The Result callback gets null data when a request fails,
 * and that null is what selects each caller's fallback.
 */
package com.gallafen.mall.user;

import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.mall.R;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.common.Contants;
import com.gallafen.mall.common.cache.CacheStore;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.SetUserInfoResult;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TargetUrlBean;
import com.gallafen.mall.user.bean.UserInfoBean;
import com.google.gson.Gson;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.domain.DomainUtil;
import app.usercenter.presenter.UserCenterModel;

/**
 * The user centre's data: the user's info, the buyer/seller trade entries, the shop entries and
 * the real url of a page. Each answer is posted on the event bus; with fromServer false (no
 * network) the last answer kept is posted instead.
 */
public class UserManagerImpl extends BaseManager implements UserCenterModel, IUserManager {
    private static final String KEY_USER_INFO = "KEY_USER_CENTER_INFO";
    /**
     * The manager type is appended, so each type has its own entry, e.g.
     * "KEY_USER_CENTER_MANAGER_1" for type 1.
     */
    private static final String KEY_MANAGER_INFO = "KEY_USER_CENTER_MANAGER_";
    private static final String KEY_SHOP_MANAGER = "KEY_USER_CENTER_SHOP";

    @Override
    public void requestUserInfo(boolean fromServer) {
        // The same login the user centre asks before it requests (the login service's session).
        if (!UserLoginHelper.isLogin()) {
            // When not logged in, a UserInfoBean built with 3 is posted and no request is made.
            EventBus.getDefault().post(new UserInfoBean(3));
            return;
        }
        if (!fromServer) {
            UserInfoBean cached = CacheStore.get(KEY_USER_INFO, UserInfoBean.class);
            // Without a cached answer, a UserInfoBean built with 2 is posted, the same as for a
            // failed request, so subscribers always receive something.
            EventBus.getDefault().post(cached != null ? cached : new UserInfoBean(2));
            return;
        }
        post(Contants.HttpInterface.GETUSERINFO, new HashMap<String, Object>(), UserInfoBean.class, new Result<UserInfoBean>() {
            @Override
            public void onResult(UserInfoBean info) {
                if (info == null) {
                    EventBus.getDefault().post(new UserInfoBean(2));
                    return;
                }
                // Cached before posting, so a later call with fromServer false gets this answer.
                CacheStore.putString(KEY_USER_INFO, new Gson().toJson(info));
                EventBus.getDefault().post(info);
            }
        });
    }

    @Override
    public void requestManagerInfo(boolean fromServer, final int managerType) {
        final String cacheKey = KEY_MANAGER_INFO + managerType;
        if (!fromServer) {
            SellerOrBuyerManager cached = CacheStore.get(cacheKey, SellerOrBuyerManager.class);
            if (cached != null) {
                // The type is set on both the cached and the fresh path, so the posted object
                // always carries the type that was asked for.
                cached.setType(managerType);
                EventBus.getDefault().post(cached);
            }
            // When nothing is cached for this type, nothing is posted at all.
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", managerType);
        post(Contants.HttpInterface.TRADESMANAGER, params, SellerOrBuyerManager.class, new Result<SellerOrBuyerManager>() {
            @Override
            public void onResult(SellerOrBuyerManager manager) {
                if (manager != null) {
                    manager.setType(managerType);
                    CacheStore.putString(cacheKey, new Gson().toJson(manager));
                    EventBus.getDefault().post(manager);
                } else {
                    // A failed request posts the cached answer for this type, if there is one,
                    // instead.
                    requestManagerInfo(false, managerType);
                }
            }
        });
    }

    @Override
    public void requestShopManager(boolean fromServer) {
        if (!fromServer) {
            ShopDataBean cached = CacheStore.get(KEY_SHOP_MANAGER, ShopDataBean.class);
            if (cached != null) {
                EventBus.getDefault().post(cached);
            }
            return;
        }
        post(Contants.HttpInterface.SHOPMANAGER, new HashMap<String, Object>(), ShopDataBean.class, new Result<ShopDataBean>() {
            @Override
            public void onResult(ShopDataBean shop) {
                if (shop != null) {
                    CacheStore.putString(KEY_SHOP_MANAGER, new Gson().toJson(shop));
                    EventBus.getDefault().post(shop);
                } else {
                    // Same fallback as for the manager entries: a failed request posts the cached
                    // shop entries, if any.
                    requestShopManager(false);
                }
            }
        });
    }

    @Override
    public void requestTargetUrl(String params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("key", params);
        post(Contants.HttpInterface.GETTARGETURL, map, TargetUrlBean.class, new Result<TargetUrlBean>() {
            @Override
            public void onResult(TargetUrlBean target) {
                // A TargetUrlBean built with 2 is posted on failure, so each call posts exactly
                // one answer. Nothing is cached here.
                EventBus.getDefault().post(target != null ? target : new TargetUrlBean(2));
            }
        });
    }

    /** Forgets the user's info kept for the user centre (on logout). */
    public void cleanUserInfo() {
        // Only the user info is cleared; the manager and shop entries stay cached.
        CacheStore.putString(KEY_USER_INFO, null);
    }

    @Override
    public void getUserInfo(boolean needUpdate) {
        requestUserInfo(needUpdate);
    }

    /** Saves one field of the user's info; SetUserInfoResult (SUC or FAIL) is posted on the event bus. */
    @Override
    public void setUserInfo(String key, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", key);
        params.put("value", value);
        post(Contants.HttpInterface.SETUSERINFO, params, Boolean.class, new Result<Boolean>() {
            @Override
            public void onResult(Boolean saved) {
                // A call without a message goes through the two-argument form, so both paths post
                // a result.
                onResult(saved, null);
            }

            // Boolean.TRUE.equals treats null, as from a failed request, as a refusal. For
            // example, false with message "x" posts FAIL with "x", and null with no message posts
            // FAIL with the set_fail string.
            @Override
            public void onResult(Boolean saved, String message) {
                // A refusal is told with the answer's message, or that the setting failed.
                EventBus.getDefault().post(Boolean.TRUE.equals(saved) ? new SetUserInfoResult(SetUserInfoResult.SUC)
                        : new SetUserInfoResult(SetUserInfoResult.FAIL, !TextUtils.isEmpty(message) ? message
                        : AppContextHolder.getInstance().getContext().getString(R.string.set_fail)));
            }
        });
    }

    @Override
    public void getManagerInfo(boolean needUpdate, int type) {
        requestManagerInfo(needUpdate, type);
    }

    @Override
    public void getShopManger(boolean needUpdate) {
        requestShopManager(needUpdate);
    }

    @Override
    public void getTargetUrl(String id) {
        requestTargetUrl(id);
    }

    /** Keeps the QQ account's info the QQ login gave. */
    @Override
    public void saveQQSDKUserInfo(HashMap<String, Object> userInfo) {
        CacheStore.putString(KEY_QQSDK_USER_INFO, new Gson().toJson(userInfo));
    }

    private static final String KEY_QQSDK_USER_INFO = "KEY_QQSDK_USER_INFO";

    private interface Result<T> {
        /**
         * Receives null when the request fails.
         */
        void onResult(T data);

        /** The data with the answer's message (null when the answer gave none). */
        default void onResult(T data, String message) {
            // By default the message is dropped; setUserInfo is the only caller that overrides
            // this form to use it.
            onResult(data);
        }
    }

    private static <T> void post(String path, HashMap<String, Object> params, Class<T> type, final Result<T> result) {
        // The app domain's https base from DomainUtil, followed by the endpoint path.
        String url = DomainUtil.getHttpsUrl(AppContextHolder.getInstance().getContext(), DomainType.APP) + path;
        JymaoHttpClient.getJymHttpInstance().doPost(url, params, new JymHttpHandler<T>(type) {
            @Override
            public void onSuc(int statusCode, Header[] headers, T bean, String data, String json) {
                // The parsed bean and the message from the handler's getBase() reach the callback
                // together.
                result.onResult(bean, getBase().getMessage());
            }

            @Override
            public void onFail(int statusCode, Throwable error, String content) {
                // Failure passes null as the data with the same message source, which the callers
                // read as "no answer".
                result.onResult(null, getBase().getMessage());
            }
        });
    }
}
