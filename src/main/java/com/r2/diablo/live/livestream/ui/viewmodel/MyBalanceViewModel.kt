/*
 * Loads the user's account balance from MyBalanceRepository and exposes it, with a request status,
 * as LiveData. getUserCoin posts status 0 before the request, then 1 with the new account on
 * Success, or 2 on Failure or when an error is caught. updateAmount changes the amount on the
 * account already held and posts it again.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import com.r2.diablo.live.livestream.ui.repository.MyBalanceRepository
import app.util.ToastUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * @description 用户余额VM
 */
class MyBalanceViewModel : ViewModel() {

    val repository = MyBalanceRepository()

    private val balanceData: MutableLiveData<UserAccountInfo> = MutableLiveData(UserAccountInfo())
    /**
     * Same instance as balanceData, so observers see every post made through either name.
     */
    val publicBalance: MutableLiveData<UserAccountInfo> = balanceData

    private val statusData: MutableLiveData<Int> = MutableLiveData()
    val publicStatus: MutableLiveData<Int> = statusData

    fun getUserCoin() {
        //更新用户余额loading展示
        statusData.postValue(0)
        viewModelScope.launch {
            // An error in the flow goes to the liveCatch handler, which shows errorMessage as a
            // toast and posts status 2.
            repository.getAccountInfo().liveCatch {
                ToastUtils.showToast(it.errorMessage)
                statusData.postValue(2)
            }.collectLatest {
                when (it) {
                    is RemoteResult.Success -> {
                        balanceData.postValue(it.value)
                        statusData.postValue(1)
                    }
                    is RemoteResult.Failure -> {
                        statusData.postValue(2)
                    }
                }
            }
        }
    }

    /**
     * 更新余额展示
     */
    fun updateAmount(amount: Long){
        // The held object is changed in place, so there is no new instance; if the value is null,
        // nothing is posted.
        val userAccount = balanceData.value
        userAccount?.apply {
            this.amount = amount
            balanceData.postValue(this)
        }
    }
}
