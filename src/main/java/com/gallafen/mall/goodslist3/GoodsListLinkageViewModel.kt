/*
 * Shares the latest hot search word through LiveData. postValue lets any thread publish, and
 * several posts made before dispatch deliver only the last one.
 */
package com.gallafen.mall.goodslist3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.gallafen.mall.goodslist3.bean.SearchWord

class GoodsListLinkageViewModel : ViewModel() {
    private val hotWordMutable = MutableLiveData<SearchWord>()
    val hotWordData: LiveData<SearchWord> get() = hotWordMutable

    fun postHotWord(hotWord: SearchWord) {
        hotWordMutable.postValue(hotWord)
    }
}
