package lib.app.dynamic.util

import com.alibaba.fastjson.JSONObject

/**
 * A DinamicX card as the backend sends it: a JSON object with "template" {name, version, url}
 * and the card's data. Its list item type is the hash of the template name, as
 * com.gallafen.dinamicx.TemplateHashCalculator gives it.
 */
object DxDataUtils {
    @JvmStatic
    fun isValid(data: JSONObject?): Boolean =
        !data?.getJSONObject("template")?.getString("name").isNullOrEmpty()

    @JvmStatic
    fun getItemType(data: JSONObject?): Int =
        data?.getJSONObject("template")?.getString("name").hashCode()
}
