/*
 * Shows one goods item as a full-screen picture browser with an info card, a favourite button and
 * a first-use guide, and reports clicks and exposures through tracking event builders. The host
 * sets goodsListBean, params, parentPosition and spmUrl. onInitView embeds the picture fragment,
 * wires the view-model observers and fills the card through initGoodsCard, which fans out to the
 * title, discount, attribute, value-tag and seller helpers. onForeground sends the exposure events
 * and asks the view model for the favourite state, whose LiveData then updates the button. The
 * position field starts as the bundle value, but the picture pager overwrites it with the selected
 * page, and later card and favourite events read that shared value.
 */
package com.gallafen.mall.goodslist3.ui

import com.r2.diablo.arch.component.imageloader.LoadImageCallback

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.safeTag
import com.gallafen.mall.goods.api.bean.sellPoint
import com.gallafen.mall.goods.api.bean.valueTag
import com.gallafen.mall.goods.api.bean.verifyTagName
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.picture.api.TabClickCallback
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import kotlinx.android.synthetic.main.fragment_goods_browser.*
import com.r2.diablo.arch.library.base.util.DpUtils
import com.gallafen.commonlibrary.utils.StringUtils
import app.util.ToastUtils as ToastHelper
import com.gallafen.common.imageloader.ImageHelper
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.R
import shared.app.goods.list.track.createGoodsTrackEvent
import com.gallafen.base.common.NumberParser
import shared.app.goods.span.TagBackgroundSpan
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.gallafen.arch.core.axis.Axis as ServiceManager
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo
import app.util.ToastUtils
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.r2.diablo.arch.component.navigation.Navigation as Router

class GoodBrowserFragment : BaseDataFragment(), TabClickCallback {

    /**
     * First-level category ids compared with goodsPromotionCategory.fcid in setGoodsTitle. A match
     * enables the discount prefix when the firstCategoryId test has not already enabled it.
     */
    val GOODS_CATEGORY_ID = listOf<String>("10115", "10116", "10113", "10108")

    /**
     * Scoped to this fragment. The factory ignores modelClass and builds a FavGoodsViewModel with
     * no arguments.
     */
    private val viewModel: FavGoodsViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return FavGoodsViewModel() as T
            }
        }
    }
    /**
     * Read from the bundle in onInitView, then replaced by the selected page index each time the
     * picture pager changes page. Most events report it as position + 1.
     */
    var position = 0

    /**
     * Must be assigned before onInitView, which fills the card only when this is non-null. The
     * favourite observer writes isFav back into it.
     */
    var goodsListBean: GoodsListBean? = null
    /**
     * Every tracking event is created from this. While it is null, no click or exposure is
     * reported.
     */
    var params: GoodsListParams3? = null
    /**
     * Image-tab events add tab_name and photo_number only when this is non-null. Image events
     * report it as card_position, plus 1.
     */
    var parentPosition: Int? = null
    var spmUrl: String? = null

    /**
     * Returns the highCostPerformance value, or else a " |  性价比" suffix built from
     * costPerformance. A later high value overwrites a cost suffix, but a cost entry is skipped
     * once the string is non-empty. For example, [costPerformance 8, highCostPerformance X] ends
     * as X, and [highCostPerformance X, costPerformance 8] also ends as X.
     */
    private fun checkCostPerformance(costBeans: List<GoodsListBean.Feature>): String {
        var string = ""
        for (costBean in costBeans) {
            if ("highCostPerformance" == costBean.featureType) {
                string = costBean.featureValue
                continue
            }
            if ("costPerformance" == costBean.featureType && TextUtils.isEmpty(string)) {
                string = String.format(" |  性价比%1\$s", costBean.featureValue)
            }
        }
        return string
    }

    @LayoutRes
    override fun getContentLayout(): Int {
        return R.layout.fragment_goods_browser
    }

    override fun isTransparent(): Boolean {
        return true
    }

    override fun lightStatusBar(): Boolean {
        return false
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getBizLogPageName(): String? {
        return "goodlistimgmode"
    }

    /**
     * monthSales gives 月销量 followed by the raw value. dealSdSuccessRate gives 成交率 followed by the
     * parsed number and a percent sign, but only when the parsed number is above zero; for
     * example, 85 gives 成交率85%. Every other type, and a rate of zero or below, returns null.
     */
    private fun getFeatureName(type: String?, value: String): String? {
        return if ("monthSales" == type) {
            String.format("月销量%1\$s", value)
        } else if ("dealSdSuccessRate" == type && NumberParser.parse(value) > 0) {
            String.format(
                "成交率%1\$d",
                NumberParser.parse(value)
            ) + "%"
        } else null
    }

    private fun getSellPointText(
        text: String
    ): SpannableString {
        val spannableString = SpannableString(text)
        // One TagBackgroundSpan covers the whole text, from 0 to its length. It is built from a
        // fixed parsed colour, the uikit_color_main_3 resource and a 2dp value. It needs an
        // attached context because of requireContext.
        spannableString.setSpan(
            TagBackgroundSpan(
                text,
                Color.parseColor("#FFF6EA"),
                requireContext().resources.getColor(R.color.uikit_color_main_3),
                DensityUtils.dpToPx(2f)
            ),
            0,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    @SuppressLint("SetTextI18n")
    private fun initDiscount(goods: GoodsListBean) {
        // A missing discount, or an isSuccess other than the string "1", hides the discount line
        // and stops here.
        val discount = goods.goodsDiscount ?: kotlin.run {
            tvGoodsDiscount.visibility = View.GONE
            return
        }
        if ("1" != discount.isSuccess) {
            tvGoodsDiscount.visibility = View.GONE
            return
        }

        // A null or blank amountName becomes empty. The first label is appended with no separator,
        // so amountName 立减10元 and label 限时 show as 立减10元限时.
        val discountName = discount.amountName.let { if (it.isNullOrBlank()) "" else it }
        val tag = discount.labelList?.firstOrNull() ?: ""
        // When both parts are blank, the method returns without touching visibility, so the view
        // keeps whatever state it already had.
        if (discountName.isBlank() && tag.isBlank()) return
        tvGoodsDiscount.visibility = View.VISIBLE
        tvGoodsDiscount.text = discountName + tag
    }

    /**
     * Builds the attribute line in one SpannableStringBuilder. The category and server text are
     * appended first and the sell points after them, so the call order sets the order on screen.
     */
    private fun initGoodsAttr(item: GoodsListBean) {
        val sb = SpannableStringBuilder()
        refreshCategory(item, sb)
        refreshSellPoint(item, sb)

        tvGoodsAttr.text = sb
    }

    private fun initGoodsCard(goods: GoodsListBean) {
        // The goods service formats the price with the argument 20. If the service is not
        // registered, the text becomes null.
        tvPrice.text = ServiceManager.getService(IGoodsService::class.java)
            ?.getGoodsPriceStyleString(goods.price, 20)
        setGoodsTitle(tvTitle, goods)
        initDiscount(goods)
        initGoodsAttr(goods)
        // Posted to the view's queue so that setTextByMaxLength can read an on-screen position for
        // tvGoodsValue after the pending layout, rather than during onInitView.
        view?.post {
            refreshValueTag(goods)
        }
        refreshBottomHint(goods)
        ServiceManager.getService(IGoodsService::class.java)
            ?.getDefaultGoodsItemShowStrategy()
            ?.refreshTagItem(goodsItemView, goods, 12f)
        // Builds a click handler that reports the click under the given button name and opens the goods detail page
        val getGoodsDetailClick: (String) -> (View) -> Unit = { btnName ->
            { _ ->
                val detailUrl =
                    if (TextUtils.isEmpty(goods.detailUrlSeo)) goods.detailUrl else goods.detailUrlSeo
                // The click event uses the 1-based card position and the "card" spm section. Both
                // putGoodsTag and spm_url are added before commit.
                params?.let {
                    it.createGoodsTrackEvent(
                        false,
                        btnName,
                        position + 1,
                        goodsListBean
                    )?.apply {
                        setSpm(
                            bizLogPageName?.let { page -> SpmBuilder.get(page, "card", position + 1) },
                            this@GoodBrowserFragment
                        )
                        putGoodsTag(this, goodsListBean)
                        spmUrl?.let { it1 -> putTrackParams("spm_url", it1) }
                        commit()
                    }
                }
                // detailUrlSeo is preferred whenever it is non-empty. The chosen URL gets recid
                // from slotId and a "list" spm. The spm uses position as it stands, without the +1
                // used by the tracked event.
                val url = detailUrl?.let {
                    UrlHelper.buildUrl(
                        it,
                        LinkedHashMap<String, String?>().apply {
                            put("recid", goods.slotId)
                            put("spm", bizLogPageName?.let { page -> SpmBuilder.get(page, "list", position) })
                        },
                        true
                    )
                }
                // Called even when detailUrl and detailUrlSeo are both absent; the url is then
                // null.
                Router.open(url, null)
            }
        }
        btnGoodsDetail.setOnClickListener(getGoodsDetailClick("查看详情"))
        goodsItemView.setOnClickListener(getGoodsDetailClick("点击卡片"))
        // Sets the initial label from the bean. The isFavoriteLiveData observer later replaces
        // both label and colour.
        if (goods.isFav) {
            btnFav.text = "已收藏"
        } else {
            btnFav.text = "收藏"
        }
        btnFav.setOnClickListener {
            // position and goodsListBean are read when the click happens, so they reflect any page
            // change made since the card was built.
            val position = position
            val currentGoods = goodsListBean
            val loginService = ServiceManager.getService(ILoginService::class.java)
            // The login check applies only when the login service exists. A logged-out user sees a
            // toast, and the toggle is deferred to loginThen; no tracking event is sent on that
            // path.
            if (loginService != null && !loginService.isLogin()) {
                ToastUtils.show("请先登录")
                UserLoginHelper.loginThen(Runnable {
                    currentGoods?.let {
                        viewModel.favoriteClick(it)
                    }
                })
                return@setOnClickListener
            }
            currentGoods?.let {
                // The event name reflects the state before the toggle: a favourited item reports
                // 取消收藏.
                val text = if (currentGoods.isFav) "取消收藏" else "收藏"
                params?.let {
                    it.createGoodsTrackEvent(
                        false,
                        text,
                        position + 1,
                        goodsListBean,
                        withGoodsExtra = false
                    )?.apply {
                        setSpm(
                            bizLogPageName?.let { page -> SpmBuilder.get(page, "card", position + 1) },
                            this@GoodBrowserFragment
                        )
                        spmUrl?.let { it1 -> putTrackParams("spm_url", it1) }
                        putGoodsTag(this, goodsListBean)
                        commit()
                    }
                }
                viewModel.favoriteClick(currentGoods)
            }
        }

    }

    /**
     * Joins the verify tag name, sell points, value tags and safe tags with "|" into goods_tag, in
     * that order. For example, a verify tag 已验号, sell point 秒发 and safe tag 包赔 give 已验号|秒发|包赔. A
     * null bean adds an empty value.
     */
    fun putGoodsTag(builder: StatEventBuilder, bean: GoodsListBean?) {
        val list = ArrayList<String>()
        bean?.verifyTagName()?.let { list.add(it) }
        list.addAll(bean?.sellPoint ?: emptyList())
        list.addAll(bean?.valueTag ?: emptyList())
        list.addAll(bean?.safeTag ?: emptyList())
        builder.putTrackParams("goods_tag", list.joinToString("|"))
    }

    /**
     * Callback for a picture-tab click. It reports the "imgtab" section with the 1-based position.
     * Tab name and photo count are added only for a card opened with a parentPosition.
     */
    override fun onClick(tabName: String?, photoNumber: Int?) {
        params?.let {
            it.createGoodsTrackEvent(
                false,
                position = position + 1,
                goodsListBean = goodsListBean,
                withGoodsExtra = false
            )?.apply {
                setSpm(
                    bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "imgtab", "0") },
                    this@GoodBrowserFragment
                )
                if (parentPosition != null) {
                    // 图片 tab
                    putTrackParams("tab_name", tabName)
                    // 图片 tab 中图片数量
                    putTrackParams("photo_number", photoNumber)
                    // commit is chained after spm_url, so this event is sent only when spmUrl is
                    // non-null and putTrackParams returns a non-null builder.
                    spmUrl?.let { url -> putTrackParams("spm_url", url) }?.commit()
                }
            }
        }
    }

    /**
     * On each return to the foreground, sends the card exposure first. It then asks for the
     * favourite state, reports the image tabs and the first image, and shows the guide.
     */
    override fun onForeground() {
        super.onForeground()

        params?.let {
            it.createGoodsTrackEvent(
                true,
                "查看详情",
                position + 1,
                goodsListBean
            )?.apply {
                setSpm(
                    bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "card", "0") },
                    this@GoodBrowserFragment
                )
                putGoodsTag(this, goodsListBean)
                spmUrl?.let { url -> putTrackParams("spm_url", url) }
                commit()
            }
        }


        goodsListBean?.let {
            // Favourite state is fetched only for a logged-in user and a non-null goodsId. The
            // result arrives through isFavoriteLiveData.
            if (ServiceManager.getService(ILoginService::class.java).isLogin() && it.goodsId != null) {
                viewModel.loadIsFavorite(it.goodsId)
            }
        }

        // The inspection-report tab is reported only when the report has at least one image. Its
        // photo_number is that image count.
        goodsListBean?.inspectReportBasicInfoDTO?.imageList?.let { imageList ->
            if (imageList.isNotEmpty()) {
                // 曝光验号报告 tab
                params?.let {
                    // This exposure and the seller-upload one pass position without adding 1,
                    // unlike the card events above.
                    it.createGoodsTrackEvent(
                        true,
                        position = position,
                        goodsListBean = goodsListBean,
                        withGoodsExtra = false
                    )?.apply {
                        setSpm(
                            bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "imgtab", "0") },
                            this@GoodBrowserFragment
                        )
                        if (parentPosition != null) {
                            putTrackParams("tab_name", "验号报告")
                            putTrackParams("photo_number", imageList.size)
                        }
                        spmUrl?.let { url -> putTrackParams("spm_url", url) }
                        commit()
                    }
                }
            }
        }

        // 曝光卖家上传
        params?.let {
            it.createGoodsTrackEvent(
                true,
                position = position,
                goodsListBean = goodsListBean,
                withGoodsExtra = false
            )
        }?.apply {
            // The tab is named 发布时验号截图 only when vmosInspect is true. When it is false or unknown,
            // the tab is 卖家上传.
            val tabName =
                if (goodsListBean?.inspectReportBasicInfoDTO?.vmosInspect == true) "发布时验号截图" else "卖家上传"
            setSpm(
                bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "imgtab", "0") },
                this@GoodBrowserFragment
            )
            if (parentPosition != null) {
                putTrackParams("tab_name", tabName)
                putTrackParams("photo_number", goodsListBean?.images?.size)
                // This commit is reached only inside the parentPosition branch and through the
                // spmUrl chain. Otherwise this event is built but not sent.
                spmUrl?.let { url -> putTrackParams("spm_url", url) }?.commit()
            }
        }

        // 第一张图曝光
        params?.let {
            // The first-image exposure always reports position 1, whatever page the pager shows.
            it.createGoodsTrackEvent(
                true,
                position = 1,
                goodsListBean = goodsListBean,
                withGoodsExtra = false
            )
        }?.apply {
            setSpm(
                bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "img", "0") },
                this@GoodBrowserFragment
            )
            // card_position is 1-based: a parentPosition of 0 is reported as 1.
            parentPosition?.let { putTrackParams("card_position", it + 1) }
            spmUrl?.let { putTrackParams("spm_url", it) }
            commit()
        }
        loadComplete()

        // The guide preference defaults to true, so the guide shows until the timer in onInitView
        // stores false.
        visibleGuide(
            EnvironmentSettings.getInstance().preferences.get(GUIDE_GOODS_BROWSER, true),
        )
    }

    /**
     * Stops the guide animation and hides its views whenever the fragment leaves the foreground.
     */
    override fun onBackground() {
        super.onBackground()
        visibleGuide(false)
    }

    /**
     * Keys into GoodsListBean.tagMap. TAG_SELLER is read by refreshBottomHint, TAG_VALUABLE by
     * refreshValueTag, and the other two are not read in this class.
     */
    var TAG_VALUABLE = "valuableTag"
    var TAG_VERIFY_ACCOUNT = "isVerifyAccount"
    var TAG_SELLER = "sellerTag"
    var TAG_SAFE = "safeServiceTag"


    /**
     * A null tagMap leaves the seller views untouched.
     */
    private fun refreshBottomHint(item: GoodsListBean) {
        item.tagMap?.let { it ->

            // 卖家等级
            val sellTags = it[TAG_SELLER]
            // A missing or empty seller tag list hides the seller text, but leaves ivShop in its
            // current state.
            if (sellTags == null || sellTags.isEmpty()) {
                tvSeller.visibility = View.GONE
            } else {
                tvSeller.visibility = View.VISIBLE
                // Only the first seller tag supplies the icon. A blank tagImageUrl hides ivShop.
                val sellerTag = sellTags.firstOrNull()
                val tagIcon = sellerTag?.tagImageUrl
                if (tagIcon.isNullOrBlank()) {
                    ivShop.visibility = View.GONE
                } else {
                    ivShop.visibility = View.VISIBLE
                    // 加载等级icon
                    ImageHelper.load(ivShop, tagIcon)
                }
                // All seller tag names are shown, separated by spaces; for example, [金牌, 老卖家]
                // shows 金牌 老卖家.
                tvSeller.text =
                    sellTags.joinToString(" ") { it.tagName }
            }

        }

    }

    /**
     * Appends the category name followed by "  |  ". Then, from keyProperties, it appends only the
     * first property whose first tag is gameServer; the loop breaks after one match.
     */
    private fun refreshCategory(item: GoodsListBean, tvHintSb: SpannableStringBuilder) {
        if (item.category != null && !TextUtils.isEmpty(item.category.categoryName)) {
            tvHintSb.append(item.category?.categoryName ?: "")
            tvHintSb.append("  |  ")
        }
        if (item.keyProperties != null && item.keyProperties.isNotEmpty()) {
            for (prop in item.keyProperties) {
                // Only the first element of propertyTags is tested. A null or empty tag list never
                // matches.
                val shouldShowProperty =
                    !(prop.property.propertyTags == null || prop.property.propertyTags.isEmpty()) && "gameServer" == prop.property.propertyTags[0]
                if (shouldShowProperty) {
                    tvHintSb.append(prop.propertyValue.value)
                    break
                }
            }
        }
    }

    /**
     * Special tags are each appended with a trailing "  |  ". Sell points are each preceded by
     * one, so sell points B and C alone give "  |  B  |  C". Entries with a null or empty name or
     * desc are skipped, and every kept entry is wrapped by getSellPointText.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshSellPoint(goods: GoodsListBean, tvHint2Span: SpannableStringBuilder) {
        // 特殊属性
        goods.specialTagList?.takeIf { it.isNotEmpty() }?.forEach { tag ->
            tag?.tagName.takeIf { !it.isNullOrEmpty() }?.let { tagName ->
                tvHint2Span.append(getSellPointText(tagName)).append("  |  ")
            }
        }
        // 商品卖点
        if (goods.sellPoints != null && !goods.sellPoints.isEmpty()) {
            for (item in goods.sellPoints) {
                if (item != null && !TextUtils.isEmpty(item.desc)) {
                    tvHint2Span.append("  |  ").append(getSellPointText(item.desc))
                }
            }


        }
    }

    /**
     * Replaces one character of the title with a promotion icon once the bitmap loads. index is
     * the tag's order in newPromotionTags, and setGoodsTitle reserves two leading spaces for those
     * icons.
     */
    class TitleTagImageLoader(
        private val index: Int,
        bean: GoodsListBean,
        private val tvTitle: TextView,
    ) : LoadImageCallback.SimpleLoadImageCallback() {
        override fun onLoadingComplete(imageUri: String?, bitmap: Bitmap?) {
            // A null bitmap, or one with zero width or height, leaves the title unchanged and also
            // avoids dividing by zero below.
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                val resources = tvTitle.context.resources
                val drawable = BitmapDrawable(resources, bitmap)
                val w = DensityUtils.dpToPx(16f)
                // Scales the width so that the height is 16dp and the aspect ratio is kept. For
                // example, at density 3 a 96x48 bitmap gives 48 / 48 * 96 = 96 px.
                val newWidth: Int =
                    (w / bitmap.height.toFloat() * bitmap.width.toFloat()).toInt()
                // The bounds run from 1dp to 17dp vertically, a 16dp height shifted down by 1dp.
                drawable.setBounds(
                    0,
                    DensityUtils.dpToPxInt(1f),
                    newWidth,
                    DensityUtils.dpToPxInt(17f)
                )
                val span2 =
                    TagBackgroundSpan(drawable, DensityUtils.dpToPx(8f), 0f, 0f, 0)
                // Built from the title's current text, so spans set by earlier callbacks for other
                // tags are carried over.
                val spannableString = SpannableString(tvTitle.text)

                // Covers exactly the character at index. If index is at or beyond the text length,
                // setSpan throws.
                spannableString.setSpan(
                    span2,
                    index,
                    index + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
                tvTitle.text = spannableString
            }
        }
    }

    private fun refreshValueTag(item: GoodsListBean) {
        // Without a tagMap, or without valuable tags, tvGoodsValue is not updated.
        val tagMap: Map<String, List<GoodsListBean.GoodsTag>> = item.tagMap ?: return

        // 价值标
        val valuables: List<GoodsListBean.GoodsTag>? =
            tagMap[TAG_VALUABLE]
        if (valuables == null || valuables.isEmpty()) {
            return
        }

        val tagNames = valuables.map { it.tagName }
        // Tag names are fitted into one line with a measuring size of 12.
        setTextByMaxLength(tvGoodsValue, tagNames, StringBuilder(), 12)
    }


    /**
     * Appends the strings one at a time with single spaces between them. After each one it
     * measures the whole line, and it stops at the first string that would overflow.
     */
    private fun setTextByMaxLength(
        textView: TextView,
        strList: List<String>,
        sb: StringBuilder,
        textSize: Int
    ) {
        val width = DeviceInfo.getScreenWidth()
        val location = IntArray(2)
        textView.getLocationOnScreen(location)
        // The available width runs from the view's left edge on screen to the screen's right edge,
        // minus 30dp. For example, with a width of 1080, an x of 200 and a density of 3, the limit
        // is 1080 - 200 - 90 = 790 px.
        val maxTextLength = width - location[0] - DensityUtils.dpToPxInt(30.0f)

        for (i in strList.indices) {
            val item: String = strList[i]
            if (i != 0) {
                sb.append(" ")
            }
            // start points after the separating space, so an overflowing item is removed but the
            // space before it stays.
            val start = sb.length
            sb.append(item)
            // 使用方法确定当前一行多长
            val textLength = DpUtils.measureText(
                context,
                sb.toString(),
                textSize.toFloat()
            )
            Logger.d("refreshValueTag: textLength = $maxTextLength")
            if (textLength > maxTextLength) {
                sb.delete(start, sb.length)
                break
            }
        }
        textView.text = sb
    }

    /**
     * Shows or hides the guide animation and its three overlay views together, and starts or
     * cancels the animation to match.
     */
    private fun visibleGuide(isShow: Boolean) {
        if (isShow) {
            lottie.playAnimation()
            lottie.visibility = View.VISIBLE
            guideBg.visibility = View.VISIBLE
            guideGoodsBg.visibility = View.VISIBLE
            tvPrompt.visibility = View.VISIBLE
        } else {
            lottie.cancelAnimation()
            lottie.visibility = View.GONE
            guideBg.visibility = View.GONE
            guideGoodsBg.visibility = View.GONE
            tvPrompt.visibility = View.GONE
        }
    }

    /**
     * Sets up the view: reads position, embeds the picture browser, registers the observers,
     * starts the guide timer, then fills the card.
     */
    override fun onInitView(view: View) {
        position = bundleWrapper.getInt("position", 0)
        // The picture browser is loaded by class name and receives this fragment's own bundle, so
        // both read the same arguments.
        val fragment: BaseFragment =
            FrameworkFacade.getInstance().environment.loadFragment(
                "com.gallafen.mall.picture.matisse.internal.ui.DefaultBrowsePicFragment"
            )
        fragment.bundleArguments = bundleWrapper.bundle
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
        // Posted because the child transaction commits asynchronously. Views are looked up by tag,
        // and if the child's view or a tagged view is still missing, the header change or the
        // pager listener is skipped.
        fragment_container.post {
            val backView =
                fragment.view?.findViewWithTag<ImageView>("picHeaderBack")
            backView?.visibility = View.GONE
            fragment.view?.findViewWithTag<ViewPager>("picViewPager")
                ?.let { viewPager ->
                    viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int,
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Overwrites the outer position with the page index. After this, card,
                            // favourite and tab events use the page index too.
                            this@GoodBrowserFragment.position = position

                            params?.let {
                                it.createGoodsTrackEvent(
                                    true,
                                    position = position + 1,
                                    goodsListBean = goodsListBean,
                                    withGoodsExtra = false
                                )
                            }?.apply {
                                setSpm(
                                    this@GoodBrowserFragment.bizLogPageName?.let { page ->
                                        SpmBuilder.getBySection(page, "img", "0")
                                    },
                                    this@GoodBrowserFragment
                                )
                                parentPosition?.let { putTrackParams("card_position", it + 1) }
                                spmUrl?.let { putTrackParams("spm_url", it) }
                                commit()
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }
                    })
                }
        }

        // true shows the 收藏中.. loading dialog and false hides it. Registered with the fragment as
        // the lifecycle owner.
        viewModel.loadingLiveData.observe(this, Observer {
            if (it) {
                showLoadingDialog("收藏中..")
            } else {
                hideLoading()
            }
        })
        // Any non-null message from the view model is shown as a toast.
        viewModel.favToastLiveData.observe(this, Observer {
            if (it != null) {
                ToastHelper.show(it)
            }
        })

        // After 7000 ms, the guide is hidden and the preference is set to false, so later
        // foreground calls keep it hidden. The view check skips this if the view is already gone.
        lottie.postDelayed(
            {
                if (this@GoodBrowserFragment.view != null) {
                    EnvironmentSettings.getInstance().preferences.put(GUIDE_GOODS_BROWSER, false)
                    visibleGuide(false)
                }
            }, 7000
        )
        // Updates the bean's isFav and the button's label and colour. It then reports an exposure
        // named after the new state, for example 已收藏 after a successful favourite.
        viewModel.isFavoriteLiveData.observe(this, Observer { fav: Boolean ->
            goodsListBean?.isFav = fav
            val text = if (fav) {
                btnFav.text = "已收藏"
                context?.let { cnt ->
                    btnFav.setTextColor(
                        cnt.resources.getColor(
                            R.color.color_text_3
                        )
                    )
                }
                "已收藏"
            } else {
                btnFav.text = "收藏"
                context?.let { cnt ->
                    btnFav.setTextColor(
                        cnt.resources.getColor(
                            R.color.color_text_1
                        )
                    )
                }
                "收藏"
            }
            params?.let {
                it.createGoodsTrackEvent(
                    true,
                    text,
                    position + 1,
                    goodsListBean,
                    withGoodsExtra = false
                )?.apply {
                    setSpm(
                        bizLogPageName?.let { page -> SpmBuilder.getBySection(page, "card", "0") },
                        this@GoodBrowserFragment
                    )
                    putGoodsTag(this, goodsListBean)
                    spmUrl?.let { url -> putTrackParams("spm_url", url) }
                    commit()
                }
            }
        })
        // Runs last, after the observers are registered. Nothing is filled if goodsListBean has
        // not been assigned by this point.
        goodsListBean?.let { initGoodsCard(it) }
    }

    /**
     * An empty title clears the text. Otherwise, two leading spaces are reserved when new
     * promotion tags exist, and a 【n折】 prefix is added for eligible categories. Each promotion
     * tag's icon is then loaded into its reserved character position.
     */
    @SuppressLint("SetTextI18n")
    private fun setGoodsTitle(tvTitle: TextView, goodsListBean: GoodsListBean) {
        if (TextUtils.isEmpty(goodsListBean.title)) {
            tvTitle.text = ""
        } else {
            var hasNewProp = false
            var m = 0
                hasNewProp = goodsListBean.newPromotionTags != null && (!goodsListBean.newPromotionTags.isEmpty())
                // Without a promotion category that has a firstCategoryName, the title is shown
                // plain, apart from the reserved spaces.
                if (goodsListBean.goodsPromotionCategory == null || !StringUtils.isNotEmpty(
                        goodsListBean.goodsPromotionCategory.firstCategoryName
                    )
                ) {
                    tvTitle.text = (if (hasNewProp) "  " else "") + goodsListBean.title
                } else {
                    var show: Boolean
                    val sb = java.lang.StringBuilder()
                    if (hasNewProp) {
                        sb.append("  ")
                    }
                    if (goodsListBean.category != null) {
                        // This is a substring test on the literal "4，5，2": an id of "5" matches,
                        // and "3" does not.
                        show = goodsListBean.category.firstCategoryId?.let {
                            "4，5，2".contains(it)
                        } ?: false
                    } else {
                        show = false
                    }
                    if (!show) {
                        show = GOODS_CATEGORY_ID.contains(
                            goodsListBean.goodsPromotionCategory.fcid
                        )
                    }
                    if (show) {
                        val discount = goodsListBean.discount
                        // Only a discount strictly between 0 and 10 adds the prefix; for example,
                        // a discount of 8 with title 账号 gives 【8折】 账号.
                        if (discount > 0 && discount < 10) {
                            sb.append("【")
                            sb.append(goodsListBean.discount)
                            sb.append("折】")
                        }
                    }
                    // A space separates the title from the prefix unless the title itself starts
                    // with 【.
                    if (!goodsListBean.title.startsWith("【")) {
                        sb.append(" ");
                    }
                    sb.append(goodsListBean.title)
                    tvTitle.text = SpannableString(sb.toString())
                }
                if (hasNewProp) {
                    // m increases once for each tag, including tags with a null image URL, so each
                    // tag keeps its own character index.
                    for (promotionTag in goodsListBean.newPromotionTags) {
                        ImageHelper.loadBitmap(
                            promotionTag?.tagImageUrl,
                            TitleTagImageLoader(m++, goodsListBean, tvTitle)
                        )
                    }
                }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    companion object {

        /**
         * Preference key for the guide. It is absent until the 7000 ms timer first stores false.
         */
        const val GUIDE_GOODS_BROWSER = "guide_goods_browser"

    }
}
