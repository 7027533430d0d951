package app.imageloader;

import android.graphics.Bitmap;

/**
 * 用于回调加载状态的监听接口
 *
 */

public interface BitmapCallback {
    /**
     * 加载成功
     * @param bitmap 加载成功的图片
     */
    void onLoaded(Bitmap bitmap);

    /**
     * 加载失败
     */
    void onFailed();
}
