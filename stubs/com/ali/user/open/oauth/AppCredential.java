/* Stand-in for the maker's login SDK (not served): the app's credential at an OAuth platform. */
package com.ali.user.open.oauth;

public class AppCredential {
    public String appKey;
    public String redirectUrl;
    public String scope;
}
