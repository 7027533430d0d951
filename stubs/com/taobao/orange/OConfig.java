/* Stand-in for the Orange remote-configuration SDK (not served): the start-up settings given to
 * OrangeConfig.init. */
package com.taobao.orange;

public class OConfig {
    public int env;
    public String appKey;
    public String appVersion;
    public int serverType;
    public int indexUpdateMode;
    public long time;
    public String[] probeHosts;

    public static class Builder {
        private final OConfig config = new OConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder setEnv(int env) {
            config.env = env;
            return this;
        }

        public Builder setServerType(int serverType) {
            config.serverType = serverType;
            return this;
        }

        public Builder setIndexUpdateMode(int indexUpdateMode) {
            config.indexUpdateMode = indexUpdateMode;
            return this;
        }

        public Builder setTime(long time) {
            config.time = time;
            return this;
        }

        public Builder setProbeHosts(String[] probeHosts) {
            config.probeHosts = probeHosts;
            return this;
        }

        public OConfig build() {
            return config;
        }
    }
}
