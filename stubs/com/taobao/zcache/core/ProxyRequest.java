/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): a download the engine asks the host's network to make. */
package com.taobao.zcache.core;

import java.util.HashMap;

public class ProxyRequest {
    public String url;
    public int timeout;
    public HashMap<String, String> header;
}
