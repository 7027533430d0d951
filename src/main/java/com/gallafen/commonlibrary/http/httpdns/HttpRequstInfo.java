/*
 * Mutable holder that bundles the inputs of one request (an int request type, a version string, a
 * parameter map, the JymaoHttpClient to use and a Context) so they can be passed around as one
 * object and read back later through plain getters and setters.
 */
package com.gallafen.commonlibrary.http.httpdns;

import android.content.Context;

import com.gallafen.commonlibrary.http.JymaoHttpClient;

import java.util.Map;

public class HttpRequstInfo {
    public int mRequestType;
    public String mRequestVersion;
    public Map<String, Object> mParams;
    public JymaoHttpClient jymaoHttpClient;
    /**
     * Keeps whatever Context is passed, possibly an Activity, for as long as this object is
     * referenced.
     */
    public Context mContext;

    /**
     * The references are stored as given, so later changes the caller makes to the same parameter
     * map are visible through getmParams.
     */
    public HttpRequstInfo(int mRequestType, String mRequestVersion, Map<String, Object> mParams, JymaoHttpClient jymaoHttpClient, Context context) {
        this.mRequestType = mRequestType;
        this.mRequestVersion = mRequestVersion;
        this.mParams = mParams;
        this.jymaoHttpClient = jymaoHttpClient;
        this.mContext = context;
    }

    public JymaoHttpClient getJymaoHttpClient() {
        return jymaoHttpClient;
    }

    public Context getmContext() {
        return mContext;
    }

    public Map<String, Object> getmParams() {
        return mParams;
    }

    public int getmRequestType() {
        return mRequestType;
    }

    public String getmRequestVersion() {
        return mRequestVersion;
    }

    public void setJymaoHttpClient(JymaoHttpClient jymaoHttpClient) {
        this.jymaoHttpClient = jymaoHttpClient;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setmParams(Map<String, Object> mParams) {
        this.mParams = mParams;
    }

    public void setmRequestType(int mRequestType) {
        this.mRequestType = mRequestType;
    }

    public void setmRequestVersion(String mRequestVersion) {
        this.mRequestVersion = mRequestVersion;
    }
}
