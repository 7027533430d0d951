package cn.gardero.im.common.config;

import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.sdk.export.ServiceManager;
import cn.gardero.im.sdk.export.config.IMSdkConfig;

/**
 * A part of the SDK that sets itself up once in onInit and then per user: onUserCreate registers
 * its services for that user, onUserRelease frees them. Each call reports through its callback
 * exactly once.
 */
public interface SdkPlugin {

    void onInit(IMSdkConfig config, BooleanCallback callback);

    void onUnInit();

    void onUserCreate(String userId, ServiceManager serviceManager, BooleanCallback callback);

    void onUserRelease(String userId, ServiceManager serviceManager, BooleanCallback callback);
}
