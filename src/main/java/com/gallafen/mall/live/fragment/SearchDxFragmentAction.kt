/*
 * Runs one child-fragment transaction for a keyword search. It hides the previous sub fragment,
 * builds a first-page search request, and prepares the dx fragment. It then passes the request to
 * that fragment, records it as the current sub fragment and shows it.
 */
package com.gallafen.mall.live.fragment

import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONObject

internal class SearchDxFragmentAction(val observer: SearchBarObserver, private val hideFragment: Fragment?,private val keyword:String, private val pair: Pair<String, String>?)
    :Function0<Unit>{
    override fun invoke() {
        val ft = observer.fragment.childFragmentManager.beginTransaction()
        hideFragment?.let {
            ft.hide(it)
        }

        val requestInfo = DxRequestInfo("mtop.com.jym.live.interactive.dx.PowerPageService.search")
            .apply {
                val params =JSONObject()
                params.put("tab","LIVE_SEARCH_ALL")
                params.put("keyWord", keyword.trim().toString())
                // A null pair sends an empty keyWordType, while the trimmed keyword is always
                // sent.
                params.put("keyWordType",pair?.second ?: "")
                params.put("page",1)
                params.put("pageSize",15)
                bizParams = params
        }

        val applyRequest = DxSearchRequestAction(requestInfo,this)

        // This runs before applyRequest, which sets arguments only on a non-null dxFragment.
        observer.fragment.initDxFragment()

        applyRequest()
        observer.fragment.currentSubFragment = observer.fragment.dxFragment

        // If dxFragment is still null, the transaction is never committed, so the hide above does
        // not take effect either.
        observer.fragment.dxFragment?.let {
            ft.show(it)
        }?.commitAllowingStateLoss()
    }

}
