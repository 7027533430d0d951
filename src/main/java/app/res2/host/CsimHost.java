/*
 * Builds the customer-service chat's hosts as a Config, with a new object made on each call to
 * online, prepare or test, and getConfig passes on whatever get returns.
 */
package app.res2.host;

import app.dialog.registry.RegistryItem;

/** The customer-service chat server: its web host, its IM host and the IM port. */
public class CsimHost extends RegistryItem<CsimHost.Config> {
    public CsimHost(String key) {
        super(key);
    }

    public Config getConfig() {
        return get();
    }

    @Override
    protected Config online() {
        return new Config("csim.shop.example", "im.shop.example", "80");
    }

    @Override
    protected Config prepare() {
        return new Config("pre-csim.shop.example", "pre-im.shop.example", "80");
    }

    @Override
    protected Config test() {
        return new Config("csim.daily.example", "im.daily.example", "80");
    }

    public static class Config {
        private final String host;
        private final String imHost;
        private final String port;

        /**
         * Package-private, so Config objects come only from code in this package; the port is kept
         * as a string and is "80" in all three environments.
         */
        Config(String host, String imHost, String port) {
            this.host = host;
            this.imHost = imHost;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public String getImHost() {
            return imHost;
        }

        public String getPort() {
            return port;
        }
    }
}
