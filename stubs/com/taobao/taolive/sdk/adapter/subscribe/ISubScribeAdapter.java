/* Stand-in for the live SDK (taolive, not served): subscribe adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.subscribe;

public interface ISubScribeAdapter {
}
