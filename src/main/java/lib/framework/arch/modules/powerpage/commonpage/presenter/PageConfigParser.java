/*
 * Turns page settings into the JSON page config the power page reads. parse hands a config text to
 * PageConfig.parse. PageConfigBuilder forwards most setters to the power page's own builder. It
 * keeps autoRefresh and the params flag itself and adds them to the JSON only after the base
 * builder has produced it.
 */
package lib.framework.arch.modules.powerpage.commonpage.presenter;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.powerpage.commonpage.config.PageConfig;

/** Page configs of the power page fragment, in the JSON form PageController reads. */
public final class PageConfigParser {
    private PageConfigParser() {
    }

    /** The config in a JSON text; null when it is not a JSON object naming an api. */
    public static JSONObject parse(String text) {
        return PageConfig.parse(text);
    }

    /**
     * Each setter returns this, so calls chain and end in build.
     */
    public static class PageConfigBuilder {
        public final PageConfig.PageConfigBuilder builder = new PageConfig.PageConfigBuilder();
        /**
         * Held here, not in the power page builder; only build reads this and withParams.
         */
        public boolean autoRefresh;
        public boolean withParams;

        public PageConfigBuilder setApi(String api) {
            builder.setApi(api);
            return this;
        }

        public PageConfigBuilder setVer(String ver) {
            builder.setVersion(ver);
            return this;
        }

        public PageConfigBuilder setAppId(String appId) {
            builder.setAppId(appId);
            return this;
        }

        public PageConfigBuilder setPageCode(String pageCode) {
            builder.setPageCode(pageCode);
            return this;
        }

        public PageConfigBuilder setBiz(String biz) {
            builder.setBiz(biz);
            return this;
        }

        public PageConfigBuilder setPageName(String pageName) {
            builder.setPageName(pageName);
            return this;
        }

        public PageConfigBuilder setSpm(String spm) {
            builder.setSpm(spm);
            return this;
        }

        public PageConfigBuilder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public PageConfigBuilder setFromCache(boolean fromCache) {
            builder.setUseCache(fromCache);
            return this;
        }

        /** The config gets an (empty) params object for the request's params. */
        public PageConfigBuilder buildParams() {
            withParams = true;
            return this;
        }

        public JSONObject build() {
            JSONObject json = builder.build().toJson();
            // autoRefresh is always written, false when never set, so the config always carries
            // the key.
            json.put("autoRefresh", autoRefresh);
            // params is added as an empty object only after buildParams; without it the key is
            // absent.
            if (withParams) {
                json.put("params", new JSONObject());
            }
            return json;
        }
    }
}
