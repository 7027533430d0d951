/*
 * Describes one activity component; every field is nullable and defaults to null.
 */
package com.r2.diablo.live.livestream.entity.component

class ActivityComponent {


    /**组件标题*/
    var title: String? = null

    var position: String? = null

    /**组件样式 */
    var style: Map<String, String>? = null

    /**组件小图标*/
    var iconUrl: String? = null
}
