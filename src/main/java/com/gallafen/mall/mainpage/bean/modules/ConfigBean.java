/*
 * Top-level configuration object that ties the module beans together: a resource version number
 * plus the loading page, statistic, cache, data, domain, native chat and theme sections. Callers
 * walk down from here, for example getData().getGame() or getDomain().getBase(). Every section is
 * null until set, so each step of such a chain needs a null check.
 */
package com.gallafen.mall.mainpage.bean.modules;

public class ConfigBean {
    /**
     * A plain integer version for all resources; nothing in this class compares it or reacts when
     * it changes.
     */
    public int allResourceVersion;
    public LoadingPageBean loadingPage;
    public StatisticBean statistic;
    public CacheBean cache;
    public DataBean data;
    public DomainBean domain;
    public NativeChatBean nativeChat;
    public ThemeBean theme;

    /**
     * Unlike the other sections, theme has no setter, so it is assigned through the public field.
     */
    public ThemeBean getTheme() {
        return theme;
    }

    public int getAllResourceVersion() {
        return allResourceVersion;
    }

    public CacheBean getCache() {
        return cache;
    }

    public DataBean getData() {
        return data;
    }

    public DomainBean getDomain() {
        return domain;
    }

    public LoadingPageBean getLoadingPage() {
        return loadingPage;
    }

    public NativeChatBean getNativeChat() {
        return nativeChat;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setAllResourceVersion(int allResourceVersion) {
        this.allResourceVersion = allResourceVersion;
    }

    public void setCache(CacheBean cache) {
        this.cache = cache;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDomain(DomainBean domain) {
        this.domain = domain;
    }

    public void setLoadingPage(LoadingPageBean loadingPage) {
        this.loadingPage = loadingPage;
    }

    public void setNativeChat(NativeChatBean nativeChat) {
        this.nativeChat = nativeChat;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }

    @Override
    public String toString() {
        return "ConfigBean{" +
                "allResourceVersion=" + allResourceVersion +
                ", loadingPage=" + loadingPage +
                ", statistic=" + statistic +
                ", cache=" + cache +
                ", data=" + data +
                ", domain=" + domain +
                ", nativeChat=" + nativeChat +
                '}';
    }
}
