/*
 * Integer codes that mark bill entries as income (1) or expenditure (2).
 */
package com.r2.diablo.live.livestream.entity.balance

/**
 * #描述 账单类型
 *
 */
class BillType {
    companion object {

        /**
         * 收入
         */
        const val INCHARGE = 1

        /**
         * 支出
         */
        const val EXPENDITURE = 2
    }
}
