/*
 * Config listener singleton whose only action on an update is to log the namespace, the changed
 * map and the current evaluate_app_time value, empty if unset.
 */
package com.gallafen.mall

import com.taobao.orange.OrangeConfig
import com.r2.diablo.arch.library.base.log.Logger
import com.taobao.orange.OConfigListener as ConfigUpdateListener
object InitUserCenterConfigListener : ConfigUpdateListener {
    override fun onConfigUpdate(s: String?, map: MutableMap<String, String>?) {
        Logger.log("UserCenterServiceImpl OrangeConfig key-value: $s: $map, value= ${OrangeConfig.getInstance()
            .getConfig(s,"evaluate_app_time","")}")
    }
}
