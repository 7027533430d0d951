/*
 * Watches keyword/type pairs and, on each change, writes the keyword into the search bar, puts the
 * cursor at its end and opens the keyboard. A non-blank keyword then starts a
 * SearchDxFragmentAction, which swaps the visible child fragment for the dx result fragment.
 */
package com.gallafen.mall.live.fragment

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.gallafen.mall.ui.CommonSearchBar
import core.app.live.res.R
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

internal class SearchBarObserver(val fragment: LiveSearchFragment):Observer<Pair<String,String>>{
    override fun onChanged(it: Pair<String, String>?) {
        // A null pair becomes an empty keyword, so the bar is cleared and no search runs.
        val keyword = it?.first ?: ""

        fragment.requireView().findViewById<CommonSearchBar>(R.id.searchBar).editText.setText(keyword)
        fragment.requireView().findViewById<CommonSearchBar>(R.id.searchBar).editText.setSelection(keyword.length)
        ScreenUtils.showKeyboard(fragment.requireView().findViewById<CommonSearchBar>(R.id.searchBar).editText)
        if (!TextUtils.isEmpty(keyword.trim().toString())) {
            val hideFragment =
                if (fragment.currentSubFragment != fragment.dxFragment) fragment.currentSubFragment else null
            fragment.fragmentOperation(SearchDxFragmentAction(this,hideFragment,keyword, it))

        }

    }
}
