/*
 * Holds only an isFullScreen flag; unlike sibling events it implements no LiveEvent.
 */
package com.r2.diablo.live.livestream.entity.event.common

class H5ComponentDestroyEvent(val isFullScreen: Boolean)
