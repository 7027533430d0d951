/*
 * Wraps VerifyApi calls so that each request is returned as LiveData of the server response. The
 * service is looked up once when the object is first used, and every method builds its request map
 * and hands the resulting Caller to executeLiveData.
 */
package com.gallafen.authenticate

import androidx.lifecycle.LiveData

import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.mtop.executeLiveData

import java.util.HashMap

/**
 * 业务模块对外提供网络管理接口
 */
object VerifyManager {


    /**
     * Nullable lookup result; when it is null, each method below passes null to executeLiveData
     * instead of a Caller.
     */
    private val verifyApiService: VerifyApi? =
        ApiServiceManager.getService(VerifyApi::class.java)


    /**
     * 获取淘宝的verifyToken
     */
    fun getTaobaoVerifyToken(): LiveData<Response<String>> {
        // Sends an empty parameter map; the request carries no caller-supplied fields.
        return (verifyApiService?.getTaobaoVerifyToken(HashMap())).executeLiveData();
    }

    /**
     * 闲鱼调用获取verifyToken接口 (新)
     *
     * @param certScene  认证场景code
     * @param ticketId 流程Id
     * @return
     */
    fun getCertVerifyToken(
        certScene: String?,
        ticketId: String?
    ): LiveData<Response<String>> {
        val data = HashMap<String, String?>()
        data["ticketId"] = ticketId
        // The certScene argument is sent under the key "verifyScene". Null arguments stay in the
        // map as null values, because the map allows String?.
        data["verifyScene"] = certScene
        return verifyApiService?.getCertVerifyToken(data).executeLiveData()
    }

    /**
     * 闲鱼上报放心转转H5页的VerifyToken刷脸认证结果
     *
     * @return
     */
    fun feedbackVerifyResult(): LiveData<Response<String>> {
        // Like getTaobaoVerifyToken, this sends an empty map.
        return (verifyApiService?.feedbackVerifyResult(HashMap())).executeLiveData()
    }


    /**
     * 闲鱼调用放心验中/放心验中上报认证结果
     *
     * @param certScene  认证场景code
     * @param ticketId 流程Id
     * @return
     */
    fun feedbackVerifyIdentityResult(
        certScene: String?,
        ticketId: String?
    ): LiveData<Response<String>> {
        val data = HashMap<String, String?>()
        data["ticketId"] = ticketId
        data["verifyScene"] = certScene
        // Builds the same ticketId and verifyScene body as getCertVerifyToken, but targets the
        // result-feedback API.
        return (verifyApiService?.feedbackVerifyIdentityResult(data)).executeLiveData()
    }

}
