/*
 * Mutable holder of a category id, name and Int enabled value, all null by default.
 */
package com.r2.diablo.live.livestream.entity.interact

class LiveSellCategoryConfig {

    var categoryId: String? = null
    var categoryName: String? = null
    var enabled: Int? = null
}
