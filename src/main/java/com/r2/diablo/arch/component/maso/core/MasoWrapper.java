/*
 * Process-wide entry point that starts the SDK. getInstance lazily creates one instance using
 * double-checked locking on the volatile field. init hands the config to MagaManager and
 * initialises both XState classes once. registerMagaService must come after init; it installs the
 * service and starts the SDK engine.
 */
package com.r2.diablo.arch.component.maso.core;

import android.content.Context;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.service.IMagaService;
import com.r2.diablo.arch.component.maso.core.xstate.XState;
import com.r2.diablo.arch.component.maso.core.xstate.XStateDelegate;

public final class MasoWrapper {

    public static volatile MasoWrapper instance;

    /**
     * Static, so it is shared by every caller. It becomes true only after all three init steps
     * return.
     */
    public volatile static boolean hasInit = false;

    public static MasoWrapper getInstance() {
        if (instance == null) {
            synchronized (MasoWrapper.class) {
                if (instance == null) {
                    instance = new MasoWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * 进行初始化，设置一系列配置项
     * @param context
     * @param config
     */
    public void init(Context context, MagaConfig config) {
        // Later calls do nothing, including ones with a different config or context.
        if (!hasInit) {
            MagaManager.INSTANCE.initMagaConfig(config);
            XState.init(context);
            XStateDelegate.init(context);
            hasInit = true;
        }
    }

    /**
     * 注册Maga业务实现类
     * @param magaService
     * @throws InitException
     */
    public void registerMagaService(IMagaService magaService) throws InitException {
        // Calling this before init throws an InitException with an empty message, and nothing is
        // registered.
        if (!hasInit) {
            throw new InitException("");
        }
        MagaManager.INSTANCE.setMagaService(magaService);
        MagaManager.INSTANCE.initMagaSDKEngine();
    }
}
