package shared.mall.module.select.strategy

import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.pagination.PageData

/** How a SelectOperateManage loads one page of a selectable list and turns the answer into items. */
interface OperateStrategy<Result, Item> {

    suspend fun fetchPage(pageNo: Int, item: Item?): ApiResult<DiabloDataResult<Result>>

    suspend fun toItems(result: DiabloDataResult<Result>?): List<Item>

    suspend fun mapToPaginationData(pageNo: Int, items: List<Item>, result: DiabloDataResult<Result>?): PageData<Item>

    /** Whether select-all may check the item. */
    fun canSelect(item: Item): Boolean = true
}
