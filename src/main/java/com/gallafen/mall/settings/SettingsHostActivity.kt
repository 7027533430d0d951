/*
 * Activity with no members of its own; all behaviour comes from BaseBizActivity.
 */
package com.gallafen.mall.settings

import com.gallafen.common.adapter.gundamx.BaseBizActivity

class SettingsHostActivity : BaseBizActivity() {

}
