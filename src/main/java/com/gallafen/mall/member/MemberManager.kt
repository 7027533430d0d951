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
        /** Whether the logged-in user's detail (with the real-name state) has been loaded. */
        @JvmStatic
        fun hasRealNameDetail(): Boolean = UserLoginUtil.mUserInfoDetail != null

        /** The logged-in user's detail (UserLoginUtil.mUserInfoDetail), or null before it is loaded. */
        @JvmStatic
        fun getRealNameDetail() = UserLoginUtil.mUserInfoDetail

        @JvmStatic
        val instance = MemberManager()
    }
}
