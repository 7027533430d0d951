/*
 * Keeps a pull header's view in step with the pull. The constructor copies the text colour and
 * drawable from the PtrLayout. createLoadingView then builds the view and applies them with the
 * pull label, and the pull callbacks change its label and alpha afterwards. The direction and
 * delegate are read only by createLoadingView, so they count only when set before it.
 */
package internal.widget.ptr;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.ptr.PtrLayout;

/**
 * Makes the view of a pull header (PtrLayout) and keeps it showing the pull: a label line, or the
 * view of the header's LoadingDelegate.
 */
public class LoadingLayout {
    public final PtrLayout layout;
    public LoadingDelegate delegate;
    public int scrollDirection;
    public View view;
    public TextView label;
    public ColorStateList textColor;
    public Drawable loadingDrawable;

    public LoadingLayout(PtrLayout layout) {
        this.layout = layout;
        this.textColor = layout.getTextColor();
        this.loadingDrawable = layout.getLoadingDrawable();
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public void setLoadingDelegate(LoadingDelegate delegate) {
        this.delegate = delegate;
    }

    /** A new view for the header, showing its pull label. */
    public View createLoadingView(ViewGroup parent) {
        // The delegate's view wins; with no delegate, or when it returns null, a padded, centred
        // TextView is built instead.
        view = delegate != null ? delegate.createLoadingView(parent) : null;
        if (view == null) {
            TextView text = new TextView(parent.getContext());
            // 16 dp in pixels: at density 2.75 it is 44.
            int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        if (view.getLayoutParams() == null) {
            // Direction 0 fills the width and wraps the height; any other value wraps the width
            // and fills the height. Params the view already has are kept.
            boolean vertical = scrollDirection == 0;
            view.setLayoutParams(new FrameLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    vertical ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A delegate view that is not a TextView leaves label null, so setLabel and the text
        // colour do nothing for it.
        label = view instanceof TextView ? (TextView) view : null;
        setLoadingTextColor(textColor);
        setLoadingDrawable(loadingDrawable);
        setLabel(layout.getPullLabel());
        return view;
    }

    /** The size of the view along the direction, once measured (0 before). */
    public int getLoadingSize(int scrollDirection) {
        if (view == null) {
            return 0;
        }
        // Direction 1 gives the width, any other value the height.
        return scrollDirection == 1 ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    public void setLabel(CharSequence text) {
        if (label != null) {
            label.setText(text);
        }
    }

    public void setArrowLabel(boolean flip, CharSequence text) {
        setLabel(text);
    }

    /** The view comes in with the pull. */
    public void onPullScale(float scaleOfLayout) {
        if (view != null) {
            // Alpha follows the pulled share but stops at 1: a pull of 0.4 shows at 0.4, one of
            // 1.5 at full.
            view.setAlpha(Math.min(1f, scaleOfLayout));
        }
    }

    public void onReleaseScale(float scaleOfLayout) {
        onPullScale(scaleOfLayout);
    }

    public void onComplete() {
        onPullScale(1f);
    }

    public void onReset() {
        setLabel(layout.getPullLabel());
        // Back to the pull label and hidden at alpha 0 for the next pull.
        onPullScale(0f);
    }

    /** The header's refresh started or ended: the delegate shows it. */
    public void setRefreshing(boolean refreshing) {
        if (delegate != null) {
            delegate.onRefreshing(refreshing);
        }
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
        // A null drawable is stored but leaves the current background as it is.
        if (view != null && loadingDrawable != null) {
            BackgroundHelper.setBackground(view, loadingDrawable);
        }
    }

    public void setLoadingTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        if (label != null && textColor != null) {
            label.setTextColor(textColor);
        }
    }
}
