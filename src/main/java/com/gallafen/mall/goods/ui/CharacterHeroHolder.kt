/*
 * Binds a list of hero tags to one list item. Each tag's code picks the text or image view it
 * fills. Stage and star tags are gathered into a horizontal inner list of icon URLs. The
 * constructor wires that inner RecyclerView to an adapter whose only item type is
 * CharacterHeroStarHolder, chosen through CharacterHeroTypeResolver. bindData first hides the
 * optional study text, frame and warbook image, and only matching tags show them again, so a
 * recycled item keeps none of these from its previous data.
 */
package com.gallafen.mall.goods.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.common.NumberUtil
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.goods.R
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class CharacterHeroHolder(view: View) : ItemViewHolder<List<GoodsListBean.GoodsTag>>(view) {

    private val starList: RecyclerView
    private val starAdapter: RecyclerViewAdapter<String>

    init {
        starList = view.findViewById<View>(R.id.heroStarListLayout) as RecyclerView
        starList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Every URL resolves to type 0, and type 0 is registered here to the star holder's layout
        // and class.
        starAdapter = RecyclerViewAdapter(context, ItemTypeRegistry(CharacterHeroTypeResolver).also {
            it.register(0, CharacterHeroStarHolder.layoutId, CharacterHeroStarHolder::class.java)
        })
        starList.adapter = starAdapter
    }

    override fun bindData(list: List<GoodsListBean.GoodsTag>?) {
        super.bindData(list)
        (helper.getView<View>(R.id.item_goods_s6_study) as TextView).visibility = View.GONE
        (helper.getView<View>(R.id.dc_frame) as ImageView).visibility = View.GONE
        (helper.getView<View>(R.id.item_goods_hero_bing) as ImageLoadView).visibility = View.GONE
        // Stage and star tags are only remembered during the loop, because the icon row needs both
        // before it can be built.
        var stageTag: GoodsListBean.GoodsTag? = null
        var starTag: GoodsListBean.GoodsTag? = null
        list?.forEach {
            // Codes not listed are ignored; if a code repeats, the later tag overwrites the
            // earlier text, image or remembered tag.
            when (it.code) {
                "S6_HERO" -> {
                    (helper.getView<View>(R.id.item_goods_hero_name) as TextView).text = it.tagName
                    ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_hero_icon) as ImageView, it.tagImageUrl, ImageHelper.defaultOptions())
                }
                "S6_HERO_STAR" -> starTag = it
                "S6_HERO_ARMS" -> ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_s6_arms) as ImageView, it.tagImageUrl, ImageHelper.defaultOptions())
                "S6_HERO_WARBOOK" -> {
                    (helper.getView<View>(R.id.item_goods_hero_bing) as ImageLoadView).visibility = View.VISIBLE
                    // This image is loaded without defaultOptions, unlike the other tag images.
                    ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_hero_bing) as ImageLoadView, it.tagImageUrl)
                }
                "S6_HERO_CAMP" -> ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_s6_camp) as ImageView, it.tagImageUrl, ImageHelper.defaultOptions())
                "S6_HERO_STUDY" -> {
                    (helper.getView<View>(R.id.item_goods_s6_study) as TextView).visibility = View.VISIBLE
                    (helper.getView<View>(R.id.item_goods_s6_study) as TextView).text = it.tagName
                }
                "S6_HERO_AWAKE" -> {
                    // The view is hidden when the URL is empty, but the load below still runs
                    // either way.
                    helper.setVisible(R.id.item_goods_s6_awake, !TextUtils.isEmpty(it.tagImageUrl))
                    ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_s6_awake) as ImageView, it.tagImageUrl, ImageHelper.defaultOptions())
                }
                "S6_HERO_SEASON" -> {
                    // Same rule as the awake icon: an empty URL hides the view, and the load still
                    // runs.
                    helper.setVisible(R.id.item_goods_s6_season, !TextUtils.isEmpty(it.tagImageUrl))
                    ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_s6_season) as ImageView, it.tagImageUrl, ImageHelper.defaultOptions())
                }
                "S6_HERO_STAGE" -> stageTag = it
                "S6_CLASSIC_HERO" -> {
                    // The frame is shown only for the exact string "true"; any other value leaves
                    // it hidden from the reset above.
                    if (it.valueInfo == "true") {
                        (helper.getView<View>(R.id.dc_frame) as ImageView).visibility = View.VISIBLE
                    }
                }
            }
        }
        // Stage icons come first; star icons fill up the rest to the star count
        starAdapter.setData(ArrayList<String>().also {
            // With no stage tag the list starts empty, so star icons alone fill it up to the star
            // count.
            stageTag?.let { stage ->
                for (i in 0 until NumberUtil.toInt(stage.valueInfo)) {
                    it.add(stage.tagImageUrl)
                }
            }
            // For a stage value of 2 and a star value of 5, the loop starts at 2 and adds three
            // star URLs; a star value of 2 or less adds none.
            starTag?.let { star ->
                for (i in it.size until NumberUtil.toInt(star.valueInfo)) {
                    it.add(star.tagImageUrl)
                }
            }
        })
    }


    companion object {
        val layoutId: Int = R.layout.item_goods_character_hero
    }
}
