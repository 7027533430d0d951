/*
 * Binds the boosting card, which shows one or two BoostCardBean entries from the component's
 * GameItemBean and switches the second card and the two cup views by entry count. onBindData keeps
 * the component and game item in fields that the exposure and click reports read later, so every
 * report describes the last data bound. Exposure reports at most two entries, each as an item
 * event plus a card event. Each card's click listener reports that pair and then navigates to the
 * entry's targetUrl with an spm appended.
 */
package com.gallafen.mall.main2.viewholder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.gallafen.mall.main2.bean.BoostCardBean
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.goods.util.PriceFormatter
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.stat.StatTracker
import com.gallafen.mall.stat.StatTracker.StatEventBuilder
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

/**
 * Desc: 代练卡片
 *
 */
class BoostingOneViewHolder(view: View) : LogViewHolder<ComponentBean>(view) {
    private val gameCardTile = view.findViewById<TextView>(ResIds.game_card_tile)
    private val imageOne = view.findViewById<FrameLayout>(ResIds.iv_one)
    private val imageTwo = view.findViewById<FrameLayout>(ResIds.iv_two)
    private val cupOne = view.findViewById<View>(ResIds.cup_one)
    private val cupTwo = view.findViewById<View>(ResIds.cup_two)

    private val titleOne = view.findViewById<TextView>(ResIds.game_card_title_one)
    private val sellWellOne = view.findViewById<TextView>(ResIds.game_card_sellWell_one)
    private val interestPointOne = view.findViewById<TextView>(ResIds.game_card_interestPoint_one)
    private val priceOne = view.findViewById<TextView>(ResIds.game_card_price_one)

    private val titleTwo = view.findViewById<TextView>(ResIds.game_card_title_two)
    private val sellWellTwo = view.findViewById<TextView>(ResIds.game_card_sellWell_two)
    private val interestPointTwo = view.findViewById<TextView>(ResIds.game_card_interestPoint_two)
    private val priceTwo = view.findViewById<TextView>(ResIds.game_card_price_two)
    private var component: ComponentBean? = null
    private var gameItem: GameItemBean? = null

    override fun onBindData(bean: ComponentBean?) {
        super.onBindData(bean)
        bindComponent(bean)
    }
    private fun bindComponent(bean: ComponentBean?) {
        // Rebinding an equal game item returns at once, so the views, the listeners and the
        // component field all stay as they were.
        if (gameItem != null) {
            if (gameItem == bean?.attrs as? GameItemBean) return
        }
        component = bean
        gameItem = bean?.attrs as? GameItemBean
        val list = gameItem?.contentBean as List<BoostCardBean>?
        if (list != null) {
            // An empty list leaves every view untouched, the title included.
            if (list.isEmpty()) return
            list[0].apply {
                titleOne.text = this.title
                sellWellOne.text = this.sellWellTitle?.replace("→", "➡")
                interestPointOne.text = this.interestPoint
                // A null minPrice leaves the price text null; otherwise the value goes through
                // PriceFormatter and then formatPrice.
                priceOne.text =
                    minPrice?.let { PriceFormatter.format(it.toLong())?.formatPrice() }
            }
            imageOne.setOnClickListener(CardOneClickListener(list[0], this, list))

            // With two or more entries the second card is filled and cupOne is shown; entries
            // after index 1 are never displayed.
            if (list.size > 1) {
                list[1].apply {
                    imageTwo.visibility = View.VISIBLE
                    cupOne.visibility = View.VISIBLE
                    cupTwo.visibility = View.GONE

                    titleTwo.text = this.title
                    sellWellTwo.text = this.sellWellTitle?.replace("→", "➡")
                    interestPointTwo.text = this.interestPoint
                    priceTwo.text =
                        minPrice?.let { PriceFormatter.format(it.toLong())?.formatPrice() }
                }

                imageTwo.setOnClickListener(CardTwoClickListener(list[1], this, list))
            } else {
                gameCardTile.text = gameItem?.title
                imageTwo.visibility = View.GONE
                cupOne.visibility = View.GONE
                cupTwo.visibility = View.VISIBLE
                return
            }
        }
        // Reached with two or more entries, or when contentBean is null, in which case only the
        // title changes.
        gameCardTile.text = gameItem?.title
    }

    private fun String.formatPrice(): SpannableString {
        // Drops a trailing .0, so 12.0 becomes 12, and the result is then wrapped as ￥ + temp + 起.
        val temp = if (this.endsWith(".0")) this.replace(".0", "") else this
        val text = "￥$temp" + "起"
        return SpannableString(text).apply {
            // 人民币符号缩小
            setSpan(
                RelativeSizeSpan(0.7f),
                0,
                1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            //小数点后设置字体大小
            if (temp.contains(".")) {
                // Indices in text are one past those in temp because of the leading ￥, so the
                // start falls on the dot and the end is the full text length. For 12.5 the text
                // ￥12.5起 has length 6, and the span covers .5起 at indices 3 to 6.
                setSpan(
                    RelativeSizeSpan(0.7f),
                    temp.indexOf(".") + 1,
                    temp.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override fun onExposure() {
        super.onExposure()
        // Nothing is reported until a component whose attrs are non-null has been bound.
        if (component?.attrs == null) return
        val list = gameItem?.contentBean as List<BoostCardBean>? ?: return
        if (list.isEmpty()) return
        // Only the first two entries are reported, one per visible card, each with a 1-based
        // position.
        for (i in 0 until list.size.coerceAtMost(2)) {
            val bean = list[i]
            val position = i + 1
            reportCardItem(true, bean, position)
            reportBoostingCard(true, bean, position)
        }
    }

    private class CardOneClickListener(
        private val bean: BoostCardBean,
        private val holder: BoostingOneViewHolder,
        list: List<BoostCardBean>
    ) :
        View.OnClickListener {
        /**
         * Reports the card event and the item event, then opens the entry's targetUrl with a
         * boosting_item spm for position 1 appended.
         */
        override fun onClick(v: View) {
            holder.reportBoostingCard(false, bean, 2)
            holder.reportCardItem(false, bean, 1)
            RouterNavigator.navigate(UrlSpmAppender.appendSpm(bean.targetUrl, StatTracker.buildSpm("boosting_item", "${1}")), null)
        }
    }

    private class CardTwoClickListener(
        private val bean: BoostCardBean,
        private val holder: BoostingOneViewHolder,
        list: List<BoostCardBean>
    ) :
        View.OnClickListener {
        /**
         * Same flow as the first card's handler, but the item report and the spm use position 2.
         */
        override fun onClick(v: View) {
            holder.reportCardItem(false, bean, 2)
            holder.reportBoostingCard(false, bean, 2)
            RouterNavigator.navigate(UrlSpmAppender.appendSpm(bean.targetUrl, StatTracker.buildSpm("boosting_item", "${2}")), null)

        }
    }


    /**
     * Card-level event built from the game item and component fields. Its spm, tile index and tile
     * id all come from the holder's 1-based adapter position, and the event is keyed by the hash
     * of the game item's string form.
     */
    private fun reportBoostingCard(isExposure: Boolean, bean: BoostCardBean, position: Int) {
        StatEventBuilder().apply {
            setSpm(StatTracker.buildSpm("boosting_card", (getItemPosition() + 1).toString()))
            setTileTitle(gameItem?.title)
            setTileIndex(getItemPosition() + 1)
            setTileId("${getItemPosition() + 1}")
            setModuleId("新代练卡片")
            setEventId("2")
            setElementType("商品")
            setBizType("1")
            setServiceId(gameItem?.slotId)
            setPlatformId(gameItem?.platformId)
            setBizId(gameItem?.gameId)
            setBizName(gameItem?.gameName)
            setPid(gameItem?.pid)
            setCid(gameItem?.cid)
            setTrack(gameItem?.track)
            setTaskId(component?.taskId)
            setIsCache(component?.isCache)
        }.also { StatTracker.report(isExposure, it, gameItem.toString().hashCode()) }
    }

    /**
     * Item-level event. Spm and tile index use the given 1-based card position, while tile id uses
     * the holder's adapter position. The key is the hash of the entry's string form, so each entry
     * is reported under its own key.
     */
    private fun reportCardItem(isExposure: Boolean, bean: BoostCardBean, position: Int) {
        StatEventBuilder().apply {
            setSpm(StatTracker.buildSpm("boosting_item", "$position"))
            setTileTitle(bean.title)
            setTileSubTitle(bean.sellWellTitle)
            setBizName(gameItem?.gameName)
            setBizId(gameItem?.gameId)
            setTitle(bean.interestPoint)
            setEventValue(bean.minPrice)
            setServiceId(gameItem?.slotId)
            setModuleId("新代练卡片")
            setPlatformId(gameItem?.platformId)
            setEventId("2")
            setElementType("商品")
            setBizType("1")
            setTileIndex(position)
            setTileId("${getItemPosition() + 1}")
            setTrack(gameItem?.track)
            setPid(gameItem?.pid)
            setCid(gameItem?.cid)
            setTaskId(component?.taskId)
            setIsCache(component?.isCache)
        }.also {
            StatTracker.report(
                isExposure,
                it,
                bean.toString().hashCode()
            )
        }
    }
}
