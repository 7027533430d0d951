/* Stand-in for the live SDK (taolive, not served): share adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.share;

public interface IShareAdapter {
}
