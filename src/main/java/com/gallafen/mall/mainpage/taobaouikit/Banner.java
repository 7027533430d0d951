package com.gallafen.mall.mainpage.taobaouikit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The old home page's turning banner: a pager of pages with the page dots over its bottom edge.
 * Once it has an adapter it turns to the next page every few seconds (the last one turns back to
 * the first) until pause(); restart() turns it again.
 */
public class Banner extends FrameLayout {
    private static final long TURN_DELAY_MS = 4000;

    private final LoopViewPager viewPager;
    private final IndicatorView indicator;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (!turning || adapter == null || adapter.getCount() < 2) {
                return;
            }
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, TURN_DELAY_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new LoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new IndicatorView(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(indicator, indicatorParams);
    }

    public LoopViewPager getViewPager() {
        return viewPager;
    }

    public IndicatorView getIndicator() {
        return indicator;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicator.setTotal(adapter == null ? 0 : adapter.getCount());
        restart();
    }

    public void pause() {
        turning = false;
        removeCallbacks(turn);
    }

    public void restart() {
        pause();
        turning = true;
        postDelayed(turn, TURN_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
