package com.gallafen.common.mtop;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one api request, in the order they were put. Built with {@link Builder}.
 */
public class RequestParams {
    private final Map<String, Object> params;

    RequestParams(Map<String, Object> params) {
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object get(String key) {
        return params.get(key);
    }

    @Override
    public String toString() {
        return params.toString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, Object> params = new LinkedHashMap<>();

        /** A later value for the same key replaces the earlier one. */
        public Builder put(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder add(String key, Object value) {
            return put(key, value);
        }

        public RequestParams build() {
            return new RequestParams(params);
        }
    }
}
