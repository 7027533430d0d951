package lib.live.core.stream.biz.h5.jump

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.live.livestream.entity.live.LiveInfo

/**
 * The live info a jump into a live room carries for the room's H5 layers (its dynamic render
 * page); the room's H5 frame renders it when it belongs to the room shown.
 */
class MultiH5JumpHelper private constructor() {

    val liveIntentData = MutableLiveData<LiveInfo>()

    companion object {
        private val INSTANCE = MultiH5JumpHelper()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
