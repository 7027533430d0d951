/*
 * Activity with no members of its own; all behaviour comes from BaseBizActivity.
 */
package com.gallafen.mall.search

import com.gallafen.common.adapter.gundamx.BaseBizActivity

class SearchHostActivity : BaseBizActivity() {

}
