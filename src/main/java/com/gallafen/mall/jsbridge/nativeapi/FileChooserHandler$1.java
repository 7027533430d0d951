/*
 * Runnable that holds the owning FileChooserHandler, a Context and an int limit set at
 * construction. Its run is native. FileChooserHandler$1$1 and $1$2 keep a reference back to it to
 * reach those values.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class FileChooserHandler$1 implements Runnable {
    final Context val$context;
    final int val$limit;
    final FileChooserHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{3753, 1});
    }

    FileChooserHandler$1(FileChooserHandler filechooserhandler, Context context, int i) {
        this.this$0 = filechooserhandler;
        this.val$context = context;
        this.val$limit = i;
    }

    public native void run();
}
