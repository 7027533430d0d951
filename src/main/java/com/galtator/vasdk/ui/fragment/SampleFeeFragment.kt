/*
 * Shows a full-height dialog in which VASDK runs a fee verification inside a WebView, then passes
 * the outcome to the caller's listener. The caller uses show(), which saves the loading adapter
 * and result listener. onViewCreated then adds the adapter's view to the placeholder, shows it and
 * starts verification with the "debug", "timeout" and "params_json" arguments. VASDK calls onEvent
 * to switch between the loading view and the sized WebView. It calls onFinish once verification
 * ends, which closes the dialog and forwards the result.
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

class SampleFeeFragment : DialogFragment(), OnVAEventListener, OnVAResultListener {
    private val vasdk = VASDK()
    private var webView: WebView? = null
    private var loadingPlaceholderView: ViewGroup? = null

    override fun getTheme(): Int {
        return R.style.Theme_VA_Dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.va_fragment_sample, container, false)
    }

    /**
     * Assigned only by show(); a null value marks a dialog recreated without a caller.
     */
    private var onVAResultListener: OnVAResultListener? = null
    private var vaLoadingAdapter: VALoadingAdapter? = null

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
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                // Width fills the parent and height equals the screen height in pixels, so the
                // dialog covers the screen rather than wrapping its content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels)
            }
        }
        // With no adapter, or if it returns no view, the placeholder stays empty; the non-null
        // assertion relies on the layout containing loading_placeholder.
        vaLoadingAdapter?.onCreateView(view.context, loadingPlaceholderView)?.let {
            loadingPlaceholderView!!.addView(it)
        }
        showLoading()
        startVerify()
    }

    private fun showLoading() {
        loadingPlaceholderView?.visibility = View.VISIBLE
        webView?.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        loadingPlaceholderView?.visibility = View.INVISIBLE
        webView?.visibility = View.VISIBLE
    }

    /**
     * 验证
     */
    private fun startVerify() {
        // With no arguments these calls give null; with arguments but a missing key they give
        // false and 0.
        vasdk.setDebug(arguments?.getBoolean("debug"))
            .setTimeout(arguments?.getLong("timeout"))
            .setOnVAEventListener(this)
            .setOnVAResultListener(this)
            .startFeeVerify(webView, arguments?.getString("params_json"))
        // Cancelling the dialog (back press or outside touch) stops the running verification.
        dialog?.setOnCancelListener { vasdk.cancel() }
    }

    override fun onFinish(platform: String, json: String, throwable: Throwable?) {
        // Dismissal is wrapped so that a failure to dismiss is only logged and the result below
        // still reaches the listener.
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            VALog.w(e)
        }
        onVAResultListener?.onFinish(platform, json, throwable)
    }

    override fun onEvent(platform: String, eventName: String, extras: JSONObject?) {
        VALog.d("onEvent", platform, eventName, extras)
        when (eventName) {
            "captcha_show" -> {
                // Extras such as {"left":0,"top":0,"right":300,"bottom":200} give a Rect, and the
                // WebView becomes 300 by 200. Null extras parse to null, so the loading view stays
                // visible.
                val rect = JSON.parseObject(extras?.toString(), Rect::class.java)
                if (rect != null) {
                    webView?.also {
                        it.layoutParams.apply {
                            width = rect.width()
                            height = rect.height()
                        }
                    }
                } else {
                    return
                }
                hideLoading()
            }
            "captcha_hidden" -> showLoading()
        }
    }

    /**
     * 展示SDK窗口
     */
    fun show(manager: FragmentManager, adapter: VALoadingAdapter, listener: OnVAResultListener) {
        // The transaction commits before the fields below are set; because it runs later,
        // onViewCreated already sees both values.
        show(manager, SampleFeeFragment::class.java.name)
        vaLoadingAdapter = adapter
        onVAResultListener = listener
    }
}
