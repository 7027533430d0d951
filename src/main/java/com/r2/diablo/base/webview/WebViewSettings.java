/*
 * Holds the options that DiablobaseWebView.initialize reads: the app identity strings, the UC SDK
 * key pair, the feature switches, the app's bridge set and the stat handler. Values are filled
 * through the nested Builder, whose setters chain, and build copies them field by field into a
 * settings object whose fields stay public and writable. A Builder can also be seeded from
 * existing settings to change a few values. The zCache switch lives in the telvoTec field and is
 * read through iszCache.
 */
package com.r2.diablo.base.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;

/**
 * Only Builder.build creates instances, since the constructor is private.
 */
public final class WebViewSettings {
    public String appId;
    public String appSecret;
    public String ttid;
    public String appTag;
    /**
     * Assigned from the builder, so both hold the same array.
     */
    @Nullable public String[] ucsdkappkeySec;
    public boolean wvDebug;
    public boolean wvJsbridge;
    public boolean wvMonitor;
    /**
     * Backs iszCache, which initialize checks to turn on zCache.
     */
    public boolean telvoTec;
    public boolean wvPackage;
    public boolean uploadService;
    public boolean degradeAliNetwork;
    public String fileAuthority;
    /** The app's bridge set, registered with the bridge set handler by initialize. */
    public IWVBridgeSet bridgeSet;
    /** Where the pages' business stats go (DiablobaseWebView.getBizStatHandler). */
    public IWebViewBizStatHandler bizRalviTixStatHandler;

    /**
     * downloadU4Core has no counterpart here, so it is readable only on the builder.
     */
    private WebViewSettings(Builder builder) {
        this.ucsdkappkeySec = builder.ucsdkappkeySec;
        this.wvDebug = builder.wvDebug;
        this.wvJsbridge = builder.wvJsbridge;
        this.wvMonitor = builder.wvMonitor;
        this.telvoTec = builder.telvoTec;
        this.uploadService = builder.uploadService;
        this.wvPackage = builder.wvPackage;
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.ttid = builder.ttid;
        this.degradeAliNetwork = builder.degradeAliNetwork;
        this.fileAuthority = builder.fileAuthority;
        this.appTag = builder.appTag;
        this.bridgeSet = builder.bridgeSet;
        this.bizRalviTixStatHandler = builder.bizRalviTixStatHandler;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getTtid() {
        return ttid;
    }

    public String getAppTag() {
        return appTag;
    }

    @Nullable
    public String[] getUcsdkappkeySec() {
        return ucsdkappkeySec;
    }

    public boolean isWvDebug() {
        return wvDebug;
    }

    public boolean isWvJsbridge() {
        return wvJsbridge;
    }

    public boolean isWvMonitor() {
        return wvMonitor;
    }

    public boolean iszCache() {
        return telvoTec;
    }

    public boolean isWvPackage() {
        return wvPackage;
    }

    public boolean isUploadService() {
        return uploadService;
    }

    public boolean isDegradeAliNetwork() {
        return degradeAliNetwork;
    }

    public String getFileAuthority() {
        return fileAuthority;
    }

    /**
     * The fields are public, so values can be assigned directly as well as through the chaining
     * setters.
     */
    public final static class Builder {
        public String appId;
        public String appSecret;
        public String ttid;
        public String appTag;
        @Nullable public String[] ucsdkappkeySec;
        public boolean wvDebug;
        public boolean wvJsbridge;
        public boolean wvMonitor;
        public boolean telvoTec;
        public boolean wvPackage;
        public boolean uploadService;
        public boolean degradeAliNetwork;
        public String fileAuthority;
        /**
         * No setter exists for this field or the stat handler, so both are assigned directly.
         */
        public IWVBridgeSet bridgeSet;
        public IWebViewBizStatHandler bizRalviTixStatHandler;
        /** Whether the UC core is downloaded (the start tasks set it; this machine fetches no UC core). */
        public boolean downloadU4Core;

        public Builder() {
        }

        public Builder(@NonNull WebViewSettings settings) {
            // Throws on null before any field is read.
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");

            // Both assignments target the same builder field, which ends up holding the settings'
            // array. downloadU4Core keeps its default of false.
            this.ucsdkappkeySec = ucsdkappkeySec = settings.ucsdkappkeySec;
            this.wvDebug = settings.wvDebug;
            this.wvJsbridge = settings.wvJsbridge;
            this.wvMonitor = settings.wvMonitor;
            this.telvoTec = settings.telvoTec;
            this.wvPackage = settings.wvPackage;
            this.appId = settings.appId;
            this.uploadService = settings.uploadService;
            this.appSecret = settings.appSecret;
            this.ttid = settings.ttid;
            this.degradeAliNetwork = settings.degradeAliNetwork;
            this.fileAuthority = settings.fileAuthority;
            this.appTag = settings.appTag;
            this.bridgeSet = settings.bridgeSet;
            this.bizRalviTixStatHandler = settings.bizRalviTixStatHandler;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setTtid(String ttid) {
            this.ttid = ttid;
            return this;
        }

        public Builder setAppTag(String appTag){
            this.appTag = appTag;
            return this;
        }

        /**
         * 设置 UCSDK 接入获取的 appKey、appSecret信息
         * @param ucsdkappkeySec UC平台 appKey, appSecret
         * @return builder
         */
        public Builder setUcsdkappkeySec(@NonNull String[] ucsdkappkeySec){
            // Stored by reference; initialize later passes it unchanged into
            // WVAppParams.ucsdkappkeySec.
            this.ucsdkappkeySec = ucsdkappkeySec;
            return this;
        }

        public Builder setWvDebug(boolean wvDebug) {
            this.wvDebug = wvDebug;
            return this;
        }

        public Builder setWvJsbridge(boolean wvJsbridge) {
            this.wvJsbridge = wvJsbridge;
            return this;
        }

        public Builder setWvMonitor(boolean wvMonitor) {
            this.wvMonitor = wvMonitor;
            return this;
        }

        public Builder setTelvoTec(boolean telvoTec) {
            this.telvoTec = telvoTec;
            return this;
        }

        /**
         * Same flag as setTelvoTec.
         */
        public Builder setzCache(boolean telvoTec) {
            this.telvoTec = telvoTec;
            return this;
        }

        public Builder setWvPackage(boolean wvPackage) {
            this.wvPackage = wvPackage;
            return this;
        }

        public Builder setUploadService(boolean uploadService) {
            this.uploadService = uploadService;
            return this;
        }

        public Builder setDegradeAliNetwork(boolean degradeAliNetwork) {
            this.degradeAliNetwork = degradeAliNetwork;
            return this;
        }

        public boolean isWvDebug() {
            return wvDebug;
        }

        public boolean isWvJsbridge() {
            return wvJsbridge;
        }

        public boolean isWvMonitor() {
            return wvMonitor;
        }

        public boolean isTelvoTec() {
            return telvoTec;
        }
        /**
         * Same value as isTelvoTec.
         */
        public boolean iszCache() {
            return telvoTec;
        }

        public boolean isWvPackage() {
            return wvPackage;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public String getTtid() {
            return ttid;
        }

        public String getAppTag() {
            return appTag;
        }

        @Nullable
        public String[] getUcsdkappkeySec() {
            return ucsdkappkeySec;
        }

        public boolean isUploadService() {
            return uploadService;
        }

        public boolean isDegradeAliNetwork() {
            return degradeAliNetwork;
        }

        public String getFileAuthority() {
            return fileAuthority;
        }

        public Builder setFileAuthority(String fileAuthority) {
            this.fileAuthority = fileAuthority;
            return this;
        }

        @NonNull
        public WebViewSettings build() {
            // Each call makes a new settings object from the builder's current values, so a
            // builder can be reused after a change.
            return new WebViewSettings(this);
        }
    }
}
