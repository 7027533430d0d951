/*
 * Runnable carrying a WebContent, a pics string and a position, the same pair that getPics takes,
 * so all three are at hand when the task runs later.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

class WebContentParseTask implements Runnable {

    final WebContent webContent;
    final String pics;
    final int position;

    static {
        fixHelper.fixfunc(new int[]{10287, 1});
    }

    WebContentParseTask(WebContent content, String s, int position){
        webContent = content;
        pics = s;
        this.position = position;
    }
    @Override
    public native void run();
}
