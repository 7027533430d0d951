/*
 * Decides whether to prompt the user for real-name verification and reports it through statusData.
 * checkRealNameState first runs local gates: the config switch, the member detail and a cached
 * isSeller flag. If those pass, it fetches the on-sale goods count in viewModelScope, and fetches
 * the real-name status only for sellers. The count rewrites the cached flag, so later checks for
 * non-sellers stop before reaching the network.
 */
package com.gallafen.mall.realname

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallafen.mall.config.ConfigHelper
import com.gallafen.mall.member.MemberManager

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import kotlinx.coroutines.launch

class RealNameViewModel : ViewModel() {
    private var statusLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val statusData: LiveData<Boolean>
        get() = statusLiveData
    // 是否需要检查
    var needCheck = false

    fun checkRealNameState() {
        // 没有开启关闭开关，默认开启
        if (!ConfigHelper.getValue("key_real_name_switch", true)) {
            Logger.log("real name switch close")
            return
        }
        // 详情为空
        if (!MemberManager.hasRealNameDetail()) {
            Logger.log("real name detail null")
            return
        }
        // 实名认证直接跳转
        if (MemberManager.getRealNameDetail() != null && MemberManager.getRealNameDetail().realName) {
            Logger.log("real name already done")
            return
        }
        // 不是卖家直接跳转
        val sharedPreferencesUtil = EnvironmentSettings.getInstance()
        // The default is true, so a user who was never checked is treated as a seller and goes to
        // the network, and only a stored false stops here.
        val boolean = sharedPreferencesUtil.getKeyValueStorage().get("isSeller",true)
        if (!boolean) {
            Logger.log("real name not seller")
            return
        }

        viewModelScope.launch {
            val goodsCount = RealNameNetManager.getGoodsCount()
            Logger.log("real name seller status" + goodsCount.data)
            // On an Error result nothing is posted and isSeller stays as it was, so the next check
            // queries again.
            if (goodsCount is ApiResult.Success) {
                val count = goodsCount.data
                // A null count is treated as 0, so a count of 0 or null makes the user a
                // non-seller and a count of 3 makes them a seller.
                val isSeller = (count ?: 0) > 0
                // 非卖家更改用户为非卖家身份
                if (!isSeller) {
                    val sharedPreferencesUtil = EnvironmentSettings.getInstance()
                    sharedPreferencesUtil.getKeyValueStorage().put("isSeller",isSeller)
                    return@launch
                }

                // 是卖家获取实名状态
                val result = RealNameNetManager.getRealNameStatus()
                if (result is ApiResult.Success) {
                    Logger.log("real name  status" + result.data)
                    // Only true is ever posted, and observers receive nothing when verification
                    // isn't needed.
                    if (needsVerification(result.data)) {
                        statusLiveData.postValue(true)
                    }
                }
                // 更改用户为卖家身份
                val sharedPreferencesUtil = EnvironmentSettings.getInstance()
                // This is reached only when isSeller is true, including when the status request
                // failed.
                sharedPreferencesUtil.getKeyValueStorage().put("isSeller",isSeller)
            }
        }

    }

    private fun needsVerification(result: RealNameResult?):Boolean {
        if (result == null) {
            return false
        }
        val bindAlipay = result.bindAlipay
        val bindTaobao = result.bindTaobao
        val taobaoVerifyStatus = result.taobaoVerifyStatus
        val realNameStatus = result.realNameStatus
        // With bindAlipay false, bindTaobao true, taobaoVerifyStatus 0 and realNameStatus -1, this
        // returns true, while a bound Alipay, a taobaoVerifyStatus of 1 or a realNameStatus of 0
        // each make it false.
        return !bindAlipay && bindTaobao && taobaoVerifyStatus != 1 && realNameStatus != 0
    }
}
