/*
 * A FrameLayout that asks the system to dispatch window insets again each time a child is added,
 * so a view added later, such as a fragment view, gets insets that were dispatched before it
 * existed.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TBFragmentFrameLayout extends FrameLayout {
    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // a newly added child (e.g. a fragment view) needs the window insets dispatched again
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // API 20 and above use requestApplyInsets, API 19 uses requestFitSystemWindows,
                // and below 19 nothing is requested.
                if (android.os.Build.VERSION.SDK_INT >= 20) {
                    TBFragmentFrameLayout.this.requestApplyInsets();
                } else if (android.os.Build.VERSION.SDK_INT >= 19) {
                    TBFragmentFrameLayout.this.requestFitSystemWindows();
                }
            }

            // Removing a child requests nothing.
            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }
}
