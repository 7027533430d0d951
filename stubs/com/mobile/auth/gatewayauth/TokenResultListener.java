/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): told the result of a token
 * request as JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenFailed(String ret);
}
