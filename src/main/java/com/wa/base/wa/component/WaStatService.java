package com.wa.base.wa.component;

import android.app.IntentService;

/**
 * The host's service that uploads the saved stat files in its own process: it starts up once
 * (onInit) and is told when an upload finished.
 */
public abstract class WaStatService extends IntentService {
    public WaStatService() {
        super("WaStatService");
    }

    protected abstract boolean onInit();

    protected abstract void onUploadFinish();
}
