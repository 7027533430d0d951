/*
 * Holds the youth-mode switch state as LiveData, filled from the stored setting each time
 * refreshEnableStatus is called.
 */
package com.r2.diablo.live.youthmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class YouthModelVM : ViewModel() {
    val enableYouthModel: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 获取青少年模式开关状态
     */
    fun refreshEnableStatus() {
        enableYouthModel.setValue(YouthModelConfig.Store.isEnabled())
    }
}
