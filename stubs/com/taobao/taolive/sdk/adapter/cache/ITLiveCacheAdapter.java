/* Stand-in for the live SDK (taolive, not served): cache adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.cache;

public interface ITLiveCacheAdapter {
}
