/*
 * Shows or hides the account recycling entrance from a room switch, and opens its page on a tap.
 * onCreateView2 makes the given root the container, sets the tap, and checks the switch again on
 * each change of the room detail live data, and once right away.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.Observer
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker

/**
 * The account recycling entrance of the portrait live room (beside the estimate entrance): shown
 * while the room's "accountRecycleEnabled" switch is on; a tap, once logged in, opens its page.
 */
class AccountRecycleFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape) {

    /**
     * Left empty: the view comes from the root given to onCreateView2, not from a stub.
     */
    override fun onCreateView(viewStub: ViewStub?) {
    }

    override fun onCreateView2(root: ViewGroup?) {
        super.onCreateView2(root)
        // With a null root, no container is set and no tap or observer is set up.
        if (root == null) {
            return
        }
        mContainer = root
        root.setOnClickListener {
            LoginUtil.ensureLoggedInAndRun(OpenTask, null, true)
        }
        // Observed with this frame as lifecycle owner. With no current LiveRoomViewModel, there is
        // no observer and only the first check below runs.
        LiveRoomHelper.getLiveRoomViewModel()?.roomDetailLiveData?.observe(this, Observer { updateState() })
        updateState()
    }

    private fun updateState() {
        if (LiveInteractManager.getInstance().isSwitchOn("accountRecycleEnabled")) {
            mContainer?.visible()
        } else {
            mContainer?.gone()
        }
    }

    /**
     * It holds no state, so the same Runnable is passed on every tap.
     */
    private object OpenTask : Runnable {
        override fun run() {
            AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-account-recycle", mutableMapOf("source" to "bottombar"))
        }
    }
}
