/*
 * Gives each router instance the payment-account page type, built once in the companion from its
 * key, title and fragment class name.
 */
package com.gallafen.common.navigation

import com.r2.diablo.arch.component.navigation.Navigation

/**
 * common模块相关
 *
 */
open class CommonPageRouter {
    val PAYMENT_ACCOUNT: Navigation.PageType = Companion.PAYMENT_ACCOUNT

    companion object {
        private val PAYMENT_ACCOUNT = Navigation.PageType("paymentAccount", "收款账号",
            "com.gallafen.payaccount.ui.PaymentAccountFragment")

    }
}
