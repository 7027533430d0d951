/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): a resource answer as the wrapper hands it to the host. */
package com.taobao.zcache.model;

import java.io.InputStream;
import java.util.Map;

public class ZCacheResourceResponse {
    public boolean isSuccess;
    public int status;
    public String telvotecInfo;
    public Map<String, String> headers;
    public InputStream inputStream;
}
