/*
 * Shows one page of bill records, either recharges or expenses, in a list run by
 * TemplateListFragment with a BillDetailViewModel. onCreate reads the page kind from the
 * "fragment_type" argument, stores it in mFragmentType and hands it to the view model with
 * setPage. getEmptyText and setupAdapterFactory later branch on the same value, so they give the
 * right page only after onCreate has run. Each override first asks AndroidInstantRuntime whether
 * its key has a handler and, if so, returns the ipc$dispatch result instead of running its own
 * body.
 */
package com.r2.diablo.live.livestream.modules.gift.mycoins

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.gallafen.mall.res.LayoutIds
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.livestream.entity.balance.BillContent
import com.r2.diablo.live.livestream.ui.viewholder.BillDetailViewHolder
import com.r2.diablo.live.livestream.ui.viewholder.ExpendViewHolder
import com.r2.diablo.live.livestream.ui.viewholder.InChargeViewHolder
import com.r2.diablo.live.livestream.ui.viewmodel.BillDetailViewModel

class BillDetailFragment : TemplateListFragment<BillContent, BillDetailViewModel>() {

    /**
     * Page kind: 1 for recharges, 2 for expenses, 0 until onCreate reads the argument.
     */
    private var mFragmentType = 0

    override fun getEmptyText(): String {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1446110420")) {
            return (change!!.`ipc$dispatch`("1446110420", arrayOf<Any?>(this)) as String)
        }

        // Picks one of two fixed empty-list messages; any type other than 1, including 0, gets the
        // second one.
        return if (mFragmentType == 1) {
            "\u60a8\u8fd8\u6ca1\u6709\u5145\u503c\u8fc7"
        } else {
            "\u60a8\u8fd8\u6ca1\u6709\u652f\u51fa\u8fc7\u94dc\u94b1"
        }
    }

    override fun getViewModelClass(): Class<BillDetailViewModel> {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1927749187")) {
            return (change!!.`ipc$dispatch`("-1927749187", arrayOf<Any?>(this)) as Class<BillDetailViewModel>)
        }

        return BillDetailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1433132447")) {
            change!!.`ipc$dispatch`("1433132447", arrayOf<Any?>(this, savedInstanceState))
            return
        }

        super.onCreate(savedInstanceState)
        // Arguments must be set before creation; the adapter's createFragment always supplies
        // fragment_type as position + 1, so 1 or 2, and a missing key gives 0.
        mFragmentType = arguments?.getInt("fragment_type", 0)!!
        // If the base class has not created the view model yet, the safe call skips setPage.
        mViewModel?.setPage(mFragmentType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "466444421")) {
            return (change!!.`ipc$dispatch`("466444421", arrayOf<Any?>(this, inflater,  container,  savedInstanceState)) as View?)
        }

        return inflater.inflate(LayoutIds.live_stream_bill_detail_fragment, container, false)
    }

    override fun setupAdapterFactory(): ViewTypeRegistry<BillContent> {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-224819685")) {
            return (change!!.`ipc$dispatch`("-224819685", arrayOf<Any?>(this)) as ViewTypeRegistry<BillContent>)
        }

        // Every row uses view type 0 and the shared BillDetailViewHolder layout; only the holder
        // class differs by page.
        val registry = ViewTypeRegistry<BillContent>(ViewTypeRegistry.DefaultFactoryHelper())
        // 1 = recharge records, 2 = expense records
        when (mFragmentType) {
            1 -> {
                registry.register(0, BillDetailViewHolder.layoutId, InChargeViewHolder::class.java)
            }
            2 -> {
                registry.register(0, BillDetailViewHolder.layoutId, ExpendViewHolder::class.java)
            }
        }
        // For a type other than 1 or 2, the registry comes back with no view type registered.
        return registry
    }

    companion object {
        // Hot-patch hook, looked up by name at runtime
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
