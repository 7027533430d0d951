/*
 * Carries a component name, readable as componentName or as inherited data.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class H5ComponentHideEvent(val componentName: String) : BaseLiveEventData<String>(componentName)
