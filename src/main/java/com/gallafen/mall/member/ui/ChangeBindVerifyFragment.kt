/*
 * Screen that checks the bound phone number with a verification code before a Taobao binding
 * change. Tapping the get-code link sends envInfoJson through the ViewModel. A NEED_CAPTCHA reply
 * opens VerifyActivity, and a passing result there adds captcha fields and retries the request.
 * Pressing verify calls checkMobileCode. A successful verifyResultLive value goes back as a
 * "token" result and closes the screen, and a countdown LiveData re-enables the get-code link when
 * it reaches zero.
 */
package com.gallafen.mall.member.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.gallafen.arch.utils.ToastUtil
import com.r2.diablo.arch.component.navigation.Navigation as NavigationUtil
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.widget.ClearEditText
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.DrawableRes
import com.gallafen.mall.res.IdRes
import com.gallafen.mall.res.LayoutRes
import com.gallafen.mall.res.StringRes
import com.gallafen.mall.member.security.AsfKeyProvider
import com.gallafen.mall.member.taobaoverify.ui.VerifyActivity
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
class ChangeBindVerifyFragment : BaseDataFragment() {
    /**
     * Raw number from the arguments. Only its masked form is ever displayed.
     */
    private var phone: String? = null
    /**
     * Collects request context over the screen's life: scene fields from initData, then captcha
     * fields once VerifyActivity passes. It is serialized afresh for each code request.
     */
    private val envInfoJson = JSONObject()

    /**
     * Stays null until observeViewModel runs, so clicks before then do nothing through the safe
     * calls.
     */
    private var viewModel: ChangeBindVerifyModel? = null

    override fun getContentLayout(): Int {
        return LayoutRes.change_bind_verify_fragment
    }



    private fun startVerifyActivity() {
        val asfkey = AsfKeyProvider.getAsfKey(activity)
        Logger.log("gotoVerifyActivity asfkey=$asfkey")
        // With an empty asfkey the captcha screen never opens and the user gets no feedback.
        if (!TextUtils.isEmpty(asfkey)) {
            VerifyActivity.start(context, asfkey, object : VerifyActivity.VerifyListener {
                override fun onNotifyBackPressed() {
                    Logger.log("VerifyActivity onNotifyBackPressed")
                }

                override fun onResult(status: Int, result: HashMap<String, String>) {
                    Logger.log("VerifyActivity onResult $status")
                    // Only status 102 counts as passing. Any other status shows the failure toast
                    // and sends no retry.
                    if (status == 102) {
                        ToastUtil.show("校验通过！")
                        try {
                            // Missing token, sig or sessionID entries are stored as null. The
                            // result key sessionID is written under sessionId.
                            envInfoJson.put("asfkey", asfkey)
                            envInfoJson.put("token", result["token"])
                            envInfoJson.put("sig", result["sig"])
                            envInfoJson.put("sessionId", result["sessionID"])
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Retries the code request, now carrying the captcha fields as well as the
                        // scene fields.
                        requestVerifyCode(envInfoJson.toString())
                    } else {
                        ToastUtil.show("校验失败！")
                    }
                }
            })
        }
    }

    override fun initData() {
        phone = bundleWrapper.getString("phone")
        // Masks the middle four of eleven digits, so 12345678901 becomes 123****8901. Each
        // backslash makes the following * literal in the replacement.
        val regx = "(\\d{3})\\d{4}(\\d{4})"
        val showPhone = phone?.replace(regx.toRegex(), "\$1\\*\\*\\*\\*\$2")
        // A missing phone leaves showPhone null and closes the screen, but the scene fields below
        // are still set.
        if (TextUtils.isEmpty(showPhone)) {
            popFragment()
        } else {
            view?.findViewById<TextView>(IdRes.tv_phone_number)?.setText(showPhone)
        }
        try {
            envInfoJson.put("bizScene", "modifyinfo")
            envInfoJson.put("bizSceneType", "modifytaobao")
            envInfoJson.put("subBizSceneType", "mobile")
        } catch (e: JSONException) {
            Logger.log(e.toString())
        }
    }

    override fun initView(rootView: View) {
        // bindViewListeners runs before viewModel exists. Its listeners read viewModel when
        // clicked, so they see the instance created by observeViewModel.
        setupToolbar()
        bindViewListeners()
        observeViewModel()
    }

    private fun bindViewListeners() {
        view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.setOnClickListener {
            requestVerifyCode(envInfoJson.toString())
        }

        view?.findViewById<Button>(IdRes.btn_verify_phone_number)?.setOnClickListener {
            viewModel?.apply {
                // The code is sent as typed. The watcher below disables the button while the input
                // is blank.
                checkMobileCode(view?.findViewById<ClearEditText>(IdRes.tv_input_verify_code)?.text.toString())
            }
        }

        view?.findViewById<ClearEditText>(IdRes.tv_input_verify_code)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                view?.findViewById<Button>(IdRes.btn_verify_phone_number)?.apply {
                    // Blank means nothing is left after trimming leading and trailing chars <= '
                    // '.
                    isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun observeViewModel() {
        viewModel = ViewModelProvider(this).get(ChangeBindVerifyModel::class.java)

        // At 0 the link is re-enabled with the reset text. Any other value only updates the
        // countdown text and leaves the link disabled.
        viewModel?.countdownSecondsLive?.observe(this, Observer { secondsLeft ->
            if (secondsLeft == 0) {
                view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.isEnabled = true
                view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.setText(getString(StringRes.account_reset))  // 倒计时结束后的文本
            } else {
                view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.setText(getString(StringRes.account_reset_code,secondsLeft))  // 更新倒计时文本
            }
        })

        viewModel?.verifyResultLive?.observe(this, Observer { verifyResultStatus->
            when(verifyResultStatus){
                /**
                 * 验证成功
                 */
                is ApiResult.Success<*> ->{
                    setResultBundle(Bundle().apply {
                        // Hands the verify data back to the opener under the key "token" before
                        // popping.
                        putString("token",verifyResultStatus.data)
                    })
                    popFragment()
                }
                /**
                 * 验证失败
                 */
                is ApiResult.Error<*>->{
                    // Uses a fixed message when the server sends none.
                    ToastUtil.show(if (TextUtils.isEmpty(verifyResultStatus.message)) "验证码错误" else verifyResultStatus.message)
                }

            }
        })
    }

    private fun requestVerifyCode(envInfo: String) {
        // Each call observes a new LiveData, so every tap adds its own observer for its own
        // request.
        viewModel?.fetchEnvVerifyResult(envInfo)?.observe(this, Observer { result ->
            when (result) {
                is ApiResult.Error<*> -> {
                    ToastUtil.show(if (!TextUtils.isEmpty(result.message)) result.message else "获取验证码失败!")
                }
                is ApiResult.Success<*> -> {
                   // NEED_CAPTCHA sends the user to VerifyActivity instead of starting the
                   // countdown. Any other success means a code was sent.
                   if (result.data == "NEED_CAPTCHA") {
                        startVerifyActivity()
                    } else {
                        ToastUtil.show(StringRes.account_get_code_success)
                        viewModel?.startCountdown()
                        // The link is disabled and shows 60 at once. Later texts come from
                        // countdownSecondsLive.
                        view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.apply {
                            isEnabled = false
                        }
                        view?.findViewById<TextView>(IdRes.tv_get_verify_code)?.apply {
                            text = getString(StringRes.account_reset_code, 60)
                        }
                    }
                }
            }
        })
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(IdRes.toolBar).apply {
            // The items run back icon, spacer, title, spacer, then an icon with resource 0 and no
            // listener, so the row is symmetric around the title.
            this.addItem(com.gallafen.base.uikit.toolbar.ToolbarIconItem(this@ChangeBindVerifyFragment.context, DrawableRes.ic_back, BackClickListener))
            this.addItem(com.gallafen.base.uikit.toolbar.ToolbarSpacerItem(this@ChangeBindVerifyFragment.context))
            this.addItem(com.gallafen.base.uikit.toolbar.ToolbarTitleItem(this@ChangeBindVerifyFragment.context,  this@ChangeBindVerifyFragment.resources.getString(StringRes.bind_taobao_verify_title)))
            this.addItem(com.gallafen.base.uikit.toolbar.ToolbarSpacerItem(this@ChangeBindVerifyFragment.context))
            this.addItem(com.gallafen.base.uikit.toolbar.ToolbarIconItem(this@ChangeBindVerifyFragment.context, 0, null))
        }
        requireView().findViewById<Toolbar>(IdRes.toolBar).setBackgroundResource(ColorIds.white)
    }

    /**
     * A stateless object, so it goes back through the global navigation and holds no reference to
     * this fragment.
     */
    private object BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            NavigationUtil.goBack()
        }
    }
}
