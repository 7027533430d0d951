package lib.app.base.live.stream.route

import com.r2.diablo.arch.component.navigation.Navigation

/**
 * The live room as a page type of the app's router: "live_room" opens the live room page with the
 * given params (param_room_id, param_live_id).
 */
class LiveRouteHandler : Navigation.PageType(PAGE_TYPE, "直播间", LIVE_ROOM_PAGE, null) {
    companion object {
        const val PAGE_TYPE = "live_room"
        const val LIVE_ROOM_PAGE = "com.r2.diablo.live.export.api.ui.LiveFragment"
    }
}
