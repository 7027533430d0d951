package com.r2.diablo.arch.componnent.gundamx.core;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog counterpart of BaseFragment: FragmentCenter.startDialogFragment gives it the environment,
 * its arguments and a result listener, then BaseActivity.showDialogFragment shows it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public Environment mEnv;

    public IResultListener mIntentResultListener;

    public BundleWrapper mBundle = new BundleWrapper();

    public Environment getEnvironment() {
        return mEnv;
    }

    public void setEnvironment(Environment env) {
        mEnv = env;
    }

    public Bundle getBundleArguments() {
        return mBundle.getSourceBundle();
    }

    public BundleWrapper getBundleWrapper() {
        return mBundle;
    }

    public void setBundleArguments(Bundle bundle) {
        mBundle.setSourceBundle(bundle);
    }

    public IResultListener getResultListener() {
        return mIntentResultListener;
    }

    public void setResultListener(IResultListener listener) {
        mIntentResultListener = listener;
    }

    public void setResultBundle(Bundle bundle) {
        if (mIntentResultListener != null) {
            mIntentResultListener.setResultBundle(bundle);
        }
    }

    /**
     * Styles the dialog window; subclasses call it once the dialog exists (onStart).
     */
    public void initDialogStyle(Dialog dialog) {
    }

    /**
     * As in BaseFragment, the result goes to the listener once, posted after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mIntentResultListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mIntentResultListener != null) {
                        mIntentResultListener.performOnResult();
                        mIntentResultListener.setResultBundle(null);
                        mIntentResultListener = null;
                    }
                }
            });
        }
    }
}
