/*
 * Builds and sends the POST for the callback variant of the bridge. It turns the page's JSON
 * string into a parameter map and prefixes the relative url with the app-domain base. It then
 * passes a PostWithCallbackHandler that holds this task, so the handler can later reach the
 * bridge, the url, the callback function and the page's jsonString.
 */
package app.jsbridge.share;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;

import com.google.gson.reflect.TypeToken;
import app.domain.DomainUtil;
import app.stats.log.ApiErrorLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5容器与用户交互接口，调用http post请求,并返回和处理结果
 */
public class PostWithCallbackTask implements Runnable {
    /**
     * The five fields are fixed at construction and read later by the handler and the result
     * runnables.
     */
    public final HybridJsBridge bridge;
    public final String url;
    public final String data;
    public final String function;
    public final String jsonString;
    public PostWithCallbackTask(HybridJsBridge bridge, String url, String data, String function, String jsonString) {
        this.bridge = bridge;
        this.url = url;
        this.data = data;
        this.function = function;
        this.jsonString = jsonString;
    }

    @Override
    public void run() {
        String fullUrl = DomainUtil.getHttpUrl(HybridJsBridge.getContext(bridge), DomainType.APP) + url;

        LogUtil.d("JymaoClient", "httpPostNocallback----" + url + "----" + data);

        JSONObject dataObj = null;
        // Bad JSON is logged to the statistics and API error logs but is not fatal; the request is
        // then sent with an empty map.
        try {
            dataObj = new JSONObject(data);
        } catch (JSONException e) {
            LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT, "js_to_java_params_error", "doHttpPostNoCallback", "data params is not a jsonString  " + data, " ");
            ApiErrorLog.logApiMessage(JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post_with_callback", url, "数据解析失败，原始数据：" + data);
        }
        // Declared outside the loop so that the catch block can report which key failed.
        String key = "";
        HashMap<String, Object> params = new HashMap<>();
        if (dataObj != null) {
            Iterator iterator = dataObj.keys();
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                try {
                    Object value = dataObj.get(key);
                    params.put(key, value);
                    LogUtil.d("JymaoClient", "key--" + key + "--value--" + value);
                } catch (JSONException e) {
                    LogClient.uploadStatistics(JymaoHttpClient.getJymHttpInstance().getApplication(), LogClient.MODULE_DEFAULT, "js_to_java_params_error", "doHttpPostWithCallback", "data params not containts key, key = " + key + " ,data=" + data, " ");
                    ApiErrorLog.logApiMessage(JymaoHttpClient.getJymHttpInstance().getApplication(), "native_js_do_post_with_callback", url, "数据解析失败，原始数据：" + data);
                }
            }

        }
        // The base is resolved again here, and baseUrl plus url gives the address that is actually
        // posted to.
        String baseUrl = DomainUtil.getHttpUrl(HybridJsBridge.getContext(bridge), DomainType.APP);
        String postUrl = baseUrl + url;

        // The same params map is both sent and kept on the handler for error reporting.
        JymaoHttpClient.getJymHttpInstance().doPost(postUrl, params, new PostWithCallbackHandler(this, new TypeToken<Object>() {}.getType(), baseUrl, params, postUrl));
    }
}
