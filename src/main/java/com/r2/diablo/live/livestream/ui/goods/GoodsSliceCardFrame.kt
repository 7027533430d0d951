/*
 * Shows a single goods card for a live slice, in portrait or landscape, at a fixed width based on
 * the narrower side of the screen. onBindView puts the inflated card into mContainer, looks up its
 * child views and fills them from goodsInfo: index, tagged title, resized image, price, coupon
 * tags and buy button state. It then starts the live-state animation and records an exposure
 * event. onCreateView2 subscribes to the room slice detail, and while the frame is visible a
 * detail carrying infoOnLiveDTO is handed to a one-argument bindGoodsInfo. A tap on the card or on
 * the buy button records a click, then either shows a toast or opens the goods jump URL.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.r2.diablo.live.base.widget.ui.LiveFlowLayout
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DimenUtils
import app.util.ToastUtils
import com.r2.diablo.live.livestream.log.EventTracker
import com.gallafen.mall.res.DrawableRes
import com.gallafen.mall.res.LayoutIds
import lib.common.core.live.stream.ResColor
import com.gallafen.mall.res.ResId
import com.gallafen.mall.res.ResString
import com.r2.diablo.live.livestream.context.LiveInteractManager
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.live.livestream.utils.LiveRoomHelper
import com.gallafen.library.uikit.richtext.span.TagSpan as CategoryTagSpan
import com.r2.diablo.live.livestream.utils.SpanTextBuilder
import com.r2.diablo.live.export.base.theme.ThemeManager

/**
 * 商品切片卡片UI组件，兼容横竖屏模式
 */
class GoodsSliceCardFrame(context: Context,
                          landscape: Boolean)
    : BaseGoodsCardFrame (context,landscape) {

    private var goodsCardView: View? = null
    private var goodsImage: LiveUrlImageView? = null
    private var indexText: TextView? = null
    private var titleText: TextView? = null
    private var categoryNameText: TextView? = null
    private var serverNameText: TextView? = null
    private var priceText: TextView? = null
    private var buyButton: TextView? = null
    private var explainStateView: View? = null
    private var statusView: View? = null
    private var liveStateAnim: LottieAnimationView? = null
    /**
     * Width forced onto the card in attachToContainer.
     */
    private var cardWidth = 0
    private var promoGroup: LiveFlowLayout? = null


    init {
        // Using the smaller screen side keeps the width the same in both orientations. For
        // example, a 1080x2340 px screen at density 3 gives 1080 - 72 = 1008 px.
        cardWidth = Math.min(DisplayUtil.getScreenWidth(context), DisplayUtil.getScreenHeight(context)) - DensityUtil.dip2px(context, 24f)
    }

    /**
     * Same key that statGoodsExposure and performBuy pass to EventTracker.
     */
    override fun getCardName(): String = "live_slicegoods"

    override fun getLayoutId() = LayoutIds.live_stream_layout_goods_slice_card

    /**
     * 更新UI中的商品数据
     */
    override fun onBindView(view: View) {
        // Runs before the lookups and binding so the new card replaces whatever the container held
        // and gets its fixed width.
        attachToContainer(view)
        goodsCardView = view.findViewById(ResId.goods_card_view)
        goodsImage = view.findViewById(ResId.goods_img)
        indexText = view.findViewById(ResId.goods_id)
        titleText = view.findViewById(ResId.goods_title)
        categoryNameText = view.findViewById(ResId.category_name_text)
        serverNameText = view.findViewById(ResId.server_name_text)
        priceText = view.findViewById(ResId.goods_price)
        buyButton = view.findViewById(ResId.goods_buy_btn)
        explainStateView = view.findViewById(ResId.explain_state_view)
        liveStateAnim = view.findViewById(ResId.live_state_anim)
        promoGroup = view.findViewById(ResId.promo_group)
        // Looked up as a TextView but stored as a View, because only its visibility is changed in
        // updateBuyButton.
        statusView = view.findViewById<TextView>(ResId.goods_empty_status_text)

        goodsCardView?.setOnClickListener {
            Logger.a("GoodsSliceCardFrame card view click")
            // A card tap passes a null spm, while the buy button passes its label, so tracking can
            // tell the two taps apart.
            performBuy(null)
        }

        buyButton?.setOnClickListener {
            Logger.a("GoodsSliceCardFrame buy button click")
            // The label is either the buy-now text or the unavailable text set by updateBuyButton.
            // Both still go through performBuy, because the disabled look does not block the
            // click.
            performBuy((buyButton?.text ?: "").toString())
        }

        // Binding comes first, then the animation restart, then one exposure event for each
        // onBindView call.
        bindGoodsInfo()
        resetLiveState()
        statGoodsExposure()
    }

    override fun onCreateView2(parent: ViewGroup?) {
        super.onCreateView2(parent)
        observeRoomDetail()
        Logger.a("GoodsSliceCardFrame onCreateView2 landscape=$mLandscape")
    }

    private fun observeRoomDetail() {
        val viewModel: LiveRoomViewModel? = LiveRoomHelper.getLiveRoomViewModel()
        // The frame is the LifecycleOwner, so LiveData only delivers while the frame is active and
        // drops the observer when its lifecycle is destroyed.
        viewModel?.roomSliceDetailLiveData?.observe(this, object:Observer<RoomSliceDetail>{
            override fun onChanged(detail: RoomSliceDetail) {
                // Details without infoOnLiveDTO are ignored. When one is present, tryBindRoomGoods
                // reads the detail again from LiveInteractManager instead of using the emitted
                // one.
                if (detail.infoOnLiveDTO != null) {
                    Logger.a("GoodsSliceCardFrame getRoomSliceDetailLiveData landscape=$mLandscape isFrameShow=$isVisible")
                    tryBindRoomGoods()
                }
            }
        })
    }

    /**
     * 更新商品信息，如果属于当前直播间
     */
    private fun tryBindRoomGoods():Boolean {
        // Returns true only when the frame is visible and the manager holds a detail with
        // infoOnLiveDTO. A hidden frame is not updated, and the caller ignores the result.
        if (isVisible) {
            val detail = LiveInteractManager.getInstance().getRoomSliceDetail()
            detail?.infoOnLiveDTO?.let {
                bindGoodsInfo(it)
                return true
            }
        }
        return false
    }

    private fun resetLiveState() {
        explainStateView?.visible()
        // Restarts the Lottie animation each time the card binds; onDestroy cancels it.
        liveStateAnim?.playAnimation()
    }

    private fun bindGoodsInfo() {
        goodsInfo?.let {
            // An index of zero or below hides the index view.
            if (it.index>0) {
                indexText?.text = it.index.toString()
            } else {
                indexText?.gone()
            }

            val titleBuilder: SpanTextBuilder = SpanTextBuilder()
            //添加标题标签
            it.goodsPromotionCategory?.firstCategoryName?.trim()?.let { name ->
                titleBuilder.appendSpan(name, CategoryTagSpan(name,
                        parseBackgroundColor(it.goodsPromotionCategory?.style),
                        parseFrontColor(it.goodsPromotionCategory?.style),
                        DensityUtil.dip2px(mContext, 4f)))
                titleBuilder.append(" ")
            }
            titleBuilder.append(it.title?:"")
            titleText?.text = titleBuilder

            goodsImage?.setPlaceHoldImageResId(DrawableRes.live_stream_bg_goods_defalut_img)
            goodsImage?.setErrorImageResId(DrawableRes.live_stream_bg_goods_defalut_img)
            // The query asks the image service for a 300x300 fit resize anchored at the top, JPEG
            // at quality 80. When firstImage or originImage is null, null is passed as the URL.
            goodsImage?.setImageUrl(
                    it.firstImage?.originImage?.let { url ->"$url?x-oss-process=image/resize,h_300,w_300,m_mfit,g_north/quality,Q_80/format,jpg"
                    })

            categoryNameText?.text = it.categoryName?:""
            serverNameText?.text = it.serverName?:""
            val sellPrice = it.sellPrice
            val couponPrice = it.itemCoupon?.couponPrice
            // The coupon price wins over the sell price. For example, a sell price of 59.0 with
            // coupon 49.9 shows 49.9.
            val price: Double = couponPrice ?: sellPrice
            val priceSpanText = formatPrice(price)
            val priceBuilder: SpanTextBuilder = SpanTextBuilder()
            priceBuilder.appendSpan("￥", RelativeSizeSpan(0.75f), StyleSpan(Typeface.BOLD))
            // Splits at the first dot. For example, "49.90" gives a bold "49" followed by ".90" at
            // 0.75 size. Without a dot the text is appended plain, and the coupon suffix is not
            // added even when a coupon exists.
            if (priceSpanText.contains(".")) {
                val index = priceSpanText.indexOf(".")
                val priceInteger = priceSpanText.substring(0, index)
                val priceDecimal = priceSpanText.substring(index)
                priceBuilder.appendSpan(priceInteger, StyleSpan(Typeface.BOLD))
                priceBuilder.appendSpan(priceDecimal, RelativeSizeSpan(0.75f), StyleSpan(Typeface.BOLD))
                if (couponPrice != null) {
                    priceBuilder.appendSpan(" 优惠价", RelativeSizeSpan(0.75f), StyleSpan(Typeface.NORMAL))
                }
            } else {
                priceBuilder.append(priceSpanText)
            }
            priceText?.text = priceBuilder
            addCouponTags(it)
            updateBuyButton(it)
        }
    }

    /**
     * 添加优惠标签
     */
    private fun addCouponTags(info: LiveGoodsInfo) {
        // With no coupon the list is empty, so no tags are added.
        val tagsList = info.itemCoupon?.couponTextList ?: mutableListOf<String>()
        val size = tagsList.size

        promoGroup?.setModel(3)
        // The theme colour is used for both the stroke and the text, on a white fill with 2dp
        // corners and a 1dp stroke.
        val pxColor = ThemeManager.getInstance().getThemeColor()
        val cornerRadius = 2.intDpToPxFloat()
        val strokeWidth = 1.intDpToPxFloat()
        for (i in 0 until size) {
            val childView = TextView(mContext)
            childView.text = info.itemCoupon?.couponTextList?.get(i)
            childView.background = DrawableCreator.Builder().setCornersRadius(cornerRadius)
                    .setSolidColor(Color.WHITE)
                    .setStrokeColor(pxColor)
                    .setStrokeWidth(strokeWidth)
                    .build()
            childView.setTextColor(pxColor)
            childView.tag = "promo"
            childView.includeFontPadding = false
            childView.textSize = 10F
            childView.setPadding(DimenUtils.dp2px(3F), 0, DimenUtils.dp2px(3F), 0)
            childView.maxLines = 1
            initPromoView(childView)
            // Inserts at positions 0 to size-1, so coupon tags come before any views already in
            // the group, in list order.
            promoGroup?.addView(childView, i)
        }
    }

    /**
     * 初始化优惠标签UI
     */
    private fun initPromoView(view: View) {
        // Each tag wraps its content, gets a 4dp left margin and is forced visible.
        val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = DimenUtils.dp2px(4F)
        view.layoutParams = layoutParams
        view.visibility = View.VISIBLE
    }

    /**
     * cardView 添加到容器当中
     */
    private fun attachToContainer(view: View) {
        mContainer?.let {
            // Only a ViewGroup container receives the card, and removeAllViews keeps exactly one
            // card in it. addView supplies default layout params when the view has none, so the
            // params read next are not null.
            if (it is ViewGroup) {
                it.removeAllViews()
                it.addView(view)
                val layoutParams = view.layoutParams
                layoutParams.width = cardWidth
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * 同步商品卡片购买按钮文字状态
     */
    private fun updateBuyButton(info: LiveGoodsInfo) {
        //商品不可购买状态
        if (info.status == 4 || info.status == 6) {
            statusView?.visible()
            buyButton?.setTextColor(Color.parseColor("#BBBEC5"))
            buyButton?.text = mContext.resources.getString(ResString.live_stream_goods_empty_btn)
            buyButton?.background = mContext.resources.getDrawable(DrawableRes.live_stream_common_btn_disable)
        } else {
            statusView?.gone()
            buyButton?.setTextColor(mContext.resources.getColor(ResColor.live_stream_white))
            buyButton?.text = mContext.resources.getString(ResString.live_stream_goods_buy_now)
            buyButton?.background = mContext.resources.getDrawable(DrawableRes.live_stream_bg_comment_send)
        }
    }

    override fun show() {
        super.show()
        Logger.a("GoodsSliceCardFrame show() landscape=$mLandscape")
    }

    override fun hide() {
        super.hide()
        Logger.a("GoodsSliceCardFrame hide() landscape=$mLandscape")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.a("GoodsSliceCardFrame onDestroy landscape=$mLandscape")
        // Stops the animation started by resetLiveState.
        liveStateAnim?.cancelAnimation()
    }

    /**
     * 统计商品曝光埋点
     */
    private fun statGoodsExposure() {
        // A missing category or slice id is reported as "0". Nothing is tracked when goodsInfo is
        // null, but the log line still runs.
        goodsInfo?.also { info ->
            val itemId = info.itemId
            val fid0 = info.firstCategoryInfo?.categoryId ?: 0L
            val sliceIf = info.liveSellGoodsVideoInfo?.id ?: 0L
            val kv = mutableMapOf<String, String>()
            kv["goods_id"] = itemId.toString()
            kv["FID"] = fid0.toString()
            kv["liveslice_id"] = sliceIf.toString()
            EventTracker.trackExposure("live_slicegoods", null, null, null, kv)
        }
        Logger.a("GoodsSliceCardFrame statGoodsExposure landscape=$mLandscape")
    }

    private fun performBuy(targetSpm: String?) {
        goodsInfo?.also { info ->
            val itemId = info.itemId
            val fid0 = info.firstCategoryInfo?.categoryId ?: 0L
            val sliceIf = info.liveSellGoodsVideoInfo?.id ?: 0L
            val kv = mutableMapOf<String, String>()
            kv["goods_id"] = itemId.toString()
            kv["FID"] = fid0.toString()
            kv["liveslice_id"] = sliceIf.toString()
            // The click is tracked before deciding between the toast and the jump.
            EventTracker.trackClick("live_slicegoods", null, targetSpm, null, kv)
            // When canBuyGoods returns true, only the toast appears and no navigation happens.
            // Otherwise a non-null, non-empty URL from buildJumpUrl goes to handleGoodsClick with
            // the item id and title.
            if (canBuyGoods(info)) {
                ToastUtils.showToast("主播不在，等他开播就可以下单了！")
            } else {
                buildJumpUrl(info)?.takeIf { it.isNotEmpty() }?.let {
                    handleGoodsClick(it, itemId, info.title)
                }
            }
        }
    }

    private fun canBuyGoods(info: LiveGoodsInfo): Boolean {
        // True only when the manager reports the anchor absent and replayBuyState() is false.
        return LiveInteractManager.getInstance().isAnchorAbsent() && !info.replayBuyState()
    }
}
