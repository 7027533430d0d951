/*
 * Shares one image to DouYin. share first makes sure READ_EXTERNAL_STORAGE is held through the
 * permission service, then calls shareDouYin. shareDouYin downloads the image at the bean's imgUrl
 * and, in the download callback, turns the returned uri into a file path. It wraps that path in an
 * image album MediaContent and passes a request carrying it to the api object. Failures go to
 * onError with the tag "DouYin": 997 when permission is refused and -999 when the version check
 * fails.
 */
package com.gallafen.mall.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import com.bytedance.sdk.open.aweme.base.ImageAlbumObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import com.gallafen.share.api.ShareBean
import h.i.b.a.a.l.b
import h.i.b.a.b.d_2
import app.util.ToastUtils
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.picture.matisse.internal.utils.PathUtils as MediaPathUtils
import com.gallafen.mall.share.ShareListener as ShareCallback
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class DouYinShareStrategy : ShareStrategy {
    private fun shareDouYin(
        activity: Activity?,
        bean: ShareBean?,
        callback: ShareCallback?
    ) {
        ImageHelper
            .downloadImage(activity!!, bean?.imgUrl, false) { uri ->
                val api = d_2.a(activity)
                // Sharing goes ahead only when the api check passes and the device runs Android N
                // (API 24) or later; in every other case the user sees a toast and the callback
                // gets -999.
                if (api.a() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val request = b()
                    val imageAlbumObject = ImageAlbumObject(ArrayList<String>().apply {
                        add(MediaPathUtils.getPath(activity, uri))
                    }, false)
                    val content = MediaContent()
                    content.mMediaObject = imageAlbumObject

                    with(request) {
                        a_5 = content
                        // The caller entry names ShareActivity by its full class name, so renaming
                        // or moving that activity means updating this string too.
                        callerLocalEntry = "com.gallafen.mall.share.ShareActivity"
                        b_4 = true
                        a_10 = true
                        api.a(this)
                    }
                } else {
                    ToastUtils.show("抖音未安装或者抖音版本过低,分享失败了！图片已保存到相册.")
                    callback?.onError("DouYin", -999, "版本不支持或未安装抖音")
                }
            }

    }

    override fun share(
        activity: Activity?,
        bean: ShareBean?,
        callback: ShareCallback?
    ) {
        // When the storage permission is already held, share at once and return without prompting.
        ServiceManager2.getService(IPermissionService::class.java)?.let {
            if (it.isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                shareDouYin(activity, bean, callback)
                return
            }
        }

        // Otherwise request the permission and share from the result callback; if the permission
        // service is absent, both lookups yield null and nothing happens, not even an onError
        // call.
        ServiceManager2.getService(IPermissionService::class.java)?.with(activity)?.setOnResultCallback(object : OnResultCallback {
            override fun onResult(isGranted: Boolean, vararg grantedPerm: String) {
                if (isGranted) {
                    shareDouYin(activity, bean, callback)
                } else {
                    callback?.onError("DouYin", 997, "无文件读写权限")
                    ToastUtils.show("授权才可以分享图片到抖音哦~")
                }
            }
        })?.request(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The class keeps no fields, so these hooks have nothing to update.
     */
    override fun onNewIntent(intent: Intent?) {
    }

    override fun setBitmap(bitmap: Bitmap?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {
    }
}
