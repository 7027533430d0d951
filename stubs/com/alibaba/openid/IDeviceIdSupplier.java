/* Stand-in for the OAID (open anonymous device id) SDK (the maker's, not served): a vendor service that supplies
 * the device's OAID. */
package com.alibaba.openid;

public interface IDeviceIdSupplier {
    String getOAID();
}
