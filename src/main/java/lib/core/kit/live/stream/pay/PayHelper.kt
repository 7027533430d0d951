package lib.core.kit.live.stream.pay

import android.app.Activity
import com.r2.diablo.sdk.pay.pay.PayApiImpl
import com.r2.diablo.sdk.pay.pay.export.IPayCallback
import com.r2.diablo.sdk.pay.pay.export.PayData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The live recharge's payment: the order goes to the app's pay SDK (PayApiImpl), which answers the callback. */
object PayHelper {

    /** The pay server's business code of the live room's coin recharge; PayApiImpl refuses a PayData without one. */
    const val LIVE_RECHARGE_BIZ_CODE = "live_recharge"

    @JvmStatic
    fun createPayData(payType: PayData.PayType, orderInfo: String?, pid: Int, commonInfo: String?, uid: Long): PayData {
        return PayData().apply {
            this.payType = payType
            this.bizCode = LIVE_RECHARGE_BIZ_CODE
            this.mainGoodsInfo = orderInfo
            this.pid = pid
            this.commonInfo = commonInfo
            this.uid = uid.toString()
        }
    }

    @JvmStatic
    fun pay(activity: Activity?, payData: PayData, callback: IPayCallback?) {
        GlobalScope.launch(Dispatchers.Main) {
            PayApiImpl.payImpl(activity, payData, callback, null)
        }
    }
}
