package com.r2.diablo.arch.powerpage.commonpage.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * What a power page loads: the mtop api and version answering its data, and the page's facts
 * (app, page code, biz, name, spm) and request flags. Its JSON form is what PageController reads.
 */
public class PageConfig {
    public String api;
    public String version;
    public String appId;
    public String pageCode;
    public String biz;
    public String pageName;
    public String spm;
    public boolean useCache;
    public boolean needLogin;

    /** The config in a JSON text; null when it is not a JSON object naming an api. */
    public static JSONObject parse(String text) {
        try {
            JSONObject config = JSON.parseObject(text);
            return config != null && config.getString("api") != null ? config : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("api", api);
        json.put("ver", version);
        json.put("appId", appId);
        json.put("pageCode", pageCode);
        json.put("biz", biz);
        json.put("pageName", pageName);
        json.put("spm", spm);
        json.put("useCache", useCache);
        json.put("needLogin", needLogin);
        return json;
    }

    public static class PageConfigBuilder {
        private final PageConfig config = new PageConfig();

        public PageConfigBuilder setApi(String api) {
            config.api = api;
            return this;
        }

        public PageConfigBuilder setVersion(String version) {
            config.version = version;
            return this;
        }

        public PageConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public PageConfigBuilder setPageCode(String pageCode) {
            config.pageCode = pageCode;
            return this;
        }

        public PageConfigBuilder setBiz(String biz) {
            config.biz = biz;
            return this;
        }

        public PageConfigBuilder setPageName(String pageName) {
            config.pageName = pageName;
            return this;
        }

        public PageConfigBuilder setSpm(String spm) {
            config.spm = spm;
            return this;
        }

        public PageConfigBuilder setUseCache(boolean useCache) {
            config.useCache = useCache;
            return this;
        }

        public PageConfigBuilder setNeedLogin(boolean needLogin) {
            config.needLogin = needLogin;
            return this;
        }

        public PageConfig build() {
            return config;
        }
    }
}
