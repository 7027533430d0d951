/*
 * Connects the live SDK's network interface to MTOP. Each NetRequest is copied into an MtopRequest
 * and wrapped in an MtopBusiness on the app's "INNER" Mtop instance. The business object is given
 * the request's options, then sent in one of two ways. Sent asynchronously, results go on to an
 * INetworkListener. Sent synchronously, the response is returned. Responses are copied field by
 * field into NetResponse, and output objects become NetBaseOutDo through a JSON round trip.
 */
package com.r2.diablo.live.livestream.adapterImpl.network

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.r2.diablo.base.DiablobaseApp
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.MtopBusiness
import com.taobao.taolive.sdk.adapter.network.INetDataObject
import com.taobao.taolive.sdk.adapter.network.INetworkAdapter
import com.taobao.taolive.sdk.adapter.network.INetworkListener
import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo
import com.taobao.taolive.sdk.adapter.network.NetRequest
import com.taobao.taolive.sdk.adapter.network.NetResponse
import com.taobao.taolive.sdk.utils.NetUtils
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.domain.MtopResponse
import mtopsdk.mtop.intf.Mtop

class TBMTopNetworkAdapter : INetworkAdapter {

    //创建request
    override fun buildRequest(`object`: INetDataObject?): NetRequest {
        // NetUtils does all of the conversion from the data object to a NetRequest.
        return NetUtils.convertToNetRequest(`object`)
    }

    //发起mtop请求
    override fun request(netRequest: NetRequest, listener: INetworkListener?) {
        var app = DiablobaseApp.getInstance()

        // Each callback converts the MtopResponse before passing it on. With a null listener, the
        // request is still sent and its results are dropped.
        var mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", app.application), toMtopRequest(netRequest))
            .registerListener(object : IRemoteBaseListener {
                override fun onSuccess(code: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, o: Any?) {
                    if (listener != null) {
                        listener.onSuccess(code, toNetResponse(mtopResponse), toNetBaseOutDo(baseOutDo), o)
                    }
                }

                override fun onError(code: Int, mtopResponse: MtopResponse, o: Any?) {
                    listener?.onError(code,toNetResponse(mtopResponse),o)
                }

                override fun onSystemError(code: Int, mtopResponse: MtopResponse, o: Any?) {
                    listener?.onSystemError(code,toNetResponse(mtopResponse),o)
                }

            })
        // The options go onto the business object after the listener is attached and before
        // startRequest sends it.
        applyRequestOptions(netRequest, mtopBusiness)
        mtopBusiness.startRequest()
    }

    override fun request(request: NetRequest): NetResponse {
        var app = DiablobaseApp.getInstance()

        var mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", app.application), toMtopRequest(request))

        applyRequestOptions(request, mtopBusiness)
        // The MtopResponse is converted only when syncRequest returned one.
        var mtopResponse = mtopBusiness.syncRequest()
        var mtopNetResponse: NetResponse? = null
        if (mtopResponse != null) {
            mtopNetResponse = toNetResponse(mtopResponse)
        }

        //这个mtopResponse 最后要转成 netresponse 返回出去才行
        return mtopNetResponse!!

    }

    override fun request(`object`: INetDataObject?, listener: INetworkListener?) {
        // The request is built even for a null object, but it is sent only when the object is
        // non-null. With null, nothing is sent and the listener is never called.
        val request = buildRequest(`object`)
        if (`object` != null) {
            request(request, listener)
        }

    }

    private fun toNetResponse(response: MtopResponse) : NetResponse {
        val netResponse = NetResponse()
        netResponse.api = response.api
        netResponse.v = response.v
        netResponse.retCode = response.retCode
        netResponse.retMsg = response.retMsg
        netResponse.dataJsonObject = response.dataJsonObject
        netResponse.headerFields = response.headerFields
        netResponse.bytedata = response.bytedata
        // The response code is stored as its string form, for example 200 becomes "200".
        netResponse.responseCode = response.responseCode.toString()

        return netResponse
    }

    /**
     * Copies the NetRequest flags onto the MtopBusiness. Any option that is not set here keeps
     * whatever MtopBusiness uses by default.
     */
    private fun applyRequestOptions(request: NetRequest, mtopBusiness: MtopBusiness) {
        if (request.isUseWua) {
            mtopBusiness.useWua()
        }

        if (request.isPost) {
            mtopBusiness.reqMethod(MethodEnum.POST)
        }

        // A bizId of "-1" forces the fixed id 59. Any other value is passed on only when it is
        // non-empty and all digits. For example, "123" is set, while "abc" or "" leaves the
        // business id unset.
        if (!TextUtils.equals("-1",request.bizId)) {
            var bizId = request.getBizId()
            if (!TextUtils.isEmpty(bizId) && TextUtils.isDigitsOnly(bizId)) {
                mtopBusiness.setBizId(bizId)
            }
        }else{
            mtopBusiness.setBizId(59.toString())
        }

        // An empty ttid, null headers and a null request context are skipped rather than passed to
        // MTOP.
        if (!TextUtils.isEmpty(request.ttid)) {
            mtopBusiness.ttid(request.ttid)
        }

        if (request.requestHeaders!=null) {
            mtopBusiness.headers(request.requestHeaders)
        }
        if (request.requestContext!=null) {
            mtopBusiness.reqContext(request.requestContext)
        }

        if (request.requestHeaders!=null) {
            mtopBusiness.headers(request.requestHeaders)
        }

    }


    /**
     * Copies only the API name, version, data, data params and the ecode and session flags.
     * isPost, bizId and the other options are applied later by applyRequestOptions.
     */
    private fun toMtopRequest(request: NetRequest) : MtopRequest {
        val mtopRequest = MtopRequest()
        mtopRequest.setApiName(request.apiName)
        mtopRequest.setNeedEcode(request.isNeedEcode)
        mtopRequest.setNeedSession(request.isNeedSession)
        mtopRequest.setVersion(request.version)
        mtopRequest.setData(request.data)
        mtopRequest.dataParams = request.dataParams

        return mtopRequest
    }

    /**
     * Serialises the BaseOutDo with fastjson and parses the text back as a NetBaseOutDo, so only
     * fields whose JSON names match carry over. A null input or empty JSON gives null.
     */
    private  fun toNetBaseOutDo(bod: BaseOutDo?):NetBaseOutDo?{
        var nbod : NetBaseOutDo? = null
        if (bod!=null) {
            val jsondata = JSON.toJSONString(bod)
            if (!TextUtils.isEmpty(jsondata)) {
                nbod = JSON.parseObject(jsondata,NetBaseOutDo::class.java)
            }
        }
        return nbod
    }

}
