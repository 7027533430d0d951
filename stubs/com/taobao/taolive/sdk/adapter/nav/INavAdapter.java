/* Stand-in for the live SDK (taolive, not served): navigation adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.nav;

public interface INavAdapter {
}
