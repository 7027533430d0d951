/*
 * Keeps a captured bitmap for later use and sends a screenshot in two steps. sendPicToPicClound
 * uploads the file to the file-domain picture service and parses the reply into picture URLs.
 * sendPicUrlToCsim then posts those URLs with the order number to the app domain's sendImageMsg
 * endpoint. The caller's SendPicCallback gets onSucc only when that second call returns data
 * "true"; the other shown paths end in onFail with a user-facing message.
 */
package com.gallafen.mall.ui.selleryanhao;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.Contants;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.uploadpics.PicUrls;
import com.gallafen.mall.uploadpics.UploadPicManager;
import com.gallafen.mall.uploadpics.bean.PicResonseBean;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class FloatCaptureManager {

    /**
     * Shared bitmap that is set and read through the accessors; nothing here clears it.
     */
    private Bitmap mCaptureBitmap;

    private static FloatCaptureManager mInstance = null;

    public static FloatCaptureManager getInstance() {
        if (mInstance == null) {
            synchronized (FloatCaptureManager.class) {
                mInstance = new FloatCaptureManager();
            }
        }
        return mInstance;
    }

    public Bitmap getCaptureBitmap() {
        return mCaptureBitmap;
    }

    public void setCaptureBitmap(Bitmap bitmap) {
        mCaptureBitmap = bitmap;
    }


    /**
     * Creates the image directory if it is missing, then returns imageDir plus
     * "Capture_yyyy-MM-dd-HH-mm-ss.png" filled with the current time. Two captures in the same
     * second get the same name.
     */
    public static String getScreenCaptureName(Context context) {
        File file = new File(Contants.FileConfig.getImageDir(context));
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = format.format(new Date());
        StringBuffer sb = new StringBuffer();
        sb.append(Contants.FileConfig.getImageDir(context)).append("Capture").append("_").append(date).append(".png");
        return sb.toString();
    }

    public synchronized void sendPicToPicClound(final String bizId, final String path, final SendPicCallback callBack) {
        String httpAddr = DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.FILE);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The response's data field is itself a JSON string, so it is parsed a second
                    // time into PicUrls. Empty data or a parse exception falls through to onFail
                    // below.
                    if (response != null && response.length > 0) {
                        String strResp = new String(response);
                        PicResonseBean picBean = new Gson().fromJson(strResp, PicResonseBean.class);

                        String data = picBean.getData();
                        if (!TextUtils.isEmpty(data)) {
                            PicUrls urls = new Gson().fromJson(data, PicUrls.class);
                            sendPicUrlToCsim(bizId, urls, callBack);
                            // Returning here skips the failure callback, because sendPicUrlToCsim
                            // now reports the outcome.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callBack.onFail("截图上传失败，请重试！");
            }

            @Override
            public void onRetry(int retryNo) {
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable tr) {
                callBack.onFail("截图上传失败，请重试！");
            }
        };

        try {
            // An exception while starting the upload is reported with the same failure message, so
            // the caller is told even when no request goes out.
            UploadPicManager.uploadPicToPicCloud(path, httpAddr, handler);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFail("截图上传失败，请重试！");
        }

    }

    /**
     * bizId arrives here as orderNo. origin, middle and thumbnail come from the uploaded picture's
     * URL and its filtered sizes.
     */
    private void sendPicUrlToCsim(String orderNo, final PicUrls urls, final SendPicCallback callback) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderNo", orderNo);
        params.put("origin", urls.getUrl());
        params.put("middle", urls.getFilterUrls().getMiddle());
        params.put("thumbnail", urls.getFilterUrls().getThumbnail());
        String httpAddr = DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Customer/sendImageMsg";
        JymaoHttpClient jymHttpClient = JymaoHttpClient.getJymHttpInstance();
        jymHttpClient.doPost(httpAddr, params, new JsonCallBack<String>(String.class) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result, String data) {
                LogUtil.d("FloatCaptureManager", "sendPicUrlToCsim onSuccess " + result);
                // Only a data value of exactly "true" counts as sent; any other value, including
                // null, reports failure.
                if ("true".equals(data)) {
                    callback.onSucc();
                } else {
                    callback.onFail("截图发送失败，请重试！");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable error, String result, String data) {
                // Runs the base class failure handling before logging and reporting to the caller.
                super.onFailure(statusCode, headers, error, result, data);
                LogUtil.d("FloatCaptureManager", "sendPicUrlToCsim onFailure " + result);
                callback.onFail("截图发送失败，请重试！");
            }
        });
    }

    /**
     * Receives the outcome of sendPicToPicClound; the string passed to onFail is meant for
     * display.
     */
    public interface SendPicCallback {
        public void onSucc();

        public void onFail(String errMsg);
    }

}
