/*
 * Each function builds one business log event named after an agoo outcome and commits it. The
 * failure and alias events add the error code, the message and the user id, exactly as the caller
 * passed them.
 */
package foundation.push.agoo.trace.stats

import com.gallafen.common.stat.BizLogBuilder

/** Stats of the agoo registration: register, bind and alias outcomes. */
object AgooStats {
    @JvmStatic
    fun reportSuccess() = BizLogBuilder.create("agoo_register_success").commit()

    @JvmStatic
    fun reportBindDone() = BizLogBuilder.create("agoo_bind_done").commit()

    @JvmStatic
    fun reportFailure(errCode: String?, errDesc: String?) =
        BizLogBuilder.create("agoo_register_fail").put("code", errCode).put("message", errDesc).commit()

    @JvmStatic
    fun reportAliasSuccess(userId: String?) =
        BizLogBuilder.create("agoo_alias_success").put("user_id", userId).commit()

    @JvmStatic
    fun reportAliasFailure(userId: String?, errCode: String?, errDesc: String?) =
        BizLogBuilder.create("agoo_alias_fail").put("user_id", userId).put("code", errCode).put("message", errDesc).commit()
}
