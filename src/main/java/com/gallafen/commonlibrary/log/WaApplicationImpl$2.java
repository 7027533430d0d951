/*
 * Receives the Wa library's tester callbacks: one per stat item, with its cache config, body and
 * tags, and one per upload, with a count and the buffered bytes. Every body is native, so this
 * class's only Java state is the outer reference.
 */
package com.gallafen.commonlibrary.log;

import com.ali.fixHelper;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.cache.WaBody;
import com.wa.base.wa.cache.WaCacheConfig;
import com.wa.base.wa.cache.WaCacheItemInterface;

import java.io.ByteArrayOutputStream;

class WaApplicationImpl$2 implements WaEntry.IWaTester {
    final WaApplicationImpl this$0;

    static {
        fixHelper.fixfunc(new int[]{8067, 8068, 8069});
    }

    WaApplicationImpl$2(WaApplicationImpl outer) {
        // Keeps the enclosing WaApplicationImpl, the one field this class holds.
        this.this$0 = outer;
    }

    @Override
    protected native Object clone() throws CloneNotSupportedException;

    @Override
    public native void onStat(WaCacheItemInterface item, WaCacheConfig config, WaBody body, String... tags);

    @Override
    public native void onUpload(int sum, ByteArrayOutputStream bufs);
}
