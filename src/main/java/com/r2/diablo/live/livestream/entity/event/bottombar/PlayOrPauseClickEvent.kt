/*
 * LiveEvent with no payload, so receivers can act only on its type.
 */
package com.r2.diablo.live.livestream.entity.event.bottombar

import com.r2.diablo.base.eventbus.core.LiveEvent

class PlayOrPauseClickEvent : LiveEvent
