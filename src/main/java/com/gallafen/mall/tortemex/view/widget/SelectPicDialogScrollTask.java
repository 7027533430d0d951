/*
 * Runnable holding one SelectPicDialogScrollListener, so work posted with it can reach that
 * listener and, through its fields, the dialog and adapter.
 */
package com.gallafen.mall.tortemex.view.widget;

import com.ali.fixHelper;

class SelectPicDialogScrollTask implements Runnable {

    final SelectPicDialogScrollListener scrollListener;

    static {
        fixHelper.fixfunc(new int[]{2304, 1});
    }

    SelectPicDialogScrollTask(SelectPicDialogScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public native void run();
}
