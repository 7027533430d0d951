package com.r2.diablo.live.ralvitix_impl

/** Sends committed live logs (each the JSON text of one log) to the log server. */
interface IAcLogReport {
    fun upload(log: String?, listener: IAcLogReportListener?)

    fun upload(logs: Collection<String>?, listener: IAcLogReportListener?)
}
