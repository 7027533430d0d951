/*
 * Drives a recharge panel: it binds the views once the layout exists, watches a view model for the
 * balance, the loading state and the coin options, and starts a payment for the chosen option.
 * onViewCreated calls initViews, then observeData, then loadData, so the views and the adapter
 * exist before any LiveData value reaches them. The chosen option lives in selectedCoin, which is
 * set only by selectCoin; that method also marks the adapter items and relabels the pay button.
 * The pay button runs local checks and a verification step, then pay builds the order and client
 * JSON and hands them to PayHelper. Each callback outcome is reported to EventTracker and
 * LiveLogBuilder, and after a success the reloaded balance is broadcast once on the event bus.
 */
package com.r2.diablo.live.livestream.modules.gift.recharge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.DiablobaseApp
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.ralvitix_impl.LiveLogBuilder
import com.r2.diablo.live.base.ktutils.isNotNullNotBlank
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import com.r2.diablo.live.livestream.entity.event.recharge.MyBalanceChangedEvent
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.CoinItemInfo
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.ui.viewmodel.VerifyViewModel
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout
import com.r2.diablo.sdk.pay.pay.export.IPayCallback
import com.r2.diablo.sdk.pay.pay.export.PayData
import com.r2.diablo.sdk.pay.pay.export.error.ErrorType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.base.lib.dialog.DialogHelper as CommonDialog
import lib.core.kit.live.service.common.config.LiveRoutes
import com.r2.diablo.live.livestream.log.EventTracker
import lib.core.kit.live.stream.R
import lib.core.kit.live.stream.pay.PayHelper
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler.StatusLayoutHelper
import com.r2.diablo.live.livestream.utils.FunctionSwitchUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import lib.core.kit.live.stream.widget.dialog.input.CommonInputDialog
import lib.core.kit.live.ui.holder.base.BaseHolder
import com.r2.diablo.sdk.pay.pay.export.PayResult
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Panel holder that gets its lifecycle and view model store from a frame or a fragment, and is set
 * as the click listener on every coin cell it binds.
 */
class LiveRechargeDialogViewHolder
    : BaseHolder,
    LiveCoinViewHolder.CoinItemClickListener {
    private var context: Context? = null
    private var frame: BaseLiveFrame? = null
    private var fragment: BaseFragment? = null
    // Time in milliseconds when the button last started a payment; the initial 0 lets the first
    // tap through the 2-second gate.
    private var lastClickTime: Long = 0

    // Assigned in initViews; the state observer in observeData writes to it, so initViews must run
    // first.
    private lateinit var statusLayout: LiveStreamStatusLayout
    private var balanceTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var agreeCheckBox: AppCompatCheckedTextView? = null
    private var payButton: TextView? = null

    private var coinAdapter: RecyclerViewAdapter<CoinItemInfo>? = null


    // The option that pay charges; it stays null until selectCoin gets a non-null coin, and pay
    // does nothing while it is null.
    private var selectedCoin: CoinItemInfo? = null
    // Set to true only by a successful payment and cleared by the next non-null balance, so each
    // success posts exactly one MyBalanceChangedEvent; the agreement checkbox does not use it.
    private var agreed: Boolean = false
    // First argument of every EventTracker call here; the second constructor keeps this default
    // when it is given null.
    private var cardName: String? = "recharge_panel"

    // Resolved on first access from frame, or from fragment when frame is null; lazy caches the
    // result, so if both are null every viewModel call here stays a no-op.
    private val viewModel: LiveRechargeDialogViewModel? by lazy {
        val owner: ViewModelStoreOwner? = frame ?: fragment
        owner?.let { LiveRoomHelper.viewModelProviders.get(it, LiveRechargeDialogViewModel::class.java) }
    }

    private val verifyViewModel: VerifyViewModel? by lazy {
        LiveRoomHelper.viewModelProviders.verifyViewModel()
    }

    constructor(resId: Int, context: Context, frame: BaseLiveFrame?) : super(resId) {
        this.context = context
        this.frame = frame
    }

    // Fragment variant; a null cardName leaves the default tracking name in place.
    constructor(resId: Int, context: Context, fragment: BaseFragment?, cardName: String?) : super(
        resId
    ) {
        this.context = context
        this.fragment = fragment
        if (cardName != null) {
            this.cardName = cardName
        }
    }

    private fun observeData() {
        // Same precedence as the view model: frame first, then fragment; with neither, no
        // observers are registered.
        val owner: LifecycleOwner? = if (frame != null) frame else fragment
        owner?.let { lifecycleOwner ->
            viewModel?.let {
                // Null account values are ignored, so the balance view keeps its last text.
                it.balanceLiveData?.observe(lifecycleOwner, Observer<UserAccountInfo?> { account ->
                    if (account != null) {
                        balanceTextView?.let {
                            it.text = account.amount.toString()
                        }
                        balanceTextView?.visible()
                        // After a successful payment, notify others once the new balance arrives
                        if (agreed) {
                            agreed = false
                            DiablobaseEventBus.getInstance()
                                .getLiveDataObservable(MyBalanceChangedEvent::class.java)
                                .post(MyBalanceChangedEvent(account.amount))
                        }
                    }
                })
            }
            viewModel?.let {
                it.stateLive
                    ?.observe(lifecycleOwner,
                        Observer<StateViewModel.State?> { state ->
                            when (state) {
                                StateViewModel.State.LOADING -> StatusLayoutHelper.showLoading(
                                    statusLayout
                                )

                                StateViewModel.State.NETWORK_ERROR -> StatusLayoutHelper.showNetworkError(
                                    statusLayout
                                )

                                StateViewModel.State.ERROR -> StatusLayoutHelper.showError(statusLayout)
                                StateViewModel.State.EMPTY -> StatusLayoutHelper.showEmpty(statusLayout)
                                StateViewModel.State.CONTENT -> statusLayout.hide()
                                else -> statusLayout.hide()
                            }
                        })
            }
            viewModel?.let {
                it.coinListLiveData
                    ?.observe(lifecycleOwner, Observer<List<CoinItemInfo>> { list ->
                        coinAdapter?.setAll(list)

                        if (!list.isEmpty()) {
                            selectCoin(list.get(0))
                        }
                    })
            }
        }
    }

    // Reads the per-user flag under the key user id + RECHARGE_CLAUSE, e.g. "42RECHARGE_CLAUSE"
    // for user 42; the login adapter must be present because it is dereferenced with !!.
    private fun initAgreement() {
        // The agreement state is remembered per user
        val isAgree = FunctionSwitchUtil.getBoolean(
            LiveAdapterManager.getInstance().getLoginAdapter()!!
                .getUserId().toString() + RECHARGE_CLAUSE_AGREEMENT, false
        )
        agreeCheckBox?.let { checkBox ->
            checkBox.setChecked(isAgree)

            // The handler toggles the check state itself and persists the new value under the same
            // per-user key.
            checkBox.setOnClickListener {
                val isChecked = checkBox.isChecked
                checkBox.setChecked(!isChecked)
                FunctionSwitchUtil.putBoolean(
                    LiveAdapterManager.getInstance().getLoginAdapter()!!.getUserId()
                        .toString() + RECHARGE_CLAUSE_AGREEMENT, !isChecked
                )
                EventTracker.click(cardName, "recharge_agreement", "recharge_agreement")
            }
        }

        // k8 is "1" when the stored flag was true and "2" otherwise; it is read once at init, so
        // later toggles do not change this exposure.
        val tpcode = if (isAgree) "1" else "2"
        EventTracker.exposure(cardName, null, null, null, mapOf("k8" to tpcode))
    }

    private fun initRecyclerView() {
        recyclerView?.let {

            // No item animator and a fixed size, because selection changes redraw the whole list
            // through notifyDataSetChanged.
            it.setItemAnimator(null)
            it.setHasFixedSize(true)

            val registry = ViewTypeRegistry<CoinItemInfo>()
            registry.register(0, LiveCoinViewHolder.layoutId, LiveCoinViewHolder::class.java)
            // Every bind reattaches this holder as the cell's listener, so recycled cells still
            // route clicks to onCoinClick and onCustomCoinClick.
            registry.setBinder(object : ViewTypeRegistry.Binder {
                override fun bind(position: Int, itemViewHolder: ItemViewHolder<*>) {
                    val vh = itemViewHolder as LiveCoinViewHolder
                    vh.setListener(this@LiveRechargeDialogViewHolder)
                }
            })

            // Starts with an empty list; the coinListLiveData observer fills it later.
            coinAdapter = RecyclerViewAdapter<CoinItemInfo>(it.getContext(), ArrayList(), registry)
            it.setAdapter(coinAdapter)
        }
    }

    private fun initViews() {
        statusLayout = findViewById(R.id.statusLayout)
        val themeConfig = LiveAdapterManager.getInstance().getThemeConfig()
        // A shared retry that reloads through the view model, attached below to the empty and
        // error states only.
        val listener: (View) -> Unit = { viewModel?.refresh() }
        // Loading animation and state resources are applied only when the theme config provides
        // page-state resources.
        themeConfig?.getPageStateResource()?.let {
            statusLayout.showLoading(it.loadingLottiePath)
            statusLayout.setEmptyContent(it.emptyRes, null)
            statusLayout.setErrorContent(it.errorRes)
            statusLayout.setNetworkErrorContent(it.networkErrorRes)
        }
        statusLayout.setEmptyClickListener(View.OnClickListener(listener))
        statusLayout.setErrorClickListener(View.OnClickListener(listener))

        findViewById<View>(R.id.rechargeRootView)
        balanceTextView = findViewById(R.id.rechargeBalanceTextView)
        recyclerView = findViewById(R.id.rechargeRecyclerView)
        agreeCheckBox = findViewById(R.id.rechargeAgreePart2)
        payButton = findViewById(R.id.btnTextView)

        payButton?.let {
            // Checks run in order: a positive price (no selection counts as 0), payment enabled,
            // agreement checked (skipped if the checkbox view is missing), then
            // verifyViewModel.checkAll, whose success path calls pay.
            it.setOnClickListener(View.OnClickListener {

                if (((selectedCoin?.price ?: 0.0) <= 0.0)) {
                    ToastUtils.show("自定义充值金额必须大于0")
                    return@OnClickListener
                }

                if (!LiveRoutes.isPayEnabled()) {
                    ToastUtils.show("抱歉，支付功能暂未开放")
                    return@OnClickListener
                }

                if (agreeCheckBox != null && !agreeCheckBox!!.isChecked()) {
                    ToastUtils.show("请阅读并同意《用户充值协议》")
                    return@OnClickListener
                }

                verifyViewModel?.checkAll({
                    // Ignore repeated pay requests within 2 seconds
                    if ((System.currentTimeMillis() - lastClickTime) > 2000) {
                        pay()
                        lastClickTime = System.currentTimeMillis()
                    }
                }, object : VerifyViewModel.VerifyCallback {
                    // Verification failures are only tracked, with the failure type sent as k8; no
                    // payment starts.
                    override fun onFail(type: Int) {
                        EventTracker.click(
                            cardName,
                            "recharge_verify",
                            "recharge_verify",
                            null,
                            mapOf("k8" to type.toString())
                        )
                    }
                })
            })
        }

        val agree = findViewById<AppCompatTextView>(R.id.rechargeAgreePart3)
        // Opens the agreement page through the page navigator, if one is available.
        agree.setOnClickListener({
            LiveAdapterManager.getInstance().getPageNavigator()
                ?.nav(context, LiveRoutes.agreementRoute(), Bundle.EMPTY)
        })

        // Reads the stored agreement state before the list is set up; both must finish before
        // observeData delivers data.
        initAgreement()
        initRecyclerView()
    }

    @SuppressLint("DefaultLocale")
    fun pay() {
        val coin = selectedCoin ?: return

        try {
            val orderJsonObj = JSONObject()

            orderJsonObj.put("itemId", coin.itemId)
            // Price is multiplied by 100 as a double, e.g. 6.0 becomes 600.0; buyAmount defaults
            // to one unit.
            orderJsonObj.put("price", coin.price * 100)
            orderJsonObj.put("buyAmount", "1")
            orderJsonObj.put("itemType", "5")
            if (coin.custom) {
                // For a custom option the price comes from the view model's custom coin and
                // buyAmount is the selected price truncated to an int, e.g. 12.0 becomes "12";
                // both the view model and its custom coin must be non-null here.
                val customCoin = viewModel!!.getCustomCoin()!!
                orderJsonObj.put("price", customCoin.price * 100)
                orderJsonObj.put("buyAmount", "" + coin.price.toInt())
            }

            val clientJsonObj = JSONObject()

            clientJsonObj.put(
                "clientAppId",
                DiablobaseApp.getInstance().options.appKey
            )
            clientJsonObj.put("utdid", DiablobaseApp.getInstance().options.utdid)
            // Formatted with one decimal in Locale.US so the separator is always a dot, e.g. 6
            // becomes "6.0" and 12.34 becomes "12.3".
            clientJsonObj.put(
                "totalAmount",
                String.format(Locale.US, "%.1f", coin.price)
            )

            val payData: PayData = PayHelper.createPayData(
                PayData.PayType.ALIPAY, orderJsonObj.toString(), 0,
                clientJsonObj.toString(), LiveAdapterManager.getInstance().getLoginAdapter()!!
                    .getUserId()
            )

            // The channel label comes from the payType that PayHelper returns: "alipay" for
            // ALIPAY, "wechat" for anything else.
            val tpcode = if (payData.payType === PayData.PayType.ALIPAY) "alipay" else "wechat"
            PayHelper.pay(
                context as Activity,
                payData,
                object : IPayCallback {
                    override fun onSuccess(result: PayResult) {
                        // Set before reloadBalance so the balance observer posts the change event
                        // when the new amount arrives.
                        agreed = true
                        viewModel?.reloadBalance()
                        ToastUtils.show("支付成功")

                        // k8 encodes the outcome (1 success, 2 failure, 3 cancel); k3 is the order
                        // id when present, k5 the coin count, and k7 the channel.
                        val map: MutableMap<String, String> = LinkedHashMap()
                        val orderId = result.orderId
                        if (orderId != null) {
                            map.put("k3", orderId)
                        }
                        map.put("k5", coin.coins.toString())
                        map.put("k7", tpcode)
                        map.put("k8", "1")
                        EventTracker.click(cardName, "recharge_pay_result", "recharge_pay_result", null, map)
                        val builder = LiveLogBuilder.create("recharge_pay_result").putAll(map)
                        builder.commitInBackground()
                    }

                    override fun onFail(
                        orderId: String?,
                        code: String?,
                        message: String?,
                        type: ErrorType?
                    ) {
                        // The two limit codes open a help dialog on the main thread through the
                        // frame's or fragment's lifecycleScope; with neither owner, nothing is
                        // shown. Any other code shows a toast with the message and the code.
                        if (("FAIL_BIZ_RECHARGE_AMOUNT_LIMITED" == code)
                            || ("FAIL_BIZ_RECHARGE_TODAY_AMOUNT_LIMITED" == code)
                        ) {
                            val scope = frame?.lifecycleScope ?: fragment?.lifecycleScope
                            scope?.launch(Dispatchers.Main) {
                                showDialog(message)
                            }
                        } else {
                            ToastUtils.show("充值失败：" + message + " (code：" + code + ")")
                        }

                        val map: MutableMap<String, String> = LinkedHashMap()
                        if (isNotNullNotBlank(orderId)) {
                            map.put("k3", orderId!!)
                        }
                        map.put("k5", coin.coins.toString())
                        map.put("k7", tpcode)
                        map.put("k8", "2")
                        if (code != null) {
                            map.put("k9", code)
                        }

                        EventTracker.click(cardName, "recharge_pay_result", "recharge_pay_result", null, map)
                        // Unlike the success and cancel paths, the failure log also carries the
                        // raw error message.
                        val builder = LiveLogBuilder.create("recharge_pay_result")
                            .putAll(map)
                            .put("errorMsg", message)
                        builder.commitInBackground()
                    }

                    override fun cancel(orderId: String?) {
                        ToastUtils.show(context, "取消支付")

                        val map: MutableMap<String, String> = LinkedHashMap()
                        if (isNotNullNotBlank(orderId)) {
                            map.put("k3", orderId!!)
                        }
                        map.put("k5", coin.coins.toString())
                        map.put("k7", tpcode)
                        map.put("k8", "3")
                        EventTracker.click(cardName, "recharge_pay_result", "recharge_pay_result", null, map)
                        val builder = LiveLogBuilder.create("recharge_pay_result")
                            .putAll(map)
                        builder.commitInBackground()
                    }

                    private fun showDialog(msg: String?) {
                        // A null message shows no dialog at all.
                        if (msg == null) return

                        // The dialog cannot be dismissed by back or outside touch; confirm opens
                        // the help route, cancel only closes it.
                        val builder = CommonDialog.DialogBuilder.create()
                            .setMessage(msg)
                            .setNegativeText("关闭")
                            .setPositiveText("查看帮助")
                            .setCancelable(false)
                            .setCallback(object : CommonDialog.DialogCallback {
                                override fun onConfirm() {
                                    LiveAdapterManager.getInstance().getPageNavigator()
                                        ?.nav(
                                            context, LiveRoutes.helpRoute(),
                                            Bundle.EMPTY
                                        )
                                }

                                override fun onCancel() {
                                }
                            })
                        // Shown on the activity reported by FrameworkFacade, not on this holder's
                        // context.
                        builder.show(FrameworkFacade.getInstance().environment.activity)
                    }
                })

            // Logged right after PayHelper.pay returns, whatever the payment outcome later turns
            // out to be.
            val map = mapOf("k5" to coin.coins.toString(), "k7" to tpcode)
            EventTracker.click(cardName, "recharge_pay", "recharge_pay", null, map)
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }

    fun refresh() {
        viewModel?.refresh()
    }

    fun loadData() {
        refresh()
    }

    // Marks each list item as selected when it equals coin under CoinItemInfo's equals; a null
    // coin clears every mark but keeps the previous selectedCoin and button label.
    fun selectCoin(coin: CoinItemInfo?) {
        coinAdapter?.let {
            for (info in it.dataList) {
                info.selected = (info == coin)
            }
            it.notifyDataSetChanged()
        }

        if (coin == null) return

        selectedCoin = coin
        payButton?.apply {
            // Example: a price of 6.0 gives a label ending in "6.0元".
            text = String.format(Locale.US, "立即支付%.1f元", coin.price)
        }

    }

    // After the view model stores the new custom amount, the list is redrawn and the current
    // selection is reapplied, so the marks and the button price are recomputed.
    fun setCustomAmount(amount: Int) {
        viewModel?.setCustomAmount(amount)
        coinAdapter?.notifyDataSetChanged()
        selectCoin(selectedCoin)
    }

    override fun onCoinClick(coin: CoinItemInfo?) {
        selectCoin(coin)
    }

    // The clicked item is not used; the dialog accepts numbers only, up to 9999.
    override fun onCustomCoinClick(info: CoinItemInfo?) {
        val builder = CommonInputDialog.InputDialogBuilder()
        builder.setTitle("请输入充值金额（整数）")
        builder.setMaxValue(9999)
        builder.setInputType(InputType.TYPE_CLASS_NUMBER)
        val dialog = CommonInputDialog.InputDialog(context as Activity, builder, object : CommonInputDialog.InputCallback {
            override fun onResult(content: String) {
                // Empty input is ignored; text that fails to parse as an Int is logged and leaves
                // the amount unchanged.
                if (!TextUtils.isEmpty(content)) {
                    try {
                        val amount = content.toInt()
                        setCustomAmount(amount)
                    } catch (e: NumberFormatException) {
                        Logger.warn(e)
                    }
                }
            }
        })
        dialog.build().show()
    }

    // Order matters: the views and the adapter first, then the observers, then the first load that
    // feeds them.
    override fun onViewCreated(view: View?) {
        initViews()
        observeData()
        loadData()
    }

    fun onDestroy() {

    }

    companion object {
        /**
         * Suffix appended to the user id to form the per-user agreement flag key.
         */
        private const val RECHARGE_CLAUSE_AGREEMENT = "RECHARGE_CLAUSE"
    }
}
