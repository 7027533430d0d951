/*
 * Shows a looping, horizontally paged banner. setData wraps the item list with one extra page at
 * each end: a copy of the last item before the first, and a copy of the first after the last.
 * Pages are laid out one view-width apart, and a page is selected by setting scrollX to
 * currentIndex times the width. Drags move scrollX by at most one page, and on release an
 * OverScroller animates to the chosen page; if that page is an end copy, currentIndex already
 * holds the matching real page and computeScroll snaps there when the animation ends. While
 * attached, the view posts itself to advance one page every autoPlayInterval milliseconds, pausing
 * on touch down and resuming after release.
 */
package com.gallafen.mall.main2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.main2.bean.ItemBean;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so the view itself is the auto-play task: startAutoPlay posts this instance,
 * run reposts it and stopAutoPlay removes it.
 */
public class BannerView extends ViewGroup implements Runnable {
    /**
     * Every method first checks AndroidInstantRuntime.support with its key; when that is true, the
     * call is forwarded to this object and the body below is skipped.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    // 当前屏幕的宽度
    public final int screenWidth = getResources().getDisplayMetrics().widthPixels;
    // 默认高度
    public final int defaultHeight = DeviceUtil.dp2px(EnvironmentSettings.getInstance().getApplication(), 100.0F);
    /**
     * Real items from the last accepted setData call, null before then; the auto-play and
     * intercept paths do nothing with fewer than two entries.
     */
    public List<ItemBean> items;
    /**
     * Pages in child order: index 0 copies the last item, 1..n hold the items and n+1 copies the
     * first; with 3 items the size is 5 and the real pages sit at 1 to 3.
     */
    public List<BannerImageView> pageViews = new ArrayList<>();
    public OverScroller scroller = new OverScroller(getContext(), new AccelerateDecelerateInterpolator());
    /**
     * Fed by both onInterceptTouchEvent and onTouchEvent and cleared on each ACTION_DOWN, so
     * velocity covers only the current gesture.
     */
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    /**
     * Caps the release velocity; minFlingVelocity is the speed above which a drag shorter than
     * half a page still turns the page.
     */
    public int maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    public int minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

    /** 当前页面下标 */
    public int currentIndex;
    /** 本次滑动开始坐标 */
    public float touchDownX;
    /** 本次滑动开始ScrollX坐标 */
    public int touchDownScrollX;
    /** 是否处于拖动状态中 */
    public boolean isBeingDragged;
    /** 是否忽略下一次速度 */
    public boolean ignoreNextVelocity;
    /** 滚动结束后跳回对应的真实页面 */
    public boolean pendingJumpToPage;

    /** 自动播放间隔 */
    public int autoPlayInterval = 3000;
    /** 是否是自动播放 */
    public boolean carouselEnabled = true;
    /** 是否已经开始自动滚动 */
    public boolean autoPlayRunning;

    /**
     * Receives currentIndex minus one, the zero-based item position, whenever setData,
     * scrollToNextPage or a release picks a page.
     */
    public OnPageChangeListener pageChangeListener;


    /**
     * Passes straight to ViewGroup, so this path does not set the software layer that the
     * three-argument constructor sets.
     */
    public BannerView(Context context) {
        super(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 根据currentIndex得到本次滑动的最大偏移（下一页）
     */
    private int getMaxScrollXByCurrentIndex() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1249762574")) {
            return ((Integer) ipChange.ipc$dispatch("-1249762574", new Object[]{this})).intValue();
        }
        // With width 1000 and currentIndex 2 this gives 3000, the next page's offset; drags are
        // clamped to it and a release to the next page scrolls to it.
        return (currentIndex + 1) * getWidth();
    }

    /**
     * 根据currentIndex得到本次滑动的最小偏移（上一页）
     */
    private int getMinScrollXByCurrentIndex() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1704347168")) {
            return ((Integer) ipChange.ipc$dispatch("-1704347168", new Object[]{this})).intValue();
        }
        // Gives 1000 in the same case; with currentIndex 1 it gives 0, the leading copy page.
        return (currentIndex - 1) * getWidth();
    }

    /**
     * 根据当前页面得到对应的ScrollX
     */
    private int getScrollXByCurrentIndex() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1765397388")) {
            return ((Integer) ipChange.ipc$dispatch("1765397388", new Object[]{this})).intValue();
        }
        // The current page's resting offset, used by layout, by the release decision and by the
        // snap after an end-copy animation.
        return currentIndex * getWidth();
    }

    /**
     * Stops any animation so a new touch starts from the visible offset; if that animation was
     * heading to an end copy, currentIndex already names the real page, so scrollX is shifted to
     * show the same content at that page.
     */
    private void abortScrollAndRebase() {
        scroller.abortAnimation();
        // Moves from a placeholder offset to the same spot relative to the real page.
        if (pendingJumpToPage) {
            // With 3 items and width 1000 the shift is 3000: heading to the trailing copy
            // (currentIndex 1), 3600 becomes 600, i.e. 400 short of page 1; heading to the leading
            // copy (currentIndex 3), 300 becomes 3300.
            int shift = (pageViews.size() - 2) * getWidth();
            scrollTo(currentIndex == 1 ? getScrollX() - shift : getScrollX() + shift, 0);
            pendingJumpToPage = false;
        }
    }

    /**
     * 滑动到下一个页面，到达末尾的占位页后跳回第一个真实页面
     */
    public final void scrollToNextPage() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1412488075")) {
            ipChange.ipc$dispatch("1412488075", new Object[]{this});
            return;
        }
        if (!carouselEnabled) {
            return;
        }
        if (items != null && items.size() > 1) {
            currentIndex++;
            // On reaching the trailing copy the index wraps to 1, but the animation still runs one
            // width onto the copy, which shows the same item. With 3 items: index 3 becomes 4, so
            // index 1 is set, scrollX animates from 3000 to 4000 and computeScroll then jumps to
            // 1000.
            if (currentIndex == pageViews.size() - 1) {
                // 从末尾的占位页回到1
                currentIndex = 1;
                pendingJumpToPage = true;
            }
            scroller.startScroll(getScrollX(), 0, getWidth(), 0, 400);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(currentIndex - 1);
            }
            // Starts the frame loop, in which computeScroll keeps requesting frames until the
            // scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    public void startAutoPlay() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "731172106")) {
            ipChange.ipc$dispatch("731172106", new Object[]{this});
            return;
        }
        if (!carouselEnabled) {
            return;
        }
        // Needs child pages to scroll. autoPlayRunning stops a second call from posting another
        // callback, which would start a second repost chain.
        if (items != null && items.size() > 1 && getChildCount() > 0) {
            if (!autoPlayRunning) {
                autoPlayRunning = true;
                postDelayed(this, autoPlayInterval);
            }
        }
    }

    public void stopAutoPlay() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1976045596")) {
            ipChange.ipc$dispatch("1976045596", new Object[]{this});
            return;
        }
        if (!carouselEnabled) {
            return;
        }
        autoPlayRunning = false;
        // Cancels the pending run, which would otherwise keep reposting itself.
        removeCallbacks(this);
    }

    @Override
    public void computeScroll() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "205835592")) {
            ipChange.ipc$dispatch("205835592", new Object[]{this});
        } else {
            // While the scroller runs, each frame applies its offset and asks for another frame;
            // the first call after it ends snaps from an end copy to the real page if
            // pendingJumpToPage is set.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postInvalidateOnAnimation();
            } else if (pendingJumpToPage) {

                scrollTo(getScrollXByCurrentIndex(), 0);
                pendingJumpToPage = false;
            }
        }

    }


    @Override
    public void onAttachedToWindow() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1460240176")) {
            ipChange.ipc$dispatch("-1460240176", new Object[]{this});
        } else {
            super.onAttachedToWindow();
            startAutoPlay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "253944819")) {
            ipChange.ipc$dispatch("253944819", new Object[]{this});
        } else {
            super.onDetachedFromWindow();
            // Auto-play runs only while attached; stopping it here ends the posted runnable chain.
            stopAutoPlay();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2018099687")) {
            return ((Boolean) ipChange.ipc$dispatch("2018099687", new Object[]{this, ev})).booleanValue();
        }
        // With fewer than two items, nothing is tracked or intercepted.
        if (items == null || items.size() <= 1) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so children still get taps; the animation is stopped
                // and auto-play paused here because onTouchEvent may never see this event.
                abortScrollAndRebase();
                isBeingDragged = false;
                touchDownX = ev.getX();
                touchDownScrollX = getScrollX();
                stopAutoPlay();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only after horizontal travel beyond touch slop. The down position is
                // reset to this point so the drag starts here instead of jumping by the slop
                // distance, and the parent is asked not to take the gesture.
                if (!isBeingDragged && Math.abs(touchDownX - ev.getX()) > viewConfiguration.getScaledTouchSlop()) {
                    isBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    touchDownX = ev.getX();
                    touchDownScrollX = getScrollX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reached when the gesture was not intercepted, such as a tap. onTouchEvent runs
                // with velocity ignored, so the view settles by position onto the nearest page and
                // auto-play restarts.
                ignoreNextVelocity = true;
                onTouchEvent(ev);
                return false;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1671155105")) {
            ipChange.ipc$dispatch("-1671155105", new Object[]{this, Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }
        int height = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // l t r b为在父view中的子view相对坐标
            l = getWidth() * i;
            r = getWidth() * (i + 1);
            child.layout(l, 0, r, height);

        }
        // 滑动到当前页面，调用scrollTo方法
        scrollTo(getScrollXByCurrentIndex(), 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-263297171")) {
            ipChange.ipc$dispatch("-263297171", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }

        int width;
        int height;
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Non-positive layout params such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall back to
        // the screen width and 100 dp; resolveSize then fits the result to the parent's spec,
        // replacing what super.onMeasure set.
        if (getLayoutParams().width > 0) {
            width = getLayoutParams().width;
        } else {
            width = screenWidth;
        }
        if (getLayoutParams().height > 0) {
            height = getLayoutParams().height;
        } else {
            height = defaultHeight;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1294822237")) {
            return ((Boolean) ipChange.ipc$dispatch("1294822237", new Object[]{this, event})).booleanValue();
        }
        // 每次 ACTION_DOWN 时 cleartracker
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 动画没播放完，马上又摸上去，停止掉上个动画
                abortScrollAndRebase();
                touchDownX = event.getX();
                touchDownScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Pixels per second, capped at maxFlingVelocity; a negative value means the finger
                // moved left.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();

                // 如果忽略下次速度，则将速度置为0
                if (ignoreNextVelocity) {
                    ignoreNextVelocity = false;
                    velocity = 0;
                }

                int currentScrollX = getScrollX();
                int destX; // -1 上一页 0 不动 1 下一页
                int delta;
                // Position wins over velocity. With width 1000 and the page at 2000, a release at
                // 2600 goes to the next page; a release at 2300 goes next only if velocity is
                // below minus minFlingVelocity, and otherwise stays.
                if (currentScrollX > getScrollXByCurrentIndex() + getWidth() / 2f) {
                    destX = 1;
                } else if (currentScrollX < getScrollXByCurrentIndex() - getWidth() / 2f) {
                    destX = -1;
                } else {
                    // 速度超过阈值时按速度方向翻页
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // 向左滑，到下一页
                        if (velocity < 0) {
                            destX = 1;
                        } else {
                            // 向右滑，到上一页
                            destX = -1;
                        }
                    } else {
                        // 不滑
                        destX = 0;
                    }
                }
                // delta is taken before the index wraps, so when the move lands on an end copy the
                // animation targets the copy's offset.
                if (destX == 0) {
                    delta = getScrollXByCurrentIndex() - currentScrollX;
                } else if (destX == 1) {
                    delta = getMaxScrollXByCurrentIndex() - currentScrollX;
                    currentIndex++;
                } else {
                    delta = getMinScrollXByCurrentIndex() - currentScrollX;
                    currentIndex--;
                }
                // An end copy maps to the real page with the same item: index 0 becomes size-2,
                // size-1 becomes 1, and computeScroll snaps scrollX after the animation.
                if (currentIndex == 0) {
                    pendingJumpToPage = true;
                    currentIndex = pageViews.size() - 2;
                } else if (currentIndex == pageViews.size() - 1) {
                    pendingJumpToPage = true;
                    currentIndex = 1;
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(currentIndex - 1);
                }
                // Uses the scroller's default duration, not the 400 ms of scrollToNextPage.
                scroller.startScroll(currentScrollX, 0, delta, 0);
                postInvalidateOnAnimation();
                // Resumes the auto-play paused on touch down; the next advance comes a full
                // interval after release.
                startAutoPlay();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger left makes move positive and scrolls toward the next page; the
                // clamp keeps one drag within a page on either side of currentIndex.
                float move = touchDownX - event.getX();
                float needScrollX = touchDownScrollX + move;
                if (needScrollX > getMaxScrollXByCurrentIndex()) {
                    needScrollX = getMaxScrollXByCurrentIndex();
                } else if (needScrollX < getMinScrollXByCurrentIndex()) {
                    needScrollX = getMinScrollXByCurrentIndex();
                }
                scrollTo((int) needScrollX, 0);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1626629119")) {
            ipChange.ipc$dispatch("-1626629119", new Object[]{this});
            return;
        }
        // Ends the repost chain and marks auto-play as stopped, so a later startAutoPlay can post
        // again.
        if (!carouselEnabled) {
            autoPlayRunning = false;
            return;
        }
        scrollToNextPage();
        postDelayed(this, autoPlayInterval);
    }

    public void setCarousel(boolean carouselEnabled) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-120889398")) {
            ipChange.ipc$dispatch("-120889398", new Object[]{this, Boolean.valueOf(carouselEnabled)});
        } else {
            // Only the flag changes; a run already posted sees it on its next tick.
            this.carouselEnabled = carouselEnabled;
        }
    }

    public void setData(List<ItemBean> items) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1081827023")) {
            ipChange.ipc$dispatch("-1081827023", new Object[]{this, items});
            return;
        }
        // Returns early when ComponentDiff reports no change, keeping the current pages and index.
        if (!com.gallafen.mall.main2.diff.ComponentDiff.needUpdate(items, this.items)) {
            return;
        }

        // An empty list is ignored and leaves the previous pages in place.
        if (items.size() <= 0) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            ItemBean itemBean = items.get(i);
            // Each item stores its one-based position, which matches its real page index in
            // pageViews.
            itemBean.setPosition(i + 1);
        }

        this.items = items;
        pageViews.clear();

        // 首尾各加一个占位页，用于循环滚动
        BannerImageView firstView = new BannerImageView(getContext());
        // The leading copy shows the last item, so dragging right from the first page reveals it.
        firstView.setItem(items.get(items.size() - 1));
        pageViews.add(firstView);

        for (int i = 0; i < items.size(); i++) {
            BannerImageView imageView = new BannerImageView(getContext());
            imageView.setItem(items.get(i));
            pageViews.add(imageView);
        }

        BannerImageView lastView = new BannerImageView(getContext());
        // The trailing copy shows the first item; forward moves land on it before snapping back to
        // page 1.
        lastView.setItem(items.get(0));
        pageViews.add(lastView);

        stopAutoPlay();
        removeAllViews();

        for (BannerImageView bannerImageView : pageViews) {
            addView(bannerImageView);
            bannerImageView.loadImage();
        }
        // Resets to the first real page; scrollX follows on the next layout, which adding children
        // requests.
        currentIndex = 1;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(currentIndex - 1);
        }
        startAutoPlay();
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2040866652")) {
            ipChange.ipc$dispatch("2040866652", new Object[]{this, pageChangeListener});
        } else {
            this.pageChangeListener = pageChangeListener;
        }
    }

    /**
     * Implemented by callers to learn the zero-based position of the selected item.
     */
    public interface OnPageChangeListener {

        void onPageSelected(int position);
    }
}
