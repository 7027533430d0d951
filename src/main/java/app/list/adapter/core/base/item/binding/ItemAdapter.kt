package app.list.adapter.core.base.item.binding

/**
 * The adapter that holds a row's items, handed to the row when it is bound
 * (RecyclerViewAdapter is one).
 */
interface ItemAdapter<T>
