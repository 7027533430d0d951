/* Stand-in for the live SDK (taolive, not served): upload adapter of the host app (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.upload;

public interface IUploadAdapter {
}
