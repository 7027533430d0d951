/*
 * Plain holder for an activity's optional cover URL and copywriting text.
 */
package com.r2.diablo.live.livestream.entity.component

class ActivityCommonConfig {

    /**封面地址*/
    var coverUrl: String? = null

    /**活动文案*/
    var copywriting:String? = null
}
