package app.res2.host;

import app.dialog.registry.RegistryItem;

/** A server host of the app, one name per environment; getConfig gives the current one. */
public class HostConfig extends RegistryItem<String> {
    private final String online;
    private final String prepare;
    private final String test;

    protected HostConfig(String key, String online, String prepare, String test) {
        super(key);
        this.online = online;
        this.prepare = prepare;
        this.test = test;
    }

    public String getConfig() {
        return get();
    }

    @Override
    protected String online() {
        return online;
    }

    @Override
    protected String prepare() {
        return prepare;
    }

    @Override
    protected String test() {
        return test;
    }
}
