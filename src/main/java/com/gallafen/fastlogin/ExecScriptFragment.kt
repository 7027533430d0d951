/*
 * Runs a web page that takes script data and answers it, inside a fragment. open() packs the
 * arguments into a Bundle and starts the fragment for a result. onCreateView builds a WebView from
 * those arguments and passes the JSON to the page after each load finishes. ScriptAnswer moves the
 * page's call to the main thread, where answer() reports once and closes the fragment.
 * onDestroyView tears the WebView down, so nothing may use webView after the view is gone.
 */
package com.gallafen.fastlogin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

/**
 * The script page of a fast login (hosted by ExecScriptActivity): it loads the page, hands it the
 * script data when it has loaded (window.execScript(json)), and the page's answer
 * (ExecScript.onResult(text)) goes back to the opener as "result"; leaving the page answers nothing.
 */
class ExecScriptFragment : BizFragment() {

    /**
     * Set by the first answer. Later calls from the page are dropped, so the opener gets one
     * result and the fragment is popped only once.
     */
    private var answered = false

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments an empty Bundle is used: no url is loaded and the page would get "{}"
        // as its data.
        val args = bundleArguments ?: Bundle()
        val root = FrameLayout(inflater.context)
        val web = WebView(inflater.context)
        webView = web
        web.settings.javaScriptEnabled = true
        // A missing or empty user agent keeps the WebView's default one.
        args.getString(ARG_UA)?.takeIf { it.isNotEmpty() }?.let { web.settings.userAgentString = it }
        web.addJavascriptInterface(ScriptAnswer(), "ExecScript")
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                val json = args.getString(ARG_JSON) ?: "{}"
                // quote turns the JSON text into a JavaScript string literal, so execScript
                // receives a string rather than an object. The && guard skips the call when the
                // page defines no execScript. This runs after every finished load, so a page that
                // navigates gets the data again.
                view.evaluateJavascript("window.execScript && window.execScript(" + org.json.JSONObject.quote(json) + ")", null)
            }
        }
        // An invisible page still loads and runs its script; only its container is hidden.
        if (args.getBoolean(ARG_INVISIBLE)) {
            root.visibility = View.INVISIBLE
        }
        root.addView(web, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        args.getString(ARG_URL)?.let { web.loadUrl(it) }
        return root
    }

    override fun onDestroyView() {
        // The WebView is taken out of its parent before destroy, and the bridge is removed so the
        // page can no longer call into this fragment.
        webView?.let {
            it.stopLoading()
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeJavascriptInterface("ExecScript")
            it.destroy()
        }
        webView = null
        super.onDestroyView()
    }

    private inner class ScriptAnswer {
        @JavascriptInterface
        fun onResult(text: String?) {
            // The WebView calls bridge methods on a background thread, so the answer is moved to
            // the main thread before it touches the fragment.
            MainThreadExecutor.postToMain(Runnable { answer(text) })
        }
    }

    private fun answer(text: String?) {
        if (answered) return
        answered = true
        val bundle = Bundle()
        bundle.putString("result", text)
        resultListener?.onResult(bundle)
        popFragment()
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_JSON = "json"
        private const val ARG_UA = "ua"
        private const val ARG_TITLE = "title"
        private const val ARG_SHOW_BACK = "showBack"
        private const val ARG_INVISIBLE = "invisible"

        @JvmStatic
        fun open(url: String?, json: String?, ua: String?, title: String?, showBack: Boolean, invisible: Boolean,
                 listener: IResultListener) {
            val bundle = Bundle()
            bundle.putString(ARG_URL, url)
            bundle.putString(ARG_JSON, json)
            bundle.putString(ARG_UA, ua)
            bundle.putString(ARG_TITLE, title)
            bundle.putBoolean(ARG_SHOW_BACK, showBack)
            bundle.putBoolean(ARG_INVISIBLE, invisible)
            FrameworkFacade.getInstance().environment.startFragmentForResult(
                ExecScriptFragment::class.java.name, bundle, listener)
        }
    }
}
