/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): the app's registration with one platform. */
package com.taobao.android.sns4android;

public class SNSConfig {
    public SNSPlatform platform;
    public String app_id;
    public String app_secret;
    public String pid;
    public String sign_type;
    public String target_id;
    public String scope;
    public String callback;
}
