/* Stand-in for the live SDK (taolive, not served): download adapter used while the host app sets none (no caller uses its methods). */
package com.taobao.taolive.sdk.net;

import com.taobao.taolive.sdk.adapter.network.IDownloadAdapter;

public class DefaultDownloadAdapter implements IDownloadAdapter {
}
