/* Stand-in for the live SDK (taolive, not served): heartbeat parameters of the message channel (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.message;

public interface IHeartParamsListener {
}
