package com.r2.diablo.live.livestream.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.modules.gift.viewmodel.GiftQueueViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.SubscribeViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.UserLiveProfileViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.VerifyViewModel
import java.lang.ref.WeakReference

/**
 * Creates the live room's view models in the store of the page that owns them, and keeps the
 * last one made of each class as the room's current one, for the frames and views that have no
 * owner at hand. [ViewModelProviders] offers the same under the name some callers use.
 */
object LiveRoomHelper {

    private val currentByClass = HashMap<Class<*>, WeakReference<ViewModel>>()

    @JvmField
    val viewModelProviders = ViewModelProviders

    /** The view model of [cls] in the owner's store, which becomes the current one. */
    @JvmStatic
    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T {
        val viewModel = ViewModelProvider(owner).get(cls)
        setCurrent(cls, viewModel)
        return viewModel
    }

    @JvmStatic
    fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T = getViewModel(owner, cls)

    @JvmStatic
    fun <T : ViewModel> createViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = getViewModel(owner, cls)

    @JvmStatic
    fun <T : ViewModel> setCurrent(cls: Class<T>, viewModel: T?) {
        synchronized(currentByClass) {
            if (viewModel == null) currentByClass.remove(cls) else currentByClass[cls] = WeakReference(viewModel)
        }
    }

    @JvmStatic
    fun <T : ViewModel> current(cls: Class<T>): T? = synchronized(currentByClass) {
        cls.cast(currentByClass[cls]?.get())
    }

    @JvmStatic
    fun getLiveRoomViewModel(): LiveRoomViewModel? = current(LiveRoomViewModel::class.java)

    @JvmStatic
    fun getViewModel(): LiveRoomViewModel? = getLiveRoomViewModel()

    /** The room's profile (the partner login waits for it), made in the live page's store when it has none. */
    @JvmStatic
    fun getUserLiveProfileViewModel(): UserLiveProfileViewModel? = current(UserLiveProfileViewModel::class.java)
        ?: LiveContextManager.getInstance().getLiveFragment()?.let { getViewModel(it, UserLiveProfileViewModel::class.java) }

    @JvmStatic
    fun getProfileViewModel(): UserLiveProfileViewModel? = getUserLiveProfileViewModel()

    @JvmStatic
    fun getSubscribeViewModel(): SubscribeViewModel? = current(SubscribeViewModel::class.java)

    @JvmStatic
    fun getGiftQueueViewModel(): GiftQueueViewModel? = current(GiftQueueViewModel::class.java)

    @JvmStatic
    fun setGiftQueueViewModel(viewModel: GiftQueueViewModel?) = setCurrent(GiftQueueViewModel::class.java, viewModel)

    val userLiveProfileViewModel: UserLiveProfileViewModel?
        @JvmName("userLiveProfileViewModelValue") get() = getUserLiveProfileViewModel()

    val verifyViewModel: VerifyViewModel?
        @JvmName("verifyViewModelValue") get() = current(VerifyViewModel::class.java)

    object ViewModelProviders {
        fun <T : ViewModel> get(owner: ViewModelStoreOwner, cls: Class<T>): T = LiveRoomHelper.getViewModel(owner, cls)

        fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = LiveRoomHelper.getViewModel(owner, cls)

        fun getLiveRoomViewModel(): LiveRoomViewModel? = LiveRoomHelper.getLiveRoomViewModel()

        val liveRoomViewModel: LiveRoomViewModel?
            @JvmName("liveRoomViewModelValue") get() = LiveRoomHelper.getLiveRoomViewModel()

        fun getUserLiveProfileViewModel(): UserLiveProfileViewModel? = LiveRoomHelper.getUserLiveProfileViewModel()

        fun userLiveProfileViewModel(): UserLiveProfileViewModel? = LiveRoomHelper.getUserLiveProfileViewModel()

        fun verifyViewModel(): VerifyViewModel? = LiveRoomHelper.verifyViewModel

        fun getSubscribeViewModel(): SubscribeViewModel? = LiveRoomHelper.getSubscribeViewModel()

        fun getGiftQueueViewModel(): GiftQueueViewModel? = LiveRoomHelper.getGiftQueueViewModel()

        fun setGiftQueueViewModel(viewModel: GiftQueueViewModel?) = LiveRoomHelper.setGiftQueueViewModel(viewModel)
    }
}
