/* Stand-in for the live SDK (taolive, not served): download adapter (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.network;

public interface IDownloadAdapter {
}
