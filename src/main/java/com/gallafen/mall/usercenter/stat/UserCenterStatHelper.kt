package com.gallafen.mall.usercenter.stat

/** Logs the showing (isImpress) or tapping of the "mine" page's block of that name. */
interface UserCenterStatHelper {
    fun stat(name: String, isImpress: Boolean)
}
