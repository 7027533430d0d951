/*
 * Collects verification options into one Bundle through chained setters. startVerify then creates
 * a SampleFragment with that Bundle as its arguments and shows it with the given FragmentManager,
 * loading adapter and result listener.
 */
package com.galtator.vasdk.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.galtator.vasdk.VASDK;
import com.galtator.vasdk.listeners.OnVAResultListener;
import com.galtator.vasdk.ui.fragment.SampleFragment;

public class VASDKStarter {

    public final VASDK vasdk = new VASDK();
    public final Bundle bundle = new Bundle();
    public SampleFragment fragment;

    public VASDKStarter setDebug(boolean value) {
        bundle.putBoolean("debug", value);
        return this;
    }

    public VASDKStarter setParamsJson(String paramsJson) {
        bundle.putString("params_json", paramsJson);
        return this;
    }

    public VASDKStarter setTimeout(long timeout) {
        bundle.putLong("timeout", timeout);
        return this;
    }

    /**
     * Call the setters first. Each call builds a new SampleFragment that is handed this starter's
     * own Bundle, and it replaces the previous value of the fragment field.
     */
    public VASDKStarter startVerify(FragmentManager fragmentManager, VALoadingAdapter loadingAdapter, OnVAResultListener listener) {
        fragment = new SampleFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, loadingAdapter, listener);
        return this;
    }
}
