/*
 * Shows a home popup image as a non-cancelable dialog, and only after its picture has loaded.
 * showWindow reads the config and the page from the arguments and starts a bitmap load.
 * ImageLoadCallback stores the resulting drawable on the fragment, records the show time, adds the
 * fragment through the FragmentManager and logs a show event. onCreateDialog then builds a
 * PopupDialog around the stored drawable, using it once, and wires the close and picture taps to
 * click events and navigation.
 */
package com.gallafen.operation.splash

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.gallafen.base.link.JumpLinkBuilder
import com.gallafen.base.uikit.DialogStyle
import app.ui.dialog.SafeDialog
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.operation.R
import com.gallafen.operation.api.HomePopupConfig
import com.r2.diablo.arch.component.imageloader.LoadImageCallback
import com.r2.diablo.arch.component.navigation.Navigation as LinkRouter
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class OperationDialogFragment : BaseWindowDialogFragment() {

    /**
     * showWindow sets this before the image load; onCreateDialog reads it from the arguments only
     * when it is still null.
     */
    private var windowBean: HomePopupConfig? = null

    var page: String = ""

    /**
     * ImageLoadCallback hands this over, and it is cleared once placed in the view, so a later
     * onCreateDialog without a fresh load dismisses.
     */
    private var mImageViewDrawable: BitmapDrawable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (windowBean == null) {
            windowBean = arguments?.getParcelable(KEY_WINDOW_BEAN)
        }

        page = arguments?.getString(KEY_PAGE) ?: "home"
        var dialog: Dialog? = null
        // The PopupDialog is built only when both the config and a context exist; otherwise dialog
        // stays null and the super dialog is returned.
        windowBean?.let {
            context?.let { ctx ->
                dialog = PopupDialog(ctx, it)
            }
        }

        val contentView = LayoutInflater.from(context).inflate(R.layout.operation_dialog_new_user_exclusive, null)
        contentView.findViewById<View>(R.id.close).setOnClickListener {
            bizLog(windowBean, false, "close")
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.pic).setOnClickListener {
            val link = windowBean?.picTargetLink
            // With an empty link the tap does nothing: it sends no event, does no navigation and
            // does not dismiss.
            if (!TextUtils.isEmpty(link)){
                bizLog(windowBean, false, "click")
                LinkRouter.navigate(
                    JumpLinkBuilder.build(windowBean?.picTargetLink, getCurrentSpm()),
                    null
                )
                dismiss()
            }
        }
        dialog?.setContentView(contentView)


        val imageView = contentView.findViewById<ImageView>(R.id.pic)
        // When no drawable is present, dismiss is called, but a dialog is still returned below.
        if(mImageViewDrawable!=null){
            imageView.setImageDrawable(mImageViewDrawable)
            mImageViewDrawable = null
        } else {
            // 图片未加载好时不展示弹窗
            dismiss()
        }


        return dialog ?: super.onCreateDialog(savedInstanceState)

    }

    /**
     * isShow picks a show event over a click event. The config parameters are added only when
     * windowBean is non-null, while the spm is always set.
     */
    fun bizLog(windowBean: HomePopupConfig?, isShow: Boolean = false, action: String) {
        val event = if (isShow) {
            StatEvent.makeShow(action)
        } else {
            StatEvent.makeClick(action)
        }
        windowBean?.let {
            event.param("crowd_label_id", windowBean.davinciId)
            event.param("crowd_label_name", windowBean.davinciName)
            event.param("k1", windowBean.configId)
            event.param("url", windowBean.picTargetLink)
        }
        event.withSpm(page, getCurrentSpm(), "", "")
        event.send()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Turned off here so the popup cannot be cancelled; it closes through the close button or
        // a link tap.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun getCurrentSpm(): String {
        // For page "home" this gives "gcmall.home.popup.0".
        return "gcmall.${page}.popup.0"
    }

    override fun getPriority(): Int {
        return 0
    }

    class PopupDialog(context: Context, windowBean: HomePopupConfig) : SafeDialog(context,
        DialogStyle.uikit_dialog) {

        val config = windowBean

        init {
            setupWindow()
        }

        fun setupWindow() {
            window?.let { window ->
                window.decorView.setPadding(0, 0, 0, 0)
                window.attributes.let { windowAtrribute ->
                    windowAtrribute.width = WindowManager.LayoutParams.MATCH_PARENT
                    windowAtrribute.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = windowAtrribute
                }
                window.setGravity(Gravity.CENTER)
            }
            setCancelable(false)
        }
    }

    class ImageLoadCallback(windowBean: HomePopupConfig,
                            private val fragment: OperationDialogFragment,
                            private val fm: FragmentManager?,
                            private val tag: String?): LoadImageCallback.SimpleLoadImageCallback() {
        val config = windowBean
        override fun onLoadingComplete(url: String?, bitmap: Bitmap?) {
            // The drawable uses the current activity's resources. If no activity is found, the
            // drawable is still stored but the fragment is never added.
            val ctx = ActivityStackManager.getInstance().environment.currentActivity
            val drawable = BitmapDrawable(ctx?.resources, bitmap)
            fragment.mImageViewDrawable = drawable

            ctx?.let {
                if (!it.isFinishing) {
                    // Stores the current time in milliseconds under the displayCondition key.
                    AppContextHolder.getInstance().keyValueStorage.put(config.displayCondition, System.currentTimeMillis())

                    fm?.let {
                        fm.beginTransaction().apply {
                            // commitAllowingStateLoss lets the add go through even after the
                            // activity has saved its state.
                            add(fragment, tag)
                        }.commitAllowingStateLoss()
                    }
                    fragment.bizLog(fragment.windowBean, true, "show")
                }
            }
        }
    }

    companion object {
        const val KEY_PAGE = "key_page"
        const val KEY_WINDOW_BEAN = "key_window_bean"
    }

    override fun showWindow(fragmentManager: FragmentManager?, tag: String?) {
        windowBean = getBundleArguments()?.getParcelable(KEY_WINDOW_BEAN)
        page = getBundleArguments()?.getString(KEY_PAGE) ?: "home"

        // 先加载图片，加载完成后再添加弹窗
        windowBean?.let {
            // The callback carries the FragmentManager and the tag, so the fragment is added only
            // once the bitmap is ready.
            ImageLoader.loadBitmap(it.picUrl, ImageLoadCallback(it, this, fragmentManager, tag))
        }
    }

}
