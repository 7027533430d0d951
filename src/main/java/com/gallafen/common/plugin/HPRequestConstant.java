/*
 * String keys under which proxies are registered in and fetched from ProxyManager; each request
 * facade uses exactly one of them.
 */
package com.gallafen.common.plugin;

public interface HPRequestConstant {

    String PROXY_LOG = "proxy_log";
    String PROXY_SQL = "slqProxy";
    String PROXY_IM = "imProxy";
    String PROXY_CACHE = "proxy_cache";
    String PROXY_DOMAIN = "proxy_domain";
    String PROXY_HTTP = "httpProxy";
    String PROXY_LOGIN = "proxy_login";
    String PROXY_STATISTIC = "proxy_statistic";
    String PROXY_JS = "proxy_js";
    String PROXY_FILE = "fileProxy";
}
