/* Stand-in for the Security Guard SDK (not served): the device security token (wua); see SecurityGuardManager. */
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    String getSecurityBodyData(String timestamp, String appKey);
}
