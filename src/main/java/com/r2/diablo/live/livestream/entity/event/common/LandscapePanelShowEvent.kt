/*
 * Carries a component name string, readable as componentName or as inherited data.
 */
package com.r2.diablo.live.livestream.entity.event.common

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class LandscapePanelShowEvent(val componentName: String) : BaseLiveEventData<String>(componentName)
