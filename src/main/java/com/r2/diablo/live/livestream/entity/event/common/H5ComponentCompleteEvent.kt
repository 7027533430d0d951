/*
 * Carries a component name, readable as name or as inherited data.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class H5ComponentCompleteEvent(val name: String) : BaseLiveEventData<String>(name)
