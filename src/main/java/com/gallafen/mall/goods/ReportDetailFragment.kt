/*
 * Shows a goods report: it asks GoodsViewModel for a report by the "goodsId" argument, then shows
 * the result in a child dynamic-template fragment. initData starts the request and shows loading.
 * onViewCreated observes the view model's LiveData and turns each response into a ResultState
 * through ResultConverter. Each state goes to a lazily built ResultBuilder, whose callbacks show
 * empty, error or hosted-content states. Once the child fragment is attached, DinamicLoadListener
 * callbacks move the page to content or error.
 */
package com.gallafen.mall.goods

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.dinamicx.api.DinamicLoadListener
import com.gallafen.mall.goods.bean.ReportDetailResult
import com.gallafen.mall.goods.viewmodel.GoodsViewModel
import com.gallafen.mall.goods.viewmodel.GoodsViewModelFactory
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.component.navigation.BackNavigator
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.gallafen.dinamicx.load.DinamicLoadInfo as DinamicTemplate
import com.gallafen.mall.res.Colors
import com.gallafen.mall.res.Drawables
import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts

class ReportDetailFragment : BaseDataFragment(), DinamicLoadListener {

    /**
     * Scoped to this fragment and created on first access, which is initData or onViewCreated,
     * whichever runs first.
     */
    private val mainViewModel by viewModels<GoodsViewModel>(factoryProducer = {
        GoodsViewModelFactory()
    })

    override fun getContentLayout(): Int {
        return Layouts.fragment_report_detail
    }

    override fun getPageBgColor(): Int {
        return Color.parseColor("#FFFFFF")
    }

    override fun getBizLogPageName(): String {
        return "goods_report_detail"
    }

    override fun initData() {
        super.initData()
        // The loading state stays until a builder callback or a DinamicLoadListener callback
        // replaces it.
        showLoading()
        mainViewModel.getReportDetail(bundleWrapper.getString("goodsId"))
    }

    override fun isImmerse(): Boolean {
        return false
    }

    override fun lightStatusBar(): Boolean {
        return true
    }

    override fun onInitView(view: View) {
        context?.let { context ->
            // Trailing back icon without a click listener, hidden below
            val backIcon = ToolbarIconItem(
                context,
                Drawables.ic_back,
                null
            )
            // The `!!` throws if the inflated layout has no view with Ids.toolBar. Items are laid
            // out in the order they are added: back icon, spacer, title, spacer, trailing icon.
            requireView().findViewById<Toolbar>(Ids.toolBar)!!.addItem(
                ToolbarIconItem(
                    context,
                    Drawables.ic_back,
                    BackClickListener
                )
            ).addItem(
                ToolbarSpacerItem(
                    context
                )
            ).addItem(
                ToolbarTitleItem(
                    context,
                    "验号报告"
                )
            ).addItem(
                ToolbarSpacerItem(
                    context
                )
            ).addItem(
                backIcon
            )
            // INVISIBLE keeps the icon's width in the layout, unlike GONE, so the title sits
            // between two equal-width icons.
            backIcon.visibility = View.INVISIBLE
            requireView().findViewById<Toolbar>(Ids.toolBar)!!
                .setBackgroundResource(Colors.uikit_color_white)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
        // builder callbacks never touch a dead view.
        val data = mainViewModel.reportDetailData
        data.observe(
            viewLifecycleOwner,
            Observer<ApiResult<DiabloDataResult<ReportDetailResult>>> { response ->
                val resultState = ResultConverter.convert(
                    response
                )
                when (resultState) {
                    is ResultState.ResultSuccess -> {
                        // The cast is unchecked. A null payload or null result falls through to
                        // the empty branch instead of throwing.
                        val result =
                            (resultState.data as DiabloDataResult<ReportDetailResult>?)?.result
                        if (result != null) {
                            // onSuccess checks components again, so a non-null result with no
                            // components still ends in the empty state.
                            builder.onSuccess(result)
                        } else {
                            builder.onDataEmpty()
                        }
                    }
                    is ResultState.ResultLoading -> {
                        builder.onLoading()
                    }
                    is ResultState.ResultError -> {
                        builder.onFailed(resultState.errorCode, resultState.errorMessage)
                    }
                }
            })
    }

    internal object BackClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            BackNavigator.goBack()
        }
    }

    /**
     * The callbacks use childFragmentManager and page-state methods, so they only work while the
     * fragment's view exists.
     */
    private val builder by lazy {
        ResultBuilder<ReportDetailResult>().apply {
            onSuccess = { result ->
                if (result?.components.isNullOrEmpty()) {
                    onDataEmpty()
                } else {
                    // The fragment is loaded by class name through the framework environment, not
                    // constructed directly.
                    val fragment =
                        FrameworkFacade.getInstance().environment.loadFragment(
                            "com.gallafen.dinamicx.DinamicFragment"
                        )
                    val bundle = Bundle()
                    // The components are sent as their toString text under the "data" key.
                    bundle.putString("data", result?.components.toString())
                    fragment.setBundleArguments(bundle)
                    // commitAllowingStateLoss does not throw when the commit happens after state
                    // was saved, but the transaction may then be lost on restore.
                    childFragmentManager.beginTransaction()
                        .replace(Ids.fragment_container, fragment).commitAllowingStateLoss()
                    // Content is not shown here; showContent comes later from
                    // onDinamicLoadSuccess.
                    loadComplete()
                }
            }
            // The failure statistic is recorded before the error page is shown.
            onFailed = { errorCode, errorMessage ->
                pageFailStat(errorCode, errorMessage)
                showError()
            }
            onDataEmpty = {
                pageEmptyStat()
                showEmpty()
            }
        }
    }

    /**
     * Download progress does not change the page state; only load success or failure does.
     */
    override fun onDinamicTemplateDownloadStart(template: DinamicTemplate?) {
    }

    override fun onDinamicTemplateDownloadSuccess(template: DinamicTemplate?, downloadSize: Long) {
    }

    /**
     * This replaces the loading state once the hosted template finishes loading.
     */
    override fun onDinamicLoadSuccess(template: DinamicTemplate?) {
        showContent()
    }

    /**
     * A template failure shows the same error page as a failed request.
     */
    override fun onDinamicLoadFail(template: DinamicTemplate?, error: String?, msg: String?) {
        showError()
    }
}
