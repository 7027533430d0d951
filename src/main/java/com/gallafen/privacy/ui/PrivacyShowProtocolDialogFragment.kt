/*
 * Shows a bottom-anchored dialog that renders either the user agreement or the privacy policy in a
 * WebView, selected by type. form decides where the close button leads: form 1 queues
 * PrivacyThirdDialogFragment, and any other value queues a new PrivacySecondDialogFragment.
 * okListener is passed on in both cases. A loading view is shown and hidden by page-load
 * callbacks, and the back key steps through the WebView's history instead of closing the dialog.
 */
package com.gallafen.privacy.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import app.ui.dialog.SafeDialog
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.privacy.R

class PrivacyShowProtocolDialogFragment : BaseWindowDialogFragment(){
    var okListener: DialogInterface.OnClickListener? = null
    /**
     * A value of 1 loads the user agreement. Any other value, including null, loads the privacy
     * policy.
     */
    var type: Int? = 0
    /**
     * Only the value 1 sends the close button to the third dialog; every other value returns to
     * the second dialog.
     */
    var form: Int? = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SafeDialog(activity, R.style.uikit_dialog)
        val window = dialog.getWindow()
        // Removing the decor padding lets the MATCH_PARENT width reach both edges of the screen.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenHeight = dm.heightPixels
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        // The height is 80% of the display height in pixels; for example, 2400 px gives 1920 px.
        // The dialog is pinned to the bottom of the screen.
        params?.height = (screenHeight * 0.8).toInt()
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        isCancelable = false
        val layout =
            LayoutInflater.from(activity).inflate(R.layout.privacy_dialog_user_protocol, null)
        val loadingView = layout.findViewById<View>(R.id.uiKitLoading)
        val webView = layout.findViewById<WebView>(R.id.dialog_web)
        val webSettings = webView.settings
        val tvTitle : TextView = layout.findViewById(R.id.tv_title)
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        // The background is fully transparent (alpha 0), so the dialog's own background shows
        // through until the page draws.
        webView.setBackgroundColor(0x00000000)
        webView.setWebChromeClient(WebChromeClient())
        webView.setWebViewClient(LoadingWebViewClient(loadingView))
        // For type 1 the title keeps whatever text the layout defines; only the policy branch
        // replaces it.
        if (type != null && type == 1) {
            webView.loadUrl(EnvironmentSettings.getInstance().getApplication().resources.getString(R.string.user_url))
        } else {
            tvTitle.text =  "${activity?.getString(R.string.privacy_business)}隐私权政策"
            webView.loadUrl(EnvironmentSettings.getInstance().getApplication().resources.getString(R.string.privacy_url))
        }
        dialog.setOnKeyListener(BackKeyListener(webView))
        val ivClose : View = layout.findViewById(R.id.iv_close)
        ivClose.setOnClickListener(View.OnClickListener {
            // Dismisses this dialog before queuing the next one, so the two are never on screen
            // together.
            dismiss()
            if (form != null && form ==1) {
                val fragment = PrivacyThirdDialogFragment()
                fragment.okListener = okListener
                JymWindowQueue.getInstance().enqueue(fragment, this@PrivacyShowProtocolDialogFragment.activity, false)
            } else {
                val fragment = PrivacySecondDialogFragment()
                fragment.okListener = okListener
                JymWindowQueue.getInstance().enqueue(fragment, this@PrivacyShowProtocolDialogFragment.activity, false)
            }
        })
        dialog.setContentView(layout)
        return dialog
    }

    /**
     * Shows loadingView when a page starts and hides it when the page finishes, so every
     * navigation, including taps on links inside the page, shows the indicator again.
     */
    private class LoadingWebViewClient internal constructor(private val loadingView: View) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingView.setVisibility(View.GONE)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingView.setVisibility(View.VISIBLE)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Uses the default behavior, so links open inside this same WebView.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    //实现返回规范
    private class BackKeyListener internal constructor(  //返回键重写（按系统返回键时，按webView的返回进行）
        private val webView: WebView
    ) :
        DialogInterface.OnKeyListener {
        override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
            // Only the key release is acted on, so a single press moves back exactly one page
            // rather than two.
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP && webView.canGoBack()) {
                webView.goBack()
                return true
            }
            // Both paths return true, so every key event is consumed here and back never reaches
            // the dialog. When there is no page history left, pressing back does nothing.
            return true
        }
    }
}
