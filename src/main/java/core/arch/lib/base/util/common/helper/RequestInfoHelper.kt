package core.arch.lib.base.util.common.helper

import com.alibaba.fastjson.JSONObject
import com.gallafen.mall.live.fragment.DxRequestInfo

/** A DinamicX page's request info as the JSON text DinamicLoadFragment reads from its "requestInfo" argument. */
object RequestInfoHelper {

    @JvmStatic
    fun toParams(info: DxRequestInfo): String {
        val json = JSONObject()
        json["api"] = info.getApi()
        json["ver"] = info.getVer()
        json["isNeedWua"] = info.isNeedWua()
        json["biz"] = info.getBiz()
        json["pageCode"] = info.getPageCode()
        json["bizParams"] = info.getBizParams() ?: JSONObject()
        return json.toJSONString()
    }
}
