package com.gallafen.library.uikit.richtext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines folded; a tap unfolds it, another folds it again, and the
 * callback hears each change.
 */
public class SpannableFoldTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 2;
    private boolean mExpanded;
    private ExpandStatusCallback mCallback;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> setExpanded(!mExpanded));
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        if (mCallback != null) {
            mCallback.onExpandStatusChanged(expanded);
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpandStatusCallback(ExpandStatusCallback callback) {
        mCallback = callback;
    }

    public interface ExpandStatusCallback {
        void onExpandStatusChanged(boolean isExpand);
    }
}
