/*
 * A full-screen dialog that stays open until one of its two buttons is tapped. Each show records
 * the show time and reports a tracking event. setStep stores the scene and shows the dialog. The
 * OK button reports onConfirm. The close button opens the youth model page and later reports
 * onSuccess or onConfirm from that page's result. Set the listener before either button is tapped.
 */
package com.r2.diablo.live.youthmodel.intercept

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResLayout
import app.module.core.live.res.ResStyle
import com.gallafen.mall.res.ResString
import com.r2.diablo.live.youthmodel.YouthModelConfig
import com.r2.diablo.live.youthmodel.YouthModelRouter
import com.r2.diablo.live.youthmodel.YouthModelTracker

/**
 *
 *  青少年模式拦截弹窗
 *
 */
class YouthModelInterceptDialog(context: Context) :
    Dialog(context, ResStyle.LiveStreamFullScreenDialog) {

    /**
     * Null until setListener is called, so a button tapped before then reports to no one.
     */
    private var listener: InterceptCallback? = null
    /**
     * Null until initView runs in onCreate, which happens on the first show.
     */
    private var ruleTipText: AppCompatTextView? = null
    private var okButton: AppCompatTextView? = null
    private var closeButton: AppCompatTextView? = null

    // 当前场景, 默认10
    private var step: Int = 10

    private fun refreshRuleText() {
        ruleTipText?.setText(ResString.live_stream_youth_model_rule_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResLayout.live_stream_youth_model_intercept_dialog)
        // The back button and outside taps cannot dismiss the dialog, so only the two buttons
        // close it.
        setCancelable(false)

        initView()
    }

    override fun show() {
        super.show()
        // The layout is changed after super.show(), when the window exists. Removing the decor
        // padding lets the content fill the whole screen.
        window?.let {
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = lp
        }
        // 记录弹窗时间
        YouthModelConfig.recordShowDialogTime(System.currentTimeMillis())
        // 通知埋点
        YouthModelTracker.trackShowInterceptDialog()
    }

    fun getListener(): InterceptCallback? {
        return listener
    }

    fun setListener(listener: InterceptCallback?) {
        this.listener = listener
    }

    /**
     * 设置场景并显示弹窗
     */
    fun setStep(step: Int) {
        // Kept only for the close-button tracking call, which reports this value.
        this.step = step

        // On the first call this does nothing, because ruleTipText is still null; the text is set
        // later by initView during show.
        refreshRuleText()
        this.show()
    }

    private fun initView() {
        val title = findViewById<AppCompatTextView>(ResId.tvInterceptTitle)
        ruleTipText = findViewById(ResId.tvInterceptRuleTip)
        okButton = findViewById(ResId.btnOk)
        closeButton = findViewById(ResId.btnInterceptClose)
        // 关闭色
        closeButton?.setTextColor(ThemeManager.getInstance().getCloseColor())
        // The listener is called before dismiss, so the callback runs while the dialog is still
        // showing.
        okButton?.setOnClickListener(object:
            View.OnClickListener {
            override fun onClick(view: View?) {
                getListener()?.onConfirm()
                dismiss()
            }
        })
        closeButton?.setOnClickListener{
            // The page always receives step 10 here, while the tracker receives the stored step.
            YouthModelRouter.youthModelPage.toAction(Bundle().also {
                it.putInt("youth_model_key_step", 10)
            }).setResultListener(object: IResultListener() {
                override fun onResult(result: Bundle?) {
                    // A null result or an enable flag of true gives onConfirm. A false or missing
                    // flag gives onSuccess, because getBoolean defaults to false.
                    if (result != null && !result.getBoolean("youth_model_key_enable")) {
                        getListener()?.onSuccess()
                    } else {
                        getListener()?.onConfirm()
                    }
                }
            }).jumpTo()
            // 关闭弹窗
            dismiss()

            // 通知关闭弹窗
            YouthModelTracker.trackClickCloseButton(step)
        }

        refreshRuleText()
    }

    /**
     * onConfirm means the OK button was tapped, or the youth model page returned no result or an
     * enable flag of true. onSuccess means that page returned a false or missing enable flag.
     */
    interface InterceptCallback {
        fun onConfirm()
        fun onSuccess()
    }

    companion object

}
