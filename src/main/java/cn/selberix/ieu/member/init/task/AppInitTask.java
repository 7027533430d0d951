/*
 * Sends one queryInitConfig request built from the app key, biz id and app version in
 * AppInitParams. run returns once the request starts. The listener later stores the returned data
 * in ConfigDataManager or logs why it failed. Nothing is sent while the SDK's Application context
 * is unset.
 */
package cn.selberix.ieu.member.init.task;

import cn.selberix.ieu.member.ConfigDataManager;
import cn.selberix.ieu.member.init.AppInitParams;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberConfigQueryInitConfigRequest;
import cn.selberix.ieu.member.service.mtop.MtopIeuMemberConfigQueryInitConfigResponse;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.log.SdkLog;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * Fetches the member SDK's init config (mtop.ieu.member.config.queryInitConfig) and keeps it in
 * ConfigDataManager. A failed fetch leaves the config empty, so the next login screen asks again.
 */
public class AppInitTask implements Runnable {

    public static final String TAG = "M-Sdk";

    public final AppInitParams params;

    public AppInitTask(AppInitParams params) {
        this.params = params;
    }

    @Override
    public void run() {
        // Mtop.instance needs the Application context, so without it no request can be built. The
        // stored config stays as it was.
        if (params.context == null) {
            SdkLog.error(TAG, "queryInitConfig skipped: the member SDK is not initialized");
            return;
        }
        JSONObject dto = new JSONObject();
        dto.put("appKey", params.appKey);
        dto.put("bizId", params.bizId);
        dto.put("appVersion", params.appVersion);
        MtopIeuMemberConfigQueryInitConfigRequest request = new MtopIeuMemberConfigQueryInitConfigRequest();
        // The DTO travels as one JSON string field. By default fastjson leaves null values, such
        // as an unset bizId, out of that text.
        request.setInitConfigRequestDTO(dto.toJSONString());
        MtopBusiness.build(Mtop.instance(null, params.context), request).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo output, Object requestContext) {
                MtopIeuMemberConfigQueryInitConfigResponse body = (MtopIeuMemberConfigQueryInitConfigResponse) output;
                // A transport success can still carry a business failure. Only a non-failed body
                // with data replaces the stored config; otherwise the body's code is logged, or
                // null when there is no body.
                if (body != null && !body.isFail() && body.getData() != null) {
                    ConfigDataManager.getInstance().setConfigInfo(body.getData());
                } else {
                    SdkLog.error(TAG, "queryInitConfig failed: " + (body == null ? null : body.getCode()));
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                SdkLog.error(TAG, "queryInitConfig failed: " + response.getRetCode() + " " + response.getRetMsg());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                SdkLog.error(TAG, "queryInitConfig failed: " + response.getRetCode() + " " + response.getRetMsg());
            }
        }).startRequest(MtopIeuMemberConfigQueryInitConfigResponse.class);
    }
}
