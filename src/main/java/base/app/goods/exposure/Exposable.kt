package base.app.goods.exposure

/** A list holder that reports its item when the item shows. */
interface Exposable<T> {
    fun onExposed()
}
