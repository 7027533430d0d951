package app.dialog.registry;

import com.gallafen.base.net.host.Env;
import com.gallafen.mall.common.AppEnvironment;

/** The environment of the gateway (mtop) the app's SDK requests go to. */
public class RpSdkConfig extends OrangeConfig {
    public RpSdkConfig(String key) {
        super(key);
    }

    /** The environment the real-person verification SDK runs against (RPSdkTask). */
    public static Env getConfig() {
        if (AppEnvironment.isTestEnvironment()) {
            return Env.TEST;
        }
        return AppEnvironment.isPrepareEnvironment() ? Env.PREPARE : Env.ONLINE;
    }
}
