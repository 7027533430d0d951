package com.gallafen.mall.goodslist3.selection

import androidx.lifecycle.ViewModel
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.r2.diablo.arch.library.base.log.Logger

class SelectionGoodsViewModel(mOptionParams: GoodsListParams3 = GoodsListParams3()) :
    ViewModel() {
    var params = mOptionParams

    init {
        // The second "-" part of selectId holds the platform id, with any "h" stripped
        val selectIds = mOptionParams.selectId?.split("-")
        selectIds?.let {
            if (selectIds.size > 1) {
                // A non-numeric part such as "x" makes toLong throw. It is logged and platformId
                // stays unchanged.
                try {
                    val pidStr = selectIds[1]?.replace("h", "")
                    val pid = pidStr?.toLong()?:0L
                    // params refers to mOptionParams, so this also changes the caller's object.
                    params.platformId = pid

                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }

    // Cycles the platform filter through Android, Apple and all, passing the new label to callback
    fun switchPlatform(callback: (String) -> Unit): Boolean{
        if (params.platformId == 0L){
            params.platformId = 1L
        }
        // 0 is treated as 1, so the cycle is 0→2 (Android), 2→3 (Apple), 3→0 (all). The return is
        // always false.
        val pid = params.platformId + 1
        if (pid == 2L){
            params.platformId  = 2L
            callback.invoke("安卓")
        } else if (pid == 3L){
            params.platformId  = 3L
            callback.invoke("苹果")
        } else {
            params.platformId  = 0L
            callback.invoke("全部")
        }
        return false
    }
}
