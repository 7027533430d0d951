/*
 * Supplies the home page config through one LiveData of ResultState, which is filled from the
 * network, from the request cache, or from a bundled raw resource. fetchHomeModel asks the network
 * first. On error it tries the cached response through fetchCachedHomeConfig, and only when no
 * cache exists does loadDefaultHomeData build a response from the default JSON. The error is then
 * reported. cachedJson keeps the default JSON once read, and the companion's fetchFeedsList sends
 * the recommended goods request outside any ViewModel and hands the results straight to the
 * caller's callback.
 */
package com.gallafen.mall.ui.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.JymApplication
import com.gallafen.mall.RawResources
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeConfigRequest
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeConfigResponse
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeConfigResponseData
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeRecommendGoodsListRequest
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeRecommendGoodsListResponse
import com.gallafen.mall.privacymanage.api.IPrivacyManageService
import com.gallafen.mall.network.ClientMetaProvider
import com.gallafen.mall.network.ErrorReporter
import com.gallafen.mall.network.MtopRequestTask
import com.gallafen.common.mtop.ResultState

import common.util.RawResourceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class HomePageViewModel : ViewModel() {
    /**
     * Written only from IO coroutines, hence postValue rather than setValue; observers read it
     * through the read-only state below.
     */
    private val mutableState = MutableLiveData<ResultState<BaseOutDo?>>()
    val state: LiveData<ResultState<BaseOutDo?>> = mutableState
    /**
     * An empty string means the default JSON has not been read yet.
     */
    private var cachedJson = ""


    /**
     * The Boolean reflects only the synchronous hasCache check; the cached body is read and posted
     * later, on an IO coroutine.
     */
    fun fetchCachedHomeConfig() : Boolean {
        val request = MtopJymAppserverHomeGetHomeConfigRequest()
        val apiRequest = MtopRequestTask(
            request,
            MtopJymAppserverHomeGetHomeConfigResponse::class.java
        )
        if (apiRequest.hasCache()) {
            viewModelScope.launch(Dispatchers.IO) {
                val bod =
                    apiRequest.readCache(true) ?: return@launch
                mutableState.postValue(ResultState.ResultSuccess(bod))
            }
            return true
        }
        return false
    }
    fun fetchHomeModel() {
        viewModelScope.launch (Dispatchers.IO){
            val request = MtopJymAppserverHomeGetHomeConfigRequest()
            // Falls back to an empty string when the privacy service cannot be obtained from Axis.
            request.setRecommendState(Axis.getService(IPrivacyManageService::class.java)?.personalRecommendSwitchState?:"")
            request.setJymMeta(ClientMetaProvider.getMeta().toString())
            val task = MtopRequestTask(request, MtopJymAppserverHomeGetHomeConfigResponse::class.java)
            // Unlike fetchFeedsList, this request always sets both cache flags rather than leaving
            // them to the caller.
            task.setUseCache(true)
            task.setSaveCache(true)
            task.execute(object : MtopRequestTask.Callback{
                override fun onSuccess(
                        response: MtopResponse?,
                        bod: BaseOutDo?
                ) {
                    mutableState.postValue(ResultState.ResultSuccess(bod))
                }

                override fun onError(
                        response: MtopResponse?,
                        errorCode: Int
                ) {
                    // Fall back to the cached config, or the bundled default when no cache exists
                    if (!fetchCachedHomeConfig()){
                        loadDefaultHomeData()
                    }
                    // Reporting runs after the fallback is started; both fallbacks launch their
                    // own coroutines, so the report does not wait for them.
                    val reporter = ErrorReporter()
                    reporter.report(response, errorCode)
                }

            })
        }

    }

    fun loadDefaultHomeData(){
        viewModelScope.launch (Dispatchers.IO){
            val bean = MtopJymAppserverHomeGetHomeConfigResponse()
            val data = MtopJymAppserverHomeGetHomeConfigResponseData()
            // getOrLoadDefaultJson already stores its result in cachedJson, so this assignment
            // only repeats that value.
            cachedJson = getOrLoadDefaultJson()
            data.result = cachedJson
            bean.data = data
            mutableState.postValue(ResultState.ResultSuccess(bean))
        }
    }

    // Reads the bundled default home config once and keeps it in memory
    fun getOrLoadDefaultJson() : String{
        // The resource is read only while the field is empty, so later calls reuse the same
        // string.
        if (cachedJson.isEmpty()) {
            cachedJson = RawResourceUtil.readText(
                    JymApplication.getInstance(),
                    RawResources.default_data
            )
        }
        return cachedJson
    }

    companion object{
        fun fetchFeedsList(
                isCache:Boolean,
                page:Int,
                pageSize:Int,
                gameId: Long,
                listener:MtopRequestTask.Callback
        ){
            // The companion has no ViewModel instance, so it launches in GlobalScope and is not
            // cancelled with any screen.
            GlobalScope.launch(Dispatchers.IO){
                val request = MtopJymAppserverHomeGetHomeRecommendGoodsListRequest()
                request.setJymMeta(ClientMetaProvider.getMeta().toString())
                request.setGameId(gameId)
                // The page arguments are Ints, converted to Long for the request setters.
                request.setPage(page.toLong())
                request.setPageSize(pageSize.toLong())
                val task = MtopRequestTask(
                        request,
                        MtopJymAppserverHomeGetHomeRecommendGoodsListResponse::class.java
                )
                // Whether cached results are used is decided per call by the caller.
                task.setUseCache(isCache)
                task.setUsePost(true)
                task.setNeedEcode(true)
                task.execute(listener)
            }

        }
    }
}
