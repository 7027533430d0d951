/*
 * Binds a game result row showing the game name, a rounded icon and a flex container of
 * guidance-word tags. The tags are drawn by a nested RecyclerViewAdapter built on an
 * ItemTypeRegistry whose one registered type, 1, is the type GameTagItemTypeResolver returns for
 * every word, and maps to GameItemWordViewHolder. The registry and the adapter are each created
 * once per holder and reused, so a later bind only swaps the adapter's data. Word clicks from the
 * tags are passed to this row's own listener along with this row's game data.
 */
package com.gallafen.mall.search.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.search.model.GameDeliverItem
import com.gallafen.mall.search.model.GameGuidanceWord
import com.gallafen.mall.search.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.MaxHeightFlexContainer
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.common.imageloader.ImageHelper
import core.app.module.search.R
import core.app.module.search.listener.SearchItemListener
import com.r2.diablo.arch.library.base.util.DisplayUtil
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class GameTagResultItemHolder(itemView: View) : LogViewHolder<GameDeliverItem>(itemView) {

    /**
     * GameItemWordViewHolder casts this registered listener and calls it. This listener ignores
     * the game item it is given, which that holder always passes as null, and uses this row's
     * item() read at click time.
     */
    private val tagFactoryLazy = lazy {
        ItemTypeRegistry<GameGuidanceWord>(GameTagItemTypeResolver).apply {
            register(
                1,
                GameItemWordViewHolder.layoutResId,
                GameItemWordViewHolder::class.java,
                object : SearchItemListener {
                    override fun onWordClick(item: GameItem?, word: GameGuidanceWord, position: Int) {
                        val listener = listener as SearchItemListener?
                        listener?.onWordClick((item() as GameDeliverItem?)?.data, word, position)
                    }

                    // Row clicks and shows are reported by this holder itself, so the nested tags'
                    // versions do nothing.
                    override fun onItemClick(item: GameDeliverItem?, position: Int) {
                    }

                    override fun onItemShow(item: GameDeliverItem?, position: Int) {
                    }
                }
            )
        }
    }

    /**
     * Built on first access, which also builds the tag registry through getTagFactory.
     */
    private val tagAdapterLazy = lazy {
        RecyclerViewAdapter(context, getTagFactory())
    }

    override fun onVisible() {
        super.onVisible()
        val lister = listener as SearchItemListener?
        lister?.onItemShow(item(), position())
    }


    override fun onBindData(data: GameDeliverItem?) {
        super.onBindData(data)
        val name = viewHelper().findViewById<TextView>(R.id.tv_name)
        val iconImage = viewHelper().findViewById<ImageView>(R.id.im_icon)
        val flexContainer = viewHelper().findViewById<MaxHeightFlexContainer>(R.id.flexLayout)
        bindFlexTags(data, flexContainer)
        name.text = data?.data?.gameName
        val url = data?.data?.iconUrl
        url.let {
            val options = ImageHelper.defaultOptions()
                .setPlaceholder(R.drawable.common_image_placeholder)
                .setFadeIn(false).apply {
                    // Rounds the icon corners by 5 dp converted to pixels for the current display.
                    setRoundRadius(DisplayUtil.dpToPx(5))
                }
            ImageHelper.loadImage(iconImage, url, options)
        }

        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val lister = listener as SearchItemListener?
                lister?.onItemClick(data, position())
            }
        })
    }


    fun bindFlexTags(item: GameDeliverItem?, flexContainer: MaxHeightFlexContainer) {
        // The same adapter instance is set on every bind, and setData replaces the tag list, with
        // a null gameGuidanceList passed on as is.
        flexContainer.setAdapter(getTagAdapter())
        getTagAdapter().setData(item?.data?.gameGuidanceList)
    }

    fun getTagAdapter(): RecyclerViewAdapter<GameGuidanceWord> {
        return tagAdapterLazy.value
    }

    fun getTagFactory(): ItemTypeRegistry<GameGuidanceWord> {
        return tagFactoryLazy.value
    }

    companion object {
        val layoutResId = R.layout.game_search_tag_list_item
    }

}
