package com.r2.diablo.live.ralvitix_impl

/** Hears how an upload of live logs ended. */
interface IAcLogReportListener {
    fun onUploadSuccess()

    fun onUploadFailed(e: Throwable)
}
