/*
 * Hosts the full-screen splash. It reads a SplashImagesBean from the arguments, sets up a
 * SplashView with the SplashViewModel, and pops itself when the countdown ends or when the view
 * model says to exit on return to the foreground.
 */
package com.gallafen.operation.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.operation.OperationService
import com.gallafen.operation.R
import com.gallafen.operation.api.IOperationService
import com.gallafen.operation.api.SplashImagesBean
import com.gallafen.operation.splash.view.SplashView
import com.gallafen.operation.splash.viewmodel.SplashViewModel
import com.gallafen.operation.splash.viewmodel.SplashViewModelFactory
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.gallafen.arch.core.axis.Axis

class SplashFragment : BaseBizFragment() {

    private val splashViewModel by viewModels<SplashViewModel> {
        SplashViewModelFactory()
    }

    override fun getHostActivity(): Class<*>? {
        // Returns null when the registered service is not an OperationService or has no adapter.
        return (Axis.getService(IOperationService::class.java) as? OperationService)?.adapter?.getHostActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.operation_layout_ad, null)
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun onForeground() {
        super.onForeground()
        Logger.info("startUp ==  countdownTime4")
        if (splashViewModel.shouldExit()){
            exit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
    }

    private fun initView(rootView: View) {
        // Without "splash_info" the SplashView is left unset, but the countdown is still observed.
        val data = getBundleArguments().getParcelable<SplashImagesBean>("splash_info")
        data?.let {
            view!!.findViewById<SplashView>(R.id.adViewStub)
                .setup(splashViewModel, data)
        }
        splashViewModel.countdownTime.observe(this) {
            // A value of -1 exits at once. A 0 exits only while in the foreground, so a 0 reached
            // in the background goes to updateCountdown, and the exit waits for onForeground and
            // shouldExit. Any other value, say 3, is shown as the countdown.
            if (it == -1 || (it == 0 && isForeground())) {
                Logger.info("startUp ==  countdownTime")
                exit()
            } else {
                with(view!!.findViewById<SplashView>(R.id.adViewStub)) {
                    updateCountdown(it)
                }
            }
        }
    }

    private fun exit() {
        // popFragment always runs on the UI thread through ThreadUtils2, whichever path calls
        // exit.
        ThreadUtils2.runOnUiThread {
            popFragment()
        }
    }

}
