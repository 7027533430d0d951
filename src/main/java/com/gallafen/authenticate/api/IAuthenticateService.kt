/*
 * The contract other modules call for identity verification; each flow reports its end through an
 * IAuthenticateCallback, and the js bridge reaches the same service through
 * authenticateBridgeHandler.
 */
package com.gallafen.authenticate.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.gallafen.base.net.host.Env
import com.gallafen.browser.api.BridgeHandler

/** Identity verification: face verification, real-name and real-person checks, and their js bridge handler. */
interface IAuthenticateService {
    val authenticateBridgeHandler: BridgeHandler

    /**
     * Takes the server environment, one of ONLINE, PREPARE or TEST.
     */
    fun init(context: Context, envMode: Env)

    fun certVerify(context: Context?, certScene: String?, ticketId: String?, callback: IAuthenticateCallback)

    fun taobaoVerifyToken(context: Context?, callback: IAuthenticateCallback)

    fun startVerifyByActivity(context: Context, verifyToken: String, callback: IAuthenticateCallback)

    fun realNameAuth(activity: FragmentActivity?, token: String?, callback: IAuthenticateCallback)

    fun realPersonAuth(activity: FragmentActivity?, token: String?, callback: IAuthenticateCallback)

    fun startRPByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                        scene: String?, callback: IAuthenticateCallback)

    /**
     * Unlike startRPByNative, this and startRNByNative also carry a gameId; all three take the
     * same bizId, accessToken, windowFeature and scene.
     */
    fun startRNRPByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                          scene: String?, gameId: Long, callback: IAuthenticateCallback)

    fun startRNByNative(activity: FragmentActivity?, bizId: String?, accessToken: String?, windowFeature: Int,
                        scene: String?, gameId: Long, callback: IAuthenticateCallback)
}
