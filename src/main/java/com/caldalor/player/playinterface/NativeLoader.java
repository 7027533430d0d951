/*
 * Stand-in for the SW cloud-play SDK's engine loader (the engine, a remote-phone streamer, can't be
 * had): no engine library is installed, so loading fails with "service unavailable".
 */
package com.caldalor.player.playinterface;

import android.content.Context;

public class NativeLoader extends SWPlayLoader {
    static final int ERROR_SERVICE_UNAVAILABLE = -1;

    @Override
    protected void loadEngineLibs(Context context) throws SWPlayException {
        throw new SWPlayException(ERROR_SERVICE_UNAVAILABLE, "service unavailable");
    }

    @Override
    protected void loadDynamicLibs(Context context) throws SWPlayException {
        throw new SWPlayException(ERROR_SERVICE_UNAVAILABLE, "service unavailable");
    }

    @Override
    protected void loadNativeLibs(Context context) throws SWPlayException {
        throw new SWPlayException(ERROR_SERVICE_UNAVAILABLE, "service unavailable");
    }

    @Override
    protected boolean isLoaded(Context context) {
        return false;
    }
}
