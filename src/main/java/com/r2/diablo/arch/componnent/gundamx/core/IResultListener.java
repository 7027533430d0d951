/*
 * Stores a result bundle and hands it to the abstract onResult when performOnResult is called; as
 * a Parcelable, it writes and reads back only that bundle.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class IResultListener implements Parcelable {
    public abstract void onResult(Bundle bundle);

    public Bundle mResultBundle;

    public IResultListener() {

    }

    public Bundle getResultBundle() {
        return mResultBundle;
    }

    public void performOnResult() {
        onResult(mResultBundle);
    }

    public void setResultBundle(Bundle bundle) {
        mResultBundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(mResultBundle);
    }

    /**
     * Reads the bundle that writeToParcel wrote as its only entry.
     */
    public IResultListener(Parcel in) {
        mResultBundle = in.readBundle();
    }
}
