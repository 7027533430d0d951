/*
 * Runnable that keeps one WebContent, set at construction, for use when it runs.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

class WebContentRefreshTask implements Runnable {

    final WebContent webContent;

    static {
        fixHelper.fixfunc(new int[]{10373, 1});
    }

    WebContentRefreshTask(WebContent content){
        webContent = content;
    }
    @Override
    public native void run();
}
