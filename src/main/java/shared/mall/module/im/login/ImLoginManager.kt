package shared.mall.module.im.login

import androidx.lifecycle.MutableLiveData
import cn.gardero.im.sdk.export.IMSdk
import cn.gardero.im.sdk.export.ServiceManager
import cn.gardero.im.core.callback.IDataCallback
import cn.gardero.im.core.callback.BooleanCallback
import com.gallafen.mall.login.api.UserLoginHelper

/**
 * Whether the app's user is logged in to IM: the chat page waits on loginStatusLiveData before it
 * opens a conversation.
 */
object ImLoginManager {

    private val loginStatus = MutableLiveData<Boolean>(false)

    @JvmStatic
    fun loginStatusLiveData(): MutableLiveData<Boolean> = loginStatus

    /** Creates the IM services of the logged-in user; the status turns true once they stand. */
    @JvmStatic
    fun login() {
        val uid = UserLoginHelper.getUserId()
        if (uid.isNullOrEmpty()) {
            return
        }
        IMSdk.getInstance().createServiceManager(uid, object : IDataCallback<ServiceManager> {
            override fun onData(data: ServiceManager?) {
                loginStatus.postValue(data != null)
            }

            override fun onError(code: Int, message: String?, vararg args: Any?) {
                loginStatus.postValue(false)
            }
        })
    }

    @JvmStatic
    fun logout() {
        val uid = UserLoginHelper.getUserId() ?: ""
        loginStatus.postValue(false)
        IMSdk.getInstance().releaseServiceManager(uid, null as BooleanCallback?)
    }
}
