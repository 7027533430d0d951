/*
 * Supplies a factory that builds a new LiveRoomRepository on each call.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import com.r2.diablo.live.livestream.ui.repository.LiveRoomRepository

internal val createLiveRoomRepository: () -> LiveRoomRepository = { LiveRoomRepository() }
