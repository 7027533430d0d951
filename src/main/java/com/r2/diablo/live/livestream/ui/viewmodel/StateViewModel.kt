package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class StateViewModel: BaseViewModel(){

    open val stateData = MutableLiveData(State.LOADING)

    open val stateLive: LiveData<State>
        get() = stateData

    /** The same state, under the name the vod and anchor pages post to. */
    open val state: MutableLiveData<State>
        get() = stateData

    /**
     * Fields are vars on shared enum constants, so setting them affects every user of that State.
     */
    enum class State(
        var contentText: String? = null,
        var btnText: String? = null,
        var drawable: Int? = null
    ){
        LOADING,EMPTY,ERROR,NETWORK_ERROR,CONTENT
    }
}
