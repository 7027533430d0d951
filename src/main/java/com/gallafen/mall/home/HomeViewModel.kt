package com.gallafen.mall.home

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.home.data.HomeEvent
import com.gallafen.mall.home.data.HomePopupConfig
import com.gallafen.mall.home.data.HomeRepository
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.mtop.pojo.popupconfig.MtopJymAppserverHomePopupConfigGetRequest
import com.gallafen.mall.mtop.pojo.popupconfig.MtopJymAppserverHomePopupConfigGetResponse
import com.gallafen.mall.network.MtopRequestTask
import com.gallafen.startup.api.IStartUpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * State of the home screen around its tabs: whether notifications are on, the login state, the
 * popup to show, and events (unread counts) for the screen to act on. Work that needs the SDKs
 * waits until start-up reports ready ([onStatusChanged]).
 */
class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    private val mutableNotifyEnable = MutableLiveData<Boolean>()
    val notifyEnable: LiveData<Boolean> = mutableNotifyEnable

    private val mutableLoginState = MutableLiveData<Boolean>()
    val loginState: LiveData<Boolean> = mutableLoginState

    private val mutablePopupConfig = MutableLiveData<HomePopupConfig?>()
    val popupConfig: LiveData<HomePopupConfig?> = mutablePopupConfig

    private val mutableMsgCount = MutableLiveData<Any?>()
    val msgCount: LiveData<Any?> = mutableMsgCount

    private var ready = false

    fun onStatusChanged(ready: Boolean) {
        this.ready = ready
    }

    /** Start-up is done: the notification switch, the login state and the main page resource. */
    fun initialize(activity: HomeActivity) {
        mutableNotifyEnable.value = NotificationManagerCompat.from(activity).areNotificationsEnabled()
        mutableLoginState.value = UserLoginHelper.isLogin()
        // The request goes through the shared async http client, whose handler answers on the
        // main looper, so it is sent from the main thread.
        repository.fetchMainPageResource()
        loadUnReadMsgCount()
    }

    /**
     * Work left until the splash is gone: the tasks the start handed on for the home page, and two
     * seconds later the unread counts again.
     */
    fun delayExecute(activity: HomeActivity) {
        Axis.getService(IStartUpService::class.java)?.executeIndexDelayTask(activity)
        viewModelScope.launch {
            delay(2000)
            loadUnReadMsgCount()
        }
    }

    /** Asks the server for the home popup; the screen shows it when one comes. */
    fun showAdDialog() {
        viewModelScope.launch(Dispatchers.IO) {
            MtopRequestTask(MtopJymAppserverHomePopupConfigGetRequest(), MtopJymAppserverHomePopupConfigGetResponse::class.java)
                .execute(object : MtopRequestTask.Callback {
                    override fun onSuccess(response: MtopResponse?, bod: BaseOutDo?) {
                        val config = (bod as? MtopJymAppserverHomePopupConfigGetResponse)?.data?.result
                        if (config != null) {
                            mutablePopupConfig.postValue(config)
                        }
                    }

                    override fun onError(response: MtopResponse?, errorCode: Int) {
                    }
                })
        }
    }

    fun loadUnReadMsgCount() {
        if (!ready) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val info = repository.getUnReadMsgInfo()
            if (info.isSuccess == true) {
                mutableMsgCount.postValue(HomeEvent(4, info.data ?: mutableListOf<Any>()))
            }
        }
    }
}
