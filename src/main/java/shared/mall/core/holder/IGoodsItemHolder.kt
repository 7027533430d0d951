package shared.mall.core.holder

/** A list holder that shows one goods item. */
interface IGoodsItemHolder<T>
