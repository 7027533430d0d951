/*
 * Runnable keeping one WebContent. WebContentUploadListener holds an instance and reaches the
 * content through it.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

class WebContentSelectTask implements Runnable {

    final WebContent webContent;

    static {
        fixHelper.fixfunc(new int[]{10309, 1});
    }

    WebContentSelectTask(WebContent content) {
        this.webContent = content;
    }
    @Override
    public native void run();
}
