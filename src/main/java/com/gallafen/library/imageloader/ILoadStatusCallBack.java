package com.gallafen.library.imageloader;

import android.graphics.Bitmap;

/**
 * Reports whether a load succeeded, passing back the model that was requested.
 */
public interface ILoadStatusCallBack {

    /**
     * 加载成功
     * @param resource
     * @param model
     * @param isFromMemoryCache 是从内存加载还是硬盘加载
     */
    void onSuccess(Bitmap resource, Object model, boolean isFromMemoryCache);

    /**
     * 加载失败
     * @param e
     * @param model
     */
    void onFail(Exception e, Object model);
}
