package com.gallafen.upgrade.bean

/** Progress of the apk download; downloadStatus 1 downloading, 2 done, 3 cancelled, 4 failed. */
class DownloadInfoBean {
    var downloadStatus: Int = 0
    var progress: Int = 0
    var filePath: String? = null
}
