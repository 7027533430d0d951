/*
 * Subclasses the Wa library's WaStatService, the type that WaApplicationImpl.getStatService
 * returns; intent handling, upload completion and init are all native.
 */
package com.gallafen.commonlibrary.log;

import android.content.Intent;

import com.ali.fixHelper;
import com.wa.base.wa.component.WaStatService;

/**
 * wa服务
 */
public class WaService extends WaStatService {

    static {
        fixHelper.fixfunc(new int[]{7820, 7821, 7822});
    }

    @Override
    protected native void onHandleIntent(Intent intent);

    @Override
    protected native void onUploadFinish();

    @Override
    protected native boolean onInit();
}
