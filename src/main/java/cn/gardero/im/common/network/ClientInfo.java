/*
 * Assembles the "client" JSON object that describes the device and SDK in each outgoing request.
 * buildClientInfo sets fixed platform fields and converts the ParamsBuilder's content into a JSON
 * object. It copies the request's own extra entries onto that object, then hands it to
 * buildClientExtInfo. buildClientExtInfo writes screen, device, OS and network fields into the
 * same object and returns it, and the result is stored under the "ex" key. Because the device
 * fields are written last, they overwrite any caller entry with the same key.
 */
package cn.gardero.im.common.network;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.state.NetworkStateManager;
import cn.gardero.im.common.util.DeviceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class ClientInfo {

    public static final String TAG = "ClientInfo";

    /**
     * IM SDK 版本号
     */
    public static final String CONST_SDK_VERSION = "im_ver";

    /**
     * SDK 集成方版本号
     */
    public static final String CONST_CLIENT_VERSION = "app_ver";

    /**
     * IMEI
     */
    public static final String CONST_CLIENT_IMEI = "imei";

    /**
     * IMSI
     */
    public static final String CONST_CLIENT_IMSI = "imsi";

    /**
     * MAC
     */
    public static final String CONST_CLIENT_MAC = "mac";

    /**
     * 设备平台
     */
    public static final String CONST_CLIENT_OS = "os";

    /**
     * UTDID
     */
    public static final String CONST_CLIENT_UTDID = "utdid";


    /**
     * 扩展信息
     */
    public static final String CONST_CLIENT_EXTRA = "ex";

    public static JSONObject buildClientInfo(final JSONObject clientEx, final ParamsBuilder builder) throws JSONException {
        final JSONObject client = new JSONObject();
        client.put("os", "android");
        client.put("ve", "1.0.0");
        client.put("fr", "android2.1");
        // The cast requires builder.get() to convert to a JSON object, such as a map or a bean;
        // anything that converts to another JSON type fails here with ClassCastException.
        final JSONObject ex = (JSONObject) JSON.toJSON(builder.get());
        // A null clientEx just skips this step. Caller keys are copied after the builder's, so on
        // a clash the caller's value wins.
        if (clientEx != null) {
            for (final String key : clientEx.keySet()) {
                ex.put(key, clientEx.get(key));
            }
        }
        client.put(CONST_CLIENT_EXTRA, buildClientExtInfo(ex));
        IMLog.v(TAG, "buildClientInfo() called with: clientEx = [" + client.toJSONString() + "]");
        return client;
    }

    /**
     * Mutates and returns the object it is given rather than a copy. Screen size and API level are
     * stored as strings, while an unrecognized orientation is stored as an int.
     */
    public static JSONObject buildClientExtInfo(final JSONObject clientEx) throws JSONException {
        clientEx.put(CONST_SDK_VERSION, "3.2.1.4");
        clientEx.put("width", String.valueOf(DeviceUtil.getScreenWidth()));
        clientEx.put("height", String.valueOf(DeviceUtil.getScreenHeight()));
        /**
         * 设备品牌
         */
        clientEx.put("brand", Build.BRAND);

        /**
         * 设备型号
         */
        clientEx.put("model", Build.MODEL);

        /**
         * 屏幕方向
         */
        try {
            // The whole orientation lookup is guarded, so a missing application context or
            // resources only loses the "orientation" key and the later fields are still written.
            // An orientation that is neither portrait nor landscape is stored as its raw int, for
            // example 0 for undefined.
            final Context context = Env.getInstance().getApplication();
            if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT) {
                clientEx.put("orientation", "P");
            } else if (context.getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                clientEx.put("orientation", "L");
            } else {
                clientEx.put("orientation", context.getResources().getConfiguration().orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * CPU 类型
         */
        clientEx.put("cpu", DeviceUtil.getCpu());

        /**
         * 操作系统版本
         */
        clientEx.put("os_ver", Build.VERSION.RELEASE);

        /**
         * 操作系统的API级别
         */
        clientEx.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));

        /**
         * 网络类型
         */
        clientEx.put("network", NetworkStateManager.getNetworkState().getName());

        return clientEx;
    }

}
