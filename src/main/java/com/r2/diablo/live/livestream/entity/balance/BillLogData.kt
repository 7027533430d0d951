package com.r2.diablo.live.livestream.entity.balance

/**
 * #描述 账单明细
 *
 */
class BillLogData(
        var totalCount: Long,
        var content: List<BillContent>?,
        var context: String
) {
}
