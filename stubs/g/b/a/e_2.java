/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the sender. Each
   channel has an executor (which puts requests on the wire), a log and interceptors; a request runs through the
   interceptors of its channel, in the order they were added, and then its executor. A channel with no executor
   falls back to the default channel. Asynchronous calls run on the executor set with a(Executor). */
package g.b.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import sdk.base.callback.DataCallback;

public class e_2 {

    /** Code of an answer when the channel has no executor. */
    public static final int CODE_NO_EXECUTOR = 10002;

    static final e_2 INSTANCE = new e_2();

    public volatile Executor executor = Executors.newSingleThreadExecutor();
    public final Map<Integer, c> executors = new ConcurrentHashMap<>();
    public final Map<Integer, g.b.a.i.a_2.a_3> logs = new ConcurrentHashMap<>();
    public final Map<Integer, List<d_2>> interceptors = new ConcurrentHashMap<>();

    public static e_2 a() {
        return INSTANCE;
    }

    /** The executor asynchronous calls run on. */
    public void a(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    public void a(int channel, c executor, g.b.a.i.a_2.a_3 log) {
        executors.put(channel, executor);
        if (log != null) {
            logs.put(channel, log);
        }
    }

    public void a(int channel, d_2 interceptor) {
        List<d_2> list = interceptors.get(channel);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            interceptors.put(channel, list);
        }
        list.add(interceptor);
    }

    /** Sends request on this thread and returns the answer. */
    public g.b.a.h.b a(final g.b.a.h.a_2 request) {
        int channel = executors.containsKey(request.channel) ? request.channel : g.b.a.h.a_2.DEFAULT_CHANNEL;
        final c executor = executors.get(channel);
        final g.b.a.i.a_2.a_3 log = logs.get(channel);
        if (executor == null) {
            g.b.a.h.b response = new g.b.a.h.b();
            response.a(false);
            response.a(CODE_NO_EXECUTOR);
            response.a(new g.b.a.h.b.a_2("NG", CODE_NO_EXECUTOR, "no executor for channel " + request.channel, ""));
            return response;
        }
        final List<d_2> chainList = interceptors.get(channel);
        if (log != null) {
            log.d("NGNet send %s", request);
        }
        g.b.a.h.b response = new Chain(chainList, 0, request, executor).a(request);
        if (log != null) {
            log.d("NGNet answer %s", response);
        }
        return response;
    }

    /** Sends request on the async executor; on success the data is read as the callback's type argument. */
    public <T> void b(final g.b.a.h.a_2 request, final DataCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(a(request), callback);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> void deliver(g.b.a.h.b response, DataCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (!response.b()) {
            callback.onFailure(String.valueOf(response.a_7()), response.a_6().a_5());
            return;
        }
        T data;
        try {
            data = (T) convert(response.data, dataType(callback));
        } catch (Throwable e) {
            callback.onFailure(String.valueOf(response.a_7()), "bad data: " + e.getMessage());
            return;
        }
        callback.onSuccess(data);
    }

    /** The type argument the callback's class gives DataCallback, or Object when it gives none. */
    static Type dataType(Object callback) {
        for (Class<?> cls = callback.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Type type : cls.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == DataCallback.class) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type raw = ((ParameterizedType) superType).getRawType();
                if (raw instanceof Class && DataCallback.class.isAssignableFrom((Class<?>) raw)) {
                    return ((ParameterizedType) superType).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }

    static Object convert(Object data, Type type) {
        if (data == null || type == Object.class) {
            return data;
        }
        if (type == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        if (type == JSONObject.class && data instanceof JSONObject) {
            return data;
        }
        String text = data instanceof String ? (String) data : JSON.toJSONString(data);
        return JSON.parseObject(text, type);
    }

    /** Runs the interceptors from index on, then the executor. */
    static class Chain implements d_2.a_2 {
        final List<d_2> list;
        final int index;
        final g.b.a.h.a_2 request;
        final c executor;

        Chain(List<d_2> list, int index, g.b.a.h.a_2 request, c executor) {
            this.list = list;
            this.index = index;
            this.request = request;
            this.executor = executor;
        }

        @Override
        public g.b.a.h.a_2 a() {
            return request;
        }

        @Override
        public g.b.a.h.b a(g.b.a.h.a_2 request) {
            if (list == null || index >= list.size()) {
                return executor.execute(request);
            }
            return list.get(index).intercept(new Chain(list, index + 1, request, executor));
        }
    }
}
