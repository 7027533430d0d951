/*
 * Shows a grid of hot games for the onboarding step and closes once the user picks one, either
 * from the grid or from the search page. onInitView builds the list, registers the observer, then
 * asks the view model to load hot games. The observer fills the adapter, or closes at once on a
 * null or empty result. Every close goes through popFragment, which returns a result bundle and
 * stores the checked flag.
 */
package com.gallafen.mall.onboard.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.gallafen.base.uikit.R as UikitR
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.onboard.OnBoardTracker
import com.gallafen.mall.onboard.R
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.onboard.holder.OnBoardSelectHolder
import com.gallafen.mall.onboard.listener.GameItemListener
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.mall.onboard.viewmodel.OnBoardViewModel
import com.gallafen.mall.router.PageRouterMapping
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

import kotlinx.android.synthetic.main.fragment_onboard_select_game.*

class OnBoardSelectGameFragment : BaseDataFragment() {
    private val viewModel by viewModels<OnBoardViewModel>()
    // Stays null if there was no activity during list setup; the observer's setAll is then skipped
    // by the safe call.
    private var gameAdapter: RecyclerViewAdapter<GameItem>? = null
    override fun getContentLayout(): Int {
        return R.layout.fragment_onboard_select_game
    }

    override fun onInitView(view: View) {
        // 初始化列表
        initRecyclerList()

        // tracker
        OnBoardTracker.trackPageShow()
        initObserver()
        // Opens the search page with most of its sections disabled; a game chosen there comes back
        // under "data" and goes through selectGame just like a grid pick.
        search_container
            .setOnClickListener { // 跳转搜索页,同时也禁用了退出动画
                OnBoardTracker.trackSearchBox(false, this@OnBoardSelectGameFragment)
                PageRouterMapping.searchPage()
                    .putParams(Bundle().apply {
                        putString("spm", generateCurrentSpm("search"))
                        putString("spm1", bundleWrapper.getString("spm"))
                        putBoolean("disable_banner", true)
                        putBoolean("disable_recommend", true)
                        putBoolean("disable_tag", true)
                        putBoolean("disable_game_sell", true)
                        putBoolean("disable_exit_anim", true)
                    })
                    .setResultListener(object : IResultListener() {
                        override fun onResult(bundle: Bundle?) {
                            bundle?.getParcelable<SimpleGameItem>("data")
                                ?.let { selectGame(it) }
                        }
                    })
                    .jumpTo()
            }
        // Relies on the tracker's default for the first parameter, whereas the click path above
        // passes false.
        OnBoardTracker.trackSearchBox(fragment = this)

        // 初始化的时候，搜索框不可点
        search_container.isClickable = false
        showLoading()
        // The result arrives through hotGamesData, so the observer must already be registered,
        // which initObserver did above.
        viewModel.loadHotGame()
    }

    override fun getBizLogPageName(): String =
        "interestedgamepage"

    private fun initObserver() {
        viewModel.hotGamesData.observe(this, { dataList ->
            if (dataList == null || dataList.isEmpty()) {
                // 数据为空的话，关闭弹层，表明不用展示onboard页面了
                popFragment(true)
            } else {
                gameAdapter?.setAll(dataList)
            }
            // Runs on both branches, so the loading state is cleared even when the page is closing
            // for lack of data.
            loadComplete()
            showContent()

            // 热门数据刷新后，搜索框可点
            search_container.isClickable = true
        })
    }

    private fun initRecyclerList() {
        val typeRegistry: ViewTypeRegistry<GameItem> = ViewTypeRegistry<GameItem>()
        typeRegistry.add(
            0,
            OnBoardSelectHolder.layoutRes,
            OnBoardSelectHolder::class.java,
            object : GameItemListener {
                // A plain click only reports tracking; onItemSelect is the path that saves the
                // game and closes the page.
                override fun onItemClick(gameItem: GameItem, selected: Boolean, position: Int) {
                    OnBoardTracker.trackItemClick(gameItem, position, fragment = this@OnBoardSelectGameFragment)
                }

                override fun onItemSelect(gameItem: GameItem, selected: Boolean, position: Int) {
                    // Converting to SimpleGameItem lets grid and search picks share one selectGame
                    // path.
                    selectGame(gameItem.toSimpleGameItem())
                    OnBoardTracker.trackItemClick(gameItem, position, false, this@OnBoardSelectGameFragment)
                }
            })
        // requireActivity would throw without an activity, so the adapter and layout manager are
        // only attached when one exists.
        if (activity != null) {
            gameAdapter = RecyclerViewAdapter<GameItem>(requireActivity(), typeRegistry)
            val layoutManager = GridLayoutManager(activity, 4)
            recommend_list.layoutManager =
                layoutManager
            recommend_list.adapter =
                gameAdapter
        }
    }

    // The enable argument is ignored: only the slide-out pop exit animation is kept and the rest
    // are set to 0.
    override fun enableAnim(enable: Boolean) {
        mPopExitAnimRes = UikitR.anim.uikit_close_slide_out_for_splash
        mPopEnterAnimRes = 0
        mEnterAnimRes = 0
        mExitAnimRes = 0
    }

    // The result is set before popping and the listener fired right after, so the caller gets
    // onBoardPerformed=true; the storage flag is written last, also on the empty-data close.
    override fun popFragment(popCurrentOnly: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("onBoardPerformed", true)
        setResultBundle(bundle)
        super.popFragment(popCurrentOnly)
        performResultListenerImmediate()
        val sp =
            EnvironmentSettings.getInstance()
        sp.keyValueStorage.put("app_on_board_checked", true) // 标识 onboardchecked 完成
    }

    override fun isImmerse(): Boolean {
        return true
    }

    /**
     * 游戏选择后，保存数据，关闭弹层
     */
    fun selectGame(item: SimpleGameItem) {
        // 存储
        viewModel.selectGame(item)

        // 关闭弹层
        popFragment(true)
    }

    // Adds no cleanup beyond the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
