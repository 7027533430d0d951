/*
 * Shows the youth-mode password entry screen and turns each state change from the shared view
 * models into text, toasts and navigation. The step passed in the arguments goes to
 * YouthModelPswVM, and each finished password entry goes to that same view model. The fragment
 * then observes its pageLiveData to update the tips, clear the input, show or hide the
 * forget-password button, and react to result step codes. Some of those codes set the enable flag
 * on YouthModelVM and leave the screen. On detach, the fragment returns whether YouthModelConfig
 * reports youth mode as enabled.
 */
package com.r2.diablo.live.youthmodel.psw

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.live.youthmodel.YouthModelVM
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import app.util.ToastUtils
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResLayout
import com.gallafen.mall.res.ResString
import com.r2.diablo.live.export.base.adapter.ServiceLocator
import com.r2.diablo.live.youthmodel.YouthModelConfig

class YouthModelPswFragment : BaseFragment() {
    private lateinit var btnToolbarBack: AppCompatTextView
    private lateinit var passwordView: InputPasswordView
    private lateinit var tvTipTitle: AppCompatTextView
    private lateinit var tvTipContent: AppCompatTextView
    private lateinit var btnForgetPsw: AppCompatTextView

    /**
     * A singleton holding no fragment reference, so it cannot keep a destroyed view alive; if
     * themeConfig() returns null, the click does nothing.
     */
    object ForgetPswClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ServiceLocator.Services.themeConfig()?.onForgetPasswordClick()
        }
    }

    companion object {
        const val TAG = "YouthModelPswFragment"
    }

    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance;
     * requireActivity throws if this is first read before attach.
     */
    private val mYouthModelPswWM by lazy {
        ViewModelProvider(requireActivity()).get(YouthModelPswVM::class.java)
    }

    private val mYouthModelVM by lazy {
        ViewModelProvider(requireActivity()).get(YouthModelVM::class.java)
    }

    /**
     * Uses the framework's current activity rather than this fragment's own, and only logs when
     * there is none or it is finishing.
     */
    private fun goBack() {
        val activity = FrameworkFacade.getInstance()
            .environment.activity
        if (activity != null && !activity.isFinishing) {
            activity.onBackPressed()
        } else {
            Logger.warn("YouthModelPswFragment can not go back, activity = $activity")
        }
    }

    private fun initView(view: View) {
        // The light status bar flag exists from API 23, and layout fullscreen draws content behind
        // the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Offsets the content by the status bar height because fullscreen layout would otherwise
        // place it under the status bar.
        view.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)
        btnToolbarBack = view.findViewById(ResId.btnToolbarBack)
        passwordView = view.findViewById(ResId.passwordView)
        tvTipTitle = view.findViewById(ResId.tvTipTitle)
        tvTipContent = view.findViewById(ResId.tvTipContent)
        btnForgetPsw = view.findViewById(ResId.btnForgetPsw)
        btnForgetPsw.setTextColor(ThemeManager.getInstance().getThemeColor())

        btnToolbarBack.setOnClickListener {
            goBack()
        }
        passwordView.passwordListener = object : InputPasswordView.PasswordListener {
            override fun onPasswordComplete(psw: String?) {
                // A null password is forwarded as an empty string.
                mYouthModelPswWM.tryToGoToNextStep(psw ?: "")
            }
        }

        val bundleArguments = bundleArguments
        // getInt yields 0 when the key is absent.
        val step = bundleArguments.getInt("youth_model_key_step")
        Logger.log("YouthModelPswFragment step = $step")
        mYouthModelPswWM.setCurrentStep(step)
        // Bound to the view lifecycle, so updates stop once the view is destroyed and resume for a
        // recreated view.
        mYouthModelPswWM.pageLiveData.observe(viewLifecycleOwner) {
            tvTipTitle.setText(it.titleResId)
            tvTipContent.setText(it.tipResId)
            // An empty password in the page state wipes the typed digits, for example after a
            // rejected entry.
            if (it.password.isEmpty()) {
                passwordView.clear()
            }
            // The forget-password entry is hidden on steps 1 to 4
            if (it.step == 1
                || it.step == 2
                || it.step == 3
                || it.step == 4
            ) {
                btnForgetPsw.visibility = View.GONE
            } else {
                btnForgetPsw.visibility = View.VISIBLE
            }
            // Codes 3, 11 and 1006 show their result and leave the screen. Codes 4, 1007, 12 and
            // 1003 only show an error toast. Any other step just refreshes the texts. Toasts are
            // skipped while the fragment has no context.
            when (it.step) {
                3 -> {
                    mYouthModelVM.enableYouthModel.value = true
                    goBack()
                }
                4, 1007 -> context?.let {
                    ToastUtils.show(it, ResString.live_stream_youth_model_password_confirm_tip_error)
                }
                11 -> {
                    context?.let {
                        ToastUtils.show(it, ResString.live_stream_youth_model_close_success)
                    }
                    mYouthModelVM.enableYouthModel.value = false
                    goBack()
                }
                12, 1003 -> context?.let {
                    ToastUtils.show(it, ResString.live_stream_youth_model_password_error)
                }
                1006 -> {
                    context?.let {
                        ToastUtils.show(it, ResString.live_stream_youth_model_password_modify_success)
                    }
                    goBack()
                }
            }
        }
        btnForgetPsw.setOnClickListener(ForgetPswClickListener)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's XML layout params are ignored.
        return inflater.inflate(ResLayout.live_stream_youth_model_password_fragment, null)
    }

    override fun onDetach() {
        // Built before super.onDetach so the caller receives the result. For example, after step 3
        // it carries whatever YouthModelConfig.isEnabled() returns.
        val resultBundle = Bundle()
        resultBundle.putBoolean("youth_model_key_enable", YouthModelConfig.isEnabled())
        setResultBundle(resultBundle)
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    override fun getHostActivity(): Class<*>? {
        return null
    }
}
