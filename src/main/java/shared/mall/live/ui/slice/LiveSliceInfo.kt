package shared.mall.live.ui.slice

/**
 * The live slice (a short clip of a live show) that a goods page asks to play in the floating window.
 */
data class LiveSliceInfo(val goodsId: String?, val sliceId: String?, val sliceUrl: String?)
