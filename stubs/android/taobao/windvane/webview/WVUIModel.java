/* Stand-in for the WindVane web container SDK (not served): the error and loading views laid over a container's
 * content view. */
package android.taobao.windvane.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WVUIModel {
    private final Context context;
    private final View contentView;
    private View errorView;
    private View loadingView;
    private boolean errorShow;
    private boolean showLoading;

    public WVUIModel(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public void setErrorView(View view) {
        if (errorView != null && errorView != view) {
            detach(errorView);
        }
        errorView = view;
    }

    /** The error view; a plain one saying the page failed to load unless one was set. */
    public View getErrorView() {
        if (errorView == null) {
            TextView text = new TextView(context);
            text.setText("Page failed to load");
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.DKGRAY);
            errorView = text;
        }
        return errorView;
    }

    public void loadErrorPage() {
        errorShow = true;
        hideLoadingView();
        show(getErrorView());
    }

    public void hideErrorPage() {
        errorShow = false;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public boolean isErrorShow() {
        return errorShow;
    }

    public void enableShowLoading() {
        showLoading = true;
    }

    public void disableShowLoading() {
        showLoading = false;
    }

    public void setLoadingView(View view) {
        if (loadingView != null && loadingView != view) {
            detach(loadingView);
        }
        loadingView = view;
    }

    /** Shows the loading view, once enableShowLoading was called and a loading view was set. */
    public void showLoadingView() {
        if (showLoading && loadingView != null && !errorShow) {
            show(loadingView);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void show(View view) {
        if (view.getParent() == null && contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
