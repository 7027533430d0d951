package com.gallafen.mall.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import com.gallafen.mall.JymApplication
import com.gallafen.share.api.ShareBean
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Puts a share's password text on the clipboard, and keeps it under "key_copy_pwd" so that the
 * app does not read its own password back as a received one.
 */
class PasswordCopyHelper {
    fun copyPassword(shareBean: ShareBean?) {
        val content = shareBean?.content
        if (TextUtils.isEmpty(content)) {
            return
        }
        EnvironmentSettings.getInstance().keyValueStorage.put("key_copy_pwd", content)
        val clipboard = JymApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", content))
    }
}
