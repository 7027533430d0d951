/*
 * Binds one character-category goods entry into a list card: the title with icon tags in front of
 * it, the server name, the price and discount, a grid of hero tag lists, a valuable tag and a flex
 * row of sell points. The constructor sets up the hero grid and the sell-point container with
 * their adapters, each adapter having one view type, before any bind call. bind() reads the bean's
 * tagMap by fixed keys and hands each part to its view or adapter. The bound bean is kept in
 * goodsBean, which the click listener, exposure reporting and the async title-icon callbacks all
 * read.
 */
package com.gallafen.mall.goods.ui

import com.r2.diablo.arch.component.imageloader.LoadImageCallback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goods.api.bean.IGoodsListBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.MaxHeightFlexContainer
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.gallafen.base.common.CollectionUtils
import com.r2.diablo.arch.library.base.util.DpUtils
import shared.mall.core.holder.IGoodsItemHolder
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.goods.util.PriceFormatter
import com.gallafen.mall.res.ViewIds
import com.gallafen.library.uikit.richtext.span.TagSpan as ImageTagSpan
import com.gallafen.common.imageloader.ImageHelper

/**
 * 角色品类
 */
class GoodsItemCharacterHolder(view: View) : LogViewHolder<IGoodsListBean>(view), IGoodsItemHolder<IGoodsListBean> {

    /**
     * Latest bean passed to bind; TagImageCallback compares against it by identity to ignore image
     * loads that finish after the holder has been rebound.
     */
    private var goodsBean: GoodsListBean? = null
    private val heroList: RecyclerView = view.findViewById(ViewIds.heroListLayout)
    private val sellPointsContainer: MaxHeightFlexContainer = view.findViewById(ViewIds.sellPointsLayout)
    /**
     * Each adapter item is a whole list of tags, one per hero key found in tagMap.
     */
    private val heroAdapter: RecyclerViewAdapter<List<GoodsListBean.GoodsTag>>
    private val sellPointsAdapter: RecyclerViewAdapter<GoodsListBean.GoodsTag>
    private val titleView: TextView =
        view.findViewById(ViewIds.item_goods_character_title)
    private val serverNameView: TextView =
        view.findViewById(ViewIds.item_goods_character_serverName)

    companion object {
        val layoutId: Int = LayoutIds.item_goods_character

        // Keys into the bean's tagMap; each maps to a list of GoodsTag.
        const val TAG_TITLE_TAG = "titleTag"
        const val TAG_SELL_POINTS = "sellPoints"
        const val TAG_VALUABLE_TAG = "valuableTag"
        // Only these five hero keys are read, in this order, so the grid gets at most five cells.
        const val TAG_HERO1 = "hero1"
        const val TAG_HERO2 = "hero2"
        const val TAG_HERO3 = "hero3"
        const val TAG_HERO4 = "hero4"
        const val TAG_HERO5 = "hero5"

    }


    init {
        // On ACTION_UP the touch is forwarded as a click on the whole card, so tapping the hero
        // grid also opens the goods detail; returning false leaves the event for the RecyclerView
        // to handle as usual.
        heroList.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                itemView.performClick()
            }
            false
        }

        // Five columns, one for each hero key, so all heroes fit in one row.
        val layoutManager = GridLayoutManager(itemContext(), 5)
        layoutManager.initialPrefetchItemCount = 4
        heroList.layoutManager = layoutManager
        heroAdapter = RecyclerViewAdapter(
            itemContext(), ItemTypeRegistry(HeroTypeResolver.instance).apply {
                // View type 0 must stay in step with HeroTypeResolver, which returns 0 for every
                // position.
                register(0, CharacterHeroHolder.layoutId, CharacterHeroHolder::class.java)
            }
        )
        heroList.adapter = heroAdapter

        sellPointsAdapter = RecyclerViewAdapter(
            itemContext(),
            ItemTypeRegistry(SellPointTypeResolver.instance).apply {
                // View type 1 must stay in step with SellPointTypeResolver, which returns 1 for
                // every position.
                register(1, SellPointsItemHolder.itemLayoutId, SellPointsItemHolder::class.java)
            }
        )
        sellPointsContainer.setAdapter(sellPointsAdapter)

    }

    public override fun bind(data: IGoodsListBean?) {
        super.bind(data)
        goodsBean = data?.getGoodListBean()

        // Built fresh on each bind, and absent keys are skipped without leaving gaps; for example,
        // hero1 and hero3 alone give a two-item list.
        val list = arrayListOf<List<GoodsListBean.GoodsTag>>()
        goodsBean?.run {
            this.tagMap?.let {
                it.get(TAG_HERO1)?.run {
                    list.add(this)
                }
                it.get(TAG_HERO2)?.run {
                    list.add(this)
                }
                it.get(TAG_HERO3)?.run {
                    list.add(this)
                }
                it.get(TAG_HERO4)?.run {
                    list.add(this)
                }
                it.get(TAG_HERO5)?.run {
                    list.add(this)
                }
            }
        }

        // Passed to heroAdapter's b even when empty, which happens when the bean or its tagMap is
        // null.
        heroAdapter.b(list)

        bindTitle(goodsBean)
        serverNameView.text = goodsBean?.serverName
        bindPriceAndDiscount(goodsBean)
        //itemClick
        itemView.setOnClickListener {
            // goodsBean and position() are read when the click happens, not when bind runs, so the
            // callback gets whatever is bound at that moment.
            getParentListener<IViewholderItemCallback>()?.gotoGoodsDetail(
                goodsBean, position()
            )
        }
        //标签
        val key = TAG_VALUABLE_TAG
        (helper.getView(ViewIds.s6_value_tag) as TextView).text = ""
        // Reset first because the holder is recycled; together with the cleared value tag above, a
        // bean without tagMap shows neither.
        sellPointsContainer.visibility = View.GONE
        goodsBean?.tagMap?.let { tagMap ->
            tagMap.get(key)?.run {
                if (isEmpty()) {
                    // An empty valuable-tag list shows no tag text, and the sell points below are
                    // still bound.
                    return@run
                }
                (helper.getView(ViewIds.s6_value_tag) as TextView).text = first().tagName
            }
            // If the sell-points key is absent, the container stays hidden.
            tagMap.get(TAG_SELL_POINTS)?.run {
                // Only the first valuable tag's name is shown; the sell-point list is handed over
                // whole.
                if (this.isEmpty()) {
                    sellPointsContainer.visibility = View.GONE
                } else {
                    sellPointsContainer.visibility = View.VISIBLE
                    sellPointsAdapter.b(this)
                }
            }
        }
    }

    /**
     * Reports the currently bound bean and its adapter position to the parent listener, if there
     * is one.
     */
    override fun onExposure() {
        super.onExposure()
        getParentListener<IViewholderItemCallback>()?.exposure(goodsBean, position())
    }

    /**
     * On a null bean or an empty title, the text is cleared and the method returns before setting
     * the text colour, so the previous colour stays.
     */
    fun bindTitle(bean: GoodsListBean?) {
        if (bean == null) {
            titleView.text = ""
            return
        }
        if (TextUtils.isEmpty(bean.title)) {
            titleView.text = ""
            return
        }

        titleView.text = bean.title
        // 处理标题前的图标标签
        val tagMap = bean.tagMap
        // With no tagMap or no titleTag list, the plain title set above is kept.
        if (tagMap != null) {
            val list = tagMap.get(TAG_TITLE_TAG)
            if (list != null) {
                if (list.isEmpty()) {
                    titleView.text = bean.title
                } else {
                    // 每个tag在标题前预留一个空格，用于放置图标
                    val temp = StringBuilder()
                    // One space per tag; for example, two tags and title "Abc" give "  Abc", with
                    // icons later placed at indices 0 and 1.
                    for (i in 1..list.size) {
                        temp.append(" ")
                    }
                    temp.append(bean.title)
                    titleView.text = temp.toString()
                }
                if (!list.isEmpty()) {
                    for (i in list.indices) {
                        // Starts one async load per tag; each callback swaps in its icon at its
                        // own index, in whatever order the loads complete.
                        ImageHelper.loadBitmap(list[i].tagImageUrl, TagImageCallback(i, this, bean))
                    }
                }
            }
        }

        // Visited goods use a different title colour from unvisited ones.
        titleView.setTextColor(
            itemContext().getResources()
                .getColor(if (bean.hasVisit) ColorIds.goods_title_visit else ColorIds.goods_title_normal)
        )
    }

    /**
     * Holds the placeholder index, the holder and the bean that was bound when the load started.
     */
    private class TagImageCallback(
        private val index: Int,
        private val holder: GoodsItemCharacterHolder,
        private val bean: GoodsListBean
    ) : LoadImageCallback.SimpleLoadImageCallback() {

        override fun onLoadingComplete(imageUri: String, loadedImage: Bitmap) {
            // The holder was rebound to another bean while loading, so this icon belongs to an old
            // title and is dropped.
            if (holder.goodsBean !== bean) {
                return
            }
            loadedImage.run {
                // Bitmaps with zero width or height are skipped, which also avoids dividing by a
                // zero height below.
                if (this.width > 0 && this.height > 0) {
                    val context = holder.itemContext()
                    // Removes the leading spaces, dropping the icon placeholders, so only the title
                    // text is measured.
                    val titleLength = holder.titleView.text.toString().trimStart(' ')
                    val titleWidth = DpUtils.measureTextWidth(context, titleLength, 14f)
                    val drawable = BitmapDrawable(holder.itemContext().getResources(), this)
                    // Scales the icon to a 16dp height while keeping its aspect ratio; for
                    // example, a 64x32 bitmap at density 2 gets 32px height and 32/32*64 = 64px
                    // width.
                    val domainWidth =
                        (DensityUtils.dpToPx(16f).toFloat() / this.height * this.width).toInt()
                    drawable.setBounds(0, 0, domainWidth, DensityUtils.dpToPxInt(16f))
                    val left = DensityUtils.dpToPx(8f)
                    val right = DensityUtils.dpToPx(2f)
                    // 标题加图标超出屏幕宽度时，图标下移
                    val top = if ((titleWidth + domainWidth) > DeviceInfo.getScreenWidth()) {
                        DensityUtils.dpToPxInt(2f)
                    } else {
                        0
                    }
                    val span = ImageTagSpan(drawable, left.toFloat(), 0f, right.toFloat(), top)
                    // Built from the current text, so spans already set by earlier callbacks are
                    // copied and kept.
                    val spannableString = SpannableString(holder.titleView.text)
                    // Covers exactly the one placeholder space at index.
                    spannableString.setSpan(
                        span,
                        index,
                        index + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    holder.titleView.text = spannableString
                }
            }
        }
    }

    /**
     * A null bean returns at once, leaving the price, promo and discount views as the previous
     * binding left them.
     */
    fun bindPriceAndDiscount(bean: GoodsListBean?) {
        if (bean == null) {
            return
        }
        // An empty price clears the price view's text.
        if (!TextUtils.isEmpty(bean.price)) {
            (helper.getView(ViewIds.item_goods_character_price) as TextView).text =
                PriceFormatter.format(bean.price, 14)
        } else {
            (helper.getView(ViewIds.item_goods_character_price) as TextView).text = ""
        }
        val goodsDiscount = bean.getGoodsDiscount()
        // Promo and discount are shown only when isSuccess is the string "1"; any other value, or
        // no discount, hides both.
        if (goodsDiscount != null && "1" == goodsDiscount.isSuccess) {
            if (!TextUtils.isEmpty(goodsDiscount.amountName)) {
                helper.setText(ViewIds.good_promo, goodsDiscount.amountName)
                helper.setVisible(ViewIds.good_promo, true)
            } else {
                helper.setVisible(ViewIds.good_promo, false)
            }
            if (CollectionUtils.isEmpty(goodsDiscount.labelList)) {
                helper.setVisible(ViewIds.discount, false)
            } else {
                // Only the first label is shown, even when labelList holds more.
                helper.setText(ViewIds.discount, goodsDiscount.labelList.first())
                helper.setVisible(ViewIds.discount, true)
            }

        } else {
            helper.setVisible(ViewIds.good_promo, false)
            helper.setVisible(ViewIds.discount, false)
        }

    }


    /**
     * Every hero cell gets view type 0, so all of them use CharacterHeroHolder; one shared
     * instance serves all holders.
     */
    private class HeroTypeResolver: ItemTypeRegistry.ItemTypeGetter<List<GoodsListBean.GoodsTag>> {

        companion object {
            val instance = HeroTypeResolver()
        }

        override fun getItemType(list: MutableList<List<GoodsListBean.GoodsTag>>, position: Int): Int {
            return 0
        }
    }

    /**
     * Every sell point gets view type 1, so all of them use SellPointsItemHolder; one shared
     * instance serves all holders.
     */
    private class SellPointTypeResolver : ItemTypeRegistry.ItemTypeGetter<GoodsListBean.GoodsTag> {

        companion object {
            val instance = SellPointTypeResolver()
        }

        override fun getItemType(list: MutableList<GoodsListBean.GoodsTag>, position: Int): Int {
            return 1
        }
    }

}
