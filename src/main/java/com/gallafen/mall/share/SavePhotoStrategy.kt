/*
 * Saves the bean's image, using the same grant-check-then-request order as the DouYin strategy.
 * Once READ_EXTERNAL_STORAGE is held, it downloads imgUrl with true as the third argument and
 * finishes the host activity in the download callback. A refused permission reports error 997 with
 * the tag downloadPic.
 */
package com.gallafen.mall.share

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import com.gallafen.share.api.ShareBean
import app.util.ToastUtils
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.share.ShareListener as ShareCallback
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class SavePhotoStrategy : ShareStrategy {
    override fun share(activity: Activity?, bean: ShareBean?, callback: ShareCallback?) {
        ServiceManager2.getService(IPermissionService::class.java)?.let {
            if (it.isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // A null activity skips the download, so nothing is saved and the callback is not
                // called, yet the method still returns here.
                activity?.let {
                    ImageHelper.downloadImage(activity, bean?.imgUrl, true) { uri ->
                        activity.finish()
                    }
                }
                return
            }
        }
        // Reached when the permission is missing or the service is absent; in the latter case this
        // chain yields null and does nothing.
        ServiceManager2.getService(IPermissionService::class.java)?.with(activity)?.setOnResultCallback(object : OnResultCallback {
            override fun onResult(isGranted: Boolean, vararg grantedPerm: String) {
                if(isGranted) {
                    activity?.let {
                        ImageHelper.downloadImage(activity, bean?.imgUrl, true) { uri ->
                            activity.finish()
                        }
                    }
                } else {
                    callback?.onError("downloadPic", 997, "无文件读写权限")
                    ToastUtils.show("授权才可以使用保存图片哦~")
                }
            }
        })?.request(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun setBitmap(bitmap: Bitmap?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onDestroy() {
    }
}
