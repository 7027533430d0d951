/*
 * Carries out live-streaming setup and exposes live entry points to the rest of the app through
 * ILiveService. initLiveSdk starts LiveStreamFacade with the application, the app name, a
 * LiveBizAdapterProvider and a LiveConfig. It then registers a live chat top banner card with the
 * IM service. registerGlobalNotify hooks up the web bridge and sends account login and logout
 * notifications to the single LiveLoginManager held by the module. subscribeLiveRoom initializes
 * the SDK lazily before subscribing. getChatTopLiveBanner fetches room details and reports either
 * a converted banner string or null through a callback.
 */
package com.gallafen.mall.live

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.IMChatTopCardCreator
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.live.api.ILiveService
import com.gallafen.mall.live.api.ISubscribeCallback
import com.gallafen.mall.live.jsbridge.LiveBridgeHandler
import com.gallafen.mall.live.viewholder.ChatTopLiveViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.webview.DiablobaseWebView
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.export.api.LiveStreamFacade
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.room.SimpleRoomDetail
import kotlinx.coroutines.flow.collectLatest
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator
import shared.diablo.sdk.arch.util.common.convert.ChatTopBannerConverter
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.export.api.config.LiveConfig
import shared.jym.mall.live.login.LiveLoginManager

/**
 * Live的初始化动作归于此类
 */
class LiveModule : ILiveService {
    @JvmField
    var liveLoginManager = LiveLoginManager()

    /**
     * The config turns debugging and the test environment off and logging on. IM registration goes
     * through a safe call, so it is skipped silently when ServiceLocator finds no IMService.
     * subscribeLiveRoom relies on this method to bring the SDK up when hasInit reports false.
     */
    override fun initLiveSdk() {
        LiveStreamFacade.getInstance().init(
            DiablobaseApp.getInstance().application,
            DiablobaseApp.getInstance().options.appName,
            LiveBizAdapterProvider(),
            LiveConfig.Builder().debug(false).enableLog(true).useTestEnv(false).build()
        )
        //IM注册
        ServiceLocator.get(IMService::class.java)?.registerChatTopBanner(object : IMChatTopCardCreator<SimpleRoomDetail> {
            // Pairs view type 1 with a creator, and LiveChatTopBannerTypeStrategy is registered
            // alongside it. The view is inflated from parentViewGroup, not from the parent passed
            // to create, for both its context and its layout params. attachToRoot is false, so the
            // list adapter attaches the view itself.
            override fun createChatTopCardViewHolder(parentViewGroup: ViewGroup): Pair<Int, ViewHolderCreator<ItemViewHolder<ChatTopBannerBean<SimpleRoomDetail>>>> {
                return 1 to object : ViewHolderCreator<ItemViewHolder<ChatTopBannerBean<SimpleRoomDetail>>> {
                    override fun create(parent: ViewGroup?, viewType: Int): ItemViewHolder<ChatTopBannerBean<SimpleRoomDetail>> {
                        val view = LayoutInflater.from(parentViewGroup.context).inflate(
                            ChatTopLiveViewHolder.getLayoutId(), parentViewGroup, false
                        )
                        return ChatTopLiveViewHolder(view)
                    }
                }

            }
        }, LiveChatTopBannerTypeStrategy())
    }

    /**
     * Login state changes reach liveLoginManager only after this runs; the two login actions and
     * the logout action all go to the same observer.
     */
    override fun registerGlobalNotify() {
        //Bridge注册
        DiablobaseWebView.getInstance().registerDiabloWVApiHandler(LiveBridgeHandler())
        FrameworkFacade.getInstance().environment.registerNotification("action_account_login", liveLoginManager)
        FrameworkFacade.getInstance().environment.registerNotification("action_account_ng_login", liveLoginManager)
        FrameworkFacade.getInstance().environment.registerNotification("action_account_logout", liveLoginManager)
    }

    override fun subscribeLiveRoom(
        owner: LifecycleOwner,
        roomId: String,
        subscribe: Boolean,
        from: String?,
        subscribeCallback: ISubscribeCallback?
    ) {
        // If the SDK was never initialized, it is set up here first. A background log event then
        // records that a subscription arrived before initialization.
        if (!LiveStreamFacade.getInstance().hasInit()) {
            initLiveSdk()
            LiveLogBuilder.create("live_subscribe_sdk_not_init").commitInBackground()
        }
        // The nullable app callback is wrapped, so SDK success or failure is forwarded to it, or
        // dropped when it is null.
        LiveStreamFacade.getInstance().subscribeLiveRoom(owner, roomId, subscribe, from, LiveSubscribeCallbackAdapter(subscribeCallback))
    }

    /**
     * Suspends the caller while the detail flow is collected. With collectLatest, a new emission
     * cancels handling of the previous one, and the callback can run once per emitted result.
     * DataException errors handed to liveCatch are logged with their code and message.
     */
    override suspend fun getChatTopLiveBanner(roomId: String, callback: (String?) -> Unit) {
        LiveStreamFacade.getInstance().getRoomDetailById(roomId).liveCatch { err: DataException ->
            Logger.log("LiveModule, get detail exception, code:${err.errorCode}, msg: ${err.errorMessage}")
        }.collectLatest {
            when (it) {
                is RemoteResult.Success -> {
                    // The success value is cast to SimpleRoomDetail; any other type would throw
                    // ClassCastException here.
                    val detail = it.value as SimpleRoomDetail
                    Logger.log("LiveModule, get detail: $detail")
                    // ChatTopBannerConverter turns the room detail into the string that the banner
                    // callback receives.
                    callback.invoke(ChatTopBannerConverter.convert(detail))
                }
                is RemoteResult.Failure -> {
                    val err = it.throwable
                    // On failure the callback gets null, and the throwable's message is only
                    // logged.
                    callback.invoke(null)
                    Logger.log("LiveModule, get detail fail! reason: ${err.message}")
                }
            }
        }
    }

    companion object {
        @JvmField
        val LIVE_STATE_MAP: Map<String, String> = linkedMapOf(
            "LIVE_PREVIEWING" to "0",
            "LIVING" to "1",
            "REPLAYING" to "2",
            "COMING_SOON" to "3",
            "LIVE_END" to "4",
            "NOTHING" to "5",
        )
    }
}
