package shared.diablo.sdk.arch.util.common.convert

import com.gallafen.mall.im.api.ChatTopBannerTypeBean
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail

/**
 * The chat page's top banner for a live room: the card JSON that the live banner strategy reads
 * back (card type "live_card", the room detail as its data).
 */
object ChatTopBannerConverter {
    @JvmStatic
    fun convert(detail: SimpleRoomDetail?): String? {
        if (detail == null) {
            return null
        }
        return JsonUtils.toJson(ChatTopBannerTypeBean(detail, "live_card"))
    }
}
