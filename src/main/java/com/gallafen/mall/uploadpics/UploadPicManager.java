/*
 * Uploads a local image file as a multipart POST to the given URL. The request carries a fixed
 * client id, JSON data and a seconds timestamp, signed with an MD5 digest of those fields plus a
 * constant. The response goes to the caller's handler.
 */
package com.gallafen.mall.uploadpics;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.base.common.Md5Util;
import com.koushikdutta.async.http.body.StringBody;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;

public class UploadPicManager {

    public static void uploadPicToPicCloud(String path, String apiUrl, ResponseHandlerInterface handler) throws Exception {
        File imgFile = new File(path);
        // A missing or zero-length file is only logged, and the handler is never called, so the
        // caller gets no callback in that case.
        if(imgFile.exists() && imgFile.length() > 0){
            String bizId = "{\"bizId\":9}";
            String clientId = "3";
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = "YOUR_APP_SECRET";
            // The timestamp appears twice in the digest input because it is sent both as requestId
            // and as timestamp. For example, with t=100 the input is "3", the JSON data, "100",
            // "100", then the constant.
            String signStr = Md5Util.MD5(clientId + bizId + timestamp + timestamp + sign);
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params =  new RequestParams();
            params.put("requestId",new StringBody(timestamp));
            params.put("clientId",new StringBody(clientId));
            params.put("data",new StringBody(bizId));
            params.put("timestamp",new StringBody(timestamp));
            params.put("sign",new StringBody(signStr));
            params.put("file",imgFile);
            client.post(apiUrl,params,handler);
        }else{
            LogUtil.d("UploadPicManager","uuploadPicToPicCloud_file not exists");
        }
    }
}
