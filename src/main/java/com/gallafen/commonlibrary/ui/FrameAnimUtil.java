/*
 * Loads a sprite sheet and its JSON frame description from assets and plays them in a FrameAnim
 * placed inside a caller's ViewGroup. Decoded bitmaps are cached by asset name behind soft
 * references, so the garbage collector may reclaim them and the next play then decodes the asset
 * again. mCurrentWrapper remembers the one container in use: each play empties and hides the
 * previous container before taking over the new one, and hide empties and hides it.
 */
package com.gallafen.commonlibrary.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.commonlibrary.log.LogUtil;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FrameAnimUtil {

  public static final String TAG = "FrameAnimUtil";
  /**
   * A null value, such as hide stores, is treated like a missing entry, so the bitmap is decoded
   * again.
   */
  public static Map<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();
  public static SoftReference<ViewGroup> mCurrentWrapper;

  /**
   * With needCache false, a still-live cached bitmap's reference is cleared and its entry set to
   * null; with true, the cache is left alone. The current container is emptied and hidden either
   * way.
   */
  public static void hide(String bitmapAssetsName, boolean needCache) {
    SoftReference<Bitmap> bitmapSoftReference = mCache.get(bitmapAssetsName);
    if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
      if (!needCache) {
        bitmapSoftReference.clear();
        mCache.put(bitmapAssetsName, null);
      }
    }
    if (mCurrentWrapper != null && mCurrentWrapper.get() != null) {
      ViewGroup wrapper = mCurrentWrapper.get();
      wrapper.removeAllViews();
      wrapper.setVisibility(View.GONE);
    }
  }

  /**
   * Reads one byte at a time until end of stream; toString then decodes the bytes with the
   * platform default charset.
   */
  public static String inputStream2String(InputStream inputStream) throws IOException {
    ByteArrayOutputStream result = new ByteArrayOutputStream();
    int i;
    while ((i = inputStream.read()) != -1) {
      result.write(i);
    }
    return result.toString();
  }

  /**
   * Returns null, after printing the stack trace, when the asset cannot be opened or read. The
   * stream is closed before the text is parsed.
   */
  public static FrameAnimData parse(Context context, String jsonFileName) {
    String data = null;
    try {
      InputStream inputStream = context.getAssets().open(jsonFileName);
      try {
        data = inputStream2String(inputStream);
      } finally {
        inputStream.close();
      }
      return new Gson().fromJson(data, FrameAnimData.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * frameRate is handed to FrameAnim.show as the delay between frames in milliseconds, so 40 gives
   * about 25 frames per second. An IOException from opening or closing the bitmap asset propagates
   * to the caller.
   */
  public static void play(Context context, ViewGroup wrapper, String bitmapAssetsName,
      String jsonAssetsName, int frameRate)
      throws IOException {
    if (wrapper == null) {
      return;
    }
    if (mCurrentWrapper != null && mCurrentWrapper.get() != null) {
      ViewGroup currentWrapper = mCurrentWrapper.get();
      currentWrapper.removeAllViews();
      currentWrapper.setVisibility(View.GONE);
    }
    mCurrentWrapper = new SoftReference<ViewGroup>(wrapper);
    Bitmap source = null;

    SoftReference<Bitmap> bitmapSoftReference = mCache.get(bitmapAssetsName);
    if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
      source = bitmapSoftReference.get();
    } else {
      InputStream bitmap = context.getAssets().open(bitmapAssetsName);
      try {
        source = BitmapFactory.decodeStream(bitmap);
      } finally {
        bitmap.close();
      }
      SoftReference<Bitmap> bmp = new SoftReference<Bitmap>(source);
      mCache.put(bitmapAssetsName, bmp);
    }
    FrameAnimData data = parse(context, jsonAssetsName);

    FrameAnim frameAnim = new FrameAnim(context);
    frameAnim.init(data, source);
    frameAnim.show(frameRate);

    // The FrameAnim is attached only after show has started it; removeAllViews drops any earlier
    // children of this wrapper.
    wrapper.removeAllViews();
    wrapper.addView(frameAnim);
    wrapper.setVisibility(View.VISIBLE);
  }

  /**
   * Same as the other play, but it returns early on empty asset names, applies setSize before
   * show, and inserts the view at index 0.
   */
  public static void play(Context context, ViewGroup wrapper, String bitmapAssetsName,
      String jsonAssetsName, int frameRate, int width, int height)
      throws IOException {
    LogUtil.d(TAG, "ACT=" + context.getClass().getSimpleName());
    if (wrapper == null) {
      return;
    }
    if (TextUtils.isEmpty(bitmapAssetsName)) {
      return;
    }
    if (TextUtils.isEmpty(jsonAssetsName)) {
      return;
    }
    if (mCurrentWrapper != null && mCurrentWrapper.get() != null) {
      ViewGroup currentWrapper = mCurrentWrapper.get();
      currentWrapper.removeAllViews();
      currentWrapper.setVisibility(View.GONE);
    }
    mCurrentWrapper = new SoftReference<ViewGroup>(wrapper);
    Bitmap source = null;

    SoftReference<Bitmap> bitmapSoftReference = mCache.get(bitmapAssetsName);
    if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
      source = bitmapSoftReference.get();
    } else {
      InputStream bitmap = context.getAssets().open(bitmapAssetsName);
      try {
        source = BitmapFactory.decodeStream(bitmap);
      } finally {
        bitmap.close();
      }
      SoftReference<Bitmap> bmp = new SoftReference<Bitmap>(source);
      mCache.put(bitmapAssetsName, bmp);
    }
    FrameAnimData data = parse(context, jsonAssetsName);

    FrameAnim frameAnim = new FrameAnim(context);
    frameAnim.init(data, source);
    frameAnim.setSize(width, height);
    frameAnim.show(frameRate);

    wrapper.removeAllViews();
    wrapper.addView(frameAnim, 0);
    wrapper.setVisibility(View.VISIBLE);
  }
}
