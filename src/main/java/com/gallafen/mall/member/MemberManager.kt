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

        @JvmStatic
        fun isLogin(): Boolean = com.gallafen.mall.login.api.UserLoginHelper.isLogin()

        @JvmStatic
        fun isLogin(context: android.content.Context?): Boolean = isLogin()

        @JvmStatic
        fun isLoggedIn(): Boolean = isLogin()

        /** The signed-in user's id as a number; 0 when signed out. */
        @JvmStatic
        fun getUid(): Long = com.gallafen.mall.login.api.UserLoginHelper.getUserId()?.toLongOrNull() ?: 0L

        /** True when signed in; otherwise it opens the sign-in and answers false. */
        @JvmStatic
        fun checkLogin(context: android.content.Context?): Boolean {
            if (isLogin()) {
                return true
            }
            com.gallafen.mall.login.api.UserLoginHelper.login()
            return false
        }

        /** The signed-in user's details, once their request after sign-in has answered; else null. */
        @JvmStatic
        fun getUserInfoDetail(): com.gallafen.mall.entity.login.UserInfoDetail? = UserLoginUtil.mUserInfoDetail

        @JvmStatic
        fun getUserInfo(): com.gallafen.mall.entity.login.UserInfoDetail? = getUserInfoDetail()
    }
}
