/*
 * Shows a chain of non-cancelable consent dialogs and records the user's agreement in key-value
 * storage. showPrivacyDialog is the entry point. Refusing leads to showSecondPrivacyDialog, and
 * refusing again leads to showLastChangeDialog, which either restarts the chain or kills the
 * process. Agreeing in the first or second dialog stores "key_user_privacy" as true and calls
 * rightListener with which 0. Tapping a linked title in either message opens showProtocol, a
 * bottom WebView sheet whose form argument decides which consent dialog reappears on close. Each
 * step dismisses its own dialog and builds a new one, so the only shared state is the act and
 * rightListener passed along.
 */
package com.gallafen.privacy.ui

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Process
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.gallafen.base.uikit.BaseDialog
import com.gallafen.privacy.R
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

object PrivacyDialogUtils {
    fun showPrivacyDialog(act: Activity?, rightListener: DialogInterface.OnClickListener?): Boolean {
        // Returns false without showing anything when the activity is finishing. A null act passes
        // this check, because the comparison is true only for a non-null finishing activity.
        if (act?.isFinishing == true) return false
        val dialog: BaseDialog = BaseDialog(act, R.style.uikit_dialog)
        // Removing the decor padding lets the MATCH_PARENT width below reach the window edges.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp

        // Non-cancelable, so neither back nor an outside tap closes the dialog, and the user must
        // press one of the two buttons.
        dialog.setCancelable(false)
        // All three consent dialogs inflate this same layout; the second and third overwrite its
        // title and button texts.
        val view = LayoutInflater.from(act).inflate(R.layout.privacy_dialog_user, null)
        val tvMsg = view.findViewById<TextView>(R.id.tvMsg)
        val btnAuthorization = view.findViewById<View>(R.id.btn_authorization)
        val tvRefused = view.findViewById<View>(R.id.tv_refused)

        // These bracketed titles are inserted into msg and also used with indexOf to find the span
        // ranges, so each must appear verbatim in msg. indexOf marks only the first occurrence.
        val user = "《${act?.getString(R.string.privacy_business)}用户服务协议》"
        val privacy = "《${act?.getString(R.string.privacy_business)}隐私权政策》"
        val msg = """
                感谢你选择${act?.getString(R.string.privacy_business)}APP！
                为了更好的保障你的权益，在你使用APP前，请务必审慎阅读${user}和${privacy}内的所有条款。
                1.为向你提供游戏代练接单服务和完成代练金收款、与号主交流等相关服务，我们会根据你使用服务的具体功能需要，收集必要的用户信息。
                2.为保障你的账号与使用安全，你需要授权我们读取本机识别码；为了实现缓存和取用，降低流量消耗，你需要授权我们读取存储权限。你有权拒绝或取消授权。
                3.未经你授权，我们不会与第三方共享或对外提供你的信息。
                4.你可以访问、更正、删除你的个人信息，我们也提供注销账户信息的渠道。
                点击同意并继续即表示你已阅读并同意以上协议的全部内容。
                """.trimIndent()

        val sp = SpannableString(msg)
        // Opens the user agreement (type 1) with form 1, so closing the sheet rebuilds this first
        // dialog. The current dialog is dismissed because a new one is created on return.
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showProtocol(act, 1, 1, rightListener)
                dialog.dismiss()
            }

            // Draws the linked title blue, without underline or shadow, while keeping the rest of
            // the default link paint.
            override fun updateDrawState(ds: TextPaint) { // 重写此方法可更新样式
                super.updateDrawState(ds)
                ds.color = 0xFF3A82FF.toInt() //文字颜色
                ds.isUnderlineText = false //无下划线
                ds.clearShadowLayer()
            }
        }, msg.indexOf(user), msg.indexOf(user) + user.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Same as the span above, but type 2 loads the privacy policy instead.
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showProtocol(act, 2, 1, rightListener)
                dialog.dismiss()
            }

            override fun updateDrawState(ds: TextPaint) { // 重写此方法可更新样式
                super.updateDrawState(ds)
                ds.color = 0xFF3A82FF.toInt() //文字颜色
                ds.isUnderlineText = false //无下划线
                ds.clearShadowLayer()
            }
        }, msg.indexOf(privacy), msg.indexOf(privacy) + privacy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        tvMsg.text = sp
        // A transparent highlight hides the background flash that appears when a span is pressed.
        tvMsg.highlightColor = Color.TRANSPARENT//setHighlightColor修改span背景颜色
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        tvMsg.movementMethod = LinkMovementMethod.getInstance()

        // The flag is written before rightListener runs, so the listener already sees consent
        // stored. Which 0 is the only value ever passed.
        btnAuthorization.setOnClickListener {
            EnvironmentSettings.getInstance().keyValueStorage.put("key_user_privacy", true)
            rightListener?.onClick(dialog, 0)
            dialog.dismiss()
        }
        // Refusing records nothing and moves on to the second, reworded dialog.
        tvRefused.setOnClickListener {
            dialog.dismiss()
            showSecondPrivacyDialog(act, rightListener)
        }
        dialog.setContentView(view)
        dialog.show()
        return true
    }

    /**
     * Builds the second consent dialog from the same layout with a warmer message. Its links pass
     * form 2, so closing a protocol sheet returns here rather than to the first dialog. Its agree
     * button writes the same flag as the first dialog, and refusing goes to showLastChangeDialog.
     */
    private fun showSecondPrivacyDialog(act: Activity?, rightListener: DialogInterface.OnClickListener?): Boolean {
        if (act?.isFinishing == true) return false
        val dialog: BaseDialog = BaseDialog(act, R.style.uikit_dialog)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp

        dialog.setCancelable(false)
        val view = LayoutInflater.from(act).inflate(R.layout.privacy_dialog_user, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvMsg = view.findViewById<TextView>(R.id.tvMsg)
        val btnAuthorization = view.findViewById<TextView>(R.id.btn_authorization)
        val tvRefused = view.findViewById<TextView>(R.id.tv_refused)

        // These texts replace the first dialog's title and button labels in the reused layout.
        tvTitle.text = "温馨提示"
        btnAuthorization.text = "同意并继续使用"
        tvRefused.text = "仍不同意"

        val user = "《${act?.getString(R.string.privacy_business)}用户服务协议》"
        val privacy = "《${act?.getString(R.string.privacy_business)}隐私权政策》"
        // The message names a fixed product rather than the privacy_business string, but it still
        // embeds user and privacy for the span lookups below.
        val msg = """
            亲爱的用户，你的信任对我们非常重要。我们深知个人信息对你的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护你的个人信息安全可控。在使用交易猫各项产品或服务前，请你务必同意${user}和${privacy}。
            若你仍不同意本隐私权限,很遗憾我们将无法为你提供服务。
            """.trimIndent()
        val sp = SpannableString(msg)
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Form 2 means the protocol sheet's close button reopens this second dialog.
                showProtocol(act, 1, 2, rightListener)
                dialog.dismiss()
            }

            override fun updateDrawState(ds: TextPaint) { // 重写此方法可更新样式
                super.updateDrawState(ds)
                ds.color = 0xFF3A82FF.toInt() //文字颜色
                ds.isUnderlineText = false //无下划线
                ds.clearShadowLayer()
            }
        }, msg.indexOf(user), msg.indexOf(user) + user.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                showProtocol(act, 2, 2, rightListener)
                dialog.dismiss()
            }

            override fun updateDrawState(ds: TextPaint) { // 重写此方法可更新样式
                super.updateDrawState(ds)
                ds.color = 0xFF3A82FF.toInt() //文字颜色
                ds.isUnderlineText = false //无下划线
                ds.clearShadowLayer()
            }
        }, msg.indexOf(privacy), msg.indexOf(privacy) + privacy.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        tvMsg.text = sp
        tvMsg.highlightColor = Color.TRANSPARENT//setHighlightColor修改span背景颜色
        tvMsg.movementMethod = LinkMovementMethod.getInstance()

        btnAuthorization.setOnClickListener {
            EnvironmentSettings.getInstance().keyValueStorage.put("key_user_privacy", true)
            rightListener?.onClick(dialog, 0)
            dialog.dismiss()
        }
        tvRefused.setOnClickListener {
            dialog.dismiss()
            showLastChangeDialog(act, rightListener)
        }
        dialog.setContentView(view)
        dialog.show()
        return true
    }

    /**
     * Builds the final dialog: plain text with no links and no way to agree directly. It offers
     * either a fresh pass through the first dialog or leaving the app.
     */
    private fun showLastChangeDialog(act: Activity?, rightListener: DialogInterface.OnClickListener?): Boolean {
        if (act?.isFinishing == true) return false
        val dialog: BaseDialog = BaseDialog(act, R.style.uikit_dialog)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp

        dialog.setCancelable(false)
        val view = LayoutInflater.from(act).inflate(R.layout.privacy_dialog_user, null)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvMsg = view.findViewById<TextView>(R.id.tvMsg)
        val btnAuthorization = view.findViewById<TextView>(R.id.btn_authorization)
        val tvRefused = view.findViewById<TextView>(R.id.tv_refused)

        tvTitle.text = "你需要同意隐私政策才能继续..."
        tvMsg.text = "若你不同意本隐私政策，很遗憾我们将无法为你提供服务。"
        btnAuthorization.text = "再次查看"
        tvRefused.text = "退出应用"
        btnAuthorization.setOnClickListener {
            // Nothing from earlier rounds is kept, so the whole consent cycle starts over with a
            // newly built first dialog.
            showPrivacyDialog(act, rightListener)
            dialog.dismiss()
        }
        tvRefused.setOnClickListener {
            // Ends the app's own process at once. The dialog is not dismissed and no flag is
            // written.
            Process.killProcess(Process.myPid())
        }
        dialog.setContentView(view)
        dialog.show()
        return true
    }

    /**
     * Type 1 loads the user agreement and any other value loads the privacy policy. Form 1 returns
     * to the first consent dialog on close and any other value returns to the second. Returns
     * false when the activity is finishing.
     */
    private fun showProtocol(act: Activity?, type: Int, form: Int, rightListener: DialogInterface.OnClickListener?): Boolean {
        if (act?.isFinishing == true) return false
        val dialog: BaseDialog = BaseDialog(act, R.style.uikit_dialog)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // Reads the display height so the sheet can be sized to 80 percent of it. For example,
        // heightPixels 2000 gives a height of 1600.
        val dm = DisplayMetrics()
        act?.windowManager?.defaultDisplay?.getMetrics(dm)
        val screenHeight = dm.heightPixels //屏幕高度
        val lp: WindowManager.LayoutParams? = dialog.window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = (screenHeight * 0.8).toInt()
        dialog.window?.attributes = lp
        // Anchors the partial-height window to the bottom of the screen, like a bottom sheet.
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.setCancelable(false)
        val view = LayoutInflater.from(act).inflate(R.layout.privacy_dialog_user_protocol, null)
        val uiKitLoading = view.findViewById<View>(R.id.uiKitLoading)
        val webview = view.findViewById<WebView>(R.id.dialog_web)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val settings = webview.settings
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // A transparent WebView lets the dialog's own background show through before the page
        // paints.
        webview.setBackgroundColor(0)

        webview.webChromeClient = WebChromeClient()
        webview.webViewClient = object : WebViewClient() {
            // The loading view is shown on each page start and hidden on finish, which also covers
            // in-page navigations and back steps.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                uiKitLoading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                uiKitLoading.visibility = View.GONE
            }

            // Defers to the default behaviour, so the WebView handles links itself within this
            // sheet.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // For type 1 the layout's default title is kept, and only the privacy branch sets its own
        // title. Both URLs come from the application's resources rather than from act.
        if (type == 1) {
            webview.loadUrl(EnvironmentSettings.getInstance().application.resources.getString(R.string.user_url))
        } else {
            tvTitle.text = "${act?.getString(R.string.privacy_business)}隐私权政策"
            webview.loadUrl(EnvironmentSettings.getInstance().application.resources.getString(R.string.privacy_url))
        }
        // Every key is consumed; back navigates within the web page history
        dialog.setOnKeyListener { di, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
                // When there is no page history, back does nothing. Because the event is still
                // consumed, the close icon is the only way out of the sheet.
                if (webview.canGoBack()) {
                    webview.goBack()
                }
            }
            true
        }
        // Closing dismisses the sheet and rebuilds the consent dialog that opened it, chosen by
        // form.
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog.dismiss()
            if (form == 1) {
                showPrivacyDialog(act, rightListener)
            } else {
                showSecondPrivacyDialog(act, rightListener)
            }
        }

        dialog.setContentView(view)
        dialog.show()
        return true
    }
}
