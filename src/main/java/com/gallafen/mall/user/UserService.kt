/*
 * Resolves user profiles by uid, answering from a cache when it can and otherwise batching uids
 * into one remote request. getUserInfoViaUid moves onto the main looper thread, queues the
 * callback under its uid in pendingCallbackMap and calls doLoadUserList. doLoadUserList schedules
 * at most one delayed runnable at a time. That runnable snapshots and clears the pending map,
 * fetches those uids on the IO dispatcher, and passes the result to callbackUserInfo, which fills
 * userInfoMap and answers the queued callbacks.
 */
package com.gallafen.mall.user

import com.r2.diablo.base.data.DiablobaseData
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.gallafen.mall.user.api.IMUserInfo
import com.gallafen.mall.user.api.IUserService
import com.gallafen.mall.user.api.LoadUserCallback
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.arch.netadapter.retrofit.base.Response as UserListResult
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.await
import app.common.business.api.UserInfoPresenter
import com.gallafen.common.mtop.ApiServiceManager as ServiceLocator
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceRegister(serviceInterface = IUserService::class)
class UserService : IUserService {
    /**
     * Callbacks waiting for a fetch, keyed by uid. A repeated uid appends to the existing list, so
     * it is requested only once per batch.
     */
    private val pendingCallbackMap: HashMap<String, MutableList<LoadUserCallback>> = hashMapOf()
    /**
     * Cache of fetched users. The shown code only adds entries, and failed lookups are not stored,
     * so a failed uid is requested again on the next call.
     */
    private val userInfoMap: HashMap<String, IMUserInfo> = hashMapOf()
    /**
     * Non-null from the moment a batch is scheduled until its response is handled; while it is
     * set, no second batch can be scheduled.
     */
    private var loadUserListRunnable: Runnable? = null
    override fun getUserInfoViaUid(uid: String, callback: LoadUserCallback) {
        Logger.log("LegacyUserService& getUserInfo === $uid")
        // Callers on other threads are re-dispatched, so both maps are only read and written on
        // the main looper thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            ThreadUtils.runOnUiThread(Runnable { getUserInfoViaUid(uid, callback) })
            return
        }
        // On a cache hit the callback runs synchronously, before this method returns, and no
        // request is made.
        userInfoMap[uid]?.let {
            callback.onGetUser(it)
            return
        }
        pendingCallbackMap[uid] = pendingCallbackMap[uid] ?: arrayListOf()
        pendingCallbackMap[uid]!!.add(callback)
        doLoadUserList()
    }

    private fun callbackEmpty(localPendingCallbackMap: HashMap<String, MutableList<LoadUserCallback>>) {
        if (!localPendingCallbackMap.isNullOrEmpty()) {
            for ((_, value) in localPendingCallbackMap) {
                value.forEach { it.onGetUser(null) }
            }
        }
    }

    private fun callbackUserInfo(localPendingCallbackMap: HashMap<String, MutableList<LoadUserCallback>>, userInfoList: List<IMUserInfo>?) {
        if (userInfoList.isNullOrEmpty()) {
            callbackEmpty(localPendingCallbackMap)
        } else {
            for (userInfo in userInfoList) {
                if (userInfo.uid != null) {
                    userInfoMap[userInfo.uid!!] = userInfo
                }
                // Example: the batch holds [A, B] but the response holds only A. A's callbacks get
                // A and A's entry is removed, then callbackEmpty gives B's callbacks null.
                localPendingCallbackMap[userInfo.uid]?.forEach {
                    it.onGetUser(userInfo)
                }
                localPendingCallbackMap.remove(userInfo.uid)
            }
            callbackEmpty(localPendingCallbackMap)
        }
    }

    // Collects the pending uids for a short delay and loads them in one request
    private fun doLoadUserList() {
        if (pendingCallbackMap.isEmpty()) {
            return
        }
        if (loadUserListRunnable == null) {
            loadUserListRunnable = Runnable {
                val localPendingCallbackMap: HashMap<String, MutableList<LoadUserCallback>> = hashMapOf()
                // Copying and then clearing means uids that arrive during the request go into a
                // fresh batch instead of this one.
                localPendingCallbackMap.putAll(pendingCallbackMap)
                pendingCallbackMap.clear()
                val uidList = localPendingCallbackMap.keys.toList()
                val params: HashMap<String, String> = HashMap()
                params["uidList"] = JSON.toJSONString(uidList)
                Logger.log("LegacyUserService& mDelayRunnable === ${JSON.toJSONString(uidList)}")
                GlobalScope.launch(Dispatchers.IO) {
                    val result = DiablobaseData.getInstance().createMTopInterface(UserInfoPresenter::class.java).fetchUserInfos(params).await()
                    ThreadUtils.post(Runnable {
                        if (result is UserListResult.Success && result.data != null) {
                            callbackUserInfo(localPendingCallbackMap, result.data as List<IMUserInfo>)
                        } else {
                            callbackUserInfo(localPendingCallbackMap, null)
                        }
                        // Clearing the runnable first lets the recursive call schedule any uids
                        // that were queued while this request was running.
                        loadUserListRunnable = null
                        doLoadUserList()
                    })
                }
            }
            // Calls made within 200 ms of the first queued uid join the same request.
            ThreadUtils.postDelayed(200, loadUserListRunnable!!)
        }
    }
}
