/*
 * Finish callback for a WaFsmCore run: it captures the owning WaCache, a body-invalid flag, a
 * read-only snapshot of the head data, the upload callback, the WaBody and a flush counter, and
 * onFinish receives the head and body maps the state machine produced.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;
import com.wa.base.wa.WaEntry;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

class WaCache$2 implements WaFsmCore.WaFsmCallback {
    final WaCache outer;
    private final boolean isBodyInValid;
    private final HashMap readOnlyCachedHeadData;
    private final WaEntry.IUploadCallback uploadCallback;
    private final WaBody waBody;
    /**
     * Because WaCache.flush(true) swaps gFlushIndex for a fresh counter and keeps the old one in
     * gFlushIndexSet, this reference keeps counting on the counter it was given, even after later
     * flushes.
     */
    private final AtomicInteger flushIndex;

    static {
        fixHelper.fixfunc(new int[]{9667, 1});
    }

    WaCache$2(WaCache cache, boolean isBodyInValid, HashMap readOnlyCachedHeadData, WaEntry.IUploadCallback uploadCallback, WaBody waBody, AtomicInteger flushIndex) {
        this.outer = cache;
        this.isBodyInValid = isBodyInValid;
        this.readOnlyCachedHeadData = readOnlyCachedHeadData;
        this.uploadCallback = uploadCallback;
        this.waBody = waBody;
        this.flushIndex = flushIndex;
    }

    @Override
    public native void onFinish(HashMap<String, String> headData, HashMap<String, String> bodyData);
}
