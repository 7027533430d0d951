package com.r2.diablo.live.youthmodel

import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.live.youthmodel.psw.YouthModelPswFragment

/**
 * The youth model password page; its "youth_model_key_step" argument picks the flow (1 enable,
 * 10 disable, 1001 change the password).
 */
object YouthModelRouter {
    @JvmField
    val youthModelPage = Navigation.PageType("youth_model_psw", "青少年模式密码", YouthModelPswFragment::class.java.name)
}
