/*
 * Thread that carries an UpdateManager, a URL and a version into a native run method; all three
 * are final and set in the constructor before the thread can start.
 */
package com.taobao.accs.update;

import com.ali.fixHelper;

class UpdateThread extends Thread {
    final UpdateManager updateManager;
    final String url;
    final int version;

    // Binds the native method implementations before first use.
    static {
        fixHelper.fixfunc(new int[]{14841, 1});
    }

    UpdateThread(UpdateManager updateManager, String url, int version) {
        this.updateManager = updateManager;
        this.url = url;
        this.version = version;
    }

    @Override
    public native void run();
}
