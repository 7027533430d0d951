/*
 * Draws a progress bar whose value glides to each new target, sweeps a light image across its
 * filled part, and fades itself out once full. The constructor sets the progress drawable, loads
 * the scaled light bitmap in the background, starts a repeating animator that moves lightOffset
 * across the screen width, and begins progress at 2% of max. onDraw places the light from
 * lightOffset, lightBitmap and screenWidth, while setCurrentProgress drives setProgress through
 * progressAnimator and calls fadeOut at max. Visibility changes pause or stop the animators, and
 * detaching ends them.
 */
package com.taobao.uikit.extend.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.gallafen.mall.res.Dimens;
import com.gallafen.mall.res.Drawables;

public class TBProgressBar extends ProgressBar {
    /**
     * Replaced on each setCurrentProgress call; a running one is cancelled first, so only one
     * animator drives setProgress at a time.
     */
    public ValueAnimator progressAnimator;
    public Bitmap lightBitmap;
    public ValueAnimator fadeAnimator;
    /**
     * Start value of the next progress animation, updated only when an animation ends or is
     * cancelled.
     */
    public int lastProgress = 0;
    /**
     * Horizontal pixel position of the light bitmap, stepped by shimmerAnimator from 0 to
     * screenWidth.
     */
    public int lightOffset = 0;
    public int screenWidth;
    public ValueAnimator shimmerAnimator;


    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed before end() so the final update does not call setProgress or
        // invalidate on a detached view.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.end();
        }

        if (shimmerAnimator != null) {
            shimmerAnimator.removeAllUpdateListeners();
            shimmerAnimator.end();
        }

        if (fadeAnimator != null) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.end();
            // Nulling lets a later fadeOut build a fresh animator with its listener, because the
            // one above has had its listener removed.
            fadeAnimator = null;
        }

        super.onDetachedFromWindow();
    }

    public TBProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setProgressDrawable(ContextCompat.getDrawable(context, Drawables.uik_progress_drawable));
        // The light image is decoded and scaled off the main thread; onPostExecute then stores it
        // on the UI thread.
        AsyncTask<Resources, Void, Bitmap> bitmapTask = new AsyncTask<Resources, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Resources... res) {
                Bitmap bitmap = BitmapFactory.decodeResource(res[0], Drawables.uik_progress_light);
                if (bitmap !=  null) {
                    return Bitmap.createScaledBitmap(bitmap, (int)res[0].getDimension(Dimens.uik_progress_light_width),
                                                     (int)res[0].getDimension(Dimens.uik_progress_light_height), false);
                }
                return bitmap;
            }

            @Override
            public void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // Until this runs, onDraw skips the light; if decoding returned null the light
                // never appears.
                lightBitmap = bitmap;
            }
        };

        bitmapTask.execute(getResources());

        if (shimmerAnimator == null) {
            WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size1 = new Point();
            display.getSize(size1);
            // The sweep spans the display width, not the view width.
            screenWidth = size1.x;
            shimmerAnimator = ValueAnimator.ofInt(0, screenWidth);
            // Ease-in-out curve; each pass lasts 1.6 s and restarts from 0.
            shimmerAnimator.setInterpolator(PathInterpolatorCompat.create(0.42f, 0.0f, 0.58f, 1.00f));
            shimmerAnimator.setDuration(1600);
            shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
            shimmerAnimator.setRepeatCount(Integer.MAX_VALUE);
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lightOffset = (int)valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            shimmerAnimator.start();
        }
        // With a max of 100 this requests 2, animated up from lastProgress 0.
        setCurrentProgress((int)(getMax() * 0.02));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progressPercent = (float) getProgress() / getMax();
        if (progressPercent > 0 && lightBitmap != null) {
            // Example: progress 50 of 100 on a 1080 px screen with a 40 px light gives a limit of
            // 540 - 80 = 460, so the light is drawn only while its offset is below 460, staying
            // behind the filled edge.
            if (lightOffset < (progressPercent * screenWidth - lightBitmap.getWidth() * 2)) {
                canvas.drawBitmap(lightBitmap, lightOffset, 0, null);
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // fadeOut's setVisibility(INVISIBLE) also arrives here, pausing progress and stopping the
        // sweep.
        if (visibility == VISIBLE) {
            if (progressAnimator != null) {
                progressAnimator.resume();
            }
            if (shimmerAnimator != null) {
                shimmerAnimator.start();
            }
        } else {
            if (progressAnimator != null) {
                progressAnimator.pause();
            }
            if (shimmerAnimator != null) {
                // end() jumps to the last value; start() on becoming visible sweeps again from 0.
                shimmerAnimator.end();
            }
        }
    }

    public synchronized void setCurrentProgress(int progress) {
        // Targets below the shown progress are ignored; an equal target still animates.
        if (progress < getProgress()) {return;}
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Cancelling fires onAnimationCancel, which records the reached value in lastProgress
            // before the next animator reads it. Example: 20 to 60 cancelled at 35, then a target
            // of 80 animates 35 to 80.
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(lastProgress, progress);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                TBProgressBar.this.setProgress((int)valueAnimator.getAnimatedValue());
                // This fires on every frame while at max; fadeOut's isRunning check keeps the fade
                // from restarting.
                if (TBProgressBar.this.getProgress() == TBProgressBar.this.getMax()) {
                    TBProgressBar.this.fadeOut();
                }
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                lastProgress = TBProgressBar.this.getProgress();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                lastProgress = TBProgressBar.this.getProgress();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // linear-out-slow-in curve
        progressAnimator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.2f, 1.0f));
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }

    /**
     * 半透明动画切换
     */
    public void fadeOut() {
        // Built once and reused; its listener hides the view when alpha reaches 0.
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            fadeAnimator.setDuration(200);
            fadeAnimator.setInterpolator(PathInterpolatorCompat.create(0f, 0f, 0.2f, 1.0f));
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    TBProgressBar.this.setAlpha((float)valueAnimator.getAnimatedValue());
                    if (TBProgressBar.this.getAlpha() == 0.0f) {
                        TBProgressBar.this.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // Repeated calls while fading do nothing, so the fade runs once per start.
        if (!fadeAnimator.isRunning()) { fadeAnimator.start(); }

    }
}
