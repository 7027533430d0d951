/*
 * Host screen for seller pages; all behavior comes from BaseBizActivity.
 */
package com.gallafen.mall.seller

import com.gallafen.common.adapter.gundamx.BaseBizActivity

class SellerHostActivity : BaseBizActivity() {

}
