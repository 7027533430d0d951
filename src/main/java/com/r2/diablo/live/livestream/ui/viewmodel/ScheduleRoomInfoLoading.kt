/*
 * Posts LOADING when scheduled room info begins loading.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

/**
 * 处理加载Loading
 */
fun LiveRoomViewModel.onScheduleRoomInfoLoading() {
    stateData.postValue(StateViewModel.State.LOADING)
}
