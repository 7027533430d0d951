package shared.mall.module.im.login

import androidx.lifecycle.MutableLiveData
import cn.gardero.im.sdk.export.IMSdk
import cn.gardero.im.sdk.export.ServiceManager
import cn.gardero.im.core.callback.IDataCallback
import cn.gardero.im.core.callback.BooleanCallback
import com.gallafen.mall.login.api.UserLoginHelper
import android.os.Handler
import android.os.Looper
import cn.gardero.im.sdk.export.api.IUserModule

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
                val userModule = data?.getService(IUserModule::class.java)
                if (userModule == null) {
                    loginStatus.postValue(false)
                    return
                }
                userModule.login()
                awaitLogin(userModule, LOGIN_CHECKS)
            }

            override fun onError(code: Int, message: String?, vararg args: Any?) {
                loginStatus.postValue(false)
            }
        })
    }

    private const val LOGIN_CHECKS = 100
    private const val LOGIN_CHECK_INTERVAL = 100L

    /** The engine logs in on its own time: the status turns true once it has, false if it doesn't within 10 s. */
    private fun awaitLogin(userModule: IUserModule, checksLeft: Int) {
        when {
            userModule.isLogin -> loginStatus.postValue(true)
            checksLeft <= 0 -> loginStatus.postValue(false)
            else -> Handler(Looper.getMainLooper()).postDelayed({ awaitLogin(userModule, checksLeft - 1) }, LOGIN_CHECK_INTERVAL)
        }
    }

    @JvmStatic
    fun logout() {
        val uid = UserLoginHelper.getUserId() ?: ""
        loginStatus.postValue(false)
        IMSdk.getInstance().releaseServiceManager(uid, null as BooleanCallback?)
    }
}
