package common.app.mall.goods.list.stat

/** A list's listener that reports a row (such as the list's title row) once the user sees it. */
interface ExposureHolder {
    fun onExposure()
}
