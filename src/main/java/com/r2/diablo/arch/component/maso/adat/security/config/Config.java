/*
 * Holds the app-wide settings for the security component: an Android context, the root key version
 * and raw root key text, the key update URL and an app id. Instances are made only through the
 * nested Builder, whose build() copies its current values into a new Config; the getters then read
 * those copied values.
 */
package com.r2.diablo.arch.component.maso.adat.security.config;

import android.content.Context;

/**
 * 全局配置参数
 *
 */
public class Config {
    public Context mContext;

    /**
     * 根密钥版本
     */
    public int mRootKeyVer;

    /**
     * 根密钥原始数据
     */
    public String mRootKeyRaw;

    /**
     * 密钥更新地址
     */
    public String mUrlForUpdateKey;

    /**
     * 请求接口所属应用
     */
    public int mAppId;


    /**
     * 返回上下文
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取根密钥版本
     */
    public int getRootKeyVer() {
        return mRootKeyVer;
    }

    /**
     * 获取根密钥原始数据
     */
    public String getRootKeyRaw() {
        return mRootKeyRaw;
    }

    /**
     * 获取配置密钥更新地址
     */
    public String getUrlForUpdateKey() {
        return mUrlForUpdateKey;
    }

    public int getAppId() {
        return mAppId;
    }

    /**
     * 私有构造方法
     *
     */
    private Config() {

    }

    /**
     * 配置参数构建者
     *
     */
    public final static class Builder {
        /**
         * Fields left unset keep their Java defaults, so calling build() without any setters
         * yields a version and app id of 0 and null strings.
         */
        public Context mContext;
        public int mRootKeyVer;
        public String mRootKeyRaw;
        public String mUrlForUpdateKey;
        public int mAppId;

        /**
         * 构造方法
         *
         * @param context     全局上下文
         */
        public Builder(Context context) {
            // Only the context is required up front; the other values come from the chained
            // setters, each of which returns this.
            mContext = context;
        }

        /**
         * 构建实体
         *
         * @return 配置参数
         */
        public Config build() {
            // Each build() creates a fresh Config and copies the values into it, so later setter
            // calls on the Builder do not change configs already built.
            Config config = new Config();
            config.mContext = mContext;
            config.mRootKeyVer = mRootKeyVer;
            config.mRootKeyRaw = mRootKeyRaw;
            config.mUrlForUpdateKey = mUrlForUpdateKey;
            config.mAppId = mAppId;

            return config;
        }

        /**
         * 设置根密钥版本
         */
        public Builder setRootKeyVer(int rootKeyVer) {
            mRootKeyVer = rootKeyVer;
            return this;
        }

        /**
         * 设置根密钥原始数据
         */
        public Builder setRootKeyRaw(String rootKeyRaw) {
            mRootKeyRaw = rootKeyRaw;
            return this;
        }

        /**
         * 设置密钥更新地址
         */
        public Builder setUrlForUpdateKey(String urlForUpdateKey) {
            mUrlForUpdateKey = urlForUpdateKey;
            return this;
        }

        /**
         * 应用id
         */
        public Builder setAppId(int appId) {
            mAppId = appId;
            return this;
        }
    }
}
