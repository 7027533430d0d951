/*
 * Holds app-wide parameters that init fills in: the app id, application Context, NGEnv, debug flag
 * and utdid. It serves them through the EnvParamsProvider getters, which return null or false
 * until init runs. isMainProcess delegates to ProcessManager, which itself reads the Context from
 * this object, so init must run before that check is first made.
 */
package cn.gardero.im.common.env;

import android.content.Context;

import cn.gardero.im.common.ipc.ProcessManager;
import cn.gardero.netadapter.host.NGEnv;

public class Env implements EnvParamsProvider {

    /**
     * Created eagerly, and getInstance always returns this same object.
     */
    public static final Env instance = new Env();

    public static Env getInstance() {
        return instance;
    }

    public String appId;
    public Context context;
    public NGEnv env;
    public boolean isDebug;
    public String utdid;

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Context getApplication() {
        return context;
    }

    @Override
    public NGEnv getNetEnv() {
        return env;
    }

    @Override
    public String getUtdid() {
        return utdid;
    }

    public void init(String appId, NGEnv env, boolean isDebug, String utdid, Context applicationContext) {
        this.appId = appId;
        this.env = env;
        this.isDebug = isDebug;
        this.context = applicationContext;
        this.utdid = utdid;
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public boolean isMainProcess() {
        return ProcessManager.getInstance().isMainProcess();
    }
}
