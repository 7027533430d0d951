package app.base.mall.goodslist.ui.empty

/** Tapping an empty card to load again. */
interface EmptyCardRetryCallback {
    fun onRetry()
}
