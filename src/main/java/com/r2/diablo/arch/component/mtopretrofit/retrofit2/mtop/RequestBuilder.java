package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop;

import com.r2.diablo.arch.component.mtopretrofit.retrofit2.export.MethodEnum;

/**
 * The request settings of a service created at run time instead of by method annotations: method, api,
 * version and whether the request carries the wua.
 */
public class RequestBuilder {
    public final MethodEnum method;
    public final String api;
    public final String version;
    public final boolean needWua;

    private RequestBuilder(Builder builder) {
        this.method = builder.method;
        this.api = builder.api;
        this.version = builder.version;
        this.needWua = builder.needWua;
    }

    public static class Builder {
        private final MethodEnum method;
        private final String api;
        private String version = "1.0";
        private boolean needWua;

        public Builder(MethodEnum method, String api) {
            this.method = method;
            this.api = api;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder needWua(boolean needWua) {
            this.needWua = needWua;
            return this;
        }

        public RequestBuilder build() {
            return new RequestBuilder(this);
        }
    }
}
