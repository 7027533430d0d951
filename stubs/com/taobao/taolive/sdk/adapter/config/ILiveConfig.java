/* Stand-in for the live SDK (taolive, not served): config adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.config;

public interface ILiveConfig {
}
