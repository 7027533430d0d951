/* Stand-in for the maker's HTTP client library (not served): what a SecurityCodec is set up with: the key id, the
   mode (key version), the server's public key (Base64 of an X.509 RSA key) and the url that hands out new keys. */
package httplib.client.core.security.key.config;

import android.content.Context;

public class KeyConfig {

    public final Context context;
    public final int keyId;
    public final int mode;
    public final String publicKey;
    public final String keyUrl;

    KeyConfig(Builder builder) {
        this.context = builder.context;
        this.keyId = builder.keyId;
        this.mode = builder.mode;
        this.publicKey = builder.publicKey;
        this.keyUrl = builder.keyUrl;
    }

    public static class Builder {
        final Context context;
        int keyId;
        int mode;
        String publicKey;
        String keyUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKeyId(int keyId) {
            this.keyId = keyId;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPublicKey(String publicKey) {
            this.publicKey = publicKey;
            return this;
        }

        public Builder setKeyUrl(String keyUrl) {
            this.keyUrl = keyUrl;
            return this;
        }

        public KeyConfig build() {
            return new KeyConfig(this);
        }
    }
}
