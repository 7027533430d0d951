/*
 * Dialog that holds its context weakly and skips dismissing when that context is an Activity that
 * has already been destroyed. Any exception raised while dismissing is logged instead of thrown.
 */
package com.gallafen.base.uikit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.r2.diablo.arch.library.base.log.L;

import java.lang.ref.WeakReference;

public class BaseDialog extends Dialog {

    private WeakReference<Context> contextWeakReference;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void dismiss() {
        try {
            // A cleared reference or a context that is not an Activity falls through to a plain
            // dismiss.
            if (contextWeakReference.get() != null && contextWeakReference.get() instanceof Activity) {
                if (!((Activity) contextWeakReference.get()).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            L.e(e);
        }
    }
}
