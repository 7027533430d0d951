package com.gallafen.base.uikit.dialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.gallafen.base.winqueue.IWindowProxy;
import com.gallafen.base.winqueue.OnDismissListener;
import com.r2.diablo.arch.componnent.gundamx.core.BaseDialogFragment;

/**
 * A dialog page that a WindowQueue shows by priority: the queue shows it through showWindow and
 * learns of its dismissal through the listener it sets.
 */
public class BaseWindowDialogFragment extends BaseDialogFragment implements IWindowProxy {

    private OnDismissListener onDismissListener;

    @Override
    public void setOnDismissListener(@NonNull OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void showWindow(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || isAdded()) {
            return;
        }
        // After onSaveInstanceState a plain show() would throw, so the add may be lost instead.
        fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public String getFragmentTag() {
        return getClass().getName();
    }

    /** Higher shows first; a window waits while one of a higher priority is showing. */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
