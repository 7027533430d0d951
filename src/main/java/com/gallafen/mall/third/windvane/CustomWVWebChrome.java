/*
 * WVWebChromeClient subclass adding no behavior; its constructor only calls super.
 */
package com.gallafen.mall.third.windvane;

import android.taobao.windvane.webview.WVWebChromeClient;

public class CustomWVWebChrome extends WVWebChromeClient {
    public CustomWVWebChrome() {
        super();
    }
}
