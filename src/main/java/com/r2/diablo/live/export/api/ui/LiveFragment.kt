/*
 * Shows a live room inside a fragment by building a LiveController in onCreate and forwarding each
 * lifecycle, configuration, result and saved-state callback to it. With neither saved state nor
 * arguments, no controller is made, so every forwarded call does nothing and onCreateView returns
 * no view. The controller supplies the view, and only after that view exists does onViewCreated
 * set retry handling and start the lazy components.
 */
package com.r2.diablo.live.export.api.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.live.livestream.controller.LiveController
import com.r2.diablo.arch.library.base.log.Logger

class LiveFragment : BaseFragment() {

    private var mLiveController: LiveController? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.log("LiveFragment onConfigurationChanged")
        mLiveController?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated fragment rebuilds its controller from
        // what the controller wrote in onSaveInstanceState.
        val b = savedInstanceState ?: bundleArguments
        if (b != null) {
            mLiveController = LiveController(this, b)
            val onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.log("LiveFragment handleOnBackPressed isEnable:$isEnabled")
                    // When the controller does not consume the press, the callback disables itself
                    // before calling the activity's onBackPressed, so the dispatcher passes the
                    // press on to the next handler instead of looping back here.
                    if (mLiveController != null && !mLiveController!!.onBackPressed()) {
                        isEnabled = false
                        requireActivity().onBackPressed()
                    }
                }
            }
            // With this fragment as the lifecycle owner, the callback is active only while the
            // fragment is started and is removed when it is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return mLiveController?.getView()
    }

    /** A result of a page the room started (e.g. its web frame's file chooser) goes on to the room's frames. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLiveController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log("LiveFragment onDestroy")
        mLiveController?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Logger.log("LiveFragment onPause")
        mLiveController?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Logger.log("LiveFragment onResume")
        mLiveController?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mLiveController?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        Logger.log("LiveFragment onStop")
        mLiveController?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A retry leaves the room by sending a back press, which first goes through the back
        // callback set in onCreate.
        mLiveController?.setRetryListener(object : LiveController.RetryListener {
            override fun onRetry() {
                requireActivity().onBackPressed()
            }
        })
        // The room's components that wait for its view: the room detail (then its interact info), the gift sync.
        mLiveController?.onLazyInitComponent()
    }

    /** The app's default page host opens the room (the router opens only its own page fragments). */
    override fun getHostActivity(): Class<*>? = null

    companion object {
        const val TAG = "LiveFragment"
        const val REQUEST_GO_BACK = "request_go_back"
    }
}
