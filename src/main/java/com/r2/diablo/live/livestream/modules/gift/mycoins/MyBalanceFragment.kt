/*
 * Shows the user's coin balance page: a card with the current amount, recharge, help and service
 * links, and a two-tab pager of bill details. initView binds the views, then wires listeners,
 * toolbar, pager and observers before asking the view model for the balance. The balance LiveData
 * then fills in the amount and the link targets. A bottom recharge dialog is built on demand and
 * held in mRechargeDialogPlus, which is cleared by a back press while it shows, by a
 * balance-change event and by onDestroy. A MyBalanceChangedEvent from the event bus updates the
 * amount and refreshes the first pager page.
 */
package com.r2.diablo.live.livestream.modules.gift.mycoins

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.base.eventbus.DiablobaseEventBus
import com.r2.diablo.live.base.ktutils.enforceSingleScrollDirection
import com.r2.diablo.live.base.ktutils.getRecyclerView
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.livestream.entity.balance.UserAccountInfo
import com.r2.diablo.live.livestream.entity.event.recharge.MyBalanceChangedEvent
import com.r2.diablo.live.livestream.modules.gift.recharge.LiveRechargeDialogViewHolder
import com.r2.diablo.live.livestream.ui.view.IndexTabView
import com.r2.diablo.live.livestream.ui.viewmodel.MyBalanceViewModel
import com.r2.diablo.live.livestream.widget.ToolBar
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import app.shared.lib.live.base.widget.dialog.DialogPlus
import app.shared.lib.live.base.widget.dialog.DialogPlusBuilder
import com.r2.diablo.live.livestream.log.EventTracker
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import app.shared.lib.live.stream.R
import com.r2.diablo.live.livestream.utils.LiveRoomHelper

class MyBalanceFragment() : BaseFragment() {

    private lateinit var rootView: ViewGroup

    private lateinit var viewPage2: ViewPager2

    private lateinit var tabLayout: TabLayout

    private lateinit var toolbar: ToolBar

    private lateinit var balanceTextView: TextView

    private lateinit var rechargeTextView: TextView

    private lateinit var helpTextView: TextView

    private lateinit var serviceTextView: TextView

    /**
     * Set while the recharge dialog exists, and cleared by the dialog's dismiss listener after
     * onDestroy is called on it.
     */
    private var mLiveRechargeDialogViewHolder: LiveRechargeDialogViewHolder? = null

    /**
     * Non-null only between showRechargeDialog and dismissRechargeDialog; onBackPressed uses it to
     * decide whether to consume the back press.
     */
    private var mRechargeDialogPlus: DialogPlus? = null

    /**
     * Resolved once, on first access, and may be null, so every use goes through a safe call and a
     * null model leaves the balance unloaded.
     */
    private val viewModel: MyBalanceViewModel? by lazy {
        LiveRoomHelper.ViewModelProviders.get(
            this,
            MyBalanceViewModel::class.java
        )
    }

    /**
     * Stateless singleton, so the same instance can be registered again each time the view is
     * recreated; because it is registered with viewLifecycleOwner, the registration ends when the
     * view goes away.
     */
    private object BalanceCountObserver : Observer<Int?> {
        override fun onChanged(integer: Int?) {
            // Status updates need no handling on this page
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.live_stream_my_balance_fragment, container, false)
    }

    override fun getHostActivity(): Class<*>? {
        return null
    }

    override fun onBackPressed(): Boolean {
        // If the recharge dialog is visible, the back press only closes it and is reported as
        // handled; otherwise the base class decides.
        mRechargeDialogPlus?.let {
            if (it.isShowing) {
                dismissRechargeDialog()
                return true
            }
        }
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any recharge dialog still open so it does not outlive the fragment.
        dismissRechargeDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * Every lateinit view field is assigned before the init helpers run, because they read those
     * fields; the balance request comes last, after its observer is registered.
     */
    private fun initView(view: View) {
        // Keep the content below the status bar
        view.setPadding(0,ScreenUtils.getStatusBarHeight(),0,0)
        rootView = view.findViewById(R.id.my_balance_rootview)
        viewPage2 = view.findViewById(R.id.viewPager2)
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout.setSelectedTabIndicator(R.drawable.live_stream_view_tab_indicator)
        toolbar = view.findViewById(R.id.toolbar)
        var card = view.findViewById<View>(R.id.balanceCard)
        card.background = VectorDrawableCompat.create(
            resources,
            R.drawable.live_stream_ic_pic_recharge_bg,
            context?.theme
        )
        balanceTextView = view.findViewById(R.id.balanceTextView)
        rechargeTextView = view.findViewById(R.id.rechargeTextView)
        helpTextView = view.findViewById(R.id.helpTextView)
        serviceTextView = view.findViewById(R.id.serviceTextView)
        initListener()
        initToolbar()
        initViewPage()
        initObserver()
        loadUserBalance()
    }

    private fun loadUserBalance() {
        viewModel?.getUserCoin()
    }


    private fun initObserver() {
        // Each new account info rewrites the amount and replaces the help and service click
        // handlers, so taps open the URLs from the latest info; until the first value arrives,
        // those two links do nothing.
        viewModel?.publicBalance?.observe(viewLifecycleOwner, Observer<UserAccountInfo> { info ->
            balanceTextView.text = "${info.amount}"
            helpTextView.setOnClickListener {
                 LiveAdapterManager.getInstance().pageNavigator?.nav(context, info.helpPageUrl, Bundle.EMPTY);
                EventTracker.trackEvent(
                    "my_assets_top_panel_help",
                    "help"
                )
            }
            serviceTextView.setOnClickListener {
                LiveAdapterManager.getInstance().pageNavigator?.nav(context, info.kfPageUrl, Bundle.EMPTY);
                EventTracker.trackEvent(
                    "my_assets_top_panel_online_service",
                    "online_service",null,null
                )
            }
        });
        viewModel?.publicStatus?.observe(viewLifecycleOwner, BalanceCountObserver)

        // Each MyBalanceChangedEvent pushes its balance into the view model, refreshes the first
        // pager page and closes the recharge dialog.
        DiablobaseEventBus.getInstance().getLiveDataObservable(
            MyBalanceChangedEvent::class.java
        ).observe(viewLifecycleOwner, Observer {
            viewModel?.updateAmount(it.balance)
            // Guarded so that notifyItemChanged(0) is never sent to an adapter with no items.
            if ((viewPage2.adapter?.itemCount ?: 0) > 0) {
                viewPage2.adapter?.notifyItemChanged(0)
            }
            dismissRechargeDialog()
        })
    }

    private fun initViewPage() {
        enforceSingleScrollDirection(viewPage2.getRecyclerView())
        viewPage2.adapter = BillDetailFragmentAdapter(childFragmentManager, lifecycle)
        val configurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                val view = IndexTabView(tabLayout.context)
                tab.customView = view

                // Positions 0 and 1 get fixed titles; any other position gets an empty title.
                view.setTabText(when (position) {
                    0 -> "充值"
                    1 -> "支出"
                    else -> ""
                })
                // The pager starts on page 0, so only the first tab is drawn as selected at first;
                // TabSelectedListener toggles the state after that.
                view.setSelectable(position == 0)
                tab.customView = view
            }
        // attach runs the strategy for each adapter page, so the adapter has to be set before this
        // line.
        TabLayoutMediator(tabLayout, viewPage2, configurationStrategy).attach()
        tabLayout.addOnTabSelectedListener(TabSelectedListener())
    }

    private fun initToolbar() {
        toolbar.setTitle("铜钱余额")
        // The back icon is set only if the drawable resolves; the click handler is installed
        // either way.
        val drawable =
            this@MyBalanceFragment.getDrawableForRes(R.drawable.live_stream_ic_nav_bar_back)
        if (drawable != null) {
            toolbar.setLeftIconDrawable(
                drawable
            )
        }
        toolbar.setLeftIconListener(View.OnClickListener {
            onActivityBackPressed()
        })
    }

    private fun initListener() {
        rechargeTextView.setOnClickListener {
            this@MyBalanceFragment.showRechargeDialog()
            EventTracker.trackEvent(
                "my_assets_top_panel_recharge",
                "recharge"
            )
        }
    }

    private fun getDrawableForRes(@DrawableRes id: Int): Drawable? {
        return ResourcesCompat.getDrawable(resources, id, null)
    }

    /**
     * Can be called repeatedly; after the first call the reference is null, so later calls do
     * nothing.
     */
    private fun dismissRechargeDialog() {
        mRechargeDialogPlus?.dismiss()
        mRechargeDialogPlus = null
    }

    private fun showRechargeDialog() {
        // Returns when the fragment has no context, so the requireContext calls below do not
        // throw.
        context ?: return
        val builder: DialogPlusBuilder = DialogPlusBuilder(requireContext())
        builder.attachTo(rootView)
        mLiveRechargeDialogViewHolder = LiveRechargeDialogViewHolder(
            R.layout.live_stream_layout_live_recharge,
            requireContext(),
            this,
            "my_assets_recharge_panel"
        )
        builder.setContentHolder(mLiveRechargeDialogViewHolder!!)
        builder.setCancelable(true)
        // The panel is 373 dp tall and full width, anchored to the bottom, with slide-in and
        // slide-out animations and a cancelable flag.
        builder.setEnterAnim(R.anim.live_stream_anim_bottom_enter)
        builder.setExitAnim(R.anim.live_stream_anim_bottom_out)
        builder.setBackgroundRes(R.drawable.live_stream_bg_rtc_dlg)
        builder.setGravity(Gravity.BOTTOM)
        builder.setHeight(373.intDpToPx())
        builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        // On dismiss, the view holder is destroyed and dropped, whichever path closed the dialog.
        builder.setOnDismissListener(DialogInterface.OnDismissListener {
            mLiveRechargeDialogViewHolder?.onDestroy()
            mLiveRechargeDialogViewHolder = null
        })
        mRechargeDialogPlus = builder.build()
        mRechargeDialogPlus?.show()
    }
}
