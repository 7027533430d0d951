package app.dialog.registry;

/** The environment of the gateway (mtop) the app's SDK requests go to. */
public class RpSdkConfig extends OrangeConfig {
    public RpSdkConfig(String key) {
        super(key);
    }
}
