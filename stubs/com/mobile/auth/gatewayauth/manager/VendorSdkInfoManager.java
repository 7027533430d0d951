/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the carrier SDKs it knows;
 * there are none here. */
package com.mobile.auth.gatewayauth.manager;

public class VendorSdkInfoManager {
}
