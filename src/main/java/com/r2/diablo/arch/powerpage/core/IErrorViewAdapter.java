/*
 * Base FrameLayout for error views: the constructor asks the subclass for its content view and
 * adds it as the single child. Because this runs during the superclass constructor,
 * getContentLayoutView must not rely on the subclass's own initialized fields.
 */
package com.r2.diablo.arch.powerpage.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class IErrorViewAdapter extends FrameLayout {

    public View mRootView;

    public IErrorViewAdapter(Context context) {
        super(context);

        if (mRootView == null ) {
            mRootView = getContentLayoutView();
            // A null content view leaves the adapter empty rather than failing.
            if (mRootView != null) {
                addView(mRootView);
            }
        }
    }

    public abstract View getContentLayoutView();

    public abstract void setError(String message);

    public abstract void setRetryClickListener(final OnClickListener listener);

}
