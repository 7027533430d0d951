package com.gallafen.mall.member.stat

import com.gallafen.common.stat.BizLogBuilder

/**
 * Biz-log events of the member's session: login and logout, a first registration, each tagged
 * with the ssids the session runs under (updated whenever the server sends a new one).
 */
object MemberLoginTracker {
    private var ssids: String? = null

    @JvmStatic
    fun updateSsids(ssids: String?) {
        this.ssids = ssids
    }

    /** Starts the tracking of a new session: what belonged to the previous one is forgotten. */
    @JvmStatic
    fun reset() {
        ssids = null
    }

    @JvmStatic
    fun track(action: String) {
        BizLogBuilder.makeApp("member_$action").put("ssids", ssids).commit()
    }

    /** A first registration, by the way it was made (e.g. 2 for a new user of the login page). */
    @JvmStatic
    fun trackNewUser(type: Long) {
        BizLogBuilder.makeApp("member_new_user").put("type", type).put("ssids", ssids).commit()
    }

    /** The session has ended. */
    @JvmStatic
    fun trackLogout() {
        reset()
    }
}
