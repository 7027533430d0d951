// Stand-in for the live platform SDK's numbered room action handlers of the H5 RoomBridge. Their code is not in the
// tree and their action names are unknown, so each one names no action: BaseLiveWvApiPlugin skips a handler whose
// action is null and H5 pages reach only the bridge's own handlers (addCalender, getReplayProgram, liveAuth, ...).
package sdk.platform.modules.live.stream.h5.action.handler

import android.taobao.windvane.jsbridge.WVResult
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult

abstract class NumberedRoomActionHandler : ActionHandler() {
    override fun getAction(): String? = null

    override fun execute(params: String?): ActionResult<WVResult>? = null
}

class TwentyEighthRoomActionHandler : NumberedRoomActionHandler()
class NinthRoomActionHandler : NumberedRoomActionHandler()
class TwelfthRoomActionHandler : NumberedRoomActionHandler()
class ThirteenthRoomActionHandler : NumberedRoomActionHandler()
class NineteenthRoomActionHandler : NumberedRoomActionHandler()
class ThirtySecondRoomActionHandler : NumberedRoomActionHandler()
class SecondRoomActionHandler : NumberedRoomActionHandler()
class TwentyFourthRoomActionHandler : NumberedRoomActionHandler()
class ThirtiethRoomActionHandler : NumberedRoomActionHandler()
class ThirdRoomActionHandler : NumberedRoomActionHandler()
class TwentySixthRoomActionHandler : NumberedRoomActionHandler()
class TwentySeventhRoomActionHandler : NumberedRoomActionHandler()
class ThirtyFirstRoomActionHandler : NumberedRoomActionHandler()
class EighteenthRoomActionHandler : NumberedRoomActionHandler()
class SixteenthRoomActionHandler : NumberedRoomActionHandler()
class EighthRoomActionHandler : NumberedRoomActionHandler()
class SeventeenthRoomActionHandler : NumberedRoomActionHandler()
class FourteenthRoomActionHandler : NumberedRoomActionHandler()
class SeventhRoomActionHandler : NumberedRoomActionHandler()
class FourthRoomActionHandler : NumberedRoomActionHandler()
class TwentiethRoomActionHandler : NumberedRoomActionHandler()
class TwentyThirdRoomActionHandler : NumberedRoomActionHandler()
class FifthRoomActionHandler : NumberedRoomActionHandler()
class SixthRoomActionHandler : NumberedRoomActionHandler()
class TwentyFirstRoomActionHandler : NumberedRoomActionHandler()
class TwentyNinthRoomActionHandler : NumberedRoomActionHandler()
