/*
 * Sends a network API request described by an ability's JSON parameters and reports the outcome
 * later through the ability callback. execute reads api and version and may show a loading
 * indicator. It then fills an MtopRequest with fillRequest, wraps it in an MtopBusiness set up by
 * applyRequestOptions, attaches a tracing context when a span is available, registers a listener,
 * optionally arms prefetch, and starts the request. The listener hides the loading indicator and
 * converts the response to JSON, with buildResponseJson building the body on the error paths.
 */
package com.taobao.android.tbabilitykit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.analysis.v3.FalcoGlobalTracer;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import com.taobao.android.abilitykit.AbilityBuilder;
import com.taobao.android.abilitykit.AbilityCallback;
import com.taobao.android.abilitykit.AbilityDataResult;
import com.taobao.android.abilitykit.AbilityEnv;
import com.taobao.android.abilitykit.AbilityError;
import com.taobao.android.abilitykit.AbilityErrorResult;
import com.taobao.android.abilitykit.AbilityExecuteResult;
import com.taobao.android.abilitykit.AbilityFailureResult;
import com.taobao.android.abilitykit.AbilityFinishedResult;
import com.taobao.android.abilitykit.AbilityParams;
import com.taobao.android.abilitykit.AbilityRuntimeContext;
import com.taobao.android.abilitykit.BaseAbility;
import com.taobao.android.abilitykit.TracingRuntimeContext;
import com.r2.diablo.arch.library.base.util.JsonUtils;
import com.taobao.android.abilitykit.mtop.prefetch.PrefetchComparator;
import com.taobao.analysis.v3.Span;
import com.taobao.analysis.v3.Tracer;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.MtopPrefetch;

public class TAKMtopAbility extends BaseAbility {

    /**
     * Keys read from the ability parameters. Flag-style options such as usePost, isNeedWua and
     * needEcode count as on only when their string value equals VALUE_TRUE exactly, so "TRUE" or
     * "1" leaves them off.
     */
    public static final String MTOP_API = "api";

    public static final String MTOP_VERSION = "v";

    public static final String MTOP_USE_POST = "usePost";

    public static final String MTOP_BIZ_PARAMS = "bizParams";

    public static final String MTOP_WUA = "isNeedWua";

    public static final String MTOP_BIZ_ID = "bizID";

    public static final String MTOP_HEADER_PARAMS = "extHeaders";

    public static final String MTOP_NEED_ECODE = "needEcode";

    public static final String MTOP_PAGE_URL = "pageUrl";

    public static final String MTOP_LOADING_CONFIG = "loadingConfig";

    public static final String MTOP_UNIT_STRATEGY = "unitStrategy";

    public static final String MTOP_TIME_OUT = "timeout";

    public static final String MTOP_TTID = "ttid";

    public static final String MTOP_MESSAGE = "message";

    public static final String MTOP_EXT_INFO = "errorViewInfo";

    public static final String MTOP_KEY_RET = "ret";

    public static final String MTOP_KEY = "36174867460";

    public static final String MTOP_KEY_DATA = "data";

    public static final String VALUE_TRUE = "true";

    public static final String TAK_ABILITY_MTOP_PREFETCH_ENABLE = "prefetchEnable";

    public static final String TAK_ABILITY_MTOP_PREFETCH_CONFIG = "prefetchConfig";

    /**
     * Returns before the network call completes: a finished result on success of setup, or an
     * error result for a blank api or version. The request outcome arrives only through callback,
     * from one of the listener methods below.
     */
    @Override
    public AbilityExecuteResult execute(AbilityParams params, AbilityRuntimeContext runtimeContext, AbilityCallback callback) {

        // With no params nothing is sent and the callback is never invoked.
        if (params == null) {
            return new AbilityFinishedResult();
        }
        final MtopRequest request = new MtopRequest();
        final String api = JsonUtils.getString(params.getParams(), MTOP_API, "");
        final String version = JsonUtils.getString(params.getParams(), MTOP_VERSION, "1.0");
        final boolean prefetchEnable = JsonUtils.getBoolean(params.getParams(), TAK_ABILITY_MTOP_PREFETCH_ENABLE, false);
        final JSONObject prefetchConfig = JsonUtils.getJSONObject(params.getParams(), TAK_ABILITY_MTOP_PREFETCH_CONFIG, (JSONObject) null);
        // Error code 11001 is returned synchronously, before any loading indicator is shown or
        // request built.
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(version)) {
            AbilityError errorData = new AbilityError(11001, "Mtop ability miss api or version");
            AbilityErrorResult errorResult = new AbilityErrorResult(errorData, false);
            return errorResult;
        } else {
            // The loading indicator is shown before the request starts. Each listener path hides
            // it, but only when the runtime context still has an env.
            JSONObject loadingConfig = params.getJSONParam(MTOP_LOADING_CONFIG);
            if (loadingConfig != null) {
                String message = loadingConfig.getString(MTOP_MESSAGE);
                runtimeContext.getEnv().getLoadingHandler().showLoading(message, runtimeContext.getContext());
            }
            // The request must be filled before MtopBusiness.build wraps it. The same request
            // object is captured by the listener so buildResponseJson can report its api name and
            // version.
            fillRequest(api, version, request, params);
            MtopBusiness business = MtopBusiness.build(request);
            applyRequestOptions(business, params);
            // Any failure while attaching tracing is swallowed, so tracing problems never stop the
            // request from being sent.
            try {
                if (runtimeContext instanceof TracingRuntimeContext) {
                    Span contrace = ((TracingRuntimeContext) runtimeContext).getSpan();
                    if (contrace != null) {
                        Tracer tracerAdapter = FalcoGlobalTracer.get();
                        Map<String, String> openTracingContext = null;
                        if(tracerAdapter != null){
                             // The span context is serialised into a string map that travels with
                             // the request.
                             openTracingContext = tracerAdapter.injectToMap(contrace.context());
                        }
                        if (openTracingContext != null) {
                            business.setOpenTracingContext(openTracingContext);
                        }
                    }
                }
            } catch (Throwable throwable) {
            }

            // In every callback, a null env returns early, which also skips the ability callback
            // entirely.
            business.registerListener(new IRemoteBaseListener() {
                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {

                    AbilityEnv env = runtimeContext.getEnv();
                    if(env == null){
                        return;
                    }
                    env.getLoadingHandler()
                            .hideLoading();

                    if(callback != null) {
                        // Business errors go out as "failure" with the parsed body, or a
                        // synthesised one when the body is missing or unparsable.
                        JSONObject result = buildResponseJson(mtopResponse, request);
                        AbilityFailureResult failureResult = new AbilityFailureResult(result);
                        callback.onCallback("failure", failureResult);
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                    AbilityEnv env = runtimeContext.getEnv();
                    if(env == null){
                        return;
                    }
                    env.getLoadingHandler()
                            .hideLoading();

                    if(callback != null && mtopResponse != null ) {
                        // The raw response bytes are decoded with the platform default charset and
                        // parsed as JSON, and the parsed object is passed through as the success
                        // data.
                        JSONObject json = JSON.parseObject(new String(mtopResponse.getBytedata()));
                        AbilityDataResult dataResult = new AbilityDataResult(json);
                        callback.onCallback("success", dataResult);
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                    AbilityEnv env = runtimeContext.getEnv();
                    if(env == null){
                        return;
                    }
                    env.getLoadingHandler()
                            .hideLoading();

                    if(callback != null) {
                        // System errors are also reported under "failure", with the same JSON
                        // built by buildResponseJson but wrapped as a data result.
                        JSONObject result = buildResponseJson(mtopResponse, request);
                        AbilityDataResult dataResult = new AbilityDataResult(result);
                        callback.onCallback("failure", dataResult);
                    }
                }
            });

            if (prefetchEnable) {
                // The prefetch timeout comes from prefetchConfig's productionTimeout, defaulting
                // to 5*1000 = 5000 ms.
                long productionTimeout = JsonUtils.getInt(prefetchConfig, "productionTimeout", 5*1000);
                MtopPrefetch.IPrefetchCallback prefetchCallback = new MtopPrefetch.IPrefetchCallback() {
                    @Override
                    public void onPrefetch(String mtopInfo, HashMap<String, String> hitInfo) {
                    }
                };

                // Prefetch is configured on the business object before startRequest, with
                // PrefetchComparator supplied as the comparator.
                business.prefetchComparator(new PrefetchComparator()).prefetch(productionTimeout, prefetchCallback);
            }

            business.startRequest();
        }
        return new AbilityFinishedResult();
    }

    /**
     * Copies optional transport settings from params onto the business object. The method is GET
     * unless usePost is "true". Empty string options are skipped so the library defaults stay in
     * place.
     */
    public final void applyRequestOptions(MtopBusiness business, AbilityParams params) {
        boolean needWua = VALUE_TRUE.equals(params.getStringParam(MTOP_WUA));
        boolean usePost = VALUE_TRUE.equals(params.getStringParam(MTOP_USE_POST));
        business.reqMethod(usePost ? MethodEnum.POST : MethodEnum.GET);

        if (needWua) {
            business.useWua();
        }

        String bizID = params.getStringParam(MTOP_BIZ_ID);
        // A non-numeric bizID such as "abc" throws on parse and is ignored, leaving the biz id
        // unset.
        if (!TextUtils.isEmpty(bizID)) {
            try {
                business.setBizId(Integer.parseInt(bizID));
            } catch (Exception e) {
            }
        }

        String unitStrategy = params.getStringParam(MTOP_UNIT_STRATEGY);
        if (!TextUtils.isEmpty(unitStrategy)) {
            business.setUnitStrategy(unitStrategy);
        }

        String ttid = params.getStringParam(MTOP_TTID);
        if (!TextUtils.isEmpty(ttid)) {
            business.ttid(ttid);
        }

        // The timeout is a string in milliseconds, for example "3000" sets a 3000 ms connection
        // timeout. Unparsable values are ignored.
        String connectTimeout = params.getStringParam(MTOP_TIME_OUT);
        if (!TextUtils.isEmpty(connectTimeout)) {
            try {
                business.setConnectionTimeoutMilliSecond(Integer.parseInt(connectTimeout));
            } catch (NumberFormatException e) {
            }
        }

        String pageUrl = params.getStringParam(MTOP_PAGE_URL);
        if(!TextUtils.isEmpty(pageUrl)){
            business.setPageUrl(pageUrl);
        }

        // extHeaders must be a JSON object. Its entries are flattened into string headers by
        // toHeaderMap.
        JSONObject extValue = (JSONObject)params.getParam(MTOP_HEADER_PARAMS);
        if(extValue != null){
            HashMap<String,String> exts = toHeaderMap(extValue);
            if(exts != null) {
                business.headers(exts);
            }
        }
    }

    /**
     * Produces the JSON handed to callbacks on the error paths. It prefers the server body when it
     * parses. Otherwise it builds a body with api, v, an empty data object and a one-entry ret
     * array.
     */
    public final JSONObject buildResponseJson(MtopResponse mtopResponse, MtopRequest mtopRequest) {

        JSONObject buildRetData = null;
        if (mtopResponse != null && mtopResponse.getBytedata() != null) {
            try {
                buildRetData = JSON.parseObject(new String(mtopResponse.getBytedata()));
            } catch (Throwable e) {
            }
        }
        // Reached when the response is null, has no bytes, or its bytes fail to parse.
        if (buildRetData == null) {
            buildRetData = new JSONObject();
            buildRetData.put(MTOP_API, mtopRequest != null ? mtopRequest.getApiName() : "");
            buildRetData.put(MTOP_VERSION, mtopRequest != null ? mtopRequest.getVersion() : "");
            buildRetData.put(MTOP_KEY_DATA, new JSONObject());

            JSONArray buildRetArray = new JSONArray();
            buildRetData.put(MTOP_KEY_RET, buildRetArray);
            String buildMsgCode = null;
            String buildMsg = null;
            // Without a response or a retCode, a fixed expired-request code and message are used
            // instead.
            if (mtopResponse != null && mtopResponse.getRetCode() != null) {
                buildMsgCode = mtopResponse.getRetCode();
                buildMsg = mtopResponse.getRetMsg();
            } else {
                buildMsgCode = "FAIL_SYS_REQUEST_EXPIRED";
                buildMsg = "请求失效";
            }
            // Example: retCode "FAIL_X" and retMsg "busy" give the ret entry "FAIL_X::busy". A
            // null retMsg is formatted as "FAIL_X::null".
            buildRetArray.add(String.format("%s::%s", buildMsgCode, buildMsg));
        }
        // errorViewInfo is added whenever a response object exists, even when the body parsed
        // fine, and it overwrites any errorViewInfo the server sent.
        if (mtopResponse != null) {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("responseCode", mtopResponse.getResponseCode());
            errorInfo.put("mappingCode", mtopResponse.getMappingCode());
            errorInfo.put("errorMsg", mtopResponse.getRetMsg());
            errorInfo.put("retCode", mtopResponse.getRetCode());
            errorInfo.put("apiName", mtopResponse.getApi());
            buildRetData.put(MTOP_EXT_INFO, errorInfo);
        }

        return buildRetData;
    }

    /**
     * Sets api name and version, serialises bizParams into the request data string, and turns on
     * needEcode. needEcode is only ever set to true here, never cleared.
     */
    public final void fillRequest(String api, String version, MtopRequest request, AbilityParams params) {
        request.setApiName(api);
        request.setVersion(version);
        JSONObject bizParams = (JSONObject) params.getParam(MTOP_BIZ_PARAMS);
        if (bizParams != null) {
            request.setData(bizParams.toJSONString());
        }
        if (VALUE_TRUE.equals(params.getStringParam(MTOP_NEED_ECODE))) {
            request.setNeedEcode(true);
        }
    }

    /**
     * Converts a JSON object to a header map. Entries with null values are dropped, and other
     * values become their toString form, so 5 becomes "5" and nested objects become JSON text. A
     * null input returns null, which the caller checks.
     */
    public final HashMap<String, String> toHeaderMap(JSONObject object) {
        HashMap<String, String> xmlHeadMap = null;
        if (object != null) {
            xmlHeadMap = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    xmlHeadMap.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return xmlHeadMap;
    }

    /**
     * Builds a new ability instance on each create call and ignores the argument.
     */
    public static class AbilityFactory implements AbilityBuilder {
        @Override
        public BaseAbility create(Object o) {
            return new TAKMtopAbility();
        }
    }

}
