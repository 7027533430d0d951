package com.gallafen.share.api

/** What the app adds to sharing: copying a share password. */
interface IShareExpand {
    fun copyPassword(shareBean: ShareBean?)
}
