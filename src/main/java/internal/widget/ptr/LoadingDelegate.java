package internal.widget.ptr;

import android.view.View;
import android.view.ViewGroup;

/**
 * A page's own look for a pull header (PtrLayout.setLoadingDelegate): the view shown while the
 * header is pulled (its text follows the pull labels when it is a TextView; null keeps the
 * header's label), and what the page shows while the refresh runs.
 */
public abstract class LoadingDelegate {
    public View createLoadingView(ViewGroup parent) {
        return null;
    }

    /** The header's refresh started (true) or ended (false). */
    public void onRefreshing(boolean refreshing) {
    }
}
