/*
 * Wraps a nullable list of ActivityComponent entries under a single result field.
 */
package com.r2.diablo.live.livestream.entity.component

class ActivityComponentResponse {

    var result: List<ActivityComponent>? = null
}
