/*
 * Sets up the IM network layer once per process. It binds each IMHost entry to the app and the
 * current network environment, and applies host overrides from a caller map or from the "host"
 * config. It then registers a body factory, an executor, a token interceptor and a stat
 * interceptor. init stores the overrides and params and runs the setup on a background task, while
 * each host getter runs the same setup inline if it has not finished yet. Both paths lock on the
 * class object, and internalInit returns early once isInit is true, so the setup body runs at most
 * once.
 */
package cn.gardero.im.common.network;

import android.text.TextUtils;

import cn.gardero.im.common.config.ConfigManager;
import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.stat.NetTechStatInterceptor;
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor;
import cn.gardero.netadapter.host.NGEnv;

import g.b.a.e_2;
import g.b.a.g.a_2;
import g.b.a.h.d.c;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NetworkComponent {

    public static final String TAG = "NetworkComponent";
    public static final String CONFIG_KEY_HOST = "host";
    /**
     * Caller-supplied host overrides, copied in by init and read by the lazy getters; a null value
     * in it leaves that host untouched.
     */
    public final Map<a_2, String> customHostMap = new HashMap<>();
    public ParamsBuilder paramsBuilder;
    public final AtomicBoolean isInit = new AtomicBoolean(false);

    private void fillCustomHostConfig(Map<a_2, String> customHostMap, final NGEnv netEnv) {
        for (Map.Entry<a_2, String> entry : customHostMap.entrySet()) {
            final a_2 key = entry.getKey();
            final String host = entry.getValue();
            if (host != null) {
                key.put(netEnv, host);
            }
        }
    }

    private void fillDispatcherHostConfig(NGEnv netEnv) {
        // The "host" value is a JSON object string. A missing key makes optString return an empty
        // string, which is skipped, so {"imLog":"h"} changes only LOG_SERVICE.
        final String hostJsonStr = ConfigManager.getInstance().getString(CONFIG_KEY_HOST, null);
        if (hostJsonStr != null) {
            try {
                final JSONObject hostJsonObj = new JSONObject(hostJsonStr);
                String serviceHost = hostJsonObj.optString("imBiz");
                if (!TextUtils.isEmpty(serviceHost)) {
                    IMHost.IM_BIZ_SERVICE.put(netEnv, serviceHost);
                }

                serviceHost = hostJsonObj.optString("imLog");
                if (!TextUtils.isEmpty(serviceHost)) {
                    IMHost.LOG_SERVICE.put(netEnv, serviceHost);
                }

                serviceHost = hostJsonObj.optString("imPaaS");
                if (!TextUtils.isEmpty(serviceHost)) {
                    IMHost.IM_PASS.put(netEnv, serviceHost);
                }
            } catch (Exception e) {
                IMLog.w(TAG, e);
            }
        }
    }

    private void internalInit(Map<a_2, String> customHostMap, ParamsBuilder paramsBuilder) {
        // Re-checked here because callers test isInit outside the lock, and a waiting thread may
        // enter after the first one has finished.
        if (isInit.get()) {
            return;
        }
        long time = System.currentTimeMillis();
        final NGEnv netEnv = Env.getInstance().getNetEnv();
        IMHost.LOG_SERVICE.init(Env.getInstance().getApplication());
        IMHost.LOG_SERVICE.setEnv(netEnv);

        IMHost.DISPATCHER_SERVICE.init(Env.getInstance().getApplication());
        IMHost.DISPATCHER_SERVICE.setEnv(netEnv);

        IMHost.IM_PASS.init(Env.getInstance().getApplication());
        IMHost.IM_PASS.setEnv(netEnv);

        IMHost.IM_BIZ_SERVICE.init(Env.getInstance().getApplication());
        IMHost.IM_BIZ_SERVICE.setEnv(netEnv);

        // A non-empty caller map takes precedence entirely: the "host" config is then not read at
        // all, even for hosts the map omits.
        if (customHostMap == null || customHostMap.isEmpty()) {
            fillDispatcherHostConfig(netEnv);
        } else {
            fillCustomHostConfig(customHostMap, netEnv);
        }
        c.a().a(5, new IMPostBodyFactory(paramsBuilder));
        e_2.a().a(TaskExecutor.getExecutor());
        // The dispatcher host passed in is always the ONLINE one, whatever netEnv is.
        e_2.a().a(5, new IMNetExecutor(IMHost.DISPATCHER_SERVICE.getHost(NGEnv.ONLINE)), new NetLog());
        e_2.a().a(5, new TokenInterceptor());
        e_2.a().a(5, new NetTechStatInterceptor());
        IMLog.d(TAG, "NetworkComponent() called cost time " + (System.currentTimeMillis() - time));
        isInit.compareAndSet(false, true);
    }

    /**
     * Every host getter follows the same pattern: return at once when set up, otherwise run setup
     * under the class lock with the stored map and params. A getter called before init runs setup
     * with an empty map, so the "host" config is read instead. The later init task then finds
     * isInit true and never applies its map.
     */
    public IMHost getAppService() {
        if (isInit.get()) {
            return IMHost.APP_SERVICE;
        } else {
            synchronized (NetworkComponent.class) {
                internalInit(customHostMap, paramsBuilder);
                return IMHost.APP_SERVICE;
            }
        }
    }

    public IMHost getDispatchService() {
        if (isInit.get()) {
            return IMHost.DISPATCHER_SERVICE;
        } else {
            synchronized (NetworkComponent.class) {
                internalInit(customHostMap, paramsBuilder);
                return IMHost.DISPATCHER_SERVICE;
            }
        }
    }

    public IMHost getImBizService() {
        if (isInit.get()) {
            return IMHost.IM_BIZ_SERVICE;
        } else {
            synchronized (NetworkComponent.class) {
                internalInit(customHostMap, paramsBuilder);
                return IMHost.IM_BIZ_SERVICE;
            }
        }
    }

    public IMHost getImPass() {
        if (isInit.get()) {
            return IMHost.IM_PASS;
        } else {
            synchronized (NetworkComponent.class) {
                internalInit(customHostMap, paramsBuilder);
                return IMHost.IM_PASS;
            }
        }
    }

    public IMHost getLogService() {
        if (isInit.get()) {
            return IMHost.LOG_SERVICE;
        } else {
            synchronized (NetworkComponent.class) {
                internalInit(customHostMap, paramsBuilder);
                return IMHost.LOG_SERVICE;
            }
        }
    }

    public ParamsBuilder getParamsBuilder() {
        return paramsBuilder;
    }

    /**
     * Copies the map into the field before scheduling, so getters that run setup before the
     * background task still see the overrides; the task itself uses the parameters directly.
     */
    public void init(final Map<a_2, String> customHostMap, final ParamsBuilder paramsBuilder) {
        this.customHostMap.putAll(customHostMap);
        this.paramsBuilder = paramsBuilder;
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                if (isInit.get()) {
                    return;
                }
                synchronized (NetworkComponent.class) {
                    internalInit(customHostMap, paramsBuilder);
                }
            }
        });
    }

    public static NetworkComponent getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {

        public static final NetworkComponent INSTANCE = new NetworkComponent();
    }

    private NetworkComponent() {
    }
}
