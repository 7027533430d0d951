/*
 * Shows whether youth mode is on and lets the user toggle it or change its password. The fragment
 * observes the activity-scoped YouthModelVM, whose Boolean drives the title, the toggle text and
 * the password button's visibility. Clicks route back to the youth-mode page with a step number in
 * the bundle. On detach, the stored enabled flag is handed back as the result bundle.
 */
package com.r2.diablo.live.youthmodel

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import base.core.lib.live.stream.R
import com.r2.diablo.live.export.base.theme.ThemeManager
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

/**
 * 青少年模式状态页
 */

class YouthModelFragment : BaseFragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share this instance and its
     * LiveData; it is lazy, so it is first created in initView.
     */
    private val mYouthModelVM: YouthModelVM by lazy { ViewModelProvider(requireActivity()).get(YouthModelVM::class.java) }

    lateinit var tvTitle: AppCompatTextView
    lateinit var btnToolbarBack: AppCompatTextView
    lateinit var btnModifyPsw: AppCompatTextView
    lateinit var btnYouthModel: AppCompatTextView

    /**
     * Goes back through the framework's current activity, not this fragment's own, and only logs
     * when that activity is null or finishing.
     */
    private fun goBack() {
        val activity = FrameworkFacade.getInstance().environment.activity
        if (activity != null && !activity.isFinishing) {
            activity.onBackPressed()
        } else {
            Logger.log("$TAG can not go back, activity = $activity")
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_stream_youth_model_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // The light status bar flag needs API 23; content is drawn under the status bar, so the
        // top padding below moves the layout back beneath it.
        if (Build.VERSION.SDK_INT >= 23) {

            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        view.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0)

        tvTitle = view.findViewById(R.id.tvTitle)
        btnToolbarBack = view.findViewById(R.id.btnToolbarBack)
        btnYouthModel = view.findViewById(R.id.btnYouthModel)
        btnModifyPsw = view.findViewById(R.id.btnModifyPsw)

        btnToolbarBack.setOnClickListener { goBack() }

        mYouthModelVM.enableYouthModel.observe(viewLifecycleOwner, object : Observer<Boolean> {

            override fun onChanged(it: Boolean) {
                updateUIByModelStatus(it)
            }
        })
        // Must follow the observe call so the stored value set here reaches updateUIByModelStatus
        // and fills the screen at once.
        mYouthModelVM.refreshEnableStatus()

        btnYouthModel.setOnClickListener {
            // An unset value counts as disabled; enabled opens step 10 and disabled opens step 1,
            // and the tracker gets the requested state, so b = true logs false.
            val b = mYouthModelVM.enableYouthModel.value ?: false
            if (b) {
                YouthModelRouter.youthModelPage.jumpTo(Bundle().also {
                    it.putInt("youth_model_key_step", 10)
                })
            } else {
                YouthModelRouter.youthModelPage.jumpTo(Bundle().also {
                    it.putInt("youth_model_key_step", 1)
                })
            }

            YouthModelTracker.trackEnableChange(!b)
        }

        btnModifyPsw.setTextColor(ThemeManager.getInstance().getThemeColor())
        btnModifyPsw.setOnClickListener(ModifyPswClickListener)
    }

    override fun onDetach() {
        val b = Bundle().also {
            // Reads the stored flag directly, not the LiveData, so the result reflects the setting
            // at detach even if the ViewModel was never refreshed.
            it.putBoolean("youth_model_key_enable", YouthModelConfig.Store.isEnabled())
        }
        this.setResultBundle(b)

        super.onDetach()
    }

    override fun onForeground() {
        super.onForeground()

        YouthModelTracker.trackForeground()
    }

    override fun onBackground() {
        super.onBackground()

        YouthModelTracker.trackBackground()
    }

    /**
     * GONE removes the password button from layout entirely when youth mode is off, so it takes no
     * space.
     */
    private fun updateUIByModelStatus(it: Boolean) {
        if (it) {
            tvTitle.setText(R.string.live_stream_youth_model_enable)
            btnYouthModel.setText(R.string.live_stream_youth_model_close)
            btnModifyPsw.visibility = View.VISIBLE
        } else {
            tvTitle.setText(R.string.live_stream_youth_model_disable)
            btnYouthModel.setText(R.string.live_stream_youth_model_open)
            btnModifyPsw.visibility = View.GONE
        }
    }


    override fun getHostActivity(): Class<*>? {
        return null
    }

    companion object {
        const val TAG = "YouthModelFragment"
    }
}
