package app.mall.message.category.setting

/** The per-category message setting: whether the category's badge (by its badge id) shows. */
interface CategoryMsgRepository {
    fun isBadgeEnabled(badgeId: String): Boolean

    fun setBadgeEnabled(badgeId: String, enabled: Boolean)
}
