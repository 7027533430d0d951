package com.gallafen.mall.member

/**
 * The member (account) module: [init] signs the last user in again in the background with the
 * stored ticket, when there is one.
 */
class MemberManager private constructor() {

    fun init() {
        UserLoginManager.stLoginInBackground()
    }

    companion object {
        @JvmStatic
        val instance = MemberManager()
    }
}
