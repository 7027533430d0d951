package shared.mall.goods.list

/** A list holder its list can ask to refresh what it shows of its item. */
interface Refreshable<T> {
    fun refresh()
}
