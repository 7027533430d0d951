/* Stand-in for the live SDK (taolive, not served): device id adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.utils;

public interface IUTDevice {
}
