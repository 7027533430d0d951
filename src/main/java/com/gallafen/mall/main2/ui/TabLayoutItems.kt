package com.gallafen.mall.main2.ui

import com.gallafen.base.uikit.widget.RecyclerTabLayout

/** The item of the selected tab, as the home page reads it off its game and category tabs. */
internal val RecyclerTabLayout.currentItemData: Any?
    get() = getCurrentItemData<Any>()
