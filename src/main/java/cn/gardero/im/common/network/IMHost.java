/*
 * Describes one named backend service and the address it uses in each network environment. Each
 * instance keeps a map from NGEnv to host string, plus a current environment that starts at
 * ONLINE. The constructor stores a built-in default for ONLINE. init then asks IMHostConfig to
 * fill in the other environments and restore a saved choice. setEnv switches the environment and
 * records it in Prefs under the service name. getHost resolves the current environment to a URL,
 * falling back to the ONLINE entry and adding an http scheme when none is present.
 */
package cn.gardero.im.common.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.util.Prefs;
import cn.gardero.netadapter.host.NGEnv;

import g.b.a.g.a_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 云平台服务实体类，包含服务名称、服务地址、当前环境等数据
 */
public class IMHost implements a_2 {

    public static final String TAG = "IMHost";

    /**
     * Biz 业务服务
     */
    public static final IMHost IM_BIZ_SERVICE = new IMHost("IM-BIZ服务", "aHR0cHM6Ly9pbS1iaXotY3MuYWxpZ2FtZXMuY29t");

    /**
     * LOG 日志服务
     */
    public static final IMHost LOG_SERVICE = new IMHost("LOG服务", "aHR0cHM6Ly9pbS1sb2cuYWxpZ2FtZXMuY29t");

    /**
     * Dispatcher 分发服务
     */
    public static final IMHost DISPATCHER_SERVICE = new IMHost("Dispatcher服务", "aHR0cHM6Ly9pbS1kaXNwYXRjaGVyLmFsaWdhbWVzLmNvbQ==");

    /**
     * App 应用服务
     */
    public static final IMHost APP_SERVICE = new IMHost("APP服务", "aHR0cDovL2ltLWFwcHNlci4yMmcwMDEuY29t");

    public static final IMHost IM_PASS = new IMHost("IM_PASS", "aHR0cHM6Ly9pbS1wYWFzLmFsaWdhbWVzLmNvbQ==");

    /**
     * Field initializers run before this body, so mEnv is already ONLINE and the map exists when
     * put runs. The default goes through IMHostConfig.decode, so it may be given encoded or plain.
     */
    public IMHost(final String name, final String defHost) {
        mName = name;
        put(mEnv, defHost);
    }

    public static a_2 create(final String name, final String defHost) {
        return new IMHost(name, defHost);
    }

    @Override
    public String getName() {
        return mName;
    }

    public Map<NGEnv, String> getConfig() {
        return mEnvHostMaps;
    }

    @Override
    public NGEnv getEnv() {
        return mEnv;
    }

    @Override
    public String getHost() {
        return getHost(mEnv);
    }

    public Uri getHostUri() {
        return Uri.parse(getHost());
    }

    /**
     * Both keep identity semantics, so the contains check on IMHostConfig.HOST_CONFIG treats two
     * instances with the same name as different hosts.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Any failure while loading config is swallowed, leaving only the constructor default. The log
     * then shows whichever environment and host ended up active.
     */
    public void init(final Context context) {
        try {
            IMHostConfig.loadConfig(context, this);
        } catch (Throwable ignore) {
        }
        IMLog.d(TAG, "NGNet#NGHost: %s, NGEnv: %s host: %s", getName(), mEnv.getAlias(), getHost());
    }


    /**
     * Returns without change when the target has the same mode as the current environment, or when
     * it has no non-empty host. A host therefore never switches to an environment it has no
     * address for. Storing the enum name lets loadConfig restore it on the next init.
     */
    @Override
    public void setEnv(final NGEnv env) {
        if (mEnv == env || mEnv.getMode() == env.getMode()) {
            return;
        }
        if (TextUtils.isEmpty(mEnvHostMaps.get(env))) {
            return;
        }
        mEnv = env;
        Prefs.put(getName(), getEnv().name());
        if (Env.getInstance().isDebug()) {
            IMLog.d(TAG, "NGNet#NGHost: %s, NGEnv: %s host: %s", getName(), mEnv.getAlias(), getHost());
        }
    }

    @Override
    public void put(final NGEnv env, final String host) {
        mEnvHostMaps.put(env, IMHostConfig.decode(host));
    }

    public boolean isTest() {
        return mEnv == NGEnv.TEST || mEnv == NGEnv.TEST_SANDBOX;
    }

    public String getHost(NGEnv env) {
        if (!mEnvHostMaps.containsKey(env)) {
            env = NGEnv.ONLINE;
        }
        String host = mEnvHostMaps.get(env);
        if (TextUtils.isEmpty(host) || (host.contains(":") && host.startsWith("http"))) {
            return host;
        }
        if (!TextUtils.isEmpty(Uri.parse(host).getScheme())) {
            return host;
        }
        return String.format("%s://%s", "http", host);
    }

    public String mName;
    /**
     * ONLINE until setEnv accepts another environment.
     */
    public NGEnv mEnv = NGEnv.ONLINE;
    /**
     * Values are stored already decoded; the LinkedHashMap keeps environments in insertion order.
     */
    public Map<NGEnv, String> mEnvHostMaps = new LinkedHashMap<>();
}
