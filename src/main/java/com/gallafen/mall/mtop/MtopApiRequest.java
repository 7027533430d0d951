/*
 * Runs one request through the request SDK with an optional local cache in front of it. The
 * constructor derives a cache key from the request object. executeCache then either answers from
 * that cache or sends the request, storing each network success under the key, and on failure it
 * can fall back to a stored result even if that result has expired. Cache results reach the
 * callback on the UI thread; network results arrive through the SDK listener. Set the flags before
 * executeCache, which reads them at call time and again inside the listener.
 */
package com.gallafen.mall.mtop;

import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopApiRequest {

    private IMTOPDataObject mRequest;
    private Class<?> mOutClazz;
    /**
     * No setter changes this, so every request built here asks MtopManager to install the login
     * adapter.
     */
    private boolean isNeedSession = true;
    private String mCacheKey;//缓存key由请求属性生成，属性一样就会走缓存
    private boolean isCache = true;//是否走缓存
    private boolean whetherErrorReturnCache;//如果网络错误，是否返回本地缓存
    private boolean whetherPriorityCache;//如果存在过期缓存，是否优先返回缓存
    private boolean whetheJustSaveCache;//只是存储缓存，不使用

    /**
     * @param request   MTOP 请求
     * @param outClazz  请求回来的OutDo类
     */
    public MtopApiRequest(IMTOPDataObject request, Class<?> outClazz) {
        mRequest = request;
        mOutClazz = outClazz;

        // If key building throws, mCacheKey stays null and every cache path in executeCache is
        // skipped, because TextUtils.isEmpty treats null as empty.
        try {
            mCacheKey = generateCacheKey();

        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public boolean hasCache() {
        return MtopCacheUtils.Companion.hasCache(mCacheKey);
    }
    public BaseOutDo getCache(boolean ignoreExpires) {
        return (BaseOutDo) MtopCacheUtils.Companion.getObject(mCacheKey, mOutClazz, ignoreExpires);
    }

    /**
     * Returns whether a cached object exists, not whether the callback ran; the callback is posted
     * to the UI thread and runs after this returns, and a read failure counts as no cache.
     */
    private boolean returnCache(boolean ignoreExpires, final MtopCallback callback) {
        try {
            final BaseOutDo baseOutDo = (BaseOutDo) MtopCacheUtils.Companion.getObject(mCacheKey, mOutClazz, ignoreExpires);
            if (baseOutDo != null && callback != null) {
                // 在UI线程调用onSuccess
                ThreadUtils.Companion.runOnUiThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // The response is null for cache results, as there was no network reply.
                        callback.onSuccess(null, baseOutDo);
                        return null;
                    }
                });
            }
            return baseOutDo != null;
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return false;
    }
    /**
     * On failure both onFailure overloads are called in turn, so a subclass overrides whichever it
     * needs; the second also carries the error type.
     */
    public abstract static  class MtopCallback {
        public abstract void onSuccess(MtopResponse response, BaseOutDo callback);
        public void onFailure(MtopResponse response) {
            //null for subclass implements
        }
        public void onFailure(MtopResponse response, int errorType) {
            //null for subclass implements
        }
    }

    public void executeCache(final MtopCallback callback) {

        if (isCache) {
            if (!TextUtils.isEmpty(mCacheKey)) {

                //如果本地有缓存，直接返回缓存内容
                if (!whetheJustSaveCache) {
                    // Three cases. When the cache has expired and priority is set, the old object
                    // is delivered and the request still goes to the network, so the callback can
                    // get onSuccess twice. When the cache is fresh, it is returned and the method
                    // stops if an object is found. When it has expired and priority is not set,
                    // the request goes straight to the network.
                    if (MtopCacheUtils.Companion.isExpires(mCacheKey) && whetherPriorityCache) {
                        returnCache(true, callback);
                    } else if (!MtopCacheUtils.Companion.isExpires(mCacheKey)) {
                        // Ends here only when returnCache found an object.
                        if (returnCache(false, callback)) {
                            return;
                        }
                    }
                }
            }
        }
        //根据接口来拿到IRemoteBusiness 业务
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mRequest, isNeedSession);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                //如果网络错误，判断是否有缓存，并且允许返回缓存的
                if (whetherErrorReturnCache && isCache && !TextUtils.isEmpty(mCacheKey) && !whetheJustSaveCache) {
                    if (returnCache(true, callback)) {
                        return;
                    }
                }
                if(callback!=null) {
                    callback.onFailure(mtopResponse);
                    callback.onFailure(mtopResponse,MtopResponseHelper.Companion.getTYPE_SYSTEM_ERROR());
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The callback runs before the result is stored, and the store happens even with
                // no callback.
                if(callback!=null) {
                    callback.onSuccess(mtopResponse, baseOutDo);
                }
                /** 存缓存 **/
                if (isCache && !TextUtils.isEmpty(mCacheKey)) {
                    MtopCacheUtils.Companion.putObject(mCacheKey, baseOutDo);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                //如果网络错误，判断是否有缓存，并且允许返回缓存的
                if (whetherErrorReturnCache && isCache && !TextUtils.isEmpty(mCacheKey)&&!whetheJustSaveCache) {
                    if (returnCache(true, callback)) {
                        return;
                    }
                }
                if(callback!=null) {
                    callback.onFailure(mtopResponse);
                    callback.onFailure(mtopResponse,MtopResponseHelper.Companion.getTYPE_ERROR());
                }
            }
        });
        // The response body is parsed into mOutClazz, the class that cache reads also use.
        mtopBusiness.startRequest(mOutClazz);
    }


    /**
     * The key is the API name followed by the value of each public no-arg getter on the request
     * class, each written as its length, a colon and its text (a null value as "-"), so values
     * that differ never join to the same text. Inherited getters and getters that take arguments
     * make getDeclaredMethod throw, so they are skipped. For example, API "a.b" with getters
     * returning 3 and "x" gives "a.b1:31:x". getMethods has no defined order, so the parts follow
     * reflection order. A public getAPI_NAME is appended again by the loop.
     */
    private String generateCacheKey() throws Exception {
        Class<? extends IMTOPDataObject> clz = mRequest.getClass();
        StringBuilder mCacheKeyBuilder = new StringBuilder();
        // 遍历类方法
        for (Method method : clz.getMethods()) {
            // getJymMeta is left out so that its value never enters the key.
            if (method.getName().startsWith("get") && !"getClass".equals(method.getName()) && !"getJymMeta".equals(method.getName())) {
                try {
                    Method m = clz.getDeclaredMethod(method.getName());
                    Object result = m.invoke(mRequest);
                    String value = String.valueOf(result);
                    mCacheKeyBuilder.append(result == null ? "-" : value.length() + ":" + value);
                } catch (Exception e) {
                    //如果有非支持对象，跳过
                    LogUtil.e(e);
                }
            }
        }

        // getAPI_NAME must be declared on the request class itself; otherwise this throws and the
        // constructor leaves caching off.
        Method getName = clz.getDeclaredMethod("getAPI_NAME");
        String apiName = (String) getName.invoke(mRequest);
        return apiName + mCacheKeyBuilder.toString();
    }

    /***
     * 设置是否使用缓存
     */
    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }


    public void setWhetherErrorReturnCache(boolean returnCache) {
        this.whetherErrorReturnCache = returnCache;
    }

    public void setWhetherPriorityCache(boolean whetherPriorityCache) {
        this.whetherPriorityCache = whetherPriorityCache;
    }

    public void setWhetheJustSaveCache(boolean whetheJustSaveCache) {
        this.whetheJustSaveCache = whetheJustSaveCache;
    }

}
