/*
 * Sets up the uploader SDK's global state: it stores the context, maps the build environment to an
 * integer, registers three elements, and builds a log component and an environment component. It
 * then registers them, with a statistics component, as one dependency bundle through
 * UploaderGlobal.putDependency.
 */
package com.gallafen.authenticate

import android.content.Context

import com.gallafen.base.net.host.Env
import com.uploader.export.UploaderGlobal
import com.uploader.portal.UploaderDependencyImpl
import com.uploader.portal.UploaderEnvironmentImpl2
import com.uploader.portal.UploaderLogImpl
import com.uploader.portal.UploaderStatisticsImpl

/**
 * @description 上传SDK管理类
 */
object AruploadManager {

    fun init(context: Context?, envMode: Env) {
        UploaderGlobal.setContext(context)
        // Only Env.PREPARE yields 1; Env.ONLINE, Env.TEST or any other mode all yield 0.
        val environment: Int
        // 预发环境为1，其他为0
        if (envMode == Env.PREPARE) {
            environment = 1;
        } else if (envMode == Env.ONLINE) {
            environment = 0;
        } else {
            environment = 0;
        }
        UploaderGlobal.putElement(0, "APP_KEY_PLACEHOLDER");
        UploaderGlobal.putElement(1, "APP_KEY_PLACEHOLDER");
        UploaderGlobal.putElement(2, "APP_KEY_PLACEHOLDER");
        // Logging is built with the TLog channel switched off before it goes into the dependency
        // bundle.
        val logImpl: UploaderLogImpl = UploaderLogImpl();
        logImpl.setEnableTLog(false);
        logImpl.enable(29);
        val environmentImpl: UploaderEnvironmentImpl2 =
            object : UploaderEnvironmentImpl2(context) {

                // The anonymous subclass overrides only getUserId, so uploads carry no user id;
                // all other environment behaviour comes from UploaderEnvironmentImpl2.
                override fun getUserId(): String {
                    return ""
                }
            }
        // The mapped environment is applied before the bundle below is registered, so it is set
        // when the SDK receives environmentImpl.
        environmentImpl.setEnvironment(environment);
        UploaderGlobal.putDependency(
            UploaderDependencyImpl(
                context,
                environmentImpl,
                logImpl,
                UploaderStatisticsImpl()
            )
        );
    }


}
