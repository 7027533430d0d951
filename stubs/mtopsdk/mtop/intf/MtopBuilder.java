/* Stand-in for the mtop SDK's MtopBuilder (the maker's network SDK, not served): sends one request over HTTP to
 * the gateway (MtopSetting): <gateway>/gw/<api>/<version>/ with the data as the form field "data" (in the query
 * for GET, in the body for POST), the instance's headers and session (x-sid, x-uid), and hands back the answer.
 * Each request first passes the request interceptors registered for its instance (MtopInterceptorRegistry), in
 * order, on the sending thread; each hands it on and hears the answer (success, error, or system error as
 * IRemoteBaseListener has them). asyncRequest calls the finish listeners on a worker thread. */
package mtopsdk.mtop.intf;

import app.arch.framework.lib.network.mtop.adapter.chain.interceptor.RequestInterceptor;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import lib.platform.arch.core.network.mtop.interceptor.MtopInterceptorRegistry;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopStatistics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MtopBuilder {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-stand-in");
        t.setDaemon(true);
        return t;
    });

    protected final Mtop mtop;
    protected final MtopRequest request;
    private String ttid;
    private MethodEnum method = MethodEnum.GET;
    private final Map<String, String> headers = new HashMap<>();
    private final List<MtopListener> listeners = new ArrayList<>();
    private Object reqContext;
    private int connectTimeout = 10 * 1000;
    private int socketTimeout = 15 * 1000;

    public MtopBuilder(MtopRequest request, String ttid) {
        this(Mtop.instance(null, null), request, ttid);
    }

    protected MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request == null ? new MtopRequest() : request;
        this.ttid = ttid;
    }

    public MtopRequest getRequest() {
        return request;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            this.connectTimeout = timeout;
        }
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            this.socketTimeout = timeout;
        }
        return this;
    }

    protected Object getReqContext() {
        return reqContext;
    }

    protected static void runInBackground(Runnable task) {
        WORKERS.execute(task);
    }

    /** Sends the request on a worker thread and calls each MtopFinishListener there with the answer. */
    public void asyncRequest() {
        // Unlike the mtop SDK, whose asyncRequest gives back an ApiID that can cancel the call,
        // this one gives back nothing, so a request that has started always runs to its end.
        runInBackground(() -> {
            MtopResponse response = syncRequest();
            for (MtopListener listener : listeners) {
                // Only finish listeners are called here. Listeners of the other kinds that the
                // mtop SDK calls during a request, such as header listeners, hear nothing in this
                // stub.
                if (listener instanceof MtopCallback.MtopFinishListener) {
                    ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
                }
            }
        });
    }

    /**
     * Sends the request on this thread through the instance's interceptors. With no answer the response's code is
     * ANDROID_SYS_NETWORK_ERROR.
     */
    public MtopResponse syncRequest() {
        MtopResponse[] sent = new MtopResponse[1];
        new Chain(MtopInterceptorRegistry.interceptors(mtop), 0, sent).proceed(request, null);
        return sent[0];
    }

    /** The interceptors from index on; after the last one the request is sent and the answer told to the listener. */
    private final class Chain implements RequestInterceptor.Chain {
        private final List<RequestInterceptor> interceptors;
        private final int index;
        private final MtopResponse[] sent;

        Chain(List<RequestInterceptor> interceptors, int index, MtopResponse[] sent) {
            this.interceptors = interceptors;
            this.index = index;
            this.sent = sent;
        }

        @Override
        public MtopRequest getRequest() {
            return request;
        }

        @Override
        public void proceed(MtopRequest next, IRemoteBaseListener listener) {
            if (index < interceptors.size()) {
                interceptors.get(index).intercept(new Chain(interceptors, index + 1, sent), listener);
                return;
            }
            MtopResponse response = send();
            sent[0] = response;
            if (listener == null) {
                return;
            }
            if (response.isApiSuccess()) {
                listener.onSuccess(0, response, null, reqContext);
            } else if (response.isSystemError() || response.isNetworkError() || response.is41XResult()) {
                listener.onSystemError(0, response, reqContext);
            } else {
                listener.onError(0, response, reqContext);
            }
        }
    }

    private MtopResponse send() {
        String api = request.getApiName();
        String version = request.getVersion();
        String data = request.getData() == null ? "{}" : request.getData();
        HttpURLConnection connection = null;
        try {
            String form = "data=" + encode(data);
            String url = MtopSetting.gateway() + "/gw/" + encode(api) + "/" + encode(version) + "/";
            if (method == MethodEnum.GET) {
                url += "?" + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(socketTimeout);
            for (Map.Entry<String, String> header : requestHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == MethodEnum.POST) {
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            MtopResponse response = new MtopResponse(api, version, null, null);
            response.setResponseCode(code);
            Map<String, List<String>> fields = new HashMap<>(connection.getHeaderFields());
            fields.remove(null);
            response.setHeaderFields(fields);
            MtopStatistics stat = new MtopStatistics();
            stat.eagleEyeTraceId = connection.getHeaderField("EagleEye-TraceId");
            response.setMtopStat(stat);
            response.parse(in == null ? new byte[0] : readAll(in));
            TBSdkLog.d("mtopsdk", api + "/" + version + " -> " + code + " " + response.getRetCode());
            return response;
        } catch (IOException | RuntimeException e) {
            TBSdkLog.d("mtopsdk", api + "/" + version + " -> " + e);
            MtopResponse response = new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, "网络错误");
            response.setResponseCode(-1);
            return response;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Unlike the mtop SDK, this stub adds no signature or timestamp headers (x-sign, x-t) to a
     * request. It sends only the instance's settings, its session and the caller's own headers.
     */
    private Map<String, String> requestHeaders() {
        String id = mtop.getInstanceId();
        Map<String, String> all = MtopSetting.headers(id);
        putIfSet(all, "x-app-ver", MtopSetting.appVersion(id));
        putIfSet(all, "x-ttid", ttid != null ? ttid : mtop.ttid);
        putIfSet(all, "x-utdid", mtop.utdid);
        putIfSet(all, "x-sid", mtop.sid);
        putIfSet(all, "x-uid", mtop.uid);
        all.putAll(headers);
        all.values().removeIf(v -> v == null);
        return all;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
