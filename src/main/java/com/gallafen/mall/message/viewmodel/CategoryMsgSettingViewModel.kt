/*
 * Passes badge on/off reads and writes for a badge id straight through to the repository, keeping
 * no state of its own.
 */
package com.gallafen.mall.message.viewmodel

import androidx.lifecycle.ViewModel
import app.mall.message.category.setting.CategoryMsgRepository

class CategoryMsgSettingViewModel(private val repository: CategoryMsgRepository) : ViewModel() {
    fun isBadgeEnabled(badgeId: String): Boolean {
        return repository.isBadgeEnabled(badgeId)
    }

    fun setBadgeEnabled(badgeId: String, enabled: Boolean) {
        repository.setBadgeEnabled(badgeId, enabled)
    }
}
