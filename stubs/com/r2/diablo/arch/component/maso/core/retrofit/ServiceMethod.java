/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import com.r2.diablo.arch.component.maso.core.http.Call;
import com.r2.diablo.arch.component.maso.core.http.Headers;
import com.r2.diablo.arch.component.maso.core.http.HttpUrl;
import com.r2.diablo.arch.component.maso.core.http.Request;
import com.r2.diablo.arch.component.maso.core.http.RequestBody;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One service method, read from its annotations (Retrofit's own retrofit2.http GET/POST, Headers and
 * Body): the HTTP method and relative URL, the fixed headers, the body parameter (the one marked
 * {@code @Body}; without one, a POST sends its first argument), and the call adapter and body
 * converters the Retrofit instance gives for its types. A request goes to the gateway URL picked by
 * index from multiBaseUrls (baseUrl when there is none).
 */
public class ServiceMethod<T> {
    public Call.Factory callFactory;
    public CallAdapter<?, ?> callAdapter;
    public HttpUrl baseUrl;
    public List<HttpUrl> multiBaseUrls = new CopyOnWriteArrayList<>();
    public Converter<ResponseBody, T> responseConverter;
    public String httpMethod;
    public String relativeUrl;
    public Headers headers;
    public int bodyIndex = -1;
    public Converter<Object, RequestBody> bodyConverter;

    public ServiceMethod(Builder<T> builder) {
        this.callFactory = builder.retrofit.callFactory;
        this.callAdapter = builder.callAdapter;
        this.baseUrl = builder.retrofit.baseUrl;
        this.responseConverter = builder.responseConverter;
        this.httpMethod = builder.httpMethod;
        this.relativeUrl = builder.relativeUrl;
        this.headers = builder.headers;
        this.bodyIndex = builder.bodyIndex;
        this.bodyConverter = builder.bodyConverter;
    }

    /** The HTTP request for these arguments, sent to gateway gatewayIndex. */
    public Request toRequest(int gatewayIndex, String bizType, Object... args) throws IOException {
        HttpUrl base = multiBaseUrls.isEmpty() ? baseUrl : multiBaseUrls.get(gatewayIndex);
        HttpUrl url = base.resolve(relativeUrl);
        if (url == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + base + ", Relative: " + relativeUrl);
        }
        RequestBody body = null;
        if (bodyIndex >= 0) {
            body = bodyConverter.convert(args[bodyIndex]);
        }
        Request.Builder builder = new Request.Builder().url(url).method(httpMethod, body);
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                builder.addHeader(headers.name(i), headers.value(i));
            }
        }
        return builder.build();
    }

    public T toResponse(ResponseBody body) throws IOException {
        return responseConverter.convert(body);
    }

    public static class Builder<T> {
        public final Retrofit retrofit;
        public final Method method;
        public final Annotation[] methodAnnotations;
        public final Annotation[][] parameterAnnotationsArray;
        public final Type[] parameterTypes;
        public CallAdapter<?, ?> callAdapter;
        public Type responseType;
        public Converter<ResponseBody, T> responseConverter;
        public String httpMethod;
        public String relativeUrl;
        public Headers headers;
        public int bodyIndex = -1;
        public Converter<Object, RequestBody> bodyConverter;

        public Builder(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
            this.methodAnnotations = method.getAnnotations();
            this.parameterAnnotationsArray = method.getParameterAnnotations();
            this.parameterTypes = method.getGenericParameterTypes();
        }

        @SuppressWarnings("unchecked")
        public ServiceMethod<T> build() {
            callAdapter = retrofit.callAdapter(method.getGenericReturnType(), methodAnnotations);
            responseType = callAdapter.responseType();
            responseConverter = (Converter<ResponseBody, T>) retrofit.responseBodyConverter(responseType, methodAnnotations);
            // Only @GET, @POST and @Headers are read in this stub. Retrofit also takes @PUT,
            // @DELETE, @PATCH, @HEAD, @OPTIONS and @HTTP, so a method marked only with one of
            // those fails the check below here.
            for (Annotation annotation : methodAnnotations) {
                if (annotation instanceof retrofit2.http.POST) {
                    setHttpMethod("POST", ((retrofit2.http.POST) annotation).value());
                } else if (annotation instanceof retrofit2.http.GET) {
                    setHttpMethod("GET", ((retrofit2.http.GET) annotation).value());
                } else if (annotation instanceof retrofit2.http.Headers) {
                    Headers.Builder builder = new Headers.Builder();
                    for (String header : ((retrofit2.http.Headers) annotation).value()) {
                        int colon = header.indexOf(':');
                        // A header with nothing after the colon passes this check and gets an
                        // empty value here, while Retrofit also rejects a colon at the end.
                        if (colon <= 0) {
                            throw new IllegalArgumentException("@Headers value must be in the form \"Name: Value\". Found: \"" + header + "\"");
                        }
                        builder.add(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                    }
                    headers = builder.build();
                }
            }
            if (httpMethod == null) {
                throw new IllegalArgumentException("HTTP method annotation is required (e.g., @GET, @POST). Method: " + method);
            }
            // Parameter annotations other than @Body, such as @Path or @Query, are skipped in this
            // stub, so the relative URL is resolved as written. Retrofit fills them into the URL.
            for (int i = 0; i < parameterAnnotationsArray.length; i++) {
                for (Annotation annotation : parameterAnnotationsArray[i]) {
                    if (annotation instanceof retrofit2.http.Body) {
                        // If several parameters carry @Body, the last one wins here, while
                        // Retrofit rejects a second @Body.
                        bodyIndex = i;
                    }
                }
            }
            // A POST with no @Body sends its first argument as the body in this stub. Retrofit
            // sends an empty body and rejects any parameter without a Retrofit annotation.
            if (bodyIndex < 0 && "POST".equals(httpMethod) && parameterTypes.length > 0) {
                bodyIndex = 0;
            }
            if (bodyIndex >= 0) {
                if ("GET".equals(httpMethod)) {
                    throw new IllegalArgumentException("Non-body HTTP method cannot contain @Body. Method: " + method);
                }
                bodyConverter = (Converter<Object, RequestBody>) retrofit.requestBodyConverter(parameterTypes[bodyIndex],
                        parameterAnnotationsArray[bodyIndex], methodAnnotations);
            }
            return new ServiceMethod<>(this);
        }

        private void setHttpMethod(String httpMethod, String value) {
            if (this.httpMethod != null) {
                throw new IllegalArgumentException("Only one HTTP method is allowed. Found: " + this.httpMethod + " and " + httpMethod);
            }
            this.httpMethod = httpMethod;
            this.relativeUrl = value;
        }
    }
}
