/*
 * Shows a dialog holding a WebView in which VASDK runs a verification, with a loading placeholder
 * covering it until the SDK reports that the captcha is shown. Callers open it through
 * show(manager, adapter, listener), which stores the loading adapter and result listener.
 * onViewCreated then builds the placeholder from the adapter, shows loading and starts
 * verification with debug, timeout and params_json taken from the arguments. SDK events resize the
 * WebView and switch between it and the placeholder. The final result closes the dialog and goes
 * on to the stored listener, and cancelling the dialog cancels the SDK.
 */
package com.galtator.vasdk.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSON
import com.galtator.vasdk.VALog
import com.galtator.vasdk.VASDK
import com.galtator.vasdk.listeners.OnVAEventListener
import com.galtator.vasdk.listeners.OnVAResultListener
import com.galtator.vasdk.ui.R
import com.galtator.vasdk.ui.VALoadingAdapter
import org.json.JSONObject

class SampleFragment : DialogFragment(), OnVAEventListener, OnVAResultListener {

    /**
     * One SDK instance per dialog, so a cancel only stops this dialog's verification.
     */
    private val vasdk = VASDK()
    private var webView: WebView? = null
    private var loadingPlaceholderView: ViewGroup? = null

    private var vaLoadingAdapter: VALoadingAdapter? = null
    private var onVAResultListener: OnVAResultListener? = null

    override fun getTheme() = R.style.Theme_VA_Dialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.va_fragment_sample, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the fragment manager (e.g. after a rotation), the dialog has no listener to
        // give a result to, so it closes instead of verifying again.
        if (onVAResultListener == null) {
            dismissAllowingStateLoss()
            return
        }
        webView = view.findViewById(R.id.webview)
        loadingPlaceholderView = view.findViewById(R.id.loading_placeholder)
        // The window takes full width and the full display height, and with ADJUST_PAN it pans
        // instead of resizing when the keyboard opens.
        dialog?.window?.let { window ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                resources.displayMetrics.heightPixels
            )
        }

        // Without an adapter the placeholder stays empty.
        vaLoadingAdapter?.onCreateView(view.context, loadingPlaceholderView)?.let {
            loadingPlaceholderView!!.addView(it)
        }

        showLoading()
        startVerify()
    }

    override fun onEvent(platform: String, eventName: String, extras: JSONObject?) {
        VALog.d("onEvent", platform, eventName, extras)
        if (eventName == "captcha_show") {
            // Each extras key fills the matching Rect field, so
            // {"left":0,"top":0,"right":300,"bottom":200} gives a 300 by 200 WebView; when no rect
            // comes out, loading stays shown.
            val rect = JSON.parseObject(extras?.toString(), Rect::class.java)
            if (null != rect) {
                webView?.let {
                    val layoutParams = it.layoutParams
                    layoutParams.width = rect.width()
                    layoutParams.height = rect.height()
                }
                hideLoading()
            }
        } else if (eventName == "captcha_hidden") {
            // When the captcha hides, the placeholder covers the WebView again until the next
            // captcha_show.
            showLoading()
        }
    }

    override fun onFinish(platform: String, json: String, throwable: Throwable?) {
        // Dismissing is guarded so that a failure here still lets the result reach the listener
        // below.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            VALog.w(e)
        }
        onVAResultListener?.onFinish(platform, json, throwable)
    }

    private fun hideLoading() {
        loadingPlaceholderView?.visibility = View.INVISIBLE
        webView?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        loadingPlaceholderView?.visibility = View.VISIBLE
        webView?.visibility = View.INVISIBLE
    }

    private fun startVerify() {
        // Bundle getters give defaults for absent keys, so arguments without "timeout" pass 0L;
        // only a null arguments bundle passes null.
        vasdk.setDebug(arguments?.getBoolean("debug"))
            .setTimeout(arguments?.getLong("timeout"))
            .setOnVAEventListener(this)
            .setOnVAResultListener(this)
            .startVerify(webView, arguments?.getString("params_json"))
        // Set after verification starts; a back press or outside touch that cancels the dialog
        // stops the SDK.
        dialog?.setOnCancelListener {
            vasdk.cancel()
        }
    }

    fun show(
        manager: FragmentManager,
        adapter: VALoadingAdapter,
        listener: OnVAResultListener
    ) {
        // The show transaction commits later, so both fields are set before onViewCreated reads
        // them.
        super.show(manager, SampleFragment::class.java.name)
        this.vaLoadingAdapter = adapter
        this.onVAResultListener = listener
    }
}
