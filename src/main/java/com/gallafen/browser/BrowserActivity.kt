/*
 * Activity with no members of its own; all behaviour comes from BaseBizActivity.
 */
package com.gallafen.browser

import com.gallafen.common.adapter.gundamx.BaseBizActivity

class BrowserActivity : BaseBizActivity()
