/*
 * Shows a centered dialog that cannot be cancelled, with a title, body and single action button
 * that depend on dialogType. Type 2 gives the success texts with a repair button; 1 or any other
 * value, null included, gives the start-login texts. Creating the dialog sends a show stat event,
 * and the action and close buttons send click events, all through statView and statClick with one
 * fixed SPM page. dialogType and tokenInfo survive recreation through the saved-state bundle, but
 * copyListener does not, so after recreation the action button falls back to a toast.
 */
package com.gallafen.fastlogin

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.base.fastlogin.R
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import app.ui.dialog.SafeDialog
import app.util.ToastUtils
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.fastlogin.model.TokenInfo

class FastLoginDialogFragment : BaseWindowDialogFragment() {

    // 1-开始上号 2-上号成功
    var dialogType: Int? = null
    /**
     * Supplies orderCode to every stat event, and emptyReason to the start-login show event.
     */
    var tokenInfo: TokenInfo? = null
    /**
     * Called with the action button after the dialog is dismissed; when it is null, the fallback
     * stat and toast run instead.
     */
    var copyListener: View.OnClickListener? = null

    /**
     * Builds a map from alternating key and value arguments, with keys taken through toString. For
     * example, ("order_id", "A1") gives {order_id=A1}. An odd count is logged and yields an empty
     * map.
     */
    private fun buildArgs(vararg args: Any?): MutableMap<String, Any?> {
        if (args.size % 2 == 0) {
            val map: MutableMap<String, Any?> = HashMap()
            val pairCount = args.size / 2
            for (index in 0 until pairCount) {
                map[args[index * 2].toString()] = args[index * 2 + 1]
            }
            return map
        } else {
            Logger.error("invalid args:" + args.contentToString())
            return HashMap()
        }
    }

    /**
     * Writes dialog_type into the caller's map before sending, so the map passed in is changed.
     */
    private fun statClick(dialogType: String, args: MutableMap<String, Any?>) {
        args["dialog_type"] = dialogType
        StatEvent.makeClick("click").apply {
            setSpm("thz_fast_login_dialog", null)
            putArgs(args)
        }.commit()
    }

    private fun statView(dialogType: String, args: MutableMap<String, Any?>) {
        args["dialog_type"] = dialogType
        StatEvent.makeShow("show").apply {
            setSpm("thz_fast_login_dialog", null)
            putArgs(args)
        }.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Defaults to 2 because onSaveInstanceState skips a null type, so a dialog that never
            // had a type comes back as the success dialog.
            dialogType = savedInstanceState.getInt("dialogType", 2)
            tokenInfo = savedInstanceState.getParcelable("tokenInfo")
        }
        Logger.debug("onCreate() called with: savedInstanceState = $savedInstanceState")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CenteredDialog(context).apply {
            val view = LayoutInflater.from(this@FastLoginDialogFragment.context).inflate(
                R.layout.dialog_fast_login_fix,
                null
            )
            val titleView = view.findViewById<TextView>(R.id.tv_title)
            val contentView = view.findViewById<TextView>(R.id.tv_content)
            val btnOne = view.findViewById<Button>(R.id.btn_one)
            val btnTwo = view.findViewById<TextView>(R.id.btn_two)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            titleView.text = when (dialogType) {
                1 -> "开始上号"
                2 -> "上号成功"
                else -> "开始上号"
            }
            contentView.text = when (dialogType) {
                1 -> "我们即将为您登录游戏，点击上号后将为您跳转到新的页面，在新页面内滑动验证码即可登录游戏"
                2 -> "温馨提示：如果您上号之后提示需要切换帐号，切无法登录，您可以在游戏点击右上角注销，之后再次登录上号。如无法登录，可点击一键修复进行修复。"
                else -> "我们即将为您登录游戏，点击上号后将为您跳转到新的页面，在新页面内滑动验证码即可登录游戏"
            }
            btnOne.text = when (dialogType) {
                1 -> "开始上号"
                2 -> "遇到问题，一键修复"
                else -> "开始上号"
            }
            // The second button stays hidden in every mode.
            btnTwo.visibility = View.GONE
            btnOne.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Dismisses first, so copyListener runs while the dialog is already
                        // closing.
                        this@FastLoginDialogFragment.dismiss()
                        copyListener?.onClick(btnOne)
                        if (copyListener == null) {
                            FastLoginManager.stat("fast_login_listener", "", "")
                            ToastUtils.show("请关闭弹窗，重新上号")
                        }
                        statClick(
                            when (dialogType) {
                                1 -> "thz_fast_login_start_login"
                                2 -> "thz_fast_login_success"
                                else -> "thz_fast_login_start_login"
                            },
                            HashMap<String, Any?>().apply {
                                put("order_id", tokenInfo?.orderCode)
                                // Type "2" marks the action button; the close button reports "1".
                                put("type", "2")
                            }
                        )
                    }
                }
            )
            ivClose.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        this@FastLoginDialogFragment.dismiss()
                        // Closing the success dialog sends no click event; closing any other type
                        // reports it.
                        if (dialogType != 2) {
                            statClick(
                                "thz_fast_login_start_login",
                                HashMap<String, Any?>().apply {
                                    put("order_id", tokenInfo?.orderCode)
                                    put("type", "1")
                                }
                            )
                        }
                    }
                }
            )
            setContentView(view)
            // Per-type show event. Any other type, including null, sends the start-login show
            // event.
            when (dialogType) {
                1 -> {
                    statView(
                        "thz_fast_login_start_login",
                        HashMap<String, Any?>().apply {
                            put("order_id", tokenInfo?.orderCode)
                            put("reason", tokenInfo?.emptyReason)
                        }
                    )
                }
                2 -> {
                    // The success show event carries only order_id, built through buildArgs, while
                    // the other branches also send the reason.
                    statView(
                        "thz_fast_login_success",
                        buildArgs("order_id", tokenInfo?.orderCode)
                    )
                }
                else -> statView(
                    "thz_fast_login_start_login",
                    HashMap<String, Any?>().apply {
                        put("order_id", tokenInfo?.orderCode)
                        put("reason", tokenInfo?.emptyReason)
                    }
                )
            }
        }
    }

    /**
     * Dialog with the uikit dialog style whose window is laid out at construction: full width,
     * content height, centered, with no decor padding.
     */
    class CenteredDialog(context: Context?) : SafeDialog(context, R.style.uikit_dialog) {
        init {
            applyWindowLayout()
        }
        fun applyWindowLayout() {
            val window: Window? = this.window
            if (window != null) {
                window.decorView.setPadding(0, 0, 0, 0)
                val params = window.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
                window.setGravity(Gravity.CENTER)
            }
            // Neither an outside touch nor the back key (see BackKeyBlocker) closes it, so it must
            // be dismissed in code.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyBlocker)
        }

        private object BackKeyBlocker : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consumes back key events so they never reach the dialog; all other keys are left
                // to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dialogType?.let { outState.putInt("dialogType", it) }
        // Written even when null, in which case onCreate restores null.
        outState.putParcelable("tokenInfo", tokenInfo)
        Logger.debug("onSaveInstanceState() called with: outState = $outState")
    }
}
