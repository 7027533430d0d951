/*
 * Shows keyword suggestions for the live search page in a vertical list and shares
 * LiveSearchViewModel with the parent fragment. Each keyword change calls showLoading. The next
 * recommendation response goes through StateObserver into ResultBuilder callbacks, and success,
 * empty and failure all call showContent. The suggestion list replaces the adapter contents
 * whenever it changes. Rows are built by ArrowTextViewHolder under one view type. ItemListener
 * sends click and exposure tracking built from the latest response held by the view model.
 */
package com.gallafen.mall.live.fragment

import android.graphics.Color
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import com.gallafen.mall.live.R
import com.gallafen.mall.live.entity.LiveSearchRecommendResponse
import com.gallafen.mall.live.entity.SearchWords
import com.gallafen.mall.live.model.SuggestionItem
import com.gallafen.mall.live.listener.OnItemActionListener as ItemViewListener
import com.gallafen.mall.live.viewholder.ArrowTextViewHolder
import com.gallafen.mall.live.viewmodel.LiveSearchViewModel
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.ResultConverter as ResultStates
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResponseState

/**
 * 直播搜索页-联想
 */
class LiveSearchRecommendFragment : BaseDataFragment() {

    /**
     * DefaultTypeResolver returns 0 for every position, so every item uses this one registration
     * at type 0, and one ItemListener handles all rows.
     */
    private val factory: ViewTypeRegistry<SuggestionItem> by lazy {
        ViewTypeRegistry<SuggestionItem>(DefaultTypeResolver.DEFAULT).apply {
            add(
                0, ArrowTextViewHolder.layoutId,
                ArrowTextViewHolder::class.java,
                ItemListener()
            )
        }
    }
    /**
     * Lazy, because requireContext only works once the fragment is attached; onInitView is the
     * first to read it.
     */
    private val adapter: RecyclerViewAdapter<SuggestionItem> by lazy {
        RecyclerViewAdapter(requireContext(), factory)
    }

    // Shares the view model with the parent fragment when there is one
    private val viewModel: LiveSearchViewModel by viewModels(
        { parentFragment ?: this },
        { ViewModelProvider.NewInstanceFactory() })

    override fun getContentLayout(): Int {
        return R.layout.fragment_live_search_sub
    }

    override fun onInitView(view: View) {
        // The layout manager is set inside apply, and apply returns the same RecyclerView, which
        // then gets the adapter.
        requireView().findViewById<RecyclerView>(R.id.rvContent).apply {
            layoutManager = LinearLayoutManager(
                this@LiveSearchRecommendFragment.context,
                RecyclerView.VERTICAL,
                false
            )
        }.adapter = adapter
        // The fragment itself is the lifecycle owner here. Every outcome calls showContent, so the
        // loading state started by a keyword change ends whatever the response was.
        viewModel.recommendResultLive
            .observe(this, StateObserver(ResultBuilder<LiveSearchRecommendResponse>().apply {
                onSuccess {
                    showContent()
                }
                onEmpty {
                    showContent()
                }
                onFailed { _, _ ->
                    showContent()
                }
            }))
        // The keyword value is ignored; any emission just shows loading until the next response is
        // observed above.
        viewModel.keywordLive.observe(this, Observer {
            showLoading()
        })
        // setAll swaps in the whole new suggestion list instead of appending to it.
        viewModel.suggestionLive.observe(this, Observer {
            adapter.setAll(it)
        })

        // Called after every observer is registered.
        loadComplete()
    }

    override fun getBizLogPageName(): String? {
        return "zhibo_searching"
    }

    override fun getPageBgColor(): Int {
        return Color.WHITE
    }

    override fun isImmerse(): Boolean {
        return true
    }

    /**
     * Builds the parameters for a click event. scene_id and recid are added only when the response
     * held suggestion data, and a null trackId is sent as "unknown". The 0-based position becomes
     * 1-based, so the first row is sent as 1.
     */
    private inner class ItemClickLambda(
        private val item: SuggestionItem?,
        private val recommendResult: SearchWords?,
        private val itemPosition: Int
    ) : (StatTracker) -> Unit {
        override fun invoke(tracker: StatTracker) {
            tracker.put("keyword", viewModel.keyword)
            // A null item or text gives the string "null", because toString on a nullable receiver
            // does not throw.
            tracker.put("item_name", item?.text.toString())
            tracker.put("keyword_type", "associate")//联想
            recommendResult?.apply {
                tracker.put("scene_id", scenarioId)
                tracker.put("recid", recId)
                tracker.put("track_id", trackId ?: "unknown")
            }
            tracker.put("position", itemPosition + 1)
        }

    }

    /**
     * Builds the same parameters as ItemClickLambda, but for exposure events.
     */
    private inner class ItemExposeLambda(
        private val item: SuggestionItem?,
        private val recommendResult: SearchWords?,
        private val itemPosition: Int
    ) : (StatTracker) -> Unit {
        override fun invoke(tracker: StatTracker) {
            tracker.put("keyword", viewModel.keyword)
            tracker.put("item_name", item?.text.toString())
            tracker.put("keyword_type", "associate")//联想
            recommendResult?.apply {
                tracker.put("scene_id", scenarioId)
                tracker.put("recid", recId)
                tracker.put("track_id", trackId ?: "unknown")
            }
            tracker.put("position", itemPosition + 1)
        }

    }

    inner class ItemListener :
        ItemViewListener<SuggestionItem> {

        /**
         * Reads the response at click time, so tracking uses the latest recommendation data. The
         * history entry is saved with type "associate" before the event is sent. The first
         * trackEvent argument is false here and true in onItemExposure.
         */
        override fun onItemClick(item: SuggestionItem?, position: Int, extra: Int) {
            val response = viewModel.recommendResultLive.value
            val recommendResult = response?.data?.result?.searchSuggestWordsDeliver
            viewModel.saveSearchHistory(item?.text.toString(), "associate")
            viewModel.trackEvent(false,
                getBizLogPageName() ?: "", "tips", spmd = item?.text?.toString(),
                block = ItemClickLambda(item, recommendResult, position)
            )
        }

        /**
         * Exposure only sends tracking and saves no history.
         */
        override fun onItemExposure(item: SuggestionItem?, position: Int, extra: Int) {
            val response = viewModel.recommendResultLive.value
            val recommendResult = response?.data?.result?.searchSuggestWordsDeliver
            viewModel.trackEvent(true,
                getBizLogPageName() ?: "", "tips", spmd = item?.text?.toString(),
                block = ItemExposeLambda(item, recommendResult, position)
            )
        }

    }

    /**
     * 获取一下类型的ViewHolder 类型
     *
     */
    private class DefaultTypeResolver private constructor() :
        ViewTypeRegistry.ViewTypeResolver<SuggestionItem> {

        /**
         * Returns 0 whatever the list or position, which matches the single registration in
         * factory.
         */
        public override fun getViewType(list: List<SuggestionItem?>?, position: Int): Int {
            return 0
        }

        companion object {
            /**
             * With a private constructor, this shared instance is the only one.
             */
            val DEFAULT: DefaultTypeResolver = DefaultTypeResolver()
        }
    }

    private class StateObserver<T>(private val builder: ResultBuilder<T>) :
        Observer<ApiResponseState<DiabloDataResult<T>>> {

        public override fun onChanged(response: ApiResponseState<DiabloDataResult<T>>) {
            // Converts the raw response into a ResultState. A success whose result is null runs
            // emptyAction instead of successAction, and an error passes its code and message to
            // errorAction.
            when (val state = ResultStates.convert(response)) {
                is ResultState.ResultSuccess -> {
                    state.data?.result?.let(builder.successAction)
                        ?: run { builder.emptyAction.invoke() }
                }
                is ResultState.ResultLoading -> {
                    builder.loadingAction.invoke()
                }
                is ResultState.ResultError -> {
                    builder.errorAction.invoke(state.code, state.message)
                }
            }
        }
    }
}
