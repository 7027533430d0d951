package com.gallafen.mall.index.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.algame.badge.count.BadgeCountManager

/**
 * The tab shell's state: the unread count of the message tab (the "msgTab" badge and the badges
 * below it) and which tab an outside tab id opens.
 */
class IndexViewModel : ViewModel() {
    private val unread = MutableLiveData<Int>()

    fun unread(): LiveData<Int> = unread

    /** Reads the message tab's badge count again; observers of unread() hear of it. */
    fun refreshBadge() {
        unread.postValue(BadgeCountManager.getBadgeCount("msgTab", null))
    }

    /**
     * The tab position for a tab id that a link or page sends ("external_tab_id": 1000 home,
     * 1002 seller, 1006 message, 1003 mine, as the old tab bar numbers them); a position of a tab
     * that shows a page is taken as it is, anything else opens home.
     */
    fun resolveTabId(fromSource: Int?): Int {
        return when (fromSource) {
            1000 -> 0
            1002 -> 2
            1006 -> 3
            1003 -> 4
            0, 2, 3, 4 -> fromSource
            else -> 0
        }
    }
}
