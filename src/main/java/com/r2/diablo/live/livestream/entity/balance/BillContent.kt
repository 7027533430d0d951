package com.r2.diablo.live.livestream.entity.balance

/**
 * #描述 账单明细 item
 *
 */
class BillContent(
        var changeTime: Long,
        var changeNote: String,
        var amountChange: Long
) {
}
