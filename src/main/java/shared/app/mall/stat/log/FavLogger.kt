package shared.app.mall.stat.log

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.favorite.model.ShopListBean

/**
 * Stats of the favourite shops list: a click is logged each time, an exposure once per shop [id]
 * until [send] starts a new round.
 */
object FavLogger {

    private val exposed = HashSet<Int>()

    fun report(
        data: ShopListBean?,
        id: Int = 0,
        view: Any? = null,
        spm: String? = null,
        isExposure: Boolean = false,
        title: String? = null,
        position: Int? = null,
        clickType: Int? = null
    ) {
        if (isExposure && !exposed.add(id)) {
            return
        }
        val builder = if (isExposure) BizLogBuilder.makeShow("show") else BizLogBuilder.makeClick("click")
        builder.putPage(spm, view)
            .put("merchant_id", data?.shopId)
            .put("merchant_name", data?.shopName)
        title?.let { builder.put("btn_name", it) }
        position?.let { builder.put("position", it) }
        clickType?.let { builder.put("click_type", it) }
        builder.commit()
    }

    /** Starts a new exposure round: every shop shown from now on is logged again. */
    fun send() {
        exposed.clear()
    }
}
