/*
 * Supplies the empty-card retry callback, whose onRetry takes no action.
 */
package com.gallafen.mall.goodslist3.game

import app.base.mall.goodslist.ui.empty.EmptyCardRetryCallback

class EmptyCardRetryListener : EmptyCardRetryCallback{
    override fun onRetry() {
    }
}
