/*
 * Shows the messages of one category, loaded through a view model whose results are rendered by a
 * child fragment obtained by class name. initData shows the loading state and passes the bundle's
 * category to the view model. onInitView builds the toolbar and registers callbacks on a
 * ResultBuilder, then observes messagesLiveData and routes each converted result state to one of
 * those callbacks. On success with components, the toolbar is hidden and the child fragment takes
 * over; empty or error results bring the toolbar back and show the StateView. The template-load
 * callbacks at the end then switch between content and error.
 */
package com.gallafen.mall.message.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.ToolbarIconItem as ItemIcon
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem as ItemSpace
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem as ItemText
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.widget.StateView
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.dinamicx.api.DinamicLoadListener
import com.gallafen.mall.message.model.SecondaryMessageResult
import com.gallafen.mall.message.repository.SecondaryMessageRepository
import com.gallafen.mall.message.viewmodel.SecondaryMessageViewModel
import com.gallafen.dinamicx.load.DinamicLoadInfo as DinamicTemplate
import com.gallafen.mall.R
import lib.app.message.page.TrackerHolder
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.ResultConverter as ResultStates
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import lib.arch.common.component.framework.host.core.bundle.ParamMap

class SecondaryMessageFragment : BaseDataFragment(),DinamicLoadListener {
   override fun getContentLayout(): Int {
        return R.layout.fragment_secondary_message
    }

    /**
     * Adds the bundle's title as item_name to the page-view extras.
     */
    override fun getPageViewExtArgs(): Map<String, Any> {
        return mapOf(
            "item_name" to getBundleWrapper().getString("title")
        )
    }

    override fun initData() {
        super.initData()
        showLoading()
        // A missing category falls back to 0, the same default used later when clearing the
        // message count.
        viewModel.setCategory(getBundleWrapper().getInt("category", 0))
    }

    /**
     * The view model is scoped to this fragment's own viewModelStore. The factory builds it with a
     * new SecondaryMessageRepository only when the store has no instance yet.
     */
    private val viewModelDelegate:Lazy<SecondaryMessageViewModel> = createViewModelLazy(SecondaryMessageViewModel::class,{viewModelStore},{object : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The cast is unchecked because the factory ignores modelClass and always returns a
            // SecondaryMessageViewModel.
            @Suppress("UNCHECKED_CAST")
            return SecondaryMessageViewModel( SecondaryMessageRepository()) as T
        }
    }})

    override fun onInitView(view: View) {
        val title = getBundleWrapper().getString("title")
        // Items are added left to right: back icon, spacer, title, spacer, settings icon, so the
        // spacers sit on both sides of the title.
        requireView().findViewById<Toolbar>(R.id.toolBar)
            .addItem(
                object : ItemIcon(
                    context,
                    R.drawable.ic_back, BackClickListener.instance
                ) {
                    // Wraps the icon and centers it vertically inside the toolbar row.
                    override fun getBarLayoutParam():
                            LinearLayout.LayoutParams? {
                        val params =
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        params.gravity = Gravity.CENTER_VERTICAL
                        return params
                    }
                }
            )
            .addItem(
                ItemSpace(
                    context
                )
            )
            .addItem(
                ItemText(
                    context,
                    title
                )
            )
            .addItem(
                ItemSpace(
                    context
                )
            )
            .addItem(object :ItemIcon(
                context,
                R.drawable.ic_message_setting, object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        // Opens the message settings page with the title, badgeId and category
                        // from this fragment's bundle. A missing badgeId or category is sent as an
                        // empty string.
                        TrackerHolder.messageSettingPage().jumpTo(ParamMap().apply {
                            put("title",title)
                            put("badgeId",getBundleWrapper().getString("badgeId",""))
                            put("category",getBundleWrapper().getString("category",""))

                        }.build())
                    }

                }
            ) {
                override fun getBarLayoutParam():
                        LinearLayout.LayoutParams? {
                    val params =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    params.gravity = Gravity.CENTER_VERTICAL
                    return params
                }
            }
            )
        requireView().findViewById<Toolbar>(R.id.toolBar).setBackgroundResource(R.color.uikit_color_white)



        val bundleWrapper = getBundleWrapper()
        // Stores the current spm in the source bundle before the child fragment is created.
        bundleWrapper.sourceBundle.putString("spm", generateCurrentSpm())
        val facade = FrameworkFacade.getInstance()
        // A single child instance is created here, and every later success reuses it through
        // replace.
        val fragment = facade.environment.loadFragment("com.gallafen.dinamicx.DinamicFrameLayoutFragment")
        val data = this.viewModel.messagesLiveData
        val lifecycleOwner = this.viewLifecycleOwner
        val builder =
            ResultBuilder<SecondaryMessageResult>()
        // A success whose components the view model reports as empty is handled as the empty case.
        builder.onSuccess { it: SecondaryMessageResult? ->
            if (this.viewModel.isMessagesEmpty(it?.components)){
                builder.emptyAction.invoke()
            }else{
                val toolbar =  requireView().findViewById<Toolbar>(R.id.toolBar)
                toolbar.visibility = View.GONE
                val bundle = Bundle()
                // The components are passed as text through a string template, so a null result is
                // sent as the string "null".
                bundle.putString("data","${it?.components}")
                fragment.setBundleArguments(bundle)
                // commitAllowingStateLoss avoids an exception if a result arrives after the
                // fragment's state has been saved.
                this.childFragmentManager.beginTransaction().replace(R.id.fragment_container,fragment).commitAllowingStateLoss()
                // Clears the unread count for the category, using the same default of 0 as
                // initData.
                this.viewModel.clearMessageCountByCategory(getBundleWrapper().getInt("category", 0))
                this.loadComplete()
                this.showContent()
            }

        }
        // Records the failure code and message, then shows the toolbar and the error state.
        builder.onError { code: String?, message: String? ->
            this.pageFailStat(code,message)
            val toolbar =  requireView().findViewById<Toolbar>(R.id.toolBar)
            toolbar.visibility = View.VISIBLE
            showError()
        }
        // Records the empty page, then shows the toolbar and the empty state.
        builder.onEmpty {
            this.pageEmptyStat()
            val toolbar =  requireView().findViewById<Toolbar>(R.id.toolBar)
            toolbar.visibility = View.VISIBLE
            this.showEmpty()
        }
        // Maps each result state to the matching builder callback; a missing result counts as empty.
        data.observe(lifecycleOwner,object :Observer<DataResult<DiabloDataResult<SecondaryMessageResult>>>{
            override fun onChanged(d: DataResult<DiabloDataResult<SecondaryMessageResult>>?) {
                // Turns the raw response into a success, loading or error state.
                val n = ResultStates.convert(d)
                when (n) {
                    is ResultState.ResultSuccess -> {
                        (n.data as DiabloDataResult<SecondaryMessageResult>?)?.run {
                            result?.let {
                                builder.successAction.invoke(it)
                            }?: let {
                                builder.emptyAction.invoke()
                            }
                        } ?: let {
                            builder.emptyAction.invoke()
                        }
                    }
                    is ResultState.ResultLoading -> builder.loadingAction.invoke()
                    is ResultState.ResultError -> builder.errorAction.invoke(n.code, n.message)
                }
            }
        })


        // Sets the images the StateView shows for the empty and error states.
        requireView().findViewById<StateView>(R.id.state_view).setEmptyImage(
            R.drawable.common_no_data)
        requireView().findViewById<StateView>(R.id.state_view).setErrorImage(
            R.drawable.common_load_data_fail)
    }

    /**
     * The first read creates the view model through the lazy delegate; initData reads it when
     * calling setCategory.
     */
    val viewModel:SecondaryMessageViewModel get() = viewModelDelegate.value

    override fun getBizLogPageName(): String? {
        return "internalmessage"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Template download start and success need no handling here.
     */
    override fun onDinamicTemplateDownloadStart(template: DinamicTemplate?) {

    }

    override fun onDinamicTemplateDownloadSuccess(template: DinamicTemplate?, duration: Long) {

    }

    /**
     * Safe calls cover a callback that arrives after the view is gone. When the view is missing,
     * the toolbar is not touched, but showError still runs.
     */
    override fun onDinamicLoadFail(template: DinamicTemplate?, code: String?, message: String?) {
        view?.findViewById<Toolbar>(R.id.toolBar)?.visibility = View.VISIBLE
        showError()
    }

    /**
     * A successful template load replaces the loading or empty state with the content.
     */
    override fun onDinamicLoadSuccess(template: DinamicTemplate?) {
        showContent()
    }
}
