package common.app.service.taobao

import android.app.Activity

import com.ali.user.open.core.AliMemberSDK
import com.ali.user.open.core.callback.MemberCallback
import com.ali.user.open.ucc.UccCallback
import com.ali.user.open.ucc.UccDataProvider
import com.ali.user.open.ucc.UccService

/**
 * Binds the user's Taobao account through the login SDK: the SDK asks for the user's token, the one
 * a page handed over, and reports the binding to the callback.
 */
object TaobaoBinder {

    fun bind(activity: Activity?, token: String?, callback: UccCallback) {
        val service = AliMemberSDK.getService(UccService::class.java) as UccService
        service.setUccDataProvider(object : UccDataProvider {
            override fun getUserToken(site: String?, tokenCallback: MemberCallback<String>) {
                tokenCallback.onSuccess(token)
            }
        })
        service.bind(activity, "taobao", callback)
    }
}
