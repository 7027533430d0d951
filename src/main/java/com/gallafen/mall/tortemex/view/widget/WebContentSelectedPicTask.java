/*
 * Runnable keeping one WebContent and one string, so both are available together when it runs.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

class WebContentSelectedPicTask implements Runnable {

    final WebContent webContent;
    final String selectedPic;

    static {
        fixHelper.fixfunc(new int[]{10343, 1});
    }

    WebContentSelectedPicTask(WebContent content, String s) {
        this.webContent = content;
        this.selectedPic = s;
    }

    @Override
    public native void run();
}
