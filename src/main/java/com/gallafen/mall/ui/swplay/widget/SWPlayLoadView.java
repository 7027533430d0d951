/*
 * Shows a looping three-image loading indicator and sets its own visibility from a state code. A
 * runnable on a main-thread handler advances a four-step frame counter every 500 ms and re-posts
 * itself. The cycle runs from attach until detach, or until the paused state stops it. setState
 * stores the code and applyState maps it to GONE or VISIBLE.
 */
package com.gallafen.mall.ui.swplay.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.mall.R;

public class SWPlayLoadView extends RelativeLayout {
    public static final int LOADING_DISMISS = 0;
    public static final int LOADING_SHOW = 1;
    public static final int LOADING_PAUSED = 2;

    /**
     * Read only by applyState; a value other than the three constants leaves visibility as it is.
     */
    private int state = LOADING_DISMISS;

    private ImageView loadingImage1;
    private ImageView loadingImage2;
    private ImageView loadingImage3;

    /**
     * Frame counter in 0..3. It is never reset by stopping, so a restart resumes from where the
     * cycle left off.
     */
    private int frameIndex;

    /**
     * Bound to the main looper so frame updates touch the image views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public SWPlayLoadView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SWPlayLoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SWPlayLoadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Cycles through four frames, one every 500 ms
    private Runnable frameRunnable = new Runnable() {
        // Wraps 3 back to 0, redraws, then re-posts itself through startAnimation; that
        // self-scheduling is what keeps the loop alive.
        public void run() {
            frameIndex++;
            if (frameIndex >= 4) {
                frameIndex = 0;
            }
            updateFrameVisibility();
            startAnimation();
        }
    };

    /**
     * Images fill in one at a time: frame 0 shows the first, 1 the first two, 2 all three, 3 none,
     * then the cycle repeats.
     */
    private void updateFrameVisibility() {
        switch (frameIndex) {
            case 0:
                loadingImage1.setVisibility(View.VISIBLE);
                loadingImage2.setVisibility(View.INVISIBLE);
                loadingImage3.setVisibility(View.INVISIBLE);
                break;

            case 1:
                loadingImage2.setVisibility(View.VISIBLE);
                loadingImage1.setVisibility(View.VISIBLE);
                loadingImage3.setVisibility(View.INVISIBLE);
                break;

            case 2:
                loadingImage3.setVisibility(View.VISIBLE);
                loadingImage1.setVisibility(View.VISIBLE);
                loadingImage2.setVisibility(View.VISIBLE);
                break;

            case 3:
                loadingImage1.setVisibility(View.INVISIBLE);
                loadingImage2.setVisibility(View.INVISIBLE);
                loadingImage3.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Drops the pending frame, then every other callback or message queued on this view's own
     * handler.
     */
    private void stopAnimation() {
        if (handler != null) {
            handler.removeCallbacks(frameRunnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ticking starts whenever the view enters a window, whatever the current state.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void setState(int state) {
        this.state = state;
        applyState();
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.sw_play_load_view, this);

        loadingImage1 = (ImageView) findViewById(R.id.loading_1);
        loadingImage2 = (ImageView) findViewById(R.id.loading_2);
        loadingImage3 = (ImageView) findViewById(R.id.loading_3);
    }

    /**
     * Removing first keeps at most one tick queued, so repeated calls only push the next frame 500
     * ms out.
     */
    public void startAnimation() {
        if (handler != null) {
            if (null != frameRunnable) {
                handler.removeCallbacks(frameRunnable);
            }
            handler.postDelayed(frameRunnable, 500);
        }
    }

    /**
     * DISMISS and PAUSED both hide the view, but only PAUSED clears queued frames; SHOW only
     * changes visibility.
     */
    public void applyState() {
        switch (state) {
            case LOADING_DISMISS:
                setVisibility(View.GONE);
                break;

            case LOADING_SHOW:
                setVisibility(View.VISIBLE);
                break;

            case LOADING_PAUSED:
                stopAnimation();
                setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
