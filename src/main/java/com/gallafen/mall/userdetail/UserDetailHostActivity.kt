/*
 * Activity with no members of its own; all behaviour comes from BaseBizActivity.
 */
package com.gallafen.mall.userdetail

import com.gallafen.common.adapter.gundamx.BaseBizActivity

class UserDetailHostActivity : BaseBizActivity() {

}
