package app.framework.base.core.util.android.view;

import android.view.View;

/** Shows or hides a view with a short fade. */
public final class ViewAnimator {
    private static final long DURATION_MS = 200L;

    private ViewAnimator() {
    }

    /** Fades the view out, then makes it GONE. A null or already hidden view is left alone. */
    public static void hideView(final View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
