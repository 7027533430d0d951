package com.gallafen.mall.live.api

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.gallafen.mall.live.LiveModule
import com.gallafen.arch.core.axis.AxisProvider

/**
 * Kept under shrinking because the binder below is looked up by class name.
 */
@Keep
interface ILiveService {
    fun initLiveSdk()

    /**
     * 获取聊天页顶部直播横幅
     */
    suspend fun getChatTopLiveBanner(roomId : String ,callback : (slotId : String?) -> Unit)

    /**
     * 进行直播间订阅、取消订阅
     * @param [owner] lifecycle宿主
     * @param [roomId] 直播间 ID
     * @param [subscribe] 订阅（true） or 取消订阅（false）
     * @param [from] 订阅按钮使用场景
     * @param [subscribeCallback] 订阅回调
     */
    fun subscribeLiveRoom(
        owner : LifecycleOwner,
        roomId: String,
        subscribe: Boolean,
        from : String?,
        subscribeCallback: ISubscribeCallback?
    )


    /**
     * 注册全局消息通知
     */
    fun registerGlobalNotify()
}

// Binder looked up by its class name; it supplies the ILiveService implementation.
class `ILiveService$$AxisBinder` : AxisProvider<ILiveService> {
    /**
     * Returns a new LiveModule on every call; the requested class is not consulted.
     */
    override fun getAxisPointName(): String = LiveModule::class.java.name

    override fun buildAxisPoint(clazz: Class<ILiveService>): ILiveService {
        return LiveModule()
    }
}
