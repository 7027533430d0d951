package shared.jym.mall.live.adapter

import android.content.Context
import android.os.Bundle
import app.base.mall.module.MiscManager
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.live.export.base.adapter.PageNavigator

/**
 * The live module's way into the app's pages: a url through the app's router, the live room and
 * an anchor's home page by their page classes.
 */
class LiveNavigator : PageNavigator {
    override fun nav(context: Context?, url: String?, extras: Bundle?) {
        if (!url.isNullOrEmpty()) {
            Navigation.jumpTo(url, extras)
        }
    }

    override fun openLiveRoom(roomId: String?, liveId: String?, from: String?) {
        val bundle = Bundle()
        bundle.putString("param_room_id", roomId)
        bundle.putString("param_live_id", liveId)
        bundle.putString("from", from)
        MiscManager.liveRoomPage().open(bundle)
    }

    override fun openAnchorPage(anchorId: String?) {
        val bundle = Bundle()
        bundle.putString("anchor_id", anchorId)
        Navigation.jumpTo(ANCHOR_HOME_PAGE, bundle)
    }

    companion object {
        const val ANCHOR_HOME_PAGE = "com.gallafen.mall.live.fragment.AnchorVideoHomePageFragment"
    }
}
