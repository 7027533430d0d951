package app.mall.message.setting.repository

/** Whether the red badge of a message category (by its badge id) shows. */
interface BadgeSettingRepository {
    fun isBadgeEnabled(badgeId: String): Boolean

    fun setBadgeEnabled(badgeId: String, enable: Boolean)
}
