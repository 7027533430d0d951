/*
 * Reads one invocation of a service method into a RawRequest and chooses the Transformer for its
 * return type. The constructor picks the transformer first, throwing IllegalArgumentException on a
 * void or type-variable return unless the method is a Kotlin suspend method. It then copies each
 * recognised method annotation into a fresh RawRequest. toRawRequest later adds the argument
 * marked @Data, @Params or @ParamMap as the request data and returns that same RawRequest object,
 * so edits made to the returned object change this handler's request too.
 */
package com.gallafen.arch.netadapter.retrofit.handler;

import com.gallafen.arch.netadapter.retrofit.Metrofit;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.ConnectTimeout;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.Domain;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.JsonType;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.NetInfo;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.NoCache;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.Protocol;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.ReqBizExt;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.ReqSource;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.RetryTime;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.SocketTimeout;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.TTID;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseCache;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.WithHeaders;
import com.gallafen.arch.netadapter.retrofit.annotation.extra.WithQuerys;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName;
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin;
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness;
import com.gallafen.arch.netadapter.retrofit.annotation.method.MtopApi;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedEcode;
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedSession;
import com.gallafen.arch.netadapter.retrofit.annotation.method.Post;
import com.gallafen.arch.netadapter.retrofit.annotation.param.ParamMap;
import com.gallafen.arch.netadapter.retrofit.annotation.param.Params;
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data;
import com.gallafen.arch.netadapter.retrofit.base.Transformer;
import com.gallafen.arch.netadapter.retrofit.impl.transformer.DefaultTransformerFactory;
import com.gallafen.arch.netadapter.retrofit.raw.RawRequest;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.gallafen.common.mtop.RequestParams;

import kotlin.coroutines.Continuation;

import mtopsdk.mtop.domain.JsonTypeEnum;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;

public class MethodHandler {

    private final Method method;
    private final Object[] args;
    private final Metrofit mtopRetrofit;
    private final Transformer<?> transformer;
    /**
     * Tried first by createTransformer; when this is null, or its result is null, the default
     * factory decides.
     */
    private final Transformer.Factory registerTransformerFactory;
    /**
     * A new DefaultTransformerFactory for each handler, used whenever the registered factory gives
     * nothing.
     */
    private final Transformer.Factory defaultTransformerFactory;

    /**
     * Created by parseMethodAnnotation and filled further by toRawRequest; each handler has one,
     * and repeated toRawRequest calls reuse it.
     */
    private RawRequest rawRequest;

    public MethodHandler(Metrofit mtopRetrofit, Method method, Object[] args, Transformer.Factory
            transformerFactory) {
        this.mtopRetrofit = mtopRetrofit;
        this.method = method;
        this.args = args;
        this.registerTransformerFactory = transformerFactory;
        this.defaultTransformerFactory = new DefaultTransformerFactory();
        // The transformer is chosen before the annotations are parsed. createTransformer reads
        // only the method, so the order does not change the RawRequest, but a return-type error
        // ends construction before any parsing.
        this.transformer = createTransformer();
        parseMethodAnnotation();
    }

    public Transformer<?> getTransformer() {
        return transformer;
    }

    /**
     * Parameter annotations and args are read at the same index, one entry per parameter. For a
     * method with no parameters the loop never runs, so args is never touched.
     */
    public RawRequest toRawRequest() {
        Annotation[][] parameterAnnotationsArray = method.getParameterAnnotations();

        for (int i = 0; i < parameterAnnotationsArray.length; i++) {
            // Parameters without annotations are skipped and add nothing to the request.
            if (parameterAnnotationsArray[i] == null || parameterAnnotationsArray[i].length == 0) {
                continue;
            }

            Object arg = args[i];
            Annotation[] annotationArray = parameterAnnotationsArray[i];
            for (Annotation annotation : annotationArray) {
                // If several parameters carry these markers, each one overwrites the data, so the
                // last such parameter in declaration order wins. A parameter with only other
                // annotations is ignored.
                if (annotation instanceof Data || annotation instanceof Params || annotation instanceof ParamMap) {
                    // RequestParams sends its params; any other argument, including null, sends
                    // the empty object "{}".
                    String data = "{}";
                    if (arg instanceof Map) {
                        Map<String, String> requestParams;
                        // The map is treated as String to String without a check, and it is sent
                        // both as the data string and as the request's params map.
                        requestParams = (Map<String, String>) arg;
                        data = ReflectUtil.convertMapToDataStr(requestParams);
                        rawRequest.setParams(requestParams);
                    } else if (arg instanceof String) {
                        // A String is taken as ready-made data: an argument of {"id":1} is sent as
                        // exactly that text.
                        data = (String) arg;
                    } else if (arg instanceof RequestParams) {
                        data = JSON.toJSONString(((RequestParams) arg).getParams());
                    }

                    rawRequest.setData(data);
                }
            }

        }

        return rawRequest;
    }

    private void parseMethodAnnotation() {
        rawRequest = new RawRequest();
        Annotation[] annotationArray = method.getAnnotations();
        for (Annotation annotation : annotationArray) {
            Class<? extends Annotation> annotationType = annotation.annotationType();
            if (annotationType == ApiName.class) {
                String apiName = ((ApiName) annotation).value();
                rawRequest.setApiName(apiName);
            } else if (annotationType == ApiVersion.class) {
                String apiVersion = ((ApiVersion) annotation).value();
                rawRequest.setApiVersion(apiVersion);
            } else if (annotationType == MtopApi.class) {
                String apiName = ((MtopApi) annotation).value();
                if (!apiName.isEmpty()) {
                    rawRequest.setApiName(apiName);
                }
            } else if (annotationType == Post.class) {
                rawRequest.setMethodEnum(MethodEnum.POST);
            } else if (annotationType == NeedSession.class || annotationType == NeedEcode.class) {
                rawRequest.setNeedLogin(true);
            } else if (annotationType == NeedLogin.class) {
                boolean isNeedLogin = ((NeedLogin) annotation).value();
                rawRequest.setNeedLogin(isNeedLogin);
            } else if (annotationType == Domain.class) {
                String domain = ((Domain) annotation).value();
                rawRequest.setDomain(domain);
            } else if (annotationType == TTID.class) {
                String ttid = ((TTID) annotation).value();
                rawRequest.setTtid(ttid);
            } else if (annotationType == com.gallafen.arch.netadapter.retrofit.annotation.extra.Method.class) {
                MethodEnum methodEnum = ((com.gallafen.arch.netadapter.retrofit.annotation.extra.Method) annotation).value();
                rawRequest.setMethodEnum(methodEnum);
            } else if (annotationType == Protocol.class) {
                ProtocolEnum protocolEnum = ((Protocol) annotation).value();
                rawRequest.setProtocolEnum(protocolEnum);
            } else if (annotationType == NoCache.class) {
                rawRequest.setNoCache(true);
            } else if (annotationType == ConnectTimeout.class) {
                int timeout = ((ConnectTimeout) annotation).value();
                rawRequest.setConnectTimeout(timeout);
            } else if (annotationType == SocketTimeout.class) {
                int timeout = ((SocketTimeout) annotation).value();
                rawRequest.setSocketTimeout(timeout);
            } else if (annotationType == UseCache.class) {
                boolean useCache = ((UseCache) annotation).value();
                rawRequest.setUseCache(useCache);
            } else if (annotationType == UseWua.class) {
                boolean useWua = ((UseWua) annotation).value();
                rawRequest.setUseWua(useWua);
            } else if (annotationType == JsonType.class) {
                JsonTypeEnum jsonType = ((JsonType) annotation).value();
                rawRequest.setJsonTypeEnum(jsonType);
            } else if (annotationType == NetInfo.class) {
                int netInfo = ((NetInfo) annotation).value();
                rawRequest.setNetInfo(netInfo);
            } else if (annotationType == ReqBizExt.class) {
                String reqBizExt = ((ReqBizExt) annotation).value();
                rawRequest.setReqBizExt(reqBizExt);
            } else if (annotationType == ReqSource.class) {
                int reqSource = ((ReqSource) annotation).value();
                rawRequest.setReqSource(reqSource);
            } else if (annotationType == RetryTime.class) {
                int retryTime = ((RetryTime) annotation).value();
                rawRequest.setRetryTime(retryTime);
            } else if (annotationType == UseBusiness.class) {
                rawRequest.setUseBusiness(true);
            } else if (annotationType == WithHeaders.class) {
                // Each entry is split at every colon, and setHeaders then replaces the headers
                // with this map. "Accept: text/plain" gives the pair Accept and text/plain, while
                // an entry with no colon, or one like "a:b:c" that splits into three parts, is
                // dropped.
                String[] pairs = ((WithHeaders) annotation).value();
                HashMap<String, String> headers = new HashMap<String, String>();
                for (String pair : pairs) {
                    String[] parts = pair.split(":");
                    if (parts.length == 2) {
                        headers.put(parts[0].trim(), parts[1].trim());
                    }
                }
                rawRequest.setHeaders(headers);
            } else if (annotationType == WithQuerys.class) {
                WithQuerys withQuerys = (WithQuerys) annotation;
                String[] keys = withQuerys.key();
                String[] values = withQuerys.value();
                HashMap<String, String> querys = new HashMap<String, String>();
                // Keys and values pair by index, and a repeated key keeps its last value. With
                // keys {"a","b"} and values {"1"} the lengths differ, so no query map is set at
                // all.
                if (keys.length == values.length) {
                    for (int i = 0; i < keys.length; i++) {
                        querys.put(keys[i], values[i]);
                    }
                    rawRequest.setHttpQueryParameters(querys);
                }
            }
        }
    }

    /** A Kotlin suspend method: its last parameter is the Continuation that takes the Response. */
    public boolean isSuspend() {
        Class<?>[] types = method.getParameterTypes();
        return types.length > 0 && types[types.length - 1] == Continuation.class;
    }

    private Transformer<?> createTransformer() {
        // A suspend method returns its Response through the Continuation, not through a transformer.
        if (isSuspend()) {
            return null;
        }
        Type returnType = method.getGenericReturnType();

        // Both checks throw from the constructor, so a bad service method fails on every call, not
        // only the first.
        if (TypeUtils.hasUnresolvableType(returnType)) {
            throw methodError(
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType);
        }
        if (returnType == void.class) {
            throw methodError("Service methods cannot return void.");
        }

        Annotation[] annotations = method.getAnnotations();
        Transformer<?> transformer;
        // The registered factory gets first pick; a null from it falls through to the default
        // factory, whose result is returned as is.
        if (registerTransformerFactory != null) {
            transformer = registerTransformerFactory.get(returnType, annotations, mtopRetrofit);
            if (transformer != null) {
                return transformer;
            }
        }

        return defaultTransformerFactory.get(returnType, annotations, mtopRetrofit);
    }

    /**
     * Formats the message with no cause attached.
     */
    private RuntimeException methodError(String message, Object... args) {
        return methodError(null, message, args);
    }

    private RuntimeException methodError(Throwable cause, String message, Object... args) {
        // The message is formatted first, and the declaring class's simple name and method name
        // are appended. For a void method load on Api this gives "Service methods cannot return
        // void." followed by a new line and "    for method Api.load".
        message = String.format(message, args);
        return new IllegalArgumentException(
                message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." +
                        method
                                .getName(),
                cause);
    }

}
