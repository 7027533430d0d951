/*
 * Shows a goods list narrowed by a selection, with a search toolbar above it. The fragment's
 * arguments are decoded into the params of SelectionGoodsViewModel, and a child GoodsListFragment3
 * is built from those params once they are encoded again. Toolbar events change the params: a
 * platform switch, keyword edits and results coming back from the search page. The changed params
 * are then pushed to the child through updateSearchOption, and hot words from a shared
 * GoodsListLinkageViewModel are added to the toolbar. Every member first asks
 * AndroidInstantRuntime.support whether `$ipChange` handles its id, and if so returns what
 * ipc$dispatch returns instead of running its own body.
 */
package com.gallafen.mall.goodslist3.selection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.mall.goodslist3.GoodsListLinkageViewModel
import com.gallafen.mall.goodslist3.game.bean.putArgIfNotEmpty
import com.gallafen.mall.goodslist3.list.GoodsListFragment3
import com.gallafen.mall.goodslist3.search.GameIndexSearchComponent
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import kotlinx.android.synthetic.main.fragment_selection_goods.*
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.mall.common.JYMPageRouter
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.biz.goods.page.GoodsListPage
import shared.mall.biz.goods.page.GoodsParamsCodec
import shared.mall.biz.goods.search.SearchListener
import com.r2.diablo.arch.component.navigation.Navigation as Router

/**
 * Covers the casts of ipc$dispatch results and the `as T` casts in the view model factories, none
 * of which the compiler can check.
 */
@Suppress("UNCHECKED_CAST")
class SelectionGoodsFragment : BaseDataFragment(), GoodsListPage {

    companion object {
        /**
         * Shared by all instances, and read by every member before it runs its own body; it is
         * dereferenced with !! only after support returns true for it.
         */
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Scoped to this fragment. The factory runs only when the store holds no
     * SelectionGoodsViewModel yet, so params are decoded from bundleWrapper once. A retained
     * instance keeps its changed params rather than being decoded again.
     */
    private val mViewModelDelegate = viewModels<SelectionGoodsViewModel>({ this }) {
        if (AndroidInstantRuntime.support(`$ipChange`, "1964236152")) `$ipChange`!!.`ipc$dispatch`("1964236152", arrayOf<Any>(this)) as ViewModelProvider.Factory
        else object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (AndroidInstantRuntime.support(`$ipChange`, "414297653")) `$ipChange`!!.`ipc$dispatch`("414297653", arrayOf<Any>(this, modelClass)) as T
                else SelectionGoodsViewModel(GoodsParamsCodec.decode(bundleWrapper)) as T
            }
        }
    }

    /**
     * The same instance is handed to the child list fragment and observed for hotWordData in
     * onInitView, which links the list and the toolbar.
     */
    private val linkageViewModelDelegate = viewModels<GoodsListLinkageViewModel>({ this }) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1843361520")) `$ipChange`!!.`ipc$dispatch`("-1843361520", arrayOf<Any>(this)) as ViewModelProvider.Factory
        else object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return if (AndroidInstantRuntime.support(`$ipChange`, "-1641661539")) `$ipChange`!!.`ipc$dispatch`("-1641661539", arrayOf<Any>(this, modelClass)) as T
                else GoodsListLinkageViewModel() as T
            }
        }
    }

    /**
     * Created once, on the first read of goodsFragment, from the params as they stand at that
     * moment. Any later change must reach the child through updateSearchOption.
     */
    private val goodsFragmentDelegate = lazy {
        if (AndroidInstantRuntime.support(`$ipChange`, "196044259")) `$ipChange`!!.`ipc$dispatch`("196044259", arrayOf<Any>(this)) as GoodsListFragment3
        else GoodsListFragment3(linkageViewModel, null).apply { setBundleArguments(GoodsParamsCodec.encode(mViewModel.params)) }
    }

    /**
     * Builds on the child's builder, so the result is null whenever the child returns null,
     * because apply then never runs. select_id is added only if it is not empty. The spm is built
     * from the page name, for example SpmBuilder.build("goods_listpage_select", spmName, spmId).
     */
    override fun generateGoodsStatBuilder(enable: Boolean, spmName: String?, spmId: String?): StatEventBuilder? {
        return if (AndroidInstantRuntime.support(`$ipChange`, "788923653")) `$ipChange`!!.`ipc$dispatch`("788923653", arrayOf<Any?>(this, enable, spmName, spmId)) as StatEventBuilder? else goodsFragment.generateGoodsStatBuilder(enable)?.apply {
            putArgIfNotEmpty("select_id", mViewModel.params.selectId)
            setSpm(bizLogPageName, bizLogPageName?.let { SpmBuilder.build(it, spmName, spmId) }, "", "")
        }
    }

    override fun getContentLayout(): Int {
        return if (AndroidInstantRuntime.support(`$ipChange`, "-1639958004")) `$ipChange`!!.`ipc$dispatch`("-1639958004", arrayOf<Any>(this)) as Int
        else LayoutIds.fragment_selection_goods
    }

    override fun onInitView(view: View) {
        if (AndroidInstantRuntime.support(`$ipChange`, "-1234732128")) {
            `$ipChange`!!.`ipc$dispatch`("-1234732128", arrayOf<Any>(this, view))
            return
        }
        // Runs one platform switch during setup. Its callback sets the switch icon for the
        // returned accountType and shows the switch, and the safe calls skip both steps if toolBar
        // is null when it fires.
        mViewModel.switchPlatform { accountType ->
            if (AndroidInstantRuntime.support(`$ipChange`, "-1392307709")) {
                `$ipChange`!!.`ipc$dispatch`("-1392307709", arrayOf<Any>(this, accountType))
            } else {
                toolBar?.updateSwitchIcon(accountType)
                toolBar?.setSwitchVisible(true)
            }
        }

        // The listener's callbacks are the only way toolbar actions reach the view model and the
        // child list.
        toolBar.bind(this, object : SearchListener {
            override fun goBack() {
                if (AndroidInstantRuntime.support(`$ipChange`, "1765811747")) {
                    `$ipChange`!!.`ipc$dispatch`("1765811747", arrayOf<Any>(this))
                } else {
                    popFragment()
                }
            }

            // Returns whatever switchPlatform returns. On the callback it refreshes the icon and
            // passes the changed params to the child list.
            override fun onSwitchPlatform(): Boolean? {
                return if (AndroidInstantRuntime.support(`$ipChange`, "1310444311")) `$ipChange`!!.`ipc$dispatch`("1310444311", arrayOf<Any>(this)) as Boolean?
                else mViewModel.switchPlatform { accountType ->
                    if (AndroidInstantRuntime.support(`$ipChange`, "1912638939")) {
                        `$ipChange`!!.`ipc$dispatch`("1912638939", arrayOf<Any>(this, accountType))
                    } else {
                        toolBar?.updateSwitchIcon(accountType)
                        goodsFragment.updateSearchOption(mViewModel.params)
                    }
                }
            }

            override fun onGotoSearch(hitWord: String?, keyword: String?) {
                if (AndroidInstantRuntime.support(`$ipChange`, "-1657376581")) {
                    `$ipChange`!!.`ipc$dispatch`("-1657376581", arrayOf<Any?>(this, hitWord, keyword))
                } else {
                    // Opens the search page with the current platform and spm, the hit word and
                    // the keyword; searchType is fixed at 4 and auto search is turned off.
                    Router.jumpTo(JYMPageRouter.SEARCH.toAction(Bundle().apply {
                        putString("platform_id", mViewModel.params.platformId.toString())
                        putString("spm", generateCurrentSpm())
                        putString("param_hit_word", hitWord)
                        putString("keyword", keyword)
                        putBoolean("disable_auto_search", true)
                        putBoolean("disable_exit_anim", true)
                        putInt("searchType", 4)
                    }).setResultListener(object : IResultListener() {
                        // A null result is ignored. A missing keywordType falls back to "keyboard"
                        // before the word is added to the toolbar, and that add comes back through
                        // onKeywordsChanged only if the toolbar calls it.
                        override fun onResult(result: Bundle?) {
                            if (AndroidInstantRuntime.support(`$ipChange`, "-478006157")) {
                                `$ipChange`!!.`ipc$dispatch`("-478006157", arrayOf<Any?>(this, result))
                            } else if (result != null) {
                                val keyword = result.getString("keyword")
                                val keywordType = result.getString("keywordType")
                                        ?: "keyboard"
                                toolBar?.addSearchWords(keyword, keywordType, true)
                            }
                        }
                    }))
                }
            }

            // Search stays off on this page unless the dispatch says otherwise.
            override fun isSearchEnabled(): Boolean {
                if (AndroidInstantRuntime.support(`$ipChange`, "-337381146")) {
                    return `$ipChange`!!.`ipc$dispatch`("-337381146", arrayOf<Any>(this)) as Boolean
                }
                return false
            }

            // This page has no search id of its own.
            override fun getSearchId(): Long? {
                return if (AndroidInstantRuntime.support(`$ipChange`, "-431712352")) `$ipChange`!!.`ipc$dispatch`("-431712352", arrayOf<Any>(this)) as Long? else null
            }

            override fun onKeywordsChanged(
                    source: String?,
                    keywordType: String?,
                    list: ArrayList<String>?
            ) {
                if (AndroidInstantRuntime.support(`$ipChange`, "797808918")) {
                    `$ipChange`!!.`ipc$dispatch`("797808918", arrayOf<Any?>(this, source, keywordType, list))
                } else {
                    // Sets the keyword type and the keyword list on the params object and writes
                    // the same object back through mViewModel.params. The child then gets the new
                    // params so its list follows the keywords.
                    mViewModel.params.apply {
                        this.keywordType = keywordType
                        this.setKeyWords(list)
                    }.also { mViewModel.params = it }
                    goodsFragment.updateSearchOption(mViewModel.params)
                }
            }

            // Has no body beyond the dispatch check, so clearing the toolbar leaves the params
            // unchanged.
            override fun onSearchCleared() {
                if (AndroidInstantRuntime.support(`$ipChange`, "-1343872788")) `$ipChange`!!.`ipc$dispatch`("-1343872788", arrayOf<Any>(this))
            }
        })
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed; each
        // emitted hot word is added to the toolbar.
        linkageViewModel.hotWordData.observe(viewLifecycleOwner, Observer {
            if (AndroidInstantRuntime.support(`$ipChange`, "-80399358")) `$ipChange`!!.`ipc$dispatch`("-80399358", arrayOf<Any>(this, it)) else toolBar.addSearchWord(it)
        })

        // Reading goodsFragment here is what creates the child from the current params. It is
        // tagged with its class's canonical name in the goodsList3 container, and
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        childFragmentManager.beginTransaction().run {
            add(MenuViewIds.goodsList3, goodsFragment, goodsFragment.javaClass.canonicalName)
            commitAllowingStateLoss()
        }
        // Runs after binding and the child add, so the toolbar is set up before it reports.
        toolBar.reportExposure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dispatch check sits in front of the lazy delegate, so patched code can supply the child
     * instead.
     */
    internal val goodsFragment: GoodsListFragment3
        get() {
            return if (AndroidInstantRuntime.support(`$ipChange`, "-365487653")) `$ipChange`!!.`ipc$dispatch`("-365487653", arrayOf<Any>(this)) as GoodsListFragment3
            else goodsFragmentDelegate.value
        }

    private val linkageViewModel: GoodsListLinkageViewModel
        get() {
            return if (AndroidInstantRuntime.support(`$ipChange`, "-815348863")) `$ipChange`!!.`ipc$dispatch`("-815348863", arrayOf<Any>(this)) as GoodsListLinkageViewModel
            else linkageViewModelDelegate.value
        }
    /**
     * Read by the child delegate and by every listener, so the first read triggers decoding of the
     * arguments.
     */
    internal val mViewModel: SelectionGoodsViewModel
        get() {
            return if (AndroidInstantRuntime.support(`$ipChange`, "-832188699")) `$ipChange`!!.`ipc$dispatch`("-832188699", arrayOf<Any>(this)) as SelectionGoodsViewModel
            else mViewModelDelegate.value
        }

    /**
     * Fixed page name, used both as the bizLogPageName and as the base of the spm in
     * generateGoodsStatBuilder.
     */
    override fun getBizLogPageName(): String {
        return if (AndroidInstantRuntime.support(`$ipChange`, "-314609891")) `$ipChange`!!.`ipc$dispatch`("-314609891", arrayOf<Any>(this)) as String
        else "goods_listpage_select"
    }
}
