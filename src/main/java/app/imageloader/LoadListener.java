package app.imageloader;

import android.graphics.Bitmap;

/**
 * 用于回调加载状态的监听接口
 */
public interface LoadListener {

    /**
     * 加载成功
     *
     * @param resource 加载成功的图片
     * @param isFromNetwork true的话表示资源来自网络，false表示资源来自本地或缓存
     */
    void onResourceReady(Bitmap resource, Object model, boolean isFromNetwork);

    /**
     * 加载失败
     */
    void onLoadFailed(Exception e, Object model);
}
