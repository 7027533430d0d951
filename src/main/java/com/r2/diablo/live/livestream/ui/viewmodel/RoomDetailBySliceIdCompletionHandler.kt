/*
 * Clears the slice-detail requesting flag once the slice-detail flow completes.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

/**
 * 处理RoomDetailBySliceId的complete
 */
fun LiveRoomViewModel.onRoomDetailBySliceIdCompletion() {
    setRequestingSliceDetail(false)
}
