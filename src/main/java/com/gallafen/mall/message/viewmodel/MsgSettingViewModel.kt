/*
 * Passes badge on/off reads and writes for a badge id straight through to the injected
 * BadgeSettingRepository, keeping no state of its own.
 */
package com.gallafen.mall.message.viewmodel

import androidx.lifecycle.ViewModel
import app.mall.message.setting.repository.BadgeSettingRepository

class MsgSettingViewModel(val repository: BadgeSettingRepository) : ViewModel() {

    fun isBadgeEnabled(badgeId: String): Boolean {
        return repository.isBadgeEnabled(badgeId)
    }

    fun setBadgeEnabled(badgeId: String, enable: Boolean) {
        repository.setBadgeEnabled(badgeId, enable)
    }
}
