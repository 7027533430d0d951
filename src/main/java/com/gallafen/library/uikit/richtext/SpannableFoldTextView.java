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
    private String mGoodsName;
    private String mGoodsUrl;
    private boolean mLinkClicked;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> {
            if (mLinkClicked) {
                mLinkClicked = false;
                return;
            }
            setExpand(!mExpanded);
        });
    }

    public void setExpand(boolean expanded) {
        mExpanded = expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
        if (mCallback != null) {
            mCallback.onExpandStatusChanged(expanded);
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * A product linked to the text: its name is shown after the text (set later) as a link that
     * opens the product's page. An empty name shows no link.
     */
    public void setGoodsLink(String name, final String url) {
        mGoodsName = name;
        mGoodsUrl = url;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mGoodsName == null || mGoodsName.length() == 0 || text == null) {
            super.setText(text, type);
            return;
        }
        android.text.SpannableStringBuilder withLink = new android.text.SpannableStringBuilder(text).append(' ');
        int start = withLink.length();
        withLink.append(mGoodsName);
        final String url = mGoodsUrl;
        withLink.setSpan(new com.gallafen.library.uikit.richtext.span.RichClickableSpan(0xFF0FA8FA, 0xFF0A7AB5, 0x220FA8FA) {
            @Override
            public void onClick(android.view.View widget) {
                // The view's own click, posted before this call, skips the fold; the flag is
                // cleared after it, so a link click with no view click does not swallow a later tap.
                mLinkClicked = true;
                post(() -> mLinkClicked = false);
                com.r2.diablo.arch.component.navigation.Navigation.jumpTo(url, null);
            }
        }, start, withLink.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(com.gallafen.library.uikit.richtext.span.RichMovementMethod.getInstance());
        super.setText(withLink, BufferType.SPANNABLE);
    }

    public void setExpandStatusCallback(ExpandStatusCallback callback) {
        mCallback = callback;
    }

    public interface ExpandStatusCallback {
        void onExpandStatusChanged(boolean isExpand);
    }
}
