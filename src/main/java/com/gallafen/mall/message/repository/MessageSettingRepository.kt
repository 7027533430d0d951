package com.gallafen.mall.message.repository

import app.mall.message.category.setting.CategoryMsgRepository
import app.mall.message.setting.repository.BadgeSettingRepository
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The message settings kept in the app's preferences: each category's badge is on until the user
 * turns it off.
 */
class MessageSettingRepository : BadgeSettingRepository, CategoryMsgRepository {

    companion object {
        const val KEY_BADGE_PREFIX = "key_message_setting_badge_"
    }

    override fun isBadgeEnabled(badgeId: String): Boolean =
        EnvironmentSettings.getInstance().preferences.get(KEY_BADGE_PREFIX + badgeId, true)

    override fun setBadgeEnabled(badgeId: String, enable: Boolean) {
        EnvironmentSettings.getInstance().preferences.put(KEY_BADGE_PREFIX + badgeId, enable)
    }
}
