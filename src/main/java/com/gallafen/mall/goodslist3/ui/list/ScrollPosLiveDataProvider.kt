/*
 * A singleton factory whose every call creates a separate MutableLiveData<Int> with no value set.
 */
package com.gallafen.mall.goodslist3.ui.list

import androidx.lifecycle.MutableLiveData

object ScrollPosLiveDataProvider : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData()
    }

}
