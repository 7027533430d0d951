/*
 * Shows a gift panel in the live room that slides in from the bottom on phones and from the right
 * on tablets, lists gifts in swipeable pages, and lets the viewer pick a gift and a count and send
 * it once or as a combo. show() sizes the layout and starts the enter animation, and the end of
 * that animation starts the gift load. From then on the view model's LiveData drives the status
 * layout, the pages, the balance, the title and the send and combo buttons. Page taps and button
 * clicks go back to the view model. onCreateView must run before show or hide, because the
 * lateinit views are assigned only there.
 */
package com.r2.diablo.live.livestream.modules.gift.frame

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.isGone
import com.r2.diablo.live.base.ktutils.isVisible
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.livestream.entity.event.common.RoomPanelStateChangeEvent
import com.r2.diablo.live.livestream.entity.event.recharge.MyBalanceChangedEvent
import com.r2.diablo.live.livestream.entity.gift.GiftInfo
import com.r2.diablo.live.livestream.entity.gift.GiftPagerItem
import com.r2.diablo.live.livestream.modules.gift.viewholder.GiftPagerViewHolder
import com.r2.diablo.live.livestream.modules.gift.viewmodel.GiftViewModel
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.live.livestream.ui.view.GiftResendView
import com.r2.diablo.live.livestream.ui.viewmodel.StateViewModel
import com.r2.diablo.live.livestream.widget.status.LiveStreamStatusLayout
import com.zhpan.indicator.IndicatorView
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import app.util.ToastUtils
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.livestream.log.EventTracker
import lib.shared.sdk.live.context.config.url.WebUrlConstant
import lib.shared.sdk.live.stream.R
import com.r2.diablo.live.livestream.widget.status.LayoutStatusHandler
import com.r2.diablo.live.livestream.utils.LiveRoomHelper as LiveViewModelHelper
import lib.shared.sdk.live.stream.util.SimpleAnimationListener
import lib.shared.sdk.live.stream.widget.view.input.InputDialog
import lib.shared.sdk.live.stream.widget.view.popup.GiftCountPopup
import com.r2.diablo.live.base.lib.dialog.DialogHelper as CommonDialog
class GiftFrame(val context: Context) : BaseLiveFrame(context) {
    /**
     * Resolved on first use and nullable, so every call below goes through ?. and does nothing if
     * no view model is returned.
     */
    private val mViewModel: GiftViewModel? by lazy {
        LiveViewModelHelper.getViewModel(
            this,
            GiftViewModel::class.java
        )
    }

    /**
     * These lateinit views are assigned only in findViews; reading one before onCreateView has
     * inflated the layout throws UninitializedPropertyAccessException.
     */
    private lateinit var mGiftPanelLayout: View
    private lateinit var mStatusLayout: LiveStreamStatusLayout
    private lateinit var mTitleTextView: AppCompatTextView
    private lateinit var mRechargeTextView: View
    private lateinit var mBtnSend: View
    private lateinit var mBtnBatter: GiftResendView
    private lateinit var mDescImageView: LiveUrlImageView
    private lateinit var mGiftViewPager: ViewPager2
    private lateinit var mPagerIndicator: IndicatorView
    private lateinit var mOverageTextView: AppCompatTextView
    private lateinit var mGiftCountTextView: AppCompatTextView

    /**
     * Created in setupView; hide clears its pages, and the pagerItems observer refills them.
     */
    private var mGiftAdapter: GiftViewPagerAdapter? = null

    /**
     * All four animations are loaded when the frame is built. Tablets use the right-side pair and
     * phones the bottom pair, chosen by isTablet() on every show and dismiss.
     */
    private val mBottomEnterAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_stream_anim_bottom_enter)
    private val mRightEnterAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_stream_anim_right_enter)
    private val mBottomOutAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_stream_anim_bottom_out)
    private val mRightOutAnim: Animation =
        AnimationUtils.loadAnimation(context, R.anim.live_stream_anim_right_out)

    /**
     * Inflation and wiring happen only when a stub is passed; with a null stub nothing is set up.
     */
    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.run {
            layoutResource = R.layout.live_stream_frame_gift
            mContainer = inflate()
            // Order matters: setupView and initObservable use the views found here.
            findViews()
            setupView()
            initObservable()
        }
    }

    /**
     * Cancels any running panel animation so none keeps running against the container after the
     * frame is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBottomEnterAnim.cancel()
        mRightEnterAnim.cancel()
        mBottomOutAnim.cancel()
        mRightOutAnim.cancel()
    }

    /**
     * Resets the panel for each opening. The gift data is not requested here but by the enter
     * animation's end listener set in setupView, so the load starts only once the panel has fully
     * slid in.
     */
    override fun show() {
        super.show()
        // Read once so the enter animation and the posted event agree on the layout mode.
        val tablet = isTablet()
        updateLayout()
        mDescImageView.gone()
        LayoutStatusHandler.StatusLayoutHelper.showLoading(mStatusLayout)
        // The count starts at one on every opening, whatever was typed last time.
        mGiftCountTextView.text = "1"
        mContainer.startAnimation(if (tablet) mRightEnterAnim else mBottomEnterAnim)
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomPanelStateChangeEvent::class.java)
            .post(RoomPanelStateChangeEvent(tablet, true))
        // While the panel is open, Back plays the exit animation instead of closing at once;
        // dismissWithAnimation removes this callback again.
        setBackPressedListener { dismissWithAnimation() }
    }

    /**
     * Clearing the pages and the sending flag means the next show starts empty, with the send
     * button enabled through the isSending observer.
     */
    override fun hide() {
        super.hide()
        mGiftAdapter?.clearItems()
        mViewModel?.setSending(false)
    }

    /**
     * Looks up every lateinit view in the inflated container.
     */
    private fun findViews() = with(mContainer) {
        mGiftPanelLayout = findViewById(R.id.giftPanelLayout)
        mStatusLayout = findViewById(R.id.statusLayout)

        mTitleTextView = findViewById(R.id.titleTextView)
        mBtnSend = findViewById(R.id.btnSend)
        mDescImageView = findViewById(R.id.descriptionImageView)
        mGiftViewPager = findViewById(R.id.giftViewPager)
        mPagerIndicator = findViewById(R.id.pagerIndicator)
        mOverageTextView = findViewById(R.id.overageTextView)
        mRechargeTextView = findViewById(R.id.rechargeTextView)
        // Recharge stays hidden until the room detail observer finds the rewardRechargeEnabled
        // switch on.
        mRechargeTextView.gone()
        mGiftCountTextView = findViewById(R.id.giftCountTextView)
        mBtnBatter = findViewById(R.id.btnBatter)
    }

    private fun setupView() = with(mContainer) {
        // 面板自身消费点击事件
        mGiftPanelLayout.setOnClickListener(NoOpClickListener)
        val themeConfig = LiveAdapterManager.getInstance().themeConfig
        // The empty and error states below both retry by asking the view model to load the gift
        // data again.
        val retryClickListener: (View) -> Unit = { mViewModel?.loadGiftData() }
        // Without a theme config or page-state resources, the status layout keeps its default
        // content.
        themeConfig?.let { config ->
            config.pageStateResource?.let { res ->

                // 设置各个状态的资源
                mStatusLayout.showLoading(res.loadingLottiePath)
                mStatusLayout.setEmptyContent(drawableResId = res.emptyRes)
                mStatusLayout.setErrorContent(drawableResId = res.errorRes)
                mStatusLayout.setNetworkErrorContent(drawableResId = res.networkErrorRes)
            }
        }

        // 设置点击事件
        mStatusLayout.setEmptyClickListener(retryClickListener)
        mStatusLayout.setErrorClickListener(retryClickListener)

        // 显示动画监听
        val animationEndListener = object : SimpleAnimationListener() {
            // Fires for both enter animations, so one load follows each show on phone or tablet.
            override fun onAnimationEnd(animation: Animation) {
                mViewModel?.loadGiftData()
            }
        }
        mBottomEnterAnim.setAnimationListener(animationEndListener)
        mRightEnterAnim.setAnimationListener(animationEndListener)

        // 面板外遮罩点击监听
        setOnClickListener { dismissWithAnimation() }

        // 礼物说明图片点击监听
        mDescImageView.setOnClickListener {
            // Navigates only when a navigator exists and the current gift has a non-empty redirect
            // URL. GiftInfoObserver replaces this listener whenever it shows the description
            // image.
            val giftInfo = mViewModel?.currentGiftLiveData?.value
            val navigator = LiveAdapterManager.getInstance().pageNavigator
            val url = giftInfo?.informationRedirectUrl
            if (!url.isNullOrEmpty() && navigator != null) {
                navigator.nav(this@GiftFrame.context, giftInfo?.informationRedirectUrl, Bundle.EMPTY)
            }
        }

        mRechargeTextView.setOnClickListener {
            // 点击充值
            mViewModel?.showRechargeDialog()
        }

        mOverageTextView.setOnClickListener {
            // 点击余额
            mViewModel?.toOverage()
        }
        // Gifts with count templates open a popup of preset counts plus a custom entry; gifts
        // without templates go straight to the number input dialog.
        mGiftCountTextView.setOnClickListener {
            val giftInfo = mViewModel?.currentGiftLiveData?.value
            val templates = giftInfo?.templates
            if (templates.isNullOrEmpty()) {
                showGiftCountDialog()
            } else {
                GiftCountPopup(this@GiftFrame.context, templates, object : GiftCountPopup.OnActionListener {
                    override fun onItemSelected(num: Int) {
                        mGiftCountTextView.text = num.toString()
                    }

                    override fun onCustomOperate() {
                        showGiftCountDialog()
                    }
                }).show(mGiftCountTextView)
            }
        }
        // A plain send passes false, and the combo view passes true, so the view model and the
        // tracking can tell them apart.
        mBtnSend.setOnClickListener {
            sendGift(false)
        }
        // When the combo countdown ends, the sending flag is cleared, and the isSending observer
        // then hides the combo view and enables send again.
        mBtnBatter.setCountdownListener(object : GiftResendView.CountdownListener {
            override fun onEnd() {
                mViewModel?.setSending(false)
            }
        })
        mBtnBatter.setOnClickListener { sendGift(true) }

        // setup view pager & its adapter & indicator
        mGiftAdapter = GiftViewPagerAdapter(object : GiftPagerViewHolder.GiftSelectListener {
            // Reports the choice to the view model first, then moves the selection mark across all
            // pages.
            override fun onGiftSelected(selectGiftInfo: GiftInfo) {
                mViewModel?.selectGift(selectGiftInfo)

                // 标记当前选择礼物
                val adapter = mGiftAdapter
                if (adapter != null) {
                    // Each change is sent as notifyItemChanged(page, subIndex). The Int payload
                    // reaches the payload overload of onBindViewHolder, which refreshes one slot,
                    // not the whole page.
                    for ((index, item) in adapter.getItems().withIndex()) {
                        for ((subIndex, giftInfo) in item.giftInfo.withIndex()) {
                            // Example: if gift 7 was marked at page 0, slot 2 and gift 9 at page
                            // 1, slot 0 is tapped, then (0, 2) is unmarked and (1, 0) is marked.
                            // Tapping the already marked gift marks it again and still notifies
                            // its slot.
                            if (giftInfo.currentSelect && giftInfo.giftInfoId != selectGiftInfo.giftInfoId) {
                                giftInfo.currentSelect = false
                                adapter.notifyItemChanged(index, subIndex)
                            } else if (selectGiftInfo.giftInfoId == giftInfo.giftInfoId) {
                                giftInfo.currentSelect = true
                                adapter.notifyItemChanged(index, subIndex)
                            }
                        }
                    }
                }

                // The gift type is passed as a string, and a null gift name or user id is sent as
                // an empty string.
                EventTracker.trackClick(
                    "live_gift_panel",
                    "gift",
                    "gift",
                    "${selectGiftInfo.giftInfoType}",
                    mapOf(
                        "item_id" to selectGiftInfo.giftInfoId.toString(),
                        "item_name" to (selectGiftInfo.name ?: ""),
                        "position" to selectGiftInfo.currentPage.toString(),
                        "k4" to (LiveContextManager.getInstance().userId ?: ""),
                        "k5" to selectGiftInfo.price.toString()
                    )
                )
            }
        })
        // The adapter must be attached before setupWithViewPager below so the indicator has pages
        // to follow.
        mGiftViewPager.adapter = mGiftAdapter

        // Dots are 4 dp wide and high with 10 dp between them.
        val dotSize = 4.intDpToPx().toFloat()
        val itemSpacing = 10.intDpToPxFloat()
        mPagerIndicator.setSliderColor(Color.parseColor("#D8D8D8"), Color.parseColor("#F96432"))
        mPagerIndicator.setSliderWidth(dotSize, itemSpacing)
        mPagerIndicator.setSliderHeight(dotSize)
        mPagerIndicator.setSlideMode(4)
        mPagerIndicator.setIndicatorStyle(4)
        mPagerIndicator.setOrientation(0)
        // After this, the pagerItems observer calls notifyDataChanged whenever the page list is
        // replaced.
        mPagerIndicator.setupWithViewPager(mGiftViewPager)
    }

    private fun initObservable() {
        // Maps each load state of the view model onto the status layout; in the content state it
        // also records an exposure for the loaded panel.
        mViewModel?.stateLive?.observe(this, Observer {
            when (it) {
                StateViewModel.State.ERROR -> {
                    LayoutStatusHandler.StatusLayoutHelper.showError(
                        mStatusLayout
                    )
                }
                StateViewModel.State.NETWORK_ERROR -> {
                    LayoutStatusHandler.StatusLayoutHelper.showNetworkError(
                        mStatusLayout
                    )
                }
                StateViewModel.State.EMPTY -> {
                    LayoutStatusHandler.StatusLayoutHelper.showEmpty(
                        mStatusLayout
                    )
                }
                StateViewModel.State.CONTENT -> {
                    mStatusLayout.hide()
                    EventTracker.trackExposure(
                        "live_gift_panel", params = mapOf(
                            "k8" to "loaded"
                        )
                    )
                }
                StateViewModel.State.LOADING -> {
                    LayoutStatusHandler.StatusLayoutHelper.showLoading(
                        mStatusLayout
                    )
                }
                else -> {
                    // Any other state hides the status layout, as the content state does, but
                    // records nothing.
                    mStatusLayout.hide()
                }
            }
        })
        // The title text and its click target change only when the response has non-empty values.
        // An empty URL leaves any earlier click listener on the title in place.
        mViewModel?.coinResult?.observe(this, Observer { response ->
            run {
                if (!response.fansDescriptionText.isNullOrEmpty()) {
                    mTitleTextView.text = response.fansDescriptionText
                }

                if (!response.fansDescriptionUrl.isNullOrEmpty()) {
                    mTitleTextView.setOnClickListener {
                        val navigator = LiveAdapterManager.getInstance().pageNavigator
                        navigator?.nav(context, response.fansDescriptionUrl, Bundle.EMPTY)
                        EventTracker.trackClick(
                            "live_gift_panel",
                            "live_fans_guideline",
                            "live_fans_guideline"
                        )
                    }
                }

                // The response's rewardComboMs becomes the combo view's progress duration, which
                // sets when its countdown ends.
                mBtnBatter.setProgressDuration(response.rewardComboMs)
            }
        })
        // Replaces all pages at once, then refreshes the indicator so its dot count matches.
        mViewModel?.pagerItems?.observe(this, Observer {
            mGiftAdapter?.run {
                setItems(it)
                mPagerIndicator.notifyDataChanged()
            }
        })

        // A null or negative balance leaves the last shown value; zero is shown.
        mViewModel?.getCopperBalance()?.observe(this, Observer {
            if (it != null && it >= 0) mOverageTextView.text = it.toString()
        })
        // Sending shows the combo view and locks the send button, and not sending reverses both.
        // The isGone and isVisible checks keep an already shown or hidden combo view from being
        // shown or hidden again.
        mViewModel?.isSending()?.observe(this, Observer {
            if (it) {
                if (mBtnBatter.isGone()) {
                    mBtnBatter.show()
                }
                // 连击过程中禁用赠送按钮
                mBtnSend.isEnabled = false
            } else {
                if (mBtnBatter.isVisible()) {
                    mBtnBatter.hide()
                }
                mBtnSend.isEnabled = true
            }
        })
        // A named observer class is used so that it can also install the description image's click
        // listener.
        mViewModel?.currentGiftLiveData?.observe(this, GiftInfoObserver(this))
        // Each non-null message from the view model opens the error dialog, not a toast.
        mViewModel?.toastMessage?.observe(this, Observer {
            if (it != null) {
                showErrorDialog(it)
            }
        })
        // Balance changes posted on the event bus are sent to the view model, which feeds the
        // balance observer above.
        DiablobaseEventBus.getInstance().getLiveDataObservable(MyBalanceChangedEvent::class.java)
            .observe(this, Observer {
                mViewModel?.setCopperBalance(it.balance)
            })
        // Shows recharge only when the room detail has the rewardRechargeEnabled switch on and
        // hides it otherwise, so each room update can flip it either way.
        LiveViewModelHelper.getLiveRoomViewModel()?.roomDetailLiveData?.observe(
            this,
            Observer {
                if (it.getSwitchByKey("rewardRechargeEnabled")) {
                    mRechargeTextView.visible()
                } else {
                    mRechargeTextView.gone()
                }
            })
    }

    /**
     * 当前礼物变化时刷新说明图片和赠送按钮状态
     */
    private class GiftInfoObserver(private val frame: GiftFrame) : Observer<GiftInfo> {

        /**
         * Runs for every gift change, including null. The count goes back to "1" even for null,
         * while the image and button updates need a gift.
         */
        override fun onChanged(info: GiftInfo?) {
            frame.mGiftCountTextView.text = "1"
            if (info != null) {
                // The description image is shown only on phones and only for gifts flagged
                // displayInformation. Otherwise it is hidden and its drawable cleared, so a stale
                // image cannot show later.
                if (info.displayInformation && !frame.isTablet()) {
                    frame.mDescImageView.visible()
                    frame.mDescImageView.setImageUrl(info.informationImage)
                    // Replaces the listener from setupView with one bound to this gift.
                    frame.mDescImageView.setOnClickListener(
                        GiftInfoClickListener(
                            info,
                            this
                        )
                    )
                    EventTracker.trackExposure("live_gift_construction", params = mapOf(
                        "item_id" to info.giftInfoId.toString(),
                        "item_type" to info.giftInfoType.toString(),
                        "item_name" to (info.name ?: ""),
                        "k4" to (LiveContextManager.getInstance().userId ?: ""),
                        "k5" to (info.price.toString())
                    )
                    )
                } else {
                    frame.mDescImageView.gone()
                    frame.mDescImageView.setImageDrawable(null)
                }
                // Switching gifts hides the combo view and enables send directly here, apart from
                // the isSending observer.
                if (frame.mBtnBatter.isVisible()) {
                    frame.mBtnBatter.hide()
                }
                frame.mBtnSend.isEnabled = true
            }
        }

        /**
         * Holds the observer only to reach the frame's context when navigating.
         */
        private class GiftInfoClickListener(
            private val info: GiftInfo,
            private val observer: GiftInfoObserver
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val navigator = LiveAdapterManager.getInstance().pageNavigator
                // Navigates to the gift's redirect URL and records the click, only when a
                // navigator exists.
                if (navigator != null) {
                    navigator.nav(
                        observer.frame.context,
                        info.informationRedirectUrl,
                        Bundle.EMPTY
                    )
                    EventTracker.trackClick("live_gift_construction", params = mapOf(
                        "item_id" to info.giftInfoId.toString(),
                        "item_type" to info.giftInfoType.toString(),
                        "item_name" to (info.name ?: ""),
                        "k4" to (LiveContextManager.getInstance().userId ?: ""),
                        "k5" to (info.price.toString())
                    )
                    )
                }
            }
        }
    }

    /**
     * Closes the panel. Enter animations still running are stopped first, so an exit never
     * overlaps an enter.
     */
    private fun dismissWithAnimation() {
        val tablet = isTablet()
        if (!mBottomEnterAnim.hasEnded()) {
            mBottomEnterAnim.cancel()
        }
        if (!mRightEnterAnim.hasEnded()) {
            mRightEnterAnim.cancel()
        }

        // If an exit animation is already playing, repeated taps or Back presses return here, so
        // the exit is not restarted and the close event is not posted twice.
        if (mBottomOutAnim.hasStarted() && !mBottomOutAnim.hasEnded()) {
            return
        }

        if (mRightOutAnim.hasStarted() && !mRightOutAnim.hasEnded()) {
            return
        }

        mContainer.startAnimation(if (tablet) mRightOutAnim else mBottomOutAnim)

        // hide() runs while the exit animation is still playing and clears the pages and the
        // sending flag.
        hide()

        // Posts false to match the true posted by show, then removes the Back handler set there.
        DiablobaseEventBus.getInstance().getLiveDataObservable(RoomPanelStateChangeEvent::class.java)
            .post(RoomPanelStateChangeEvent(isTablet(), false))
        cancelBackPressedCallback()
    }
    /**
     * The count is read from the count text, so the popup, the dialog and the reset to "1" all
     * feed this value.
     */
    private fun sendGift(fromBatterButton: Boolean) {
        var num: Int
        // Text that is not an integer, including a value too large for Int such as "99999999999",
        // shows a toast, resets the count to "1" and sends nothing.
        try {
            num = Integer.parseInt(mGiftCountTextView.text.toString())
        } catch (e: Exception) {
            ToastUtils.show("未知的送礼数量")
            mGiftCountTextView.text = "1"
            return
        }
        // With no current gift the method returns quietly, after the count has already been
        // checked.
        val selectedGift = mViewModel?.currentGiftLiveData?.value ?: return
        val spmCD = if (fromBatterButton) "send_continuous" else "send_single"
        EventTracker.trackClick(
            "live_gift_panel",
            spmCD,
            spmCD,
            "${selectedGift.giftInfoType}",
            mapOf(
                "num" to num.toString(),
                "item_id" to selectedGift.giftInfoId.toString(),
                "item_name" to (selectedGift.name ?: ""),
                "position" to selectedGift.currentPage.toString(),
                "k4" to (LiveContextManager.getInstance().userId ?: ""),
                "k5" to selectedGift.price.toString()
            )
        )

        // The combo flag, the gift and the parsed count go to the view model, which sends the
        // gift.
        mViewModel?.sendGift(fromBatterButton, selectedGift, num)
    }

    /**
     * Opens a numeric input dialog for a custom count, with the config's maximum set to 9999.
     */
    private fun showGiftCountDialog() {
        val builder = InputDialog.Config().apply {
            setMaxValue(9999)
            setHint("请输入赠送礼物数量")
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }

        InputDialog.Builder(context)
            .setConfig(builder)
            .setCallback(object : InputDialog.ResultCallback {
                // A result that does not parse is logged and the count text keeps its old value.
                override fun onResult(content: String) {
                    try {
                        val count = Integer.parseInt(content)
                        mGiftCountTextView.text = count.toString()
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }

            })
            .build()
            .show()
    }

    /**
     * Sets the panel's background and size for the device type, then spreads the space left after
     * the title and 232 dp of fixed content across the pager and indicator margins.
     */
    private fun updateLayout() {
        val recycleHeight: Int
        val topMargin: Int
        val titleHeight: Int
        // Tablets get a flat white background. Phones get white with only the last two corners
        // rounded by 12 dp.
        if (isTablet()) {
            val colorDrawable = ColorDrawable(Color.WHITE)
            mGiftPanelLayout.background = colorDrawable
            mStatusLayout.background = colorDrawable
        } else {
            val radius = 12.intDpToPxFloat()
            val drawable =
                DrawableCreator.Builder().setSolidColor(Color.WHITE).setCornersRadius(0f, 0f, radius, radius).build()
            mGiftPanelLayout.background = drawable
            mStatusLayout.background = drawable
        }

        val params = mGiftPanelLayout.layoutParams
        if (isTablet()) {
            titleHeight = 54.intDpToPx()
            // On tablets the panel is a square whose side is the screen height.
            recycleHeight = ScreenUtils.getScreenHeight()
            params.width = recycleHeight
            params.height = recycleHeight
        } else {
            titleHeight = 36.intDpToPx()
            recycleHeight = 282.intDpToPx()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = recycleHeight
        }
        mTitleTextView.layoutParams.height = titleHeight
        mGiftPanelLayout.layoutParams = params
        // Phone example, if 1 dp converts to 3 px: 846 − 108 − 696 = 42 px. This gives pager
        // margins of 5 px on top and 3 px below, and 8 px below the indicator.
        val computeHeight  = recycleHeight - titleHeight - 232.intDpToPx()
        // toInt() truncates, so 42 × 0.14 = 5.88 becomes 5.
        val viewPagerMT = (computeHeight * 0.14).toInt()
        val viewPagerMB = (computeHeight * 0.09).toInt()
        val indicatorMB = (computeHeight * 0.21).toInt()
        val viewPagerLP = mGiftViewPager.layoutParams as ViewGroup.MarginLayoutParams
        viewPagerLP.topMargin = viewPagerMT
        topMargin = viewPagerLP.topMargin
        viewPagerLP.bottomMargin = viewPagerMB
        val indicatorLP = mPagerIndicator.layoutParams as ViewGroup.MarginLayoutParams
        indicatorLP.bottomMargin = indicatorMB
        // The pager's top margin goes to the adapter, which hands it only to view holders created
        // after this call.
        mGiftAdapter?.setPageIndex(topMargin)
    }

    companion object {

        /**
         * Set on the panel so taps inside it are consumed and do not reach the container's
         * listener, which dismisses the frame.
         */
        internal object NoOpClickListener : View.OnClickListener {
            override fun onClick(v: View?) {
                // no op
            }
        }
    }

    /**
     * 显示错误提示
     */
    private fun showErrorDialog(tips: String) {
        // The dialog cannot be cancelled; close does nothing, and the help button opens the page
        // from createPayRealName through the page navigator.
        val builder = CommonDialog.DialogBuilder.create().setMessage(tips)
            .setNegativeText("关闭")
            .setPositiveText("查看帮助")
            .setCancelable(false)
            .setCallback(object : CommonDialog.DialogCallback {
                override fun onConfirm() {
                    val navigator = LiveAdapterManager.getInstance().pageNavigator
                    navigator?.nav(context, WebUrlConstant.createPayRealName(), Bundle.EMPTY)
                }

                override fun onCancel() {

                }
            })

        // Shown on the environment's current activity, not on this frame's context.
        builder.show(FrameworkFacade.getInstance().environment.currentActivity)
    }

    /**
     * Adapter with one page per GiftPagerItem. Single-slot updates come in as Int payloads.
     */
    class GiftViewPagerAdapter(private val giftItemClickListener: GiftPagerViewHolder.GiftSelectListener) :
        RecyclerView.Adapter<GiftPagerViewHolder>() {
        /**
         * The backing list. getItems returns it directly, so the selection loop edits the same
         * GiftInfo objects the holders were bound with.
         */
        private val items = mutableListOf<GiftPagerItem>()

        /**
         * Holds the value from setPageIndex, which updateLayout passes as the pager's top margin;
         * it starts at 0.
         */
        private var pageIndex = 0

        /**
         * Swaps in a full copy of the list and redraws every page; an empty list leaves no pages.
         */
        fun setItems(dataList: List<GiftPagerItem>) {
            items.clear()
            items.addAll(dataList)
            notifyDataSetChanged()
        }

        fun setPageIndex(index: Int) {
            pageIndex = index
        }

        fun getItems(): List<GiftPagerItem> = items

        override fun getItemCount(): Int = items.size

        override fun onViewDetachedFromWindow(holder: GiftPagerViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.onViewDetachedFromWindow()
        }

        /**
         * Called from hide so the next opening shows no stale pages before new data arrives.
         */
        fun clearItems() {
            this.items.clear()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftPagerViewHolder {
            val rootView = LayoutInflater.from(parent.context).inflate(
                R.layout.live_stream_frame_gift_pager_item,
                parent,
                false
            )
            // The holder gets the current pageIndex value and the shared select listener at
            // creation.
            return GiftPagerViewHolder(
                rootView,
                pageIndex,
                giftItemClickListener
            )
        }

        /**
         * Full bind of one page, through the holder's b method.
         */
        override fun onBindViewHolder(holder: GiftPagerViewHolder, position: Int) {
            holder.b(items[position])
        }

        /**
         * With no payload a full bind is done. Otherwise each Int payload, the slot index sent by
         * the selection loop, refreshes only that slot, and payloads of other types are ignored.
         */
        override fun onBindViewHolder(
            holder: GiftPagerViewHolder, position: Int,
            payloads: MutableList<Any>
        ) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                for (any in payloads) {
                    if (any is Int) {
                        holder.refreshItem(any)
                    }
                }
            }
        }

        override fun onViewAttachedToWindow(holder: GiftPagerViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.onViewAttachedToWindow()
        }
    }

}
