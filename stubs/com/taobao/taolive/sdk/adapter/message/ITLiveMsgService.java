/* Stand-in for the live SDK (taolive, not served): message service of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.message;

public interface ITLiveMsgService {
}
