package com.gallafen.mall.goodslist3.ui.list

import com.gallafen.mall.goodslist3.bean.GoodsDeliverComponent

class AppendPaginationResult(private val items: List<GoodsDeliverComponent>, private val paginationData: GoodsListPaginationData) {

    fun invokeSuspend() {
        paginationData.viewModel.data.value.apply {
            // A null current value skips the append; otherwise items are added in place.
            this?.addAll(
                items
            )
        }
        // Re-set the same list so observers are notified of the appended items
        paginationData.viewModel.data.value =
            paginationData.viewModel.data.value
    }
}
