package com.gallafen.mall.network;

import com.gallafen.mall.mtop.BaseMtopIRemoteListener;

/**
 * The listener that request helpers take: success through onSuccess, system and business errors
 * both through onFail, as {@link BaseMtopIRemoteListener} routes them.
 */
public abstract class MtopCallback extends BaseMtopIRemoteListener {

    public MtopCallback() {
    }

    public MtopCallback(boolean silent) {
        super(silent);
    }

    public MtopCallback(boolean toast, boolean silent) {
        super(toast, silent);
    }
}
