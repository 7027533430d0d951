package app.dialog.registry;

import com.taobao.orange.OConstant;

/** The environment of the remote-configuration (Orange) server the app talks to. */
public class OrangeConfig extends RegistryItem<OConstant.ENV> {
    public OrangeConfig(String key) {
        super(key);
    }

    @Override
    protected OConstant.ENV online() {
        return OConstant.ENV.ONLINE;
    }

    @Override
    protected OConstant.ENV prepare() {
        return OConstant.ENV.PREPARE;
    }

    @Override
    protected OConstant.ENV test() {
        return OConstant.ENV.TEST;
    }
}
