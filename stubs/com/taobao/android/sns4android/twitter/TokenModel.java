/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): an OAuth token and the consumer key it was issued for, sent as JSON to the token login. */
package com.taobao.android.sns4android.twitter;

public class TokenModel {
    public String authToken;
    public String consumerKey;
}
