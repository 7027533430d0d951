package lib.app.common.util

/** Small helpers of the goods list 3 menus. */
object GoodsListUtils {
    /** A missing id as 0, the "none chosen" id of the menus. */
    @JvmStatic
    fun safeLong(value: Long?): Long = value ?: 0L
}
