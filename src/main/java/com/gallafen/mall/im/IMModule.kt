package com.gallafen.mall.im

import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.gallafen.mall.im.api.IMChatTopCardCreator
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.task.IMDelayTask
import com.gallafen.startup.api.IStartUpService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import common.app.im.sdk.helper.ImSdkHelper
import common.app.im.sdk.helper.LoginManager
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
/**
 * Registered through Axis under IMService, so callers reach this class only through that
 * interface.
 */
@ServiceRegister(serviceInterface = IMService::class)
class IMModule : IMService {

    var loginManager = LoginManager()

    /** The chat page's top-banner cards, in the order they were registered. */
    val chatTopCardCreators = mutableListOf<IMChatTopCardCreator<*>>()
    val chatTopBannerStrategies = mutableListOf<IChatTopBannerTypeStrategy<*>>()

    /**
     * If the activity stack manager or its environment is null, both registrations are skipped but
     * the SDK still starts.
     */
    override fun initIMSdk() {
        // Listen for account login/logout notifications
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_login", loginManager)
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_logout", loginManager)
        ImSdkHelper.start()
    }

    override fun registerDelayTask() {
        // Does nothing when no IStartUpService is available.
        Axis.getService(IStartUpService::class.java)?.registerIndexDelayTask(IMDelayTask())
    }

    override fun <T> registerChatTopBanner(creator: IMChatTopCardCreator<T>, strategy: IChatTopBannerTypeStrategy<T>) {
        chatTopCardCreators.add(creator)
        chatTopBannerStrategies.add(strategy)
    }
}
