/*
 * Runs the live search screen: a search bar above one container where child pages are swapped.
 * Every edit in the bar goes to LiveSearchViewModel, and its keywordLive stream picks the child: a
 * default page while the trimmed keyword is blank, a recommend page otherwise. Each page is
 * created lazily, added to the container once, then only shown or hidden. The search button saves
 * history and sends a tracking event, and keyword-and-type updates go to SearchBarObserver. Back
 * presses step back according to viewModel.keywordType before they leave the screen.
 */
package com.gallafen.mall.live.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.live.viewmodel.LiveSearchViewModel
import com.gallafen.mall.ui.CommonSearchBar
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import app.base.config.center.ConfigCenter
import com.gallafen.mall.res.Colors
import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts
import com.r2.diablo.arch.component.navigation.Navigation as NavigationHelper
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

/**
 * 直播搜索
 */

class LiveSearchFragment : BaseDataFragment() {
    /**
     * Scoped to this fragment; NewInstanceFactory builds the view model with its no-argument
     * constructor.
     */
    private val viewModel: LiveSearchViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    /**
     * Runs the action only while the fragment is attached to an activity; otherwise the action is
     * dropped without notice.
     */
    internal fun fragmentOperation(action: () -> Unit) {
        if (activity == null || !isAdded) {
            return
        }

        action.invoke()
    }

    /**
     * Stays null when the loaded fragment is not a BaseBizFragment, although that fragment is
     * still added to the container.
     */
    internal var dxFragment: BaseBizFragment? = null

    fun initDxFragment() {
        fragmentOperation {

            // The class name to load comes from the live search config.
            var fragment =
                environment.loadFragment(ConfigCenter.instance.getLiveSearchConfig().dxFragmentName)
            childFragmentManager.beginTransaction().add(Ids.flContainer, fragment).commitAllowingStateLoss()
            dxFragment = fragment as? BaseBizFragment
        }
    }

    /**
     * Lazy runs once, so if the first access comes while detached, null is cached and the default
     * page is never created later.
     */
    private val defaultFragment: BaseFragment? by lazy {
        if (activity == null || !isAdded) {
            return@lazy null
        }

        var fragment =
            environment.loadFragment("com.gallafen.mall.live.fragment.LiveSearchDefaultFragment")
        childFragmentManager.beginTransaction().add(Ids.flContainer, fragment).commitAllowingStateLoss()
        return@lazy fragment
    }

    /**
     * Same one-time rule as defaultFragment: the first access adds the page to the container, or
     * caches null while detached.
     */
    private val recommendFragment: BaseFragment? by lazy {
        if (activity == null || !isAdded) {
            return@lazy null
        }

        var fragment =
            environment.loadFragment("com.gallafen.mall.live.fragment.LiveSearchRecommendFragment")
        childFragmentManager.beginTransaction().add(Ids.flContainer, fragment).commitAllowingStateLoss()
        return@lazy fragment
    }

    /**
     * The child that is meant to be visible; the keyword observer compares it by reference to skip
     * transactions that change nothing.
     */
    internal var currentSubFragment: Fragment? = null

    override fun getContentLayout(): Int {
        return Layouts.fragment_live_search
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun onInitView(view: View) {
        //搜索栏相关初始化
        initSearchBar()
        requireView().findViewById<CommonSearchBar>(Ids.searchBar)
            .setOnBackListener(BackClickListener.instance)

        // The first access here creates and adds the default page. currentSubFragment stays null,
        // so the first blank keyword still goes through showDefaultFragment.
        fragmentOperation {
            defaultFragment?.let {
                childFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
            }
        }

    }

    private fun initSearchBar() {
        // preInfoLive replaces this hint later with the shading word or a fallback.
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).setSearchInputHint("试试搜商品/主播/直播间")
        //搜索按钮监听
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).setSearchButtonListener(
            View.OnClickListener {
                val keyword =
                    requireView().findViewById<CommonSearchBar>(Ids.searchBar).getInputString()
                // Only fully empty input is ignored, and the keyboard then stays open; input made
                // of spaces passes this check.
                if (TextUtils.isEmpty(keyword)) {
                    return@OnClickListener
                }
                ScreenUtils.hideKeyboard(it)
                // "keyboard" is one of the keywordType values that onBackPressed branches on.
                viewModel.saveSearchHistory(keyword, "keyboard")
                viewModel.trackEvent(
                    false,
                    "zhibo_searching",
                    "search",
                    block = { params -> params.put("keyword", keyword) }
                )
            }
        )

        //输入监听
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).setTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // Every change ends up here, including the text that onBackPressed clears in code.
                viewModel.onKeywordInput(editable.toString())
            }
        })

        // Focuses the input and opens the keyboard as soon as the screen opens.
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput.isFocusable = true
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput.requestFocus()
        requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput.isCursorVisible = true
        ScreenUtils.showKeyboard(requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput)

        context?.let {
            // The highlight colour is set only while a context is available.
            viewModel.highlightColor =
                ResourcesCompat.getColor(it.resources, Colors.uikit_color_main_1, null)
        }

        // 有关键词和类型后，展示dx结果页
        viewModel.keywordAndTypeLive.observe(this, SearchBarObserver(this))
        viewModel.keywordLive.observe(this, Observer {
            // Trimming sends "  " to the default page and "a" to the recommend page; if that page
            // is already current, nothing happens.
            if (TextUtils.isEmpty(it.orEmpty().trim())) {
                if (currentSubFragment == defaultFragment)
                    return@Observer

                showDefaultFragment()
            } else {
                if (currentSubFragment == recommendFragment)
                    return@Observer

                showRecommendFragment()
            }
        })
        viewModel.preInfoLive.observe(this) {
            // If the response, its result or the shading word is missing, the fallback hint is
            // used.
            val shadingWord = it?.data?.result?.shadingWord
            requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput?.hint = shadingWord ?: "主播/直播间/商品"
        }
    }


    private fun showDefaultFragment() {
        // The old page is captured before reassignment so hiding it and showing the new one happen
        // in one transaction.
        val oldFragment = currentSubFragment
        currentSubFragment = defaultFragment

        fragmentOperation {
            val ft = childFragmentManager.beginTransaction()
            oldFragment?.let {
                ft.hide(it)
            }

            defaultFragment?.let {
                ft.show(it).commitAllowingStateLoss()
            }
        }

    }

    private fun showRecommendFragment() {
        // Same swap as showDefaultFragment, aimed at the recommend page.
        val oldFragment = currentSubFragment
        currentSubFragment = recommendFragment

        fragmentOperation {
            val ft = childFragmentManager.beginTransaction()
            oldFragment?.let {
                ft.hide(it)
            }

            recommendFragment?.let {
                ft.show(it).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Holds no state, so a single shared instance serves every search bar.
     */
    class BackClickListener : View.OnClickListener {
        companion object {
            val instance: BackClickListener = BackClickListener()
        }

        override fun onClick(view: View) {
            NavigationHelper.goBack()
        }
    }

    override fun onBackPressed(): Boolean {
        //没进行到点后搜索阶段，则退出搜索页
        val keywordType = viewModel.keywordType
        // With no keyword type, the search has not moved past input, so the default handling
        // leaves the screen.
        if (keywordType == null || keywordType.isEmpty()) {
            return super.onBackPressed()
        }

        when (keywordType) {
            "keyboard", "associate" -> {
                // Goes back to the recommend list and resubmits the text still in the bar so the
                // list matches it.
                showRecommendFragment()
                viewModel.onKeywordInput(
                    requireView().findViewById<CommonSearchBar>(
                        Ids.searchBar
                    ).searchInput.text.toString()
                )
                viewModel.keywordType = null
                return true
            }
            "history", "hot_search" -> {
                showDefaultFragment()
                // Clearing the text reaches the watcher, and the blank keyword then finds the
                // default page already current.
                requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput.setText(
                    ""
                )
                viewModel.keywordType = null
                return true
            }
        }

        //结果页面（群古或dx）退的是结果页
        popFragment()
        viewModel.keywordType = null
        return true;
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the keyboard that initSearchBar opened on the search input.
        ScreenUtils.hideKeyboard(requireView().findViewById<CommonSearchBar>(Ids.searchBar).searchInput)
    }

}
