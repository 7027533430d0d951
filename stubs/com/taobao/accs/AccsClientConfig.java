/* Stand-in for the maker's ACCS push channel SDK (not served): the settings of one channel client. */
package com.taobao.accs;

public final class AccsClientConfig {
    private final String appKey;
    private final String appSecret;
    private final int configEnv;
    private final String tag;

    private AccsClientConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.appSecret = builder.appSecret;
        this.configEnv = builder.configEnv;
        this.tag = builder.tag;
    }



    public String getTag() {
        return tag;
    }

    public static final class Builder {
        private String appKey;
        private String appSecret;
        private int configEnv;
        private String tag = "default";

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            this.configEnv = configEnv;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig(this);
        }
    }
}
