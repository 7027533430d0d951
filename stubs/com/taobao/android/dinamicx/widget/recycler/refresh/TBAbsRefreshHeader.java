/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the
 * header a pull-to-refresh layout shows. The current state (a_5), the state listener (a_17) and the state change
 * a(state) keep the names the code uses. */
package com.taobao.android.dinamicx.widget.recycler.refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class TBAbsRefreshHeader extends FrameLayout {
    public enum RefreshState {
        NONE,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    /** Told of each state change, old state first. */
    public interface OnRefreshStateChangeListener {
        void a(RefreshState oldState, RefreshState newState);
    }

    protected RefreshState a_5 = RefreshState.NONE;
    protected OnRefreshStateChangeListener a_17;

    public TBAbsRefreshHeader(Context context) {
        super(context);
    }

    public abstract View getRefreshView();

    public abstract View getSecondFloorView();

    public abstract void setSecondFloorView(View secondFloorView);

    public abstract void setRefreshTipColor(int color);

    public abstract void setRefreshTips(String[] refreshTips);

    public abstract void setRefreshAnimation(String[] lottieAnimation, String gifAnimation);

    public abstract void setProgress(float progress);

    /** Changes to state. */
    public abstract void a(RefreshState state);
}
