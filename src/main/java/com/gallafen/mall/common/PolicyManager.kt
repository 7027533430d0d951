package com.gallafen.mall.common

import android.content.Intent
import android.os.Bundle
import app.base.mall.module.MiscManager
import com.gallafen.mall.activity.DetailActivity
import com.gallafen.mall.common.enums.PageBtnActionEum
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** The app's policy pages (privacy policy, user agreement) and the receiving-account page they lead to. */
class PolicyManager {

    /** One policy page, shown in the web page screen. */
    class Policy(private val page: PageBtnActionEum) {
        fun show() {
            val context = EnvironmentSettings.getInstance().application
            context.startActivity(Intent(context, DetailActivity::class.java).putExtra("url", page.url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    val privacyPolicy = Policy(PageBtnActionEum.PRIVACY_POLICY)

    val userAgreement = Policy(PageBtnActionEum.USER_AGREEMENT)

    /** Opens the receiving-account page (extras: the bound "phone"). */
    fun open(extras: Bundle?) {
        MiscManager.receivedAccountPage().open(extras)
    }

    companion object {
        @JvmField
        val INSTANCE = PolicyManager()

        @JvmStatic
        fun getInstance(): PolicyManager = INSTANCE
    }
}
