/*
 * Each call of getCoinLiveData posts an empty form to the app's https domain plus /app/User/coin.
 * It returns the single shared LiveData, which later receives either ResultSuccess or ResultError.
 * Because every caller gets the same LiveData, each observer sees every request's answer, and an
 * observer added later first gets the last posted value.
 */
package app.core.mall.usercenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.domain.DomainUtil
import com.gallafen.common.mtop.ResultState
import com.gallafen.commonlibrary.DomainType
import com.gallafen.commonlibrary.http.JymHttpHandler
import com.gallafen.commonlibrary.http.JymaoHttpClient
import com.gallafen.mall.user.bean.CoinResult
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import org.apache.http.Header

/** The logged-in user's reward points, asked from the server each time the user centre wants them. */
object CoinService {
    /**
     * One holder shared by all callers; it has no value until the first answer arrives.
     */
    private val coin = MutableLiveData<ResultState<CoinResult>>()

    @JvmStatic
    fun getCoinLiveData(): LiveData<ResultState<CoinResult>> {
        val url = DomainUtil.getHttpsUrl(EnvironmentSettings.getInstance().application, DomainType.APP) + "/app/User/coin"
        JymaoHttpClient.getJymHttpInstance().doPost(url, HashMap(), object : JymHttpHandler<CoinResult>(CoinResult::class.java) {
            override fun onSuc(code: Int, headers: Array<out Header>?, result: CoinResult?, origin: String?, data: String?) {
                // A success without a parsed CoinResult still becomes ResultError("no coin"), with
                // the status code as its code.
                coin.postValue(if (result != null) ResultState.ResultSuccess(result) else ResultState.ResultError("no coin", code.toString()))
            }

            override fun onFail(code: Int, error: Throwable?, message: String?) {
                coin.postValue(ResultState.ResultError(message, code.toString()))
            }
        })
        // Returned at once, before the answer; postValue delivers the result on the main thread
        // later.
        return coin
    }
}
