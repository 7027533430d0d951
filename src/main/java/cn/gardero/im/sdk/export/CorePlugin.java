/*
 * Provides the built-in SDK plugin: init and release report success at once, and user creation
 * wires the per-user user and lifecycle services into that user's ServiceManager before reporting
 * success.
 */
package cn.gardero.im.sdk.export;

import cn.gardero.im.common.config.SdkPlugin;
import cn.gardero.im.common.module.ILifecycleManager;
import cn.gardero.im.common.module.ModuleLifecycleService;
import cn.gardero.im.common.user.IInternalUserModule;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.sdk.export.api.IUserModule;
import cn.gardero.im.sdk.export.config.IMSdkConfig;
import cn.gardero.im.user.UserModule;

public class CorePlugin implements SdkPlugin {

    @Override
    public void onInit(IMSdkConfig config, BooleanCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onUnInit() {

    }

    @Override
    public void onUserCreate(String userId, ServiceManager serviceManager, BooleanCallback callback) {
        UserModule userModule;
        // The same UserModule object is registered under both IUserModule and IInternalUserModule,
        // so public and internal lookups reach one instance.
        serviceManager.addServiceOnce(IUserModule.class, userModule = new UserModule(userId));
        serviceManager.addServiceOnce(IInternalUserModule.class, userModule);
        ModuleLifecycleService lifecycleManager;
        serviceManager.addServiceOnce(ILifecycleManager.class, lifecycleManager = new ModuleLifecycleService());
        // The lifecycle manager tracks the user module and also listens to its login status
        // changes.
        lifecycleManager.addModule(userModule);
        userModule.addLoginStatusListener(lifecycleManager);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onUserRelease(String userId, ServiceManager serviceManager, BooleanCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
