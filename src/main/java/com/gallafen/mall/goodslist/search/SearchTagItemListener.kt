package com.gallafen.mall.goodslist.search

import com.gallafen.mall.goodslist.bean.SearchWord

/** Told when a search word tag of the goods list search bar is clicked or removed. */
interface SearchTagItemListener {
    fun onTagClick(searchWord: SearchWord)

    fun onTagDelete(searchWord: SearchWord)
}
