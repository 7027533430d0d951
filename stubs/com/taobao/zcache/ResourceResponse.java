/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): a cached resource, or the error that took its place. */
package com.taobao.zcache;

import java.util.Map;

public class ResourceResponse {
    private final byte[] data;
    private final Map<String, String> header;
    private final Error error;

    public ResourceResponse(byte[] data, Map<String, String> header, Error error) {
        this.data = data;
        this.header = header;
        this.error = error;
    }

    public byte[] getData() {
        return data;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public Error getError() {
        return error;
    }
}
