package shared.mall.live.ui.slice

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import lib.common.sdk.live.stream.component.window.MiniLiveWindowController

/**
 * Shows a live slice in the app's mini floating window for the page that asked for it.
 */
class LiveSliceWindowManager private constructor() {

    fun show(fragment: BaseFragment, info: LiveSliceInfo) {
        if (fragment.activity == null) {
            return
        }
        MiniLiveWindowController.showSliceWindow(info.sliceId, info.sliceUrl, info.goodsId)
    }

    companion object {
        @JvmStatic
        val instance: LiveSliceWindowManager by lazy { LiveSliceWindowManager() }
    }
}
