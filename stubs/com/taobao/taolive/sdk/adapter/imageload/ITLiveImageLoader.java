/* Stand-in for the live SDK (taolive, not served): image loader adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.imageload;

public interface ITLiveImageLoader {
}
