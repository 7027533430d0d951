package com.gallafen.share.api

import android.app.Activity

/** What the app adds to sharing: copying a share password, on the screen that shares. */
interface IShareExpand {
    fun copyPassword(activity: Activity?, shareBean: ShareBean?)
}
