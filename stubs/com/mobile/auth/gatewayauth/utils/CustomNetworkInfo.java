/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the SIM and carrier of the
 * mobile data subscription. */
package com.mobile.auth.gatewayauth.utils;

public class CustomNetworkInfo {
    public int dataSubId;
    public String operatorId;
    public int simCarrierId;
    public int simSpecificCarrierId;
    public String simSpecificCarrierName;
    public String simOperatorName;
    public String simCountryIso;
    public String simCarrierIdName;
    public String vendor;
    public String vendorKey;
}
