/* Stand-in for the live SDK (taolive, not served): device info adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.device;

public interface IDeviceInfo {
}
