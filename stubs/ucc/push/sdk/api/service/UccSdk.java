/* Stand-in for the ucc long-link push SDK (not served): builds the push client from the app's environment, device,
 * user and token provider. See UccService for what the client does here. */
package ucc.push.sdk.api.service;

import android.app.Application;

import cn.selberix.ucc.core.export.constants.EnvType;
import cn.selberix.ucc.core.export.dependencies.ITokenProvider;
import ucc.push.sdk.internal.core.config.debug.DebugConfig;

public final class UccSdk {
    private static volatile DebugConfig debugConfig = new DebugConfig(false);

    private UccSdk() {
    }

    public static void setDebugConfig(DebugConfig config) {
        debugConfig = config;
    }

    public static final class Builder {
        final Application application;
        final EnvType env;
        final String deviceId;
        final String uuid;
        final String token;
        final ITokenProvider tokenProvider;
        boolean debug;

        public Builder(Application application, EnvType env, String deviceId, String uuid, String token,
                ITokenProvider tokenProvider) {
            this.application = application;
            this.env = env;
            this.deviceId = deviceId;
            this.uuid = uuid;
            this.token = token;
            this.tokenProvider = tokenProvider;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public UccService build() {
            return new UccService();
        }
    }
}
