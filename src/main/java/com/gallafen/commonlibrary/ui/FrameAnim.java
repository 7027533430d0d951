/*
 * A View that plays a sprite-sheet animation: each frame in FrameAnimData names a rectangle of the
 * source bitmap, which onDraw scales into a target rectangle. init must run before show, because
 * showFrame and onDraw use the data and rectangles it creates. show starts a Handler chain that
 * advances one frame per interval until hide or detaching from the window stops it.
 */
package com.gallafen.commonlibrary.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;

/**
 * 1. init
 * 2. setSize
 * 3. show
 */
public class FrameAnim extends View {

  public static final String TAG = "FrameAnim";
  public FrameAnimData mData;
  public Bitmap mSource;
  public Rect mTargetRect;
  public Rect mSourceRect;
  public int mIndex = 0;
  public long mInterval;
  public int mWidth;
  public int mHeight;
  public Handler mHandler;
  public boolean isPlaying;

  public FrameAnim(Context context) {
    super(context);
    // A no-argument Handler binds to the creating thread's Looper, so the view must be built on a
    // thread that has one, such as the main thread.
    mHandler = new Handler();
  }

  private void play() {
    if (!isPlaying) {
      return;
    }

    // The next tick is posted before this frame is shown. hide() clears isPlaying and removes the
    // pending run, so the chain stops.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        play();
      }
    }, mInterval);
    showFrame();
  }

  private void showFrame() {
    // Wraps the index so playback loops: with three frames it runs 0, 1, 2, then 3 % 3 brings it
    // back to 0.
    mIndex = mIndex % mData.getFrames().size();
    FrameAnimData.FrameWrapper frameWrapper = mData.getFrames().get(mIndex);
    updateRect(frameWrapper.getFrame());
    invalidate();
    mIndex++;
  }

  /**
   * The source rectangle is the frame's area in the sheet. The target keeps left and top at 0 and
   * takes setSize's size, or the frame's own size when that is zero or less. For example, a 50x40
   * frame at x=10, y=20 gives source (10,20,60,60) and target (0,0,50,40).
   */
  private void updateRect(Frame f) {
    mSourceRect.left = f.getX();
    mSourceRect.top = f.getY();
    mSourceRect.right = mSourceRect.left + f.getW();
    mSourceRect.bottom = mSourceRect.top + f.getH();

    mTargetRect.right = mWidth <= 0 ? mSourceRect.width() : mWidth;
    mTargetRect.bottom = mHeight <= 0 ? mSourceRect.height() : mHeight;
  }

  public void hide() {
    isPlaying = false;
    mHandler.removeCallbacksAndMessages(null);
    setVisibility(GONE);
  }

  public void init(FrameAnimData data, Bitmap source) {
    mData = data;
    mSource = source;
    Log.d(TAG, "bw=" + source.getWidth() + ",bh=" + source.getHeight());
    FrameAnimData.FrameWrapper frameWrapper = mData.getFrames().get(mIndex);
    Frame f = frameWrapper.getFrame();
    mSourceRect = new Rect();
    mTargetRect = new Rect();
    updateRect(f);
  }

  @Override
  public void onDetachedFromWindow() {
    hide();
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (mSource == null || mSourceRect == null || !isPlaying) {
      return;
    }
    canvas.drawBitmap(mSource, mSourceRect, mTargetRect, null);
  }

  public void setSize(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  public void show(int interval) {
    setVisibility(VISIBLE);
    isPlaying = true;
    mInterval = interval;
    play();
  }
}
