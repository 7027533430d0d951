/*
 * Carries the two options DiablobaseSecurity.initialize reads: the cipher key and whether to
 * request a UMID token. Values are set on the Builder and copied into the settings by build. The
 * Builder's copy constructor starts from existing settings, so they can be changed and rebuilt.
 */
package com.r2.diablo.base.security;

import androidx.annotation.NonNull;

import com.r2.diablo.base.components.Preconditions;

public final class DiablobaseSecuritySettings {
    public String staticKey;
    public Boolean umid;

    public String getStaticKey() {
        return staticKey;
    }
    public Boolean getUmid() {
        return umid;
    }

    private DiablobaseSecuritySettings(Builder builder) {
        this.staticKey = builder.staticKey;
        this.umid = builder.umid;
    }

    public static final class Builder {
        public String staticKey;
        /**
         * This is a primitive, so an untouched builder yields umid false rather than null in the
         * built settings.
         */
        public boolean umid;


        public Builder() {
        }
        public String getStaticKey() {
            return staticKey;
        }
        public boolean isUmid() {
            return umid;
        }
        public Builder setStaticKey(String staticKey) {
            this.staticKey = staticKey;
            return this;
        }
        public Builder setUmid(boolean umid) {
            this.umid = umid;
            return this;
        }


        public Builder(@NonNull DiablobaseSecuritySettings settings) {
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");
            this.staticKey = settings.getStaticKey();
            this.umid = settings.getUmid();
        }
        @NonNull
        public DiablobaseSecuritySettings build() {
            return new DiablobaseSecuritySettings(this);
        }
    }
}
