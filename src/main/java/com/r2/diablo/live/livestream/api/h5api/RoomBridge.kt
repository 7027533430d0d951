/*
 * Registers the action handlers that this H5 bridge plugin exposes. A companion factory builds a
 * new ArrayList of 33 handler instances, and the getActionHandlerList override returns that list
 * whenever the BaseLiveWvApiPlugin base class asks for it. Each handler supplies its own action
 * name and execute logic, so this class has no dispatch code and no state of its own. Adding or
 * removing an H5 action means adding or removing one list.add line. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.r2.diablo.live.livestream.api.h5api

import androidx.annotation.Keep
import com.r2.diablo.live.livestream.api.h5api.handler.AddCalenderHandler
import com.r2.diablo.live.livestream.api.h5api.handler.GetReplayProgramHandler
import com.r2.diablo.live.livestream.api.h5api.handler.GetRoomInfoHandler
import com.r2.diablo.live.livestream.api.h5api.handler.GetRoomInteractInfoHandler
import com.r2.diablo.live.livestream.api.h5api.handler.GetUserLiveProfileHandler
import com.r2.diablo.live.livestream.api.h5api.handler.LiveAuthHandler
import com.r2.diablo.live.livestream.api.h5api.handler.UploadFileHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentyEighthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.NinthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwelfthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.ThirteenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.NineteenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.ThirtySecondRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.SecondRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentyFourthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.ThirtiethRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.ThirdRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentySixthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentySeventhRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.ThirtyFirstRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.EighteenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.SixteenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.EighthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.SeventeenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.FourteenthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.SeventhRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.FourthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentiethRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentyThirdRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.FifthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.SixthRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentyFirstRoomActionHandler
import sdk.platform.modules.live.stream.h5.action.handler.TwentyNinthRoomActionHandler

/**
 * 统一管理使用 {@link ActionHandler} 的 APIs.
 */
@Keep
class RoomBridge : BaseLiveWvApiPlugin(){

    companion object {
        /**
         * Builds a new mutable list on every call, so no handler instance is shared between two
         * returned lists. The handlers go in a fixed order, and that is the order any caller sees
         * when it walks the list. Because each list is new, a caller that adds or removes entries
         * does not change what later calls return.
         */
        private fun createActionHandlers(): MutableList<ActionHandler>{
            val list = ArrayList<ActionHandler>()
            // The first entry is the handler for the writeCalender action defined in
            // AddCalenderHandler.
            list.add(AddCalenderHandler())
            list.add(SecondRoomActionHandler())
            list.add(ThirdRoomActionHandler())
            list.add(FourthRoomActionHandler())
            list.add(FifthRoomActionHandler())
            list.add(SixthRoomActionHandler())
            list.add(SeventhRoomActionHandler())
            list.add(EighthRoomActionHandler())
            list.add(NinthRoomActionHandler())
            // GetRoomInteractInfoHandler and GetReplayProgramHandler take their data from a
            // LiveData observer. The instances created here report data only after their
            // initObserver has been called.
            list.add(GetRoomInteractInfoHandler())
            list.add(GetReplayProgramHandler())
            list.add(TwelfthRoomActionHandler())
            list.add(ThirteenthRoomActionHandler())
            list.add(FourteenthRoomActionHandler())
            list.add(LiveAuthHandler())
            list.add(SixteenthRoomActionHandler())
            list.add(SeventeenthRoomActionHandler())
            list.add(EighteenthRoomActionHandler())
            list.add(NineteenthRoomActionHandler())
            list.add(TwentiethRoomActionHandler())
            list.add(TwentyFirstRoomActionHandler())
            list.add(GetUserLiveProfileHandler())
            list.add(TwentyThirdRoomActionHandler())
            list.add(TwentyFourthRoomActionHandler())
            list.add(UploadFileHandler())
            list.add(TwentySixthRoomActionHandler())
            list.add(TwentySeventhRoomActionHandler())
            list.add(TwentyEighthRoomActionHandler())
            list.add(TwentyNinthRoomActionHandler())
            list.add(ThirtiethRoomActionHandler())
            list.add(ThirtyFirstRoomActionHandler())
            list.add(ThirtySecondRoomActionHandler())
            // This is the last entry. GetSupportMethodListHandler is not in this list; it receives
            // a handler list through its constructor instead.
            list.add(GetRoomInfoHandler())
            return list
        }
    }

    /**
     * Delegates to the companion factory, so every call yields new handler instances rather than a
     * cached list. If initObserver is called on handlers from one returned list and removeObserver
     * on handlers from another, the two calls act on different objects, and the first observers
     * stay registered.
     */
    override fun getActionHandlerList(): MutableList<ActionHandler> {
        return createActionHandlers()
    }
}
