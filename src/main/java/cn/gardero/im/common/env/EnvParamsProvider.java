/*
 * Read-only contract for the app id, application Context, NGEnv, utdid, debug flag and
 * main-process check.
 */
package cn.gardero.im.common.env;

import android.content.Context;

import cn.gardero.netadapter.host.NGEnv;

/**
 * 运行环境所使用的参数。
 */
public interface EnvParamsProvider {

    String getAppId();

    Context getApplication();

    NGEnv getNetEnv();

    String getUtdid();

    boolean isDebug();

    boolean isMainProcess();
}
