package com.gallafen.startup.api

/** The app's side of the start: the user it runs for (MoTuTask gives it to the crash reporter). */
interface IStartUpAdapter {
    fun getUserId(): String?
}
