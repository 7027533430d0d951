/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): a request for a cached resource by URL. */
package com.taobao.zcache;

import java.util.Map;

public class ResourceRequest {
    private final String url;
    private final Map<String, String> header;

    public ResourceRequest(String url, Map<String, String> header) {
        this.url = url;
        this.header = header;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }
}
