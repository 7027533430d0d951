package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

/**
 * IBitmapCallBack
 * <p>
 * 图片加载获取bitmap的回调
 */
public interface IBitmapCallBack {

    /**
     * 获取图片数据的回调
     * @param bitmap
     */
    void getBitmapSuccess(Bitmap bitmap);

    /**
     * 获取图片数据失败的回调
     */
    void getBitmapFail();
}
