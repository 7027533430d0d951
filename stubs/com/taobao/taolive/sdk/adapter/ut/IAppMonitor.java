/* Stand-in for the live SDK (taolive, not served): monitoring adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.ut;

public interface IAppMonitor {
}
