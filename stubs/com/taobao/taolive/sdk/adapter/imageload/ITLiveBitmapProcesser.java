/* Stand-in for the live SDK (taolive, not served): bitmap processor handed to the image loader (no caller uses its methods). */
package com.taobao.taolive.sdk.adapter.imageload;

public interface ITLiveBitmapProcesser {
}
