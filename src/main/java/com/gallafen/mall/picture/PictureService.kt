/*
 * Implements IPictureService and is registered with Axis. It supplies the picture bridge handler,
 * opens an image picker after a storage read permission check, and starts a picture browsing
 * fragment for a list of URLs. selectPhotos asks IPermissionService whether to request
 * READ_EXTERNAL_STORAGE first, then calls the private selectPics, which configures a
 * ResourcePicker and starts it with the caller's listener. showPic packs its arguments into a
 * Bundle and starts DefaultBrowsePicFragment for a result through the framework environment, so
 * the listener receives that fragment's result.
 */
package com.gallafen.mall.picture

import android.Manifest
import android.content.Context
import android.os.Bundle
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import com.gallafen.picture.api.IPictureService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.filter.impl.SizeFilter
import com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment
import app.util.EmptyUtils
import app.util.ToastUtils
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.r2.diablo.arch.library.base.log.Logger
import ui.image.impl.ImageLoaderImpl
import lib.media.picker.ResourcePicker
import lib.media.picker.capture.strategy.CaptureConfig

@ServiceRegister(serviceInterface = IPictureService::class)
class PictureService : IPictureService {


    /**
     * Each call returns a new handler instance.
     */
    override fun getPictureBridgeHandler(): BridgeHandler {
        return PictureBridgeHandler()
    }

    /**
     * The permission argument is only passed to setTip alongside the tip text; the permission
     * actually requested is always READ_EXTERNAL_STORAGE.
     */
    override fun selectPhotos(
        context: Context?,
        maxSelectCount: Int,
        maxSize: Int,
        listener: IResultListener,
        permission: String?
    ) {
        val permissionService = Axis.getService(IPermissionService::class.java)
        // When the permission service reports storage reading as always denied, the picker opens
        // without a new request. A null service makes this false, and the else branch then does
        // nothing because every call in its chain is null-safe, so the listener is never called.
        if (permissionService?.hasAlwaysDenyPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == true
        ) {
            selectPics(maxSelectCount, maxSize, listener)
        } else {
            Axis.getService(IPermissionService::class.java)?.with(context)?.setTip("需要获取你的文件读取权限", permission)
                ?.setWhetherRetry(true)?.setOnResultCallback(object : OnResultCallback {
                // On denial the listener is called with null, so the caller still gets a result.
                override fun onResult(isGranted: Boolean, vararg grantedPerm: String) {
                    if (isGranted) {
                        selectPics(maxSelectCount, maxSize, listener)
                    } else {
                        ToastUtils.show("没有文件读写权限，无法选择图片.")
                        listener.onResult(null)
                    }
                }
            })?.request(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun showPic(
        pics: ArrayList<String>?,
        position: Int,
        thumbnail: ArrayList<String>?,
        canLongPres: Boolean,
        showDelete: Boolean,
        desc: String?,
        listener: IResultListener?
    ) {
        // Null or empty pics return without starting the fragment, and the listener is never
        // called.
        if (EmptyUtils.isEmpty(pics)) {
            return
        }
        val args = Bundle()
        args.putStringArrayList("urls", pics)
        args.putBoolean("mCanLongpres", canLongPres)
        args.putInt("position", position)
        args.putStringArrayList("thumbnail", thumbnail)
        args.putBoolean("showdelete", showDelete)
        args.putString("desc", desc)
        // The listener goes to startFragmentForResult, so it receives the browse fragment's result
        // bundle.
        ActivityStackManager.getInstance().environment.startFragmentForResult(DefaultBrowsePicFragment::class.java.name, args, listener)
    }

    /**
     * Configures the picker and opens it. maxSelectCount of 0 or less becomes 1. A failure while
     * configuring or opening is logged, and the picker is still returned.
     */
    private fun selectPics(maxSelectCount: Int, maxSize: Int, listener: IResultListener): ResourcePicker {
        // The picker is created before the try so it can be returned even when a setter or start
        // throws.
        val resourcePicker = ResourcePicker()
        try {
            //要选择的图片类型
            resourcePicker.setMimeTypes(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
            //是否支持单选图片时，再次点击选中
            resourcePicker.setCountable(true)
            //图片选择时候，是否支持拍照入口
            resourcePicker.setShowCapture(true)
            //拍照策略，Authority 使用包名 + .FileProvider
            resourcePicker.setCaptureStrategy(CaptureConfig(false, AppContextHolder.getInstance().application.packageName + ".FileProvider", "capture"))
            //图片加载引擎
            resourcePicker.setImageEngine(ImageLoaderImpl())
            //设置选择的上限值
            resourcePicker.setMaxCount(if (maxSelectCount <= 0) 1 else maxSelectCount)
            //设置大小控制
            resourcePicker.addFilter(SizeFilter(maxSize, MimeType.JPEG, MimeType.PNG, MimeType.BMP))
            //一行多少图片
            resourcePicker.setSpanCount(1)
            //缩略图大小
            resourcePicker.setThumbnailScale(0.85f)
            //预览图片开关
            resourcePicker.setPreviewEnabled(true)
            //控制快照是否开启
            resourcePicker.setSnapshotEnabled(true)
            // maxSize is applied twice: once through the SizeFilter above and once as the picker's
            // own limit.
            resourcePicker.setMaxSize(maxSize)
            resourcePicker.setOriginalEnabled(true)
            resourcePicker.setFreeSelect(true)
            //选择结果回调
            resourcePicker.setResultListener(listener)
            // start comes last so every setting and the result listener are in place before the
            // picker opens.
            resourcePicker.start()
        } catch (e: Exception) {
            Logger.log(e)
        }
        return resourcePicker
    }

}
