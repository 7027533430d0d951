/*
 * Shows hot-search suggestions as tappable tags inside a flow container. bind stores the click
 * callback, tracking config and view model, subscribes to the model's goodsRecommend LiveData,
 * then asks it to load. Each successful result goes to updateHotSearch when the model reports a
 * goods search, otherwise to showRecommendGames. Both renderers clear the container, hide the
 * component on an empty list, build every tag through createTagView and report exposure and
 * clicks. Child views are found through a lazily built id cache.
 */
package com.gallafen.mall.search.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.search.comprehensive.bean.HotSearchBean
import com.gallafen.mall.search.model.RecommendSearchResult
import com.gallafen.mall.search.viewmodel.SearchTagViewModel
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import com.gallafen.common.imageloader.ImageHelper
import app.common.core.track.TrackConfig
import app.common.feature.search.R
import app.common.feature.search.stat.ItemBean
import app.common.feature.search.stat.ItemReporter
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceInfo
import java.util.HashMap

class RecommendTagComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set by bind; while null, tracking, observation and the goods/game choice are all skipped.
     */
    private var viewModel: SearchTagViewModel? = null
    private var trackConfig: TrackConfig? = null
    /**
     * Created on the first findCachedView call and kept for the view's lifetime.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Receives the tapped keyword and a source label, which is "hot_search" for both renderers.
     */
    private var keywordClickListener: ((String, String) -> Unit)? = null

    private val itemReporter = ItemReporter()

    init {
        // Inflating with this view as root attaches the layout's children directly, so
        // flow_recommend is reachable by findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_search_recommend, this)
    }

    fun updateHotSearch(recommendSearchResult: RecommendSearchResult?) {
        Logger.log("updateHotSearch ===== recommendSearchResult.hotkeyDTOS size ${recommendSearchResult?.hotkeyDTOS?.size}")
        // A null result returns early, leaving the current tags and visibility untouched.
        recommendSearchResult ?: return

        val list = recommendSearchResult.hotkeyDTOS
        if (list.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        val hotSearchBeans = recommendSearchResult.hotkeyDTOS
        // Old tags are removed first so a repeated result replaces the list instead of appending
        // to it.
        findCachedView<FlowLayout>(R.id.flow_recommend)?.removeAllViews()

        // A single act entry anywhere in the list turns off the top-three fire mark for every
        // entry.
        val actBean = hotSearchBeans?.find { HotSearchBean.isAct(it) }
        val hasAct = actBean != null

        hotSearchBeans?.forEachIndexed { index, bean ->
            val showTop3Mark = index < 3 && !hasAct
            val text: String?
            val font: Int
            val bg: Int

            if (showTop3Mark) {
                bg = Color.parseColor("#FFF3E6")
                text = String.format("%s%s", "🔥", bean.hotkey)
                font = 0xFFFF8A05.toInt()
            } else {
                text = bean.hotkey
                font = HotSearchBean.getFontColor(bean)
                bg = HotSearchBean.getBgColor(bean)
            }

            // Exposure tracking (true) fires once per tag as it is built; the click handler sends
            // the same data with false.
            viewModel?.trackHotSearch(true, bean, index, hotSearchBeans.size, recommendSearchResult.track, trackConfig)
            val textView = createTagView(text, font, bg, bean.imageUrl) {
                viewModel?.trackHotSearch(false, bean, index, hotSearchBeans.size, recommendSearchResult.track, trackConfig)
                // Act entries open their landing URL with an spm parameter added; a null
                // landingUrl passes null to navigate. Other entries hand the keyword to the
                // callback.
                if (HotSearchBean.isAct(bean)) {
                    val linkedUrl = bean.landingUrl?.let {
                        UrlHelper.addParams(it, mapOf("spm" to SpmBuilder.buildUpdatePosition("gsearch", "hot_search", "")))
                    }
                    Router.navigate(linkedUrl, null)
                } else {
                    // A null hotkey reaches the callback as an empty string.
                    keywordClickListener?.invoke(bean.hotkey.orEmpty(), "hot_search")
                }
            }
            // Width wraps the text while height is fixed at 28.5dp converted to pixels.
            findCachedView<FlowLayout>(R.id.flow_recommend)?.addView(
                textView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceInfo.dpToPx(context, 28.5f)
                )
            )
        }
    }

    /**
     * Needs viewModel to be set first, so bind assigns it before calling this.
     */
    private fun observeViewModel(lifecycleOwner: LifecycleOwner){
        viewModel?.goodsRecommend?.let { liveData ->
            val resultBuilder = ResultBuilder<RecommendSearchResult>().apply {
                onSuccess = { data ->
                    if (viewModel?.isGoodsSearch() == true) {
                        updateHotSearch(data)
                    } else {
                        showRecommendGames(data)
                    }
                }
            }
            liveData.observe(lifecycleOwner, Observer {
                // A success without a result is routed to onEmpty instead of onSuccess; loading
                // and error states go to the builder's other handlers.
                when (val state = ResultConverter.convert(it)) {
                    is ResultState.ResultSuccess -> {
                        val result = state.data?.result
                        if (result != null) {
                            resultBuilder.onSuccess(result)
                        } else {
                            resultBuilder.onEmpty()
                        }
                    }
                    is ResultState.ResultLoading -> resultBuilder.onLoading()
                    is ResultState.ResultError -> resultBuilder.onError(state.code, state.message)
                }
            })
        }
    }

    private fun showRecommendGames(recommendSearchResult: RecommendSearchResult?) {
        Logger.log("showRecommendGames ===== recommendSearchResult.hotkeyDTOS size ${recommendSearchResult?.hotkeyDTOS?.size}")
        findCachedView<FlowLayout>(R.id.flow_recommend)?.removeAllViews()
        // Unlike updateHotSearch, a null result here hides the component.
        if (recommendSearchResult == null || recommendSearchResult.hotkeyDTOS.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            recommendSearchResult.hotkeyDTOS?.forEachIndexed { index, bean ->
                val itemBean = ItemBean(bean.gameName, index, recommendSearchResult.hotkeyDTOS?.size ?: 0).apply {
                    source = "hot"
                    track = recommendSearchResult.track
                    keyword = bean.gameName
                    gameId = bean.gameId
                }
                // The first three entries are always marked, with no act check; later entries pass
                // null colors so createTagView keeps the layout's defaults.
                val text: String?
                val font: Int?
                val bg: Int?
                if (index < 3) {
                    text = "🔥${bean.gameName}"
                    font = 0xFFFF8A05.toInt()
                    bg = Color.parseColor("#FFF3E6")
                } else {
                    text = bean.gameName
                    font = null
                    bg = null
                }
                val textView = createTagView(text, font, bg, null) {
                    // A null gameName makes the tap do nothing: no callback and no click report.
                    bean.gameName?.let {
                        keywordClickListener?.invoke(it, "hot_search")
                        itemBean.action = "btn_hot"
                        trackConfig?.let { track ->
                            itemReporter.reportClick(itemBean, track)
                        }
                    }

                }
                // Tags here are 27dp high, slightly shorter than the 28.5dp hot-search tags.
                findCachedView<FlowLayout>(R.id.flow_recommend)?.addView(
                    textView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DeviceInfo.dpToPx(context, 27F)
                    )
                )
                // Exposure is reported after the tag is added, and only when a tracking config was
                // supplied.
                trackConfig?.let {
                    itemReporter.reportExposure(itemBean, it)
                }
            }
        }
    }


    /**
     * Fields are assigned before observing so the callbacks see them, and the observer is attached
     * before loadRecommend. Each call registers another observer.
     */
    fun bind(
        viewModel: SearchTagViewModel?,
        lifecycleOwner: LifecycleOwner,
        trackConfig: TrackConfig?,
        keywordClickListener: ((String, String) -> Unit)?
    ) {
        this.keywordClickListener = keywordClickListener
        this.trackConfig = trackConfig
        this.viewModel = viewModel
        observeViewModel(lifecycleOwner)
        viewModel?.loadRecommend()
    }

    private fun createTagView(
        text: String?,
        font: Int?,
        bg: Int?,
        imageUrl: String?,
        action: (() -> Unit)?
    ): View {
        // Inflated without a parent, so size comes from the params passed to addView; the view's
        // tag holds the displayed text.
        val tagView = (LayoutInflater.from(context)
            .inflate(R.layout.item_game_search_flex_tag, null)).also {
            it.tag = text
        }
        val textView: TextView = tagView.findViewById(R.id.textView)
        val cardRoot: CardView = tagView.findViewById(R.id.cardRoot)
        val imageView: ImageLoadView = tagView.findViewById(R.id.tagIcon)
        textView.text = text
        // Null color arguments leave the colors from the layout file in place.
        font?.also {
            textView.setTextColor(it)
        }
        bg?.also {
            cardRoot.setCardBackgroundColor(it)
        }
        // The icon is shown and loaded only for a non-empty URL; otherwise it is hidden so it
        // takes no space.
        if (!imageUrl.isNullOrEmpty()) {
            imageView.visibility = View.VISIBLE
            ImageHelper.load(imageView, imageUrl)
        } else {
            imageView.visibility = View.GONE
        }
        tagView.setOnClickListener(TagClickListener(action))
        return tagView
    }

    // Looks a child view up by id once and caches the result.
    fun <T : View> findCachedView(id: Int): T? {
        // A found view is cached for later calls, while a lookup that finds nothing is retried
        // next time. The cast to T is unchecked, so asking for the wrong type fails where the
        // result is used.
        return (viewCache ?: HashMap<Int, View>().also { viewCache = it }).getOrPut(id) {
            findViewById<T>(id)
        } as T?
    }

    /**
     * A null action makes the tap a no-op.
     */
    class TagClickListener(private val action: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View) {
            action?.invoke()
        }
    }
}
