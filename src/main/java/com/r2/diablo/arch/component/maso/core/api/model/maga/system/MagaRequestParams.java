/*
 * Builds the path, business type and request payload for a generic API call from an API name, a
 * path prefix, a version and a map of request data. Builder holds the pieces, and build() derives
 * the other fields from them.
 */
package com.r2.diablo.arch.component.maso.core.api.model.maga.system;

import java.util.HashMap;

public class MagaRequestParams {

    public MagaRequest request = new MagaRequest();
    public String relativeUrl;
    public String businessType;

    /**
     * MagaRequestParams Builder
     */
    public static class Builder {
        public String apiName;
        public HashMap<String, Object> request;

        public String ver = "1.0.0";
        public String prefix = "api";

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setVer(String ver) {
            this.ver = ver;
            return this;
        }

        public Builder setRequestData(HashMap<String, Object> request) {
            this.request = request;
            return this;
        }

        /**
         * apiName must be set before build(), because it is read without a null check.
         */
        public MagaRequestParams build() {
            MagaRequestParams magaRequestParams = new MagaRequestParams();
            // The business type is the text before the first dot, so "foo.bar.get" gives "foo". A
            // name without a dot is used whole.
            if (apiName.contains(".")) {
                magaRequestParams.businessType = apiName.substring(0, apiName.indexOf("."));
            } else {
                magaRequestParams.businessType = apiName;
            }
            // With the defaults, apiName "foo.bar.get" gives "/api/foo.bar.get?ver=1.0.0".
            magaRequestParams.relativeUrl = new StringBuffer()
                    .append("/")
                    .append(prefix)
                    .append("/")
                    .append(apiName)
                    .append("?")
                    .append("ver")
                    .append("=")
                    .append(ver).toString();

            // The given entries are added to request.data. A null map adds nothing.
            if (request != null) {
                magaRequestParams.request.data.putAll(request);
            } else {
                magaRequestParams.request.data.putAll(new HashMap<String, Object>());
            }
            return magaRequestParams;
        }
    }
}
