/*
 * Resolves user profiles by uid, answering from an in-memory cache or batching uncached lookups
 * into one remote list query. getUserInfo moves onto the main thread, queues the callback under
 * its uid and calls scheduleLoad, which posts DelayedLoadTask once, 200 ms later. That task
 * snapshots and clears the queue, queries on an IO coroutine and posts UserListResponseTask back
 * to the main thread, which fills the cache, answers callbacks and reschedules. The maps and
 * delayedLoad are plain unsynchronized state read and written only from main-thread code, which is
 * why off-thread callers are rerouted first.
 */
package com.gallafen.mall.usercenter

import com.r2.diablo.base.data.DiablobaseData
import android.os.Looper

import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.usercenter.api.LoadUserCallback
import com.gallafen.mall.usercenter.api.model.IMUserInfo

import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import lib.app.user.service.UserApiService
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UserListImpl {

    private val userService = DiablobaseData.getInstance().createMTopInterface(UserApiService::class.java)

    /**
     * Callbacks waiting on each uid; several callers asking for the same uid share one entry and
     * are all answered by a single fetch.
     */
    private val callbacksByUid = hashMapOf<String, MutableList<LoadUserCallback>>()
    private val userInfoCache = hashMapOf<String, IMUserInfo>()

    fun getUserInfo(uid: String, callback: LoadUserCallback) {
        Logger.log("LegacyUserService& getUserInfo === $uid")
        // Re-posts the identical call to the main thread so the shared maps are never touched from
        // another thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            MainThreadExecutor.executeOnMain(Runnable {
                getUserInfo(uid, callback)
            })
            return
        }
        val cached = userInfoCache[uid]
        if (cached != null) {
            callback.onGetUser(cached)
            return
        }
        // Appending to an existing list lets a second caller for an already pending uid ride on
        // the same batch.
        var uids = callbacksByUid[uid]
        if (uids == null) {
            uids = arrayListOf()
        }
        uids.add(callback)
        callbacksByUid[uid] = uids
        scheduleLoad()
    }

    /**
     * Non-null while a batch is posted or its request is in flight, which stops scheduleLoad from
     * posting a second batch meanwhile.
     */
    private var delayedLoad: Runnable? = null

    // Pending lookups are batched into one request after a short delay.
    private fun scheduleLoad() {
        if (callbacksByUid.isEmpty()) {
            return
        }
        if (delayedLoad == null) {
            delayedLoad = DelayedLoadTask
            MainThreadExecutor.postDelayedToMain(200L, DelayedLoadTask)
        }
    }

    private object DelayedLoadTask : Runnable {
        override fun run() {
            // Copying then clearing means callbacks added while the request runs go into the next
            // batch rather than into this one.
            val callbackByUidCopy = hashMapOf<String, MutableList<LoadUserCallback>>()
            callbackByUidCopy.putAll(callbacksByUid)
            callbacksByUid.clear()
            val uids = callbackByUidCopy.keys.toList()
            // With nothing queued or no logged-in user, every queued callback is answered with
            // null and no request is sent.
            if (uids.isEmpty() || !UserLoginHelper.isLogin()) {
                failPendingCallbacks(callbackByUidCopy)
                delayedLoad = null
                scheduleLoad()
                StatEventBuilder.event("load_user_empty").commit()
                return
            }
            val dataBuilder = RequestBody.newBuilder()
            val uidList = JSON.toJSONString(uids)
            if (uidList != null) {
                dataBuilder.put("uidList", uidList)
                Logger.log("LegacyUserService& mDelayRunnable === $uidList")
            }
            GlobalScope.launch(Dispatchers.IO) {
                val resp = userService.queryUserList(dataBuilder.build())
                // A null response skips conversion, so apiResult is null and the response task
                // treats it like a failure.
                val apiResult = resp?.let { ResultConverter.convert(it) }
                MainThreadExecutor.postToMain(UserListResponseTask(apiResult, callbackByUidCopy))
            }
        }
    }

    private class UserListResponseTask(private val state: ResultState<*>?,
                                       private val callbacksByUidCopy: HashMap<String, MutableList<LoadUserCallback>>) : Runnable {

        override fun run() {
            when (state) {
                is ResultState.ResultSuccess<*> -> {
                    if (state.data != null) {
                        val resultObj = state.data as DiabloDataResult<*>?
                        val result = resultObj?.result
                        onUserListLoaded(callbacksByUidCopy, result as List<IMUserInfo>?)
                    } else {
                        onUserListLoaded(callbacksByUidCopy, null)
                    }
                }
                else -> {
                    onUserListLoaded(callbacksByUidCopy, null)
                }

            }
            // Clearing the flag before scheduleLoad lets callbacks queued during the request start
            // a fresh 200 ms batch.
            delayedLoad = null
            scheduleLoad()
        }
    }

    private fun onUserListLoaded(callbacksByUidCopy: HashMap<String, MutableList<LoadUserCallback>>, result: List<IMUserInfo>?) {
        // Each returned user is cached, answers its uid's callbacks and is removed from the
        // snapshot; if 3 uids were asked and 2 came back, the remaining 1 gets null.
        if (result?.isNotEmpty() == true) {
            for (userInfo in result) {
                if (userInfo.uid != null) {
                    userInfoCache.put(userInfo.uid!!, userInfo)
                }
                val callbacks = callbacksByUidCopy[userInfo.uid]
                if (callbacks != null) {
                    for (callback in callbacks) {
                        callback.onGetUser(userInfo)
                    }
                }
                callbacksByUidCopy.remove(userInfo.uid)
            }
            failPendingCallbacks(callbacksByUidCopy)
        } else {
            failPendingCallbacks(callbacksByUidCopy)
        }
    }

    /**
     * Reports a miss by giving null to every callback still left in the snapshot.
     */
    private fun failPendingCallbacks(callbacksByUidCopy: HashMap<String, MutableList<LoadUserCallback>>) {
        if (!callbacksByUidCopy.isEmpty()) {
            for ((_, value) in callbacksByUidCopy.entries) {
                for (callback in value) {
                    callback.onGetUser(null)
                }
            }
        }
    }
}
