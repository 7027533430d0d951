/*
 * Backs a recharge dialog by loading the user's balance and the coin recharge options from a
 * repository, publishing them through LiveData and reporting load progress through the inherited
 * stateData. loadCoinItemInfoList fetches both results together, keeps at most five fixed options,
 * appends a user-editable custom option seeded from a price stored per user, and selects the first
 * entry. updateCustomPrice then rewrites that custom option and stores its price again, so it does
 * nothing until a list containing a customizable item has loaded. loadBalance only refreshes the
 * balance and reports problems by toast, without touching stateData.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.livestream.exception.DataException
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfo
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfoList
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.utils.NetworkMonitor
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class LiveRechargeDialogViewModel : StateViewModel() {

    /** 仓库viewModel只能通过viewModel向外暴露，视图层不能直接访问仓库 **/
    private val repository: LiveRechargeDialogRepository by lazy { LiveRechargeDialogRepository() }

    /** 用户余额Info **/
    val accountInfoLiveData = MutableLiveData<UserAccountInfo>()

    /** 充值额度列表 **/
    val coinItemInfoListLiveData = MutableLiveData<List<CoinItemInfo>>()

    /** 自定义数额的item数据（如果有） **/
    var customizableItem: CoinItemInfo? = null
        private set

    /** 用户自行输入数额的item（如果有） **/
    private var customItem: CoinItemInfo? = null

    fun loadBalance() {
        viewModelScope.launch {
           repository
               .getBalance()
               .liveCatch {
                   // 异常捕获
                   ToastUtils.show(it.errorMessage)
               }
               .collect {
                   // 收集数据结果
                   if (it is RemoteResult.Success) {
                       // 更新账户信息
                       updateAccount(it.value)
                   }
                   // A Failure arrives as an emitted value, not as an exception, so liveCatch
                   // never sees it and it is reported here instead.
                   if (it is RemoteResult.Failure) {
                       ToastUtils.show(it.throwable.message)
                   }
               }
        }
    }

    /** The recharge panel's names: the balance, the coin items, both loaded again, the custom item and its amount. */
    val balanceLiveData: MutableLiveData<UserAccountInfo>
        get() = accountInfoLiveData

    /**
     * Returns the same object as coinItemInfoListLiveData, so observers of either name receive the
     * same posts.
     */
    val coinListLiveData: MutableLiveData<List<CoinItemInfo>>
        get() = coinItemInfoListLiveData

    fun refresh() {
        loadBalance()
        loadCoinItemInfoList()
    }

    fun reloadBalance() {
        loadBalance()
    }

    /**
     * Null until a loaded list contained a customizable item.
     */
    fun getCustomCoin(): CoinItemInfo? = customItem

    fun setCustomAmount(amount: Int) {
        updateCustomPrice(amount)
    }

    /** 加载数据 **/
    fun loadCoinItemInfoList() {
        // With no connection, the state becomes NETWORK_ERROR and no request starts, so any
        // earlier list stays on screen.
        if (!NetworkMonitor.getInstance().isConnected) {
            stateData.postValue(State.NETWORK_ERROR)
            return
        }
        stateData.postValue(State.LOADING)
        // combine emits only after both flows have emitted, pairing the latest value of each.
        viewModelScope.launch {
            // 并行执行-合并API
            repository.getCoinItemInfoList()
                .combine(repository.getBalance()) { coinItemInfoListResult, accountInfoResult ->
                    if (coinItemInfoListResult is RemoteResult.Failure) {
                        // Throwing hands either failure to liveCatch, which sets ERROR; the list
                        // is checked first, so its error wins when both requests fail.
                        throw coinItemInfoListResult.throwable
                    }
                    if (accountInfoResult is RemoteResult.Failure) {
                        throw accountInfoResult.throwable
                    }
                    if (coinItemInfoListResult is RemoteResult.Success &&
                        accountInfoResult is RemoteResult.Success) {
                        return@combine RechargeData(
                            coinItemInfoListResult.value,
                            accountInfoResult.value
                        )
                    }
                    // 出现这种情况是未收录的程序bug 理论来说不会在这里崩溃 但是要对返回值负责
                    throw DataException("inner_error", "加载数据异常")
                }
                .liveCatch {
                    stateData.postValue(State.ERROR)
                    ToastUtils.show(it.errorMessage)
                }
                .collect {
                    // CONTENT is posted before the list and balance, and all three are delivered
                    // later on the main thread.
                    stateData.postValue(State.CONTENT)
                    // 更新充值额度列表
                    updateCoinItemList(it.coinItemInfoList)
                    // 更新账户信息
                    updateAccount(it.userAccountInfo)
                }
        }
    }

    fun updateCustomPrice(price: Int) {
        // Does nothing when no custom item exists yet; otherwise it changes the object already in
        // the posted list without posting again.
        customItem?.let {
            it.price = price.toDouble()
            // Coins are the customizable item's coins per unit times the price: 10 per unit at
            // price 6 gives 60, or 0 if customizableItem is missing.
            it.coins = (customizableItem?.coins ?: 0) * price
            // 本地缓存用户最新一次自定义数字
            val key = "${LiveAdapterManager.getInstance().loginAdapter?.userId}RECHARGE_CUSTOM_PRICE"
            FunctionSwitchUtil.setInt(key, price)
        }
    }

    private fun updateCoinItemList(coinItemInfoList: CoinItemInfoList) {
        // A null itemList posts nothing and leaves customizableItem unchanged.
        coinItemInfoList.itemList?.let { itemList ->
            // 固定额度最多保留5种
            while (itemList.size > 5) {
                // Trims the DTO's list in place: with 7 items, the 6th and 7th are dropped.
                itemList.removeLast()
            }
            val customizable = coinItemInfoList.customizableItem
            customizableItem = customizable
            // The custom item is added after trimming, so the list can hold six entries.
            customizable?.let {
                // 从本地获取用户上次输入的值
                val key = "${LiveAdapterManager.getInstance().loginAdapter?.userId}RECHARGE_CUSTOM_PRICE"
                // Defaults to 0 when nothing is stored, so a new custom item starts at price 0 and
                // 0 coins.
                val lastPrice = FunctionSwitchUtil.getInt(key, 0)
                // 添加自定义输入item
                customItem = CoinItemInfo(
                    it.itemId,
                    lastPrice.toDouble(),
                    it.coins * lastPrice,
                    custom = true
                )
                customItem?.let { itemInfo ->
                    itemList.add(itemInfo)
                }
            }

            // 如果有充值数额的列表 默认选中第一个
            if (itemList.isNotEmpty()) {
                // The first fixed item is selected, or the custom item when the server sent no
                // fixed items.
                itemList[0].selected = true
            }

            // 更新充值额度列表数据
            coinItemInfoListLiveData.postValue(itemList)
        }
    }

    private fun updateAccount(userAccountInfo: UserAccountInfo) {
        // 更新账户信息
        accountInfoLiveData.postValue(userAccountInfo)
    }

    /**
     * Carries both results out of combine as a single value.
     */
    class RechargeData(
        val coinItemInfoList: CoinItemInfoList,
        val userAccountInfo: UserAccountInfo,
    )
}
