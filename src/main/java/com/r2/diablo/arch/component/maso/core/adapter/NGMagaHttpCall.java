/*
 * Runs a gateway request described by a ServiceMethod, either blocking through execute() or on
 * thread pools through asynExecute(), and adds a local response cache, failover across the
 * service's list of base URLs, page tracking and per-call statistics. Both paths first consult the
 * cache according to cacheControl. On a miss they build a raw call for the gateway at
 * gateWaySwitchIndex and move to the next gateway on certain failures or an empty body. They then
 * pass the NGResponse through the service's interceptors, store eligible results and report the
 * StatisticsItem when statistics are enabled. The paging methods reset the call state with
 * pageBegin(), let the IPageInfo rewrite the first argument, which is cast to NGRequest, and then
 * run one of the two paths. Bodies are cast to NGResponse throughout, so T is expected to be an
 * NGResponse type, and rawCall, executed, creationFailure, gateWaySwitchIndex and statisticsItem
 * are shared by every attempt and page request made on one instance.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.base.model.NGState;
import com.r2.diablo.arch.component.maso.core.base.model.page.IPageInfo;
import com.r2.diablo.arch.component.maso.core.base.model.page.cursor.CursorPageInfo;
import com.r2.diablo.arch.component.maso.core.base.model.page.index.IndexPageInfo;
import com.r2.diablo.arch.component.maso.core.base.service.MasoXNGService;
import com.r2.diablo.arch.component.maso.core.http.Call;
import com.r2.diablo.arch.component.maso.core.http.Callback;
import com.r2.diablo.arch.component.maso.core.http.HttpUrl;
import com.r2.diablo.arch.component.maso.core.http.Request;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;
import com.r2.diablo.arch.component.maso.core.http.internal.Util;
import com.r2.diablo.arch.component.maso.core.interceptor.Interceptor;
import com.r2.diablo.arch.component.maso.core.network.datadroid.cache.CacheEntry;
import com.r2.diablo.arch.component.maso.core.retrofit.MagaHttpCall;
import com.r2.diablo.arch.component.maso.core.retrofit.Response;
import com.r2.diablo.arch.component.maso.core.retrofit.ServiceMethod;
import com.r2.diablo.arch.component.maso.core.retrofit.Utils;
import com.r2.diablo.arch.component.maso.core.util.MagaSDKThreadPoolExecutorFactory;
import com.r2.diablo.arch.component.maso.core.util.MagaUtils;

import com.gallafen.base.common.NetworkUtils;
import com.r2.diablo.arch.component.maso.core.stat.StatisticsReporter;
import com.r2.diablo.arch.component.maso.core.stat.StatisticsItem;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

public class NGMagaHttpCall<T> extends MagaHttpCall<T> {

    /**
     * 默认网关下标
     */
    public static final int DEFAULT_GATEWAY = 0;

    /**
     * Values for statisticsItem.failType: statisticsFailed and callFailure pick one of these for
     * each failed request, and statisticsFailed replaces whichever was picked with
     * FAIL_CODE_NETWORK_UNAVAILABLE when the device reports no network.
     */
    public static final int FAIL_CODE_TIME_OUT = 1;

    public static final int FAIL_CODE_NETWORK_ERROR = 2;

    public static final int FAIL_CODE_NETWORK_UNAVAILABLE = 3;

    public static final int FAIL_CODE_OTHER_ERROR = 4;

    /**
     * FORCE_NET reads no cache. ONLY_CACHE and CACHE_FIRST read through getCache, which drops
     * expired type-1 entries, while FORCE_CACHE reads through getForceCache, which ignores expiry.
     * Results can still be written back under FORCE_NET when cacheTime is non-zero.
     */
    public enum CacheControl {
        /**
         * 强制请求网络，不做缓存策略
         */
        FORCE_NET,


        /**
         * 加载本地缓存，如果缓存过期，再访问网络
         */
        CACHE_FIRST,


        /**
         * 加载本地缓存，只要本地缓存不为空，则不会发起网络请求，不管缓存是否过期
         */
        FORCE_CACHE,


        /**
         * 有缓存的情况下，只返回缓存
         */
        ONLY_CACHE

    }


    /**
     * Passed to serviceMethod.toRequest together with the gateway index and args each time
     * createRawCall builds a request.
     */
    public String bizType;

    public String gateWay;


    /**
     * Created lazily by pageBegin from the service's pageType and kept across page requests; it
     * stays null for services that are not paged, and hasNext() is then false.
     */
    public IPageInfo pageInfo;


    /**
     * Read by the cache-lookup blocks in both execution paths; FORCE_CACHE also permits a cache
     * write when cacheTime is 0.
     */
    public CacheControl cacheControl = CacheControl.FORCE_NET;

    /**
     * Drawn once per instance from MagaUtils.createIntSeqNo; seqNo below is the same number with a
     * "MAGA" prefix, so 42 gives "MAGA42".
     */
    public int intSeqNo;

    /**
     * Its hashCode is the tag under which submitCallbackTask queues this call's callbacks on the
     * callback pool.
     */
    public String seqNo;

    /**
     * Lifetime handed to the cache manager with each write: 30 * 60 = 1800 by default and 600 once
     * pageBegin runs. A value of 0 turns off writes unless cacheControl is FORCE_CACHE.
     */
    public int cacheTime = 30 * 60;

    /**
     * 切换网关的下标
     */
    public int gateWaySwitchIndex = DEFAULT_GATEWAY;

    /**
     * One item per instance, mutated by every cache hit, gateway attempt and page request and
     * passed to StatisticsReporter.report after each outcome; timings are only filled while
     * StatisticsReporter.enabled is set.
     */
    public StatisticsItem statisticsItem;

    @Override
    @SuppressWarnings("unchecked")
    public MagaHttpCall<T> clone() {
        // Only serviceMethod, args and bizType carry over. The copy therefore gets a fresh
        // StatisticsItem and seqNo and starts with the default cache mode, cache time and gateway
        // index, and with no page info.
        return new NGMagaHttpCall(serviceMethod, args, bizType);
    }

    public NGMagaHttpCall(ServiceMethod<T> serviceMethod, Object[] args, String bizType) {
        super(serviceMethod, args);
        statisticsItem = new StatisticsItem();
        this.bizType = bizType;
        intSeqNo = MagaUtils.createIntSeqNo();
        seqNo = "MAGA" + intSeqNo;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    /**
     * Copies the server-side state.code and state.msg into the statistics item by converting data
     * to a fastjson JSONObject. Any failure, such as data that is not an object or has no state
     * entry, is swallowed and leaves the item's previous stateCode and message in place.
     */
    private void fillServerState(StatisticsItem statisticsItem,Object data) {
        if (statisticsItem == null) {
            return;
        }
        try {
            JSONObject dataObj = (JSONObject) JSON.toJSON(data);
            JSONObject stateObj = dataObj.getJSONObject("state");
            statisticsItem.stateCode = stateObj.getInteger("code");
            statisticsItem.message = stateObj.getString("msg");
        } catch (Exception e) {
        }
    }

    public void cacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void cacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Looks up key in the service's cache manager and parses the stored JSON into the call
     * adapter's response type. An entry of type 0 (logged as a memory hit) is served without an
     * expiry check, and type 1 is rejected once expireTime has passed. Any other type, an empty
     * value or a parse error gives null, which callers treat as a miss.
     */
    private Response<T> getCache(String key) {
        CacheEntry entry = ((NGServiceMethod) serviceMethod).cacheManager.getDataCache(key, 1);
        if (entry == null || TextUtils.isEmpty(entry.value)) {
            return null;
        }
        int cacheMode = entry.type;
        if (cacheMode == 0) {
            MasoLogHelper.d("MagaManager", "Hit Memory Cache");
            try {
                Type type = serviceMethod.callAdapter.responseType();
                return Response.successCache(JSON.parseObject(entry.value, type));
            } catch (Exception e) {
                Log.w("MagaManager", e);
                return null;
            }

        } else if (cacheMode == 1) {
            Log.w("MagaManager", "Hit Disk Cache");
            // The comparison is in whole seconds: with expireTime 1000 and a clock of 1000500 ms,
            // 1000 < 1000 is false and the entry is served, while at 1001000 ms 1000 < 1001 drops
            // it.
            if (entry.expireTime < (System.currentTimeMillis() / 1000)) {
                return null;
            }
            try {
                Type type = serviceMethod.callAdapter.responseType();
                return Response.successCache(JSON.parseObject(entry.value, type));
            } catch (Exception e) {
                Log.w("MagaManager", e);
                return null;
            }

        }
        return null;
    }

    /**
     * Same as getCache, but it reads through getDataForceCache and serves type-1 entries whatever
     * their expireTime. It backs FORCE_CACHE, so any stored entry suppresses the network request.
     */
    private Response<T> getForceCache(String key) {

        CacheEntry entry = ((NGServiceMethod) serviceMethod).cacheManager.getDataForceCache(key, 1);
        if (null == entry || TextUtils.isEmpty(entry.value)) {
            return null;
        }
        int cacheMode = entry.type;
        if (cacheMode == 0) {
            MasoLogHelper.d("MagaManager", "Hit Memory Cache");
            try {
                Type type = serviceMethod.callAdapter.responseType();
                return Response.successCache(JSON.parseObject(entry.value, type));
            } catch (Exception e) {
                Log.w("MagaManager", e);
                return null;
            }

        } else if (cacheMode == 1) {
            Log.w("MagaManager", "Hit Disk Cache");
            try {
                Type type = serviceMethod.callAdapter.responseType();
                return Response.successCache(JSON.parseObject(entry.value, type));
            } catch (Exception e) {
                Log.w("MagaManager", e);
                return null;
            }

        }
        return null;
    }

    /**
     * Stores only the response body serialized with fastjson, so a later hit rebuilds the Response
     * through Response.successCache without the original HTTP metadata.
     */
    private void setCache(String key, Response<T> response, int cacheTime) {
        ((NGServiceMethod) serviceMethod).cacheManager.setCache(key, JSON.toJSONString(response.body()), cacheTime, 1, true);
    }


    /**
     * Key is the MD5 hex of the selected gateway's base URL, the relative URL and each argument's
     * toString, joined without separators. Because the base URL follows gateWaySwitchIndex, a
     * result fetched from a backup gateway is stored under a different key than one read while the
     * index points at another gateway. A null argument throws NullPointerException here.
     */
    private String getCacheKey() {
        StringBuilder argsListString = new StringBuilder();
        for (Object arg : args) {
            argsListString.append(arg.toString());
        }
        String argsString = argsListString.toString();
        return Util.md5Hex(getHttpUrl() + serviceMethod.relativeUrl + argsString);
    }

    /**
     * Base URL of the gateway currently selected by gateWaySwitchIndex; index 0 is
     * DEFAULT_GATEWAY.
     */
    private HttpUrl getHttpUrl() {
        return serviceMethod.multiBaseUrls.get(gateWaySwitchIndex);
    }

    public boolean hasNext() {
        if (pageInfo == null) {
            return false;
        }
        return pageInfo.hasNext();
    }


    /**
     * Repeats the current page without moving pageInfo; the async path updates pageInfo itself
     * when the network response or a cache hit arrives.
     */
    public void asynCurrentPage(final NGCallback<T> callback, final boolean enableCallbackOnUI) {
        pageBegin();
        asynExecute(callback, enableCallbackOnUI, pageInfo);
    }

    /**
     * Blocking form: pageInfo.update only runs when execute() returns, so an exception leaves the
     * page state as it was.
     */
    public Response<T> currentPage() throws IOException {
        pageBegin();
        Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }


    public void asynNextPage(final NGCallback<T> callback, final boolean enableCallbackOnUI) {
        // pageBegin clears rawCall first, so the call built afterwards carries the request that
        // nextPage rewrites in args[0]; on services without a pageType the args go out unchanged.
        pageBegin();
        if (pageInfo != null) {
            pageInfo.nextPage((NGRequest) args[0]);
        }
        asynExecute(callback, enableCallbackOnUI, pageInfo);
    }

    public Response<T> nextPage() throws IOException {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.nextPage((NGRequest) args[0]);
        }
        Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * Steps back one page the same way asynNextPage steps forward, with pageInfo.prePage rewriting
     * args[0] before the call is built.
     */
    public void asynPrePage(final NGCallback<T> callback, boolean enableCallbackOnUI) {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.prePage((NGRequest) args[0]);
        }
        asynExecute(callback, enableCallbackOnUI, pageInfo);
    }

    public Response<T> prePage() throws IOException {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.prePage((NGRequest) args[0]);
        }
        Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * Lets pageInfo rewrite args[0] through refresh() before the call is rebuilt and sent.
     */
    public void asynRefresh(final NGCallback<T> callback, final boolean enableCallbackOnUI) {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.refresh((NGRequest) args[0]);
        }
        asynExecute(callback, enableCallbackOnUI, pageInfo);
    }


    public Response<T> refresh() throws IOException {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.refresh((NGRequest) args[0]);
        }
        Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }


    /**
     * Runs the whole request on the request thread pool. It looks up the cache according to
     * cacheControl and, only on a miss, starts gateway attempts at DEFAULT_GATEWAY. A hit is
     * reported, marked isCached, fed to pageInfo and delivered through onResponse without any
     * network call. In this path an ONLY_CACHE miss also goes on to the network.
     */
    public void asynExecute(final NGCallback<T> callback, final boolean enableCallbackOnUI, IPageInfo pageInfo) {

        MagaSDKThreadPoolExecutorFactory.submitRequestTask(new Runnable() {
            @Override
            public void run() {
                long t0 = 0;
                // t0 stays 0 when statistics are off, and the later t0 != 0 check then skips
                // requestDuration.
                if (StatisticsReporter.enabled) {
                    t0 = SystemClock.elapsedRealtime();
                }
                statisticsItem.cacheHit = false;
                Response<T> cacheResponse = null;
                if (cacheControl == CacheControl.ONLY_CACHE) {

                    String cacheKey = getCacheKey();
                    cacheResponse = getCache(cacheKey);
                    MasoLogHelper.d("MasoWaLog", "ONLY_CACHE");
                    if (cacheResponse != null) {
                        cacheResponse.setCache(true);
                    }
                }

                if (cacheControl == CacheControl.CACHE_FIRST) {
                    String cacheKey = getCacheKey();
                    cacheResponse = getCache(cacheKey);
                    if (cacheResponse != null) {
                        cacheResponse.setCache(true);
                    }
                }

                if (cacheControl == CacheControl.FORCE_CACHE) {

                    String cacheKey = getCacheKey();
                    cacheResponse = getForceCache(cacheKey);
                    if (cacheResponse != null) {
                        cacheResponse.setCache(true);
                    }
                }

                // A cached Response whose body parses to null is not treated as a hit and falls
                // through to the network.
                if (cacheResponse != null) {
                    final T body = cacheResponse.body();
                    NGResponse ngResponse = (NGResponse) cacheResponse.body();
                    if (ngResponse != null) {
                        if (StatisticsReporter.enabled) {
                            statisticsItem.cacheHit = true;
                            long t5 = SystemClock.elapsedRealtime();
                            // Turns the value pageBegin stored into the reported page duration; a
                            // zero is left untouched.
                            if (statisticsItem.pageDuration != 0) {
                                statisticsItem.pageDuration = t5 - statisticsItem.pageDuration;
                            }
                            if (t0 != 0) {
                                statisticsItem.requestDuration = t5 - t0;
                            }
                            if (cacheResponse != null) {
                                statisticsItem.httpCode = ngResponse.code;
                                statisticsItem.requestSize = 0L;
                                statisticsItem.responseSize = 0L;
                                statisticsItem.message = ngResponse.message;
                            }
                            fillServerState(statisticsItem, ngResponse.data);
                            statisticsItem.success = true;
                            StatisticsReporter.report(statisticsItem);
                        }
                        // The flag is set on the body itself, since onResponse receives only the
                        // body and not the Response wrapper.
                        ngResponse.isCached = true;
                        if (pageInfo != null) {
                            pageInfo.update(cacheResponse);
                        }
                        // enableCallbackOnUI routes delivery to the main-thread handler; otherwise
                        // the callback pool runs it under this call's seqNo tag.
                        if (enableCallbackOnUI) {
                            MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(NGMagaHttpCall.this, body);
                                }
                            });
                        } else {
                            submitCallbackTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(NGMagaHttpCall.this, body);
                                }
                            });

                        }

                        return;
                    }

                }
                executed = false;
                // The private overload starts at gateway 0 and advances through the gateways on
                // its own retries.
                asynExecute(callback, enableCallbackOnUI, pageInfo, DEFAULT_GATEWAY);

            }
        });

    }


    /**
     * Blocking path. A cache hit, or any ONLY_CACHE lookup even on a miss, returns at once, so
     * ONLY_CACHE can return null. Otherwise each base URL in multiBaseUrls is tried in order; an
     * exception or an empty body moves to the next one, and only the last gateway's exception is
     * rethrown after statisticsFailed. The final Response goes through the interceptors, may be
     * cached and is reported.
     */
    @Override
    public Response<T> execute() throws IOException {

        Response<T> cacheResponse = null;
        long t0 = 0;
        if (StatisticsReporter.enabled) {
            t0 = SystemClock.elapsedRealtime();
        }
        statisticsItem.cacheHit = false;
        if (this.cacheControl == CacheControl.ONLY_CACHE) {
            String cacheKey = getCacheKey();
            cacheResponse = getCache(cacheKey);
            if (cacheResponse != null) {
                cacheResponse.setCache(true);
            }
        }

        if (this.cacheControl == CacheControl.CACHE_FIRST) {
            String cacheKey = getCacheKey();
            cacheResponse = getCache(cacheKey);
            if (cacheResponse != null) {
                cacheResponse.setCache(true);
            }
        }

        if (this.cacheControl == CacheControl.FORCE_CACHE) {
            String cacheKey = getCacheKey();
            cacheResponse = getForceCache(cacheKey);
            if (cacheResponse != null) {
                cacheResponse.setCache(true);
            }
        }

        // For ONLY_CACHE this branch is taken even when cacheResponse is null, so null is returned
        // and the report still records a cache hit with success set.
        if (cacheResponse != null || this.cacheControl == CacheControl.ONLY_CACHE) {
            if (StatisticsReporter.enabled) {
                statisticsItem.cacheHit = true;
                long t5 = SystemClock.elapsedRealtime();
                if (statisticsItem.pageDuration != 0) {
                    statisticsItem.pageDuration = t5 - statisticsItem.pageDuration;
                }
                if (t0 != 0) {
                    statisticsItem.requestDuration = t5 - t0;
                }
                if (cacheResponse != null) {
                    statisticsItem.httpCode = cacheResponse.code();
                    statisticsItem.requestSize = 0L;
                    statisticsItem.responseSize = 0L;
                    statisticsItem.message = cacheResponse.message();
                    if (cacheResponse.body() != null) {
                        NGResponse ngResponse = (NGResponse) cacheResponse.body();
                        fillServerState(statisticsItem, ngResponse.data);
                    }
                }

                statisticsItem.success = true;
                StatisticsReporter.report(statisticsItem);
            }
            return cacheResponse;
        }
        long t2Begin = 0L;

        String traceId = "";
        // With three base URLs, a ConnectException at index 0 and a timeout at index 1 leave index
        // 2 as the last chance, and its exception is rethrown. With a single URL, index 0 is
        // already last, so nothing is retried.
        for (int i = 0; i < serviceMethod.multiBaseUrls.size(); i++) {

            // The index has to be set before createRawCall, which builds the request for
            // gateWaySwitchIndex. From the second attempt on, rawCall is dropped so the previous
            // gateway's call is not reused; the first attempt may reuse one created earlier.
            gateWaySwitchIndex = i;
            if (i > 0) rawCall = null;
            // Cleared on every pass so the "Already executed." guard below admits each gateway
            // attempt.
            executed = false;
            Call call;
            synchronized (this) {
                if (executed) throw new IllegalStateException("Already executed.");
                executed = true;
                // A creationFailure kept from an earlier attempt is rethrown without trying other
                // gateways; only pageBegin clears it.
                if (creationFailure != null) {
                    if (creationFailure instanceof IOException) {
                        throw (IOException) creationFailure;
                    } else {
                        throw (RuntimeException) creationFailure;
                    }
                }
                call = rawCall;
                if (call == null) {
                    try {
                        rawCall = call = createRawCall();
                    } catch (IOException | RuntimeException e) {
                        MasoLogHelper.d("NGDecode","exception createRawCall creationFailure2");
                        e.printStackTrace();
                        // Stored so that later attempts on this instance fail the same way until
                        // pageBegin resets it.
                        creationFailure = e;
                        statisticsFailed(t0, FAIL_CODE_OTHER_ERROR, e.getMessage(), "");
                        throw e;
                    }
                }
            }
            // A cancel requested before the raw call existed is applied now, before the call runs.
            if (canceled) {
                call.cancel();
            }
            if (StatisticsReporter.enabled) {
                t2Begin = SystemClock.elapsedRealtime();
                if (call.request() != null) {
                    // The traceid header of the outgoing request labels the success or failure
                    // report; it stays empty when statistics are off.
                    traceId = call.request().header("traceid");
                }
            }
            try {
                Response<T> ret = parseResponse(call.execute());
                // A null body, which parseResponse produces for 204 and 205, is treated like a
                // failed gateway except on the last one, where it is kept as the result.
                if (ret != null && ret.body() == null && !isLastGateWaySwitch()) {
                    executed = false;
                    continue;
                }
                cacheResponse = ret;
                break;
            } catch (ConnectException e) {
                if (isLastGateWaySwitch()) {
                    statisticsFailed(t2Begin, FAIL_CODE_NETWORK_ERROR, e.getMessage(), traceId);
                    throw e;
                }
                MasoLogHelper.d("MasoWaLog", "切换网关");
            } catch (SocketTimeoutException e) {
                if (isLastGateWaySwitch()) {
                    statisticsFailed(t2Begin, FAIL_CODE_TIME_OUT, e.getMessage(), traceId);
                    throw e;
                }
                MasoLogHelper.d("MasoWaLog", "切换网关");
            } catch (Exception e) {
                if (isLastGateWaySwitch()) {
                    statisticsFailed(t2Begin, FAIL_CODE_OTHER_ERROR, e.getMessage(), traceId);
                    throw e;
                }
                MasoLogHelper.d("MasoWaLog", "切换网关");
            }
            executed = false;
        }

        List<Interceptor> interceptors = ((NGServiceMethod) serviceMethod).interceptors;
        NGResponse retNgResponse = null;
        // When the body is missing but a raw response exists, an NGResponse is built from the HTTP
        // code and message so the interceptors still see it; its state is null, which keeps it out
        // of the cache below.
        if (cacheResponse != null) {
            if (cacheResponse.body() != null) {
                retNgResponse = (NGResponse) cacheResponse.body();
            } else if (cacheResponse.raw() != null) {
                retNgResponse = new NGResponse();
                retNgResponse.code = cacheResponse.raw().code();
                retNgResponse.message = cacheResponse.raw().message();
            }
        }
        if (interceptors != null && args.length > 0 && retNgResponse != null) {
            int size = interceptors.size();
            NGState tempState = retNgResponse.state;
            // On state code 451, gateWaySwitchIndex is clamped to the last valid index (index 3
            // with three URLs becomes 2) before that gateway's name is attached to the response.
            if (tempState != null && tempState.code == 451) {
                if (gateWaySwitchIndex >= ((NGServiceMethod) serviceMethod).multiBaseUrls.size()) {
                    gateWaySwitchIndex = ((NGServiceMethod) serviceMethod).multiBaseUrls.size() - 1;
                }
                retNgResponse.gateWay = ((NGServiceMethod) serviceMethod).multiBaseUrls.get(gateWaySwitchIndex).getGateway();
                MasoLogHelper.d("MasoWaLog", "response code: 451 on gateway " + retNgResponse.gateWay);
            }
            // Responses from any gateway other than index 0 are flagged as backup, and the index
            // is recorded in the statistics.
            if (gateWaySwitchIndex > 0) {
                retNgResponse.isBackupGateWay = true;
                statisticsItem.gateWayIndex = gateWaySwitchIndex;
            }
            // Each interceptor receives the NGRequest from args[0] and the response, in list
            // order, before the result is cached and returned.
            for (int i = 0; i < size; i++) {
                interceptors.get(i).handleResult((NGRequest) args[0], retNgResponse);
            }
        }

        // Only responses with a non-null, non-451 state are written, and a cacheTime of 0 blocks
        // the write unless FORCE_CACHE is set; page requests are written here too.
        if (retNgResponse != null && retNgResponse.state != null && retNgResponse.state.code != 451 &&
                ((cacheTime != 0) || cacheControl == CacheControl.FORCE_CACHE)) {
            String cacheKey = getCacheKey();
            setCache(cacheKey, cacheResponse, cacheTime);
        }
        if (StatisticsReporter.enabled) {
            long t3 = SystemClock.elapsedRealtime();
            if (statisticsItem.pageDuration != 0) {
                statisticsItem.pageDuration = t3 - statisticsItem.pageDuration;
            }
            if (t2Begin != 0) {
                statisticsItem.requestDuration = t3 - t2Begin;
            }
            if (retNgResponse != null) {
                statisticsItem.httpCode = retNgResponse.code;
                // cacheResponse is non-null whenever retNgResponse is, which is what makes this
                // dereference follow from the enclosing check.
                if (cacheResponse.raw() != null) {
                    if (cacheResponse.raw().body() != null) {
                        statisticsItem.responseSize = cacheResponse.raw().body().contentLength();
                    }
                }
                fillServerState(statisticsItem, retNgResponse.data);
            }
            statisticsItem.success = true;
            statisticsItem.traceId = traceId;
            StatisticsReporter.report(statisticsItem);
        }
        return cacheResponse;
    }


    /**
     * Builds the Request for the current gateway index, bizType and args, records build time and
     * request size when statistics are on, and wraps it in a Call from the service's call factory.
     * It returns null when toRequest yields no request.
     */
    @Override
    public Call createRawCall() throws IOException {
        long t1 = 0L;
        if (StatisticsReporter.enabled) {
            t1 = SystemClock.elapsedRealtime();
        }
        MasoLogHelper.d("NGCode", "createRawCall serviceMethod.toRequest");
        Request request = serviceMethod.toRequest(gateWaySwitchIndex, bizType, args);
        if (request == null) {
            return null;
        }

        if (StatisticsReporter.enabled) {
            long t2 = SystemClock.elapsedRealtime();
            if (t1 != 0) {
                statisticsItem.createCallDuration = t2 - t1;
                statisticsItem.requestSize = request.body().contentLength();
            }
        }

        Call call = serviceMethod.callFactory.newCall(request);
        if (call == null) {
            throw new NullPointerException("Call.Factory returned null.");
        }

        return call;
    }

    /**
     * Splits the raw response. The returned Response keeps a NoContentResponseBody with only
     * content type and length, while the real body is consumed here. Non-2xx bodies are buffered
     * fully into Response.error, 204 and 205 become a success with a null body, and anything else
     * is converted by serviceMethod.toResponse.
     */
    @Override
    public Response<T> parseResponse(com.r2.diablo.arch.component.maso.core.http.Response rawResponse) throws IOException {

        ResponseBody rawBody = rawResponse.body();
        rawResponse = rawResponse.newBuilder()
                .body(new NoContentResponseBody(rawBody.contentType(), rawBody.contentLength()))
                .build();

        int code = rawResponse.code();
        if (code < 200 || code >= 300) {
            try {

                ResponseBody bufferedBody = Utils.buffer(rawBody);
                return Response.error(bufferedBody, rawResponse);
            } finally {
                // Closes the original body even when buffering throws.
                rawBody.close();
            }
        }

        // A 204 or 205 therefore reads as an empty body, which both gateway loops treat as a
        // reason to try the next gateway.
        if (code == 204 || code == 205) {
            rawBody.close();
            return Response.success(null, rawResponse);
        }

        // The wrapper records an IOException thrown while the body is read. If conversion then
        // fails with a RuntimeException, throwIfCaught rethrows that IOException instead, so the
        // caller sees the I/O cause.
        ExceptionCatchingRequestBody catchingBody = new ExceptionCatchingRequestBody(rawBody);
        try {
            T body = serviceMethod.toResponse(catchingBody);
            return Response.success(body, rawResponse);
        } catch (RuntimeException e) {

            catchingBody.throwIfCaught();
            throw e;
        }
    }


    /**
     * One asynchronous attempt against gateway gateWayIndex. It builds or reuses the raw call
     * under the instance lock, reports creation failures as onFailure with code 6000000, and
     * otherwise enqueues the call. An empty body or a ConnectException on a gateway that is not
     * the last calls this method again with gateWayIndex + 1 from inside the network callback.
     */
    private void asynExecute(final NGCallback<T> callback, final boolean enableCallbackOnUI, final IPageInfo pageInfo, final int gateWayIndex) {

        // Taken even with statistics off; statisticsFailed ignores it in that case.
        long t0 = SystemClock.elapsedRealtime();
        if (callback == null) throw new NullPointerException("callback == null");
        // No request exists yet when creation fails, so that report carries an empty traceId.
        final String traceId = "";
        Call call = null;
        Throwable failure;
        synchronized (this) {
            executed = false;
            this.gateWaySwitchIndex = gateWayIndex;
            // Gateway 0 may reuse a rawCall that already exists; any other index forces a new call
            // built for that gateway.
            if (gateWayIndex != DEFAULT_GATEWAY) rawCall = null;
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;
            call = rawCall;
            // A creationFailure left by an earlier attempt is also reported here, without building
            // a new call, until pageBegin clears it.
            failure = creationFailure;
            if (call == null && failure == null) {
                try {
                    MasoLogHelper.d("NGCode", "asynExecute");
                    rawCall = call = createRawCall();
                } catch (Throwable t) {
                    MasoLogHelper.d("NGDecode","exception createRawCall creationFailure4");
                    t.printStackTrace();
                    failure = t;
                    statisticsFailed(t0, FAIL_CODE_OTHER_ERROR, failure.getMessage(), traceId);
                    creationFailure = t;
                }
            }
        }

        if (failure != null) {
            final NGState ngState = new NGState();
            // Same code that callFailure uses for transport failures; the message carries the
            // exception text.
            ngState.code = 6000000;
            ngState.msg = failure.getMessage();
            if (enableCallbackOnUI) {
                MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(NGMagaHttpCall.this, ngState);
                    }
                });
            } else {
                submitCallbackTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(NGMagaHttpCall.this, ngState);
                    }
                });

            }
            return;
        }

        if (canceled) {
            call.cancel();
        }
        // Captured as a final value so both network callbacks can compute requestDuration; it is 0
        // when statistics are off.
        final long finalT2Begin = StatisticsReporter.enabled ? SystemClock.elapsedRealtime() : 0L;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, com.r2.diablo.arch.component.maso.core.http.Response rawResponse)
                    throws IOException {
                Response<T> response = null;
                try {
                    response = parseResponse(rawResponse);
                    // Retries run inside the network callback. With three gateways, an empty body
                    // at 0 triggers index 1 and then 2; at index 2 the empty response goes on to
                    // callSuccess, which reports code 6000001.
                    if (response != null && response.body() == null && !isLastGateWaySwitch()) {
                        //retry
                        int newIndex = gateWayIndex + 1;
                        MasoLogHelper.d("MasoWaLog", "Body为空,切换网关,重试");
                        asynExecute(callback, enableCallbackOnUI, pageInfo, newIndex);
                        return;
                    }
                } catch (Throwable t) {
                    callFailure(call, t);
                    return;
                }
                callSuccess(call, response);
            }

            @Override
            public void onFailure(Call call, final IOException t) {

                try {
                    // Only ConnectException moves to the next gateway. Timeouts, other
                    // IOExceptions and any failure on the last gateway go to callFailure.
                    if (t instanceof ConnectException && !isLastGateWaySwitch()) {
                        int newIndex = gateWayIndex + 1;
                        MasoLogHelper.d("MasoWaLog", "网关无法连接,切换网关,重试");
                        asynExecute(callback, enableCallbackOnUI, pageInfo, newIndex);
                    } else {
                        callFailure(call, t);
                    }
                } catch (Throwable tt) {
                    Log.e("MagaManager", Log.getStackTraceString(tt));
                }
            }

            // Turns a transport or parse failure into NGState code 6000000 with the exception
            // message, records it when statistics are on, and delivers onFailure on the thread
            // chosen by enableCallbackOnUI.
            private void callFailure(Call call,  Throwable t) {
                try {

                    final NGState ngState = new NGState();
                    ngState.code = 6000000;
                    ngState.msg = t.getMessage();
                    if (StatisticsReporter.enabled) {
                        if (gateWaySwitchIndex != 0) {
                            statisticsItem.gateWayIndex = gateWaySwitchIndex;
                        }
                        long t3 = SystemClock.elapsedRealtime();
                        if (statisticsItem.pageDuration != 0) {
                            statisticsItem.pageDuration = t3 - statisticsItem.pageDuration;
                        }
                        if (finalT2Begin != 0) {
                            statisticsItem.requestDuration = t3 - finalT2Begin;
                        }
                        // SocketTimeoutException extends InterruptedIOException and
                        // ConnectException extends SocketException, so interrupted I/O maps to
                        // FAIL_CODE_TIME_OUT, other socket errors to FAIL_CODE_NETWORK_ERROR, and
                        // everything else to FAIL_CODE_OTHER_ERROR.
                        if ((t instanceof SocketTimeoutException) || (t instanceof InterruptedIOException)) {
                            statisticsItem.failType = FAIL_CODE_TIME_OUT;
                        } else if ((t instanceof ConnectException) || (t instanceof SocketException)) {
                            statisticsItem.failType = FAIL_CODE_NETWORK_ERROR;
                        } else {
                            statisticsItem.failType = FAIL_CODE_OTHER_ERROR;
                        }
                        statisticsItem.message = ngState.msg;
                        if (call != null) {
                            statisticsItem.traceId = call.request().header("traceid");
                        }
                        StatisticsReporter.report(statisticsItem);
                    }
                    if (enableCallbackOnUI) {
                        MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(NGMagaHttpCall.this, ngState);
                            }
                        });
                    } else {
                        submitCallbackTask(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(NGMagaHttpCall.this, ngState);
                            }
                        });

                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

            // Runs the interceptors on the NGResponse body, reports statistics and updates
            // pageInfo, then chooses the callback. A missing body gives onFailure with 6000001;
            // otherwise the state code decides, and successful results of calls without page info
            // may be cached before delivery.
            private void callSuccess(Call call,  Response<T> response) {

                try {
                    List<Interceptor> interceptors = ((NGServiceMethod) serviceMethod).interceptors;

                    NGResponse ngResponse = null;
                    if (response != null && response.body() != null) {
                        ngResponse = (NGResponse) response.body();
                    }
                    if (interceptors != null && args.length > 0 && ngResponse != null) {
                        int size = interceptors.size();
                        // Same 451 clamp and gateway tagging as in execute().
                        if (ngResponse.state != null && ngResponse.state.code == 451) {
                            if (gateWaySwitchIndex >= ((NGServiceMethod) serviceMethod).multiBaseUrls.size()) {
                                gateWaySwitchIndex = ((NGServiceMethod) serviceMethod).multiBaseUrls.size() - 1;
                            }
                            ngResponse.gateWay = ((NGServiceMethod) serviceMethod).multiBaseUrls.get(gateWaySwitchIndex).getGateway();
                            MasoLogHelper.d("MasoWaLog", "response code: 451 on gateway " + ngResponse.gateWay);
                        }
                        if (gateWaySwitchIndex != 0) {
                            ngResponse.isBackupGateWay = true;
                        }

                        for (int i = 0; i < size; i++) {
                            interceptors.get(i).handleResult((NGRequest) args[0], ngResponse);
                        }
                    }
                    if (StatisticsReporter.enabled) {
                        // Recorded for every outcome in this path, including index 0.
                        statisticsItem.gateWayIndex = gateWaySwitchIndex;
                        long t5 = SystemClock.elapsedRealtime();
                        if (statisticsItem.pageDuration != 0) {
                            statisticsItem.pageDuration = t5 - statisticsItem.pageDuration;
                        }
                        if (finalT2Begin != 0) {
                            statisticsItem.requestDuration = t5 - finalT2Begin;
                        }
                        if (ngResponse != null && response != null) {
                            statisticsItem.httpCode = ngResponse.code;
                            if (response.raw() != null) {
                                if (response.raw().body() != null) {
                                    statisticsItem.responseSize = response.raw().body().contentLength();
                                }
                            }
                            statisticsItem.message = ngResponse.message;
                            fillServerState(statisticsItem, ngResponse.data);
                        }

                        statisticsItem.success = true;
                        if (call != null) {
                            statisticsItem.traceId = call.request().header("traceid");
                        }
                        StatisticsReporter.report(statisticsItem);
                    }
                    // pageInfo sees the response before the callback is chosen, including empty or
                    // error-state responses.
                    if (pageInfo != null) {
                        pageInfo.update(response);
                    }
                    if (response == null || response.body() == null) {
                        final NGState ngState = new NGState();
                        // 6000001 separates an empty body from the 6000000 used for creation and
                        // transport failures.
                        ngState.code = 6000001;
                        ngState.msg = "body is null";
                        if (enableCallbackOnUI) {
                            MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(NGMagaHttpCall.this, ngState);
                                }
                            });
                        } else {
                            submitCallbackTask(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(NGMagaHttpCall.this, ngState);
                                }
                            });
                        }

                    } else {
                        final T body = response.body();
                        NGResponse bodyResponse = (NGResponse) response.body();

                        // Only state codes 2000000 and 200, or a missing state, reach onResponse. Any
                        // other code goes to onFailure with that code and the body's message, not the state's msg.
                        if (bodyResponse.state != null && bodyResponse.state.code != 2000000 && bodyResponse.state.code != 200) {
                            final NGState ngState = new NGState();
                            ngState.code = bodyResponse.state.code;
                            ngState.msg = bodyResponse.message;
                            if (enableCallbackOnUI) {
                                MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(NGMagaHttpCall.this, ngState);
                                    }
                                });
                            } else {
                                submitCallbackTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(NGMagaHttpCall.this, ngState);
                                    }
                                });
                            }

                        } else {
                            // Only calls without page info are cached here, and only with a
                            // non-451 state. Since this branch is reached only for codes 2000000
                            // or 200 or a missing state, a null state is delivered as success but
                            // skips caching.
                            if (pageInfo == null && bodyResponse.state != null && bodyResponse.state.code != 451
                                    && ((cacheTime != 0) || cacheControl == CacheControl.FORCE_CACHE)) {
                                String cacheKey = getCacheKey();
                                setCache(cacheKey, response, cacheTime);
                            }
                            if (enableCallbackOnUI) {
                                MasoXNGService.INSTANCE.mainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResponse(NGMagaHttpCall.this, body);
                                    }
                                });
                            } else {
                                submitCallbackTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResponse(NGMagaHttpCall.this, body);
                                    }
                                });
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Resets the instance so it can send again: it clears cancel, the built call, any stored
     * creation failure and the executed flag, starts the page timer and sets cacheTime to 600. It
     * then creates pageInfo once, from args[0], as IndexPageInfo for pageType "index" or
     * CursorPageInfo for "cursor". An empty or other pageType, or an empty args array, leaves
     * pageInfo null.
     */
    private void pageBegin() {
        canceled = false;
        rawCall = null;
        creationFailure = null;
        executed = false;
        if (StatisticsReporter.enabled) {
            // Stores now minus startTime; completion code later subtracts this from its end time.
            // With startTime 1000 and pageBegin at 1500, 500 is stored, and an end at 2300 reports
            // 1800.
            statisticsItem.pageDuration = SystemClock.elapsedRealtime() - statisticsItem.startTime;
        }
        cacheTime(600);
        String pageType = ((NGServiceMethod) serviceMethod).pageType;
        if (TextUtils.isEmpty(pageType)) {
            return;
        }
        if (pageType.equals("index")) {
            if (pageInfo == null) {
                if (args.length < 1) {
                    return;
                }
                pageInfo = new IndexPageInfo();
                pageInfo.init((NGRequest) args[0]);
            }
        } else if (pageType.equals("cursor")) {
            if (pageInfo == null) {
                if (args.length < 1) {
                    return;
                }
                pageInfo = new CursorPageInfo();
                pageInfo.init((NGRequest) args[0]);
            }
        } else if (pageType.equals("none")) {

        }
    }


    /**
     * True when the current index is the final base URL, for example index 2 of three. With one
     * URL every attempt is the last, so no failover happens. It is synchronized on the same lock
     * under which the asynchronous overload sets the index.
     */
    private synchronized boolean isLastGateWaySwitch() {

        return gateWaySwitchIndex == serviceMethod.multiBaseUrls.size() - 1;
    }

    /**
     * 回调任务以seqNo的hash作为tag提交到线程池
     */
    private void submitCallbackTask(Runnable runnable) {
        // seqNo is set in the constructor, so the hashCode() fallback applies only if seqNo is
        // later set to null.
        MagaSDKThreadPoolExecutorFactory.submitCallbackTask(seqNo != null ? seqNo.hashCode() : hashCode(), runnable);
    }

    /**
     * Reports a failed attempt when statistics are on: requestDuration runs from startTime,
     * skipped when it is 0, and failType becomes FAIL_CODE_NETWORK_UNAVAILABLE whenever
     * NetworkUtils reports no network for MagaManager's context.
     */
    private void statisticsFailed(long startTime, int failType, String message, String traceId) {
        if (StatisticsReporter.enabled) {
            long endTime = SystemClock.elapsedRealtime();
            if (statisticsItem.pageDuration != 0) {
                statisticsItem.pageDuration = endTime - statisticsItem.pageDuration;
            }
            if (startTime != 0) {
                statisticsItem.requestDuration = endTime - startTime;
            }
            statisticsItem.success = false;
            statisticsItem.failType = failType;
            if (!NetworkUtils.isNetworkAvailable(MagaManager.INSTANCE.mContext)) {
                statisticsItem.failType = FAIL_CODE_NETWORK_UNAVAILABLE;
            }
            statisticsItem.message = message;
            statisticsItem.traceId = traceId;
            StatisticsReporter.report(statisticsItem);
        }
    }
}
