/*
 * Chrome client for the UC WebView, built on DiabloUCWebChromeClient. A page that opens a new
 * window gets a fresh WebView whose URLs go to a dialog instead. The listener hears once per load
 * when progress first reaches 80, and again whenever a title arrives. H5 file inputs open the
 * picture service's media picker once storage read permission is held. The picker limits live in
 * fields set by setSelectionLimits or setMediaOptions and read by selectPhotos, so they must be
 * set before the page asks for files. context and listener may be null; windows made by
 * onCreateWindow get no listener.
 */
package com.gallafen.browser.ucwebview

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.ValueCallback
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import com.gallafen.picture.api.IPictureService
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.base.webview.DiabloUCWebChromeClient
import com.uc.webview.export.WebChromeClient
import com.uc.webview.export.WebView
import com.uc.webview.export.WebViewClient
import app.util.ToastUtils
import com.gallafen.browser.ucwebview.PageVisibilityListener
import app.base.mall.module.MiscManager as SharedRouter
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class JymUcWebChromeClient(private val context: Context?, private val listener: PageVisibilityListener?) : DiabloUCWebChromeClient() {

    /**
     * 支持新开窗口webview
     */
    class ExternalLinkWebViewClient : WebViewClient() {

        /**
         * Returns true for every URL, so the popup WebView never loads pages itself; the URL and a
         * true flag go to the dialog service under the keys shown.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            SharedRouter.getDialogService().open(Bundle().apply {
                putString("url", url)
                putBoolean("mIsAutoShowTitle", true)
            })
            return true
        }
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        WebView.sInstanceCount
        // Without a context no window is made, and false tells the engine the request was refused.
        view?.context?.also {
            val targetUrl = WebView(it)
            val transport = resultMsg?.obj as? WebView.WebViewTransport
            targetUrl.webChromeClient = JymUcWebChromeClient(view.context, null)
            targetUrl.webViewClient = ExternalLinkWebViewClient()
            // The new WebView reaches the caller through the transport in resultMsg, and
            // sendToTarget delivers it.
            transport?.webView = targetUrl
            resultMsg?.sendToTarget()
            return true
        }
        return false
    }

    /**
     * Progress from the previous callback, used to spot the crossing of 80.
     */
    private var lastProgress: Int = 0

    override fun onProgressChanged(webView: WebView?, progress: Int) {
        super.onProgressChanged(webView, progress)

        // The loading view is hidden on every callback at 80 or more, but the listener fires only
        // on the crossing: 50 then 85 fires, a following 100 does not, and a new load reporting 10
        // arms it again.
        if (progress >= 80) {
            if (webView is JymUcWebView) {
                webView.wvUIModel.hideLoadingView()
            }

            if (lastProgress < 80) {
                listener?.onWebViewClientPageVisible(webView?.url)
            }
        }

        lastProgress = progress
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        super.onReceivedTitle(webView, title)
        listener?.onReceivedTitle(title)
    }

    //<editor-fold desc="支持H5文件上传">

    private var maxCount = 1
    /**
     * Sizes are held in bytes; 10 * 1024 * 1024 is 10,485,760.
     */
    private var maxImageSize = 10 * 1024 * 1024
    private var maxVideoSize = 10 * 1024 * 1024
    /**
     * 0 unless setMediaOptions gives another value; it is passed to the picture service as is.
     */
    private var mediaType = 0

    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
        val permissionService = ServiceManager2.getService(IPermissionService::class.java);
        // If the permission is already held the picker opens at once; otherwise it is requested,
        // and a denial answers the page with null and shows a toast.
        if (permissionService != null
                && permissionService.isPermissionGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            selectPhotos(filePathCallback)
        } else {
            ServiceManager2.getService(IPermissionService::class.java)?.with(context)
                    ?.setOnResultCallback(object : OnResultCallback {
                        override fun onResult(isGranted: Boolean, vararg grantedPerm: String) {
                            if (isGranted) {
                                selectPhotos(filePathCallback)
                            } else {
                                filePathCallback?.onReceiveValue(null)
                                ToastUtils.show("授权才可以使用相册图片哦~")
                            }
                        }
                    })
                    ?.request(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // true tells the WebView this client handles the chooser, so filePathCallback is answered
        // only from the branches above.
        return true
    }

    /**
     * Nulls fall back to one item and 10 MB, and mediaType and maxVideoSize keep their earlier
     * values. Sizes come in megabytes, e.g. 5 becomes 5,242,880 bytes.
     */
    fun setSelectionLimits(maxSelection: Int?, maxImageFileSize: Int?) {
        maxCount = maxSelection ?: 1
        maxImageSize = (maxImageFileSize ?: 10) * 1024 * 1024
    }

    /**
     * 设置文件上传选项这个和[setSelectionLimits]选一个用即可
     */
    fun setMediaOptions(mediaType: Int?, maxSelection: Int?, maxImageFileSize: Int?, maxVideoFileSize: Int?) {
        // Nulls fall back as in setSelectionLimits; this method also sets the video size.
        this.mediaType = mediaType ?: 0
        maxCount = maxSelection ?: 1
        maxImageSize = (maxImageFileSize ?: 10) * 1024 * 1024
        maxVideoSize = (maxVideoFileSize ?: 10) * 1024 * 1024
    }

    private fun selectPhotos(filePathCallback: ValueCallback<Array<Uri>>?) {
        // The field values are read at call time, so changes made while the picker is open do not
        // affect it.
        ServiceManager2.getService(IPictureService::class.java)?.selectMedia(context, maxCount, maxVideoSize, maxImageSize, mediaType, object : IResultListener() {

            override fun onResult(data: Bundle?) {
                data?.also {
                    val result: ArrayList<Uri>? = it.getParcelableArrayList<Uri>("extra_result_selection")
                    // A missing bundle, a missing list or an empty list all give the page null,
                    // which tells it nothing was chosen.
                    if ((result?.size ?: 0 > 0)) {
                        filePathCallback?.onReceiveValue(result?.toTypedArray())
                    } else {
                        filePathCallback?.onReceiveValue(null)
                    }
                } ?: kotlin.run {
                    filePathCallback?.onReceiveValue(null)
                }
            }

        })
    }

    //</editor-fold>


}
