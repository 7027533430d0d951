/*
 * Loads Weex pages into a ViewGroup for one Activity, from the network, from a cache or from a
 * local path, and passes lifecycle calls and events to the WXSDKInstance it holds. The constructor
 * looks up the loading view and then calls init. If init throws, a weex_load statistics event is
 * sent with the network, app version, device, exception and URL, and any registered listener is
 * told of a crash. The response-handler and listener classes read private state through the
 * access$ bridges, and access$700 passes response headers on to synchronizedCookie.
 */
package com.gallafen.mall.weexsupport;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.log.WaLogClient;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.loopj.android.http.AsyncHttpClient;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXResponse;
import com.wa.base.wa.WaBodyBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class WXRenderUtil {
    private static final String VERSION_SUFFIX = "VERSION";
    /**
     * Set through registerRenderListener; it can be null, and the constructor checks for that
     * before using it.
     */
    private MyRenderListener listener;
    private Activity mContext;
    private ViewGroup mContainer;
    private WXSDKInstance mWXSDKInstance;
    /**
     * Comes from findViewById on the Activity, so it is null when the current layout has no view
     * with the loading id.
     */
    private View mLoadingView;
    private AsyncHttpClient mHttpClient;

    private String mUrl;
    private static final String TAG = "WXRenderUtil";
    /**
     * --是否是从Cache加载
     */
    private boolean isCache;

    static {
        fixHelper.fixfunc(new int[]{1948, 1949, 1950, 1951, 1952, 1953, 1954, 1955, 1956, 1957, 1958, 1959, 1960, 1961});
    }

    // 供外部监听类调用的访问方法
    static ViewGroup access$000(WXRenderUtil util) {
        return util.mContainer;
    }

    static View access$100(WXRenderUtil util) {
        return util.mLoadingView;
    }

    static MyRenderListener access$200(WXRenderUtil util) {
        return util.listener;
    }

    static boolean access$300(WXRenderUtil util) {
        return util.isCache;
    }

    static Activity access$400(WXRenderUtil util) {
        return util.mContext;
    }

    static String access$500(WXRenderUtil util) {
        return util.mUrl;
    }

    static WXSDKInstance access$600(WXRenderUtil util) {
        return util.mWXSDKInstance;
    }

    /**
     * The only bridge that calls a method instead of reading a field; it hands the response
     * headers to synchronizedCookie.
     */
    static void access$700(WXRenderUtil util, Header[] headers) {
        util.synchronizedCookie(headers);
    }

    static AsyncHttpClient access$800(WXRenderUtil util) {
        return util.mHttpClient;
    }

    public native WXSDKInstance getmWXSDKInstance();

    /**
     * mContext must be assigned first because findViewById and the error report both use it.
     */
    public WXRenderUtil(Activity context) {
        mContext = context;
        mLoadingView = mContext.findViewById(R.id.loading);
        // Any Exception from init is caught here instead of being thrown, so construction still
        // returns an object that may be only partly set up.
        try {
            init();
        } catch (Exception e) {

            //上报weex加载异常的统计
            Map<String, String> opt = new HashMap<String, String>();
            // isCache is false unless init set it before failing, so the report usually records
            // the live network type instead of cache.
            opt.put("netType", isCache ? "cache" : NetworkUtil.getNetWorkType(mContext));
            opt.put("version", AppInfoUtil.getVersionName(mContext));
            opt.put("buildModel", DeviceInfoUtil.getBuildModel());
            opt.put("androidVersion", DeviceInfoUtil.getSystemVersionRelease());
            // getMessage can return null; HashMap accepts the null value and the event is still
            // built.
            opt.put("exception", e.getMessage());
            // mUrl is null here unless init stored it before the exception.
            opt.put("url", mUrl);

            WaBodyBuilder value = WaBodyBuilder.newInstance().buildEventCategory("categoryAppWeex").buildEventAction("weex_load").buildEventLabel("labelPoint").build("suc", "3").build(opt);
            // The event is sent through the application instance, not the Activity.
            WaLogClient.statEv(JymApplication.getInstance(), "categoryAppWeex", value, "weex_load");
            // A caller outside this class cannot register a listener before the constructor
            // returns, so this report reaches only a listener that init itself set.
            if (listener != null) {
                listener.onWeexLoadException(mWXSDKInstance, "crash", e.getMessage());
            }
        }

    }

    private native void init();

    /**
     * Turns a Uri into a file path string.
     */
    private native String assembleFilePath(Uri uri);

    public native void render(ViewGroup container, String url,
                              String pageName, Map<String, Object> options,
                              String jsonInitData, int width, int height,
                              WXRenderStrategy flag);


    private native void renderFromNetOrCache(ViewGroup container, String url,
                                             String pageName, Map<String, Object> options,
                                             String jsonInitData, int width, int height,
                                             WXRenderStrategy flag);

    /**
     * Unlike the other render methods it returns a boolean and takes a file path and a process
     * name instead of a container.
     */
    private native boolean renderFromLocal(String path, String processName,
                                           Map<String, Object> options, String jsonInitData,
                                           int width, int height, WXRenderStrategy flag);

    public native void renderFromNet(ViewGroup container, String url,
                                     String pageName, Map<String, Object> options,
                                     String jsonInitData, int width, int height,
                                     WXRenderStrategy flag);

    private native void synchronizedCookie(Header[] headers);


    /**
     * Lifecycle hooks for the owning Activity to forward its stop, destroy, pause and resume
     * calls.
     */
    public native void onStop();

    public native void onDestroy();

    public native void onPause();

    public native void onResume();

    /**
     * Takes an event name and a raw parameter map; the odd spelling is part of the public name, so
     * callers must use it as written.
     */
    public native void dispathEvent(String eventName, Map params);

    public native void registerRenderListener(MyRenderListener listener);


    /**
     * Contract for the owner of this class: success and refresh report the rendered width and
     * height, and onWeexLoadException gets an error code and message, with the code crash when
     * init throws in the constructor.
     */
    public interface MyRenderListener {
        void onRenderSuccess(WXSDKInstance instance, int width, int height);

        void onRefreshSuccess(WXSDKInstance instance, int width, int height);

        void onWeexLoadException(WXSDKInstance instance, String errCode, String msg);
    }

    //WXHttpListener
    class WXHttpListener implements IWXHttpAdapter.OnHttpListener {
        private String pageName;
        private Map<String, Object> options;
        private String jsonInitData;
        private int width;
        private int height;
        private WXRenderStrategy flag;
        /**
         * The time the request began, fixed when the listener is built.
         */
        private long startRequestTime;

        static {
            fixHelper.fixfunc(new int[]{11361, 11362, 11363, 11364, 11365});
        }

        private WXHttpListener(String pageName, Map<String, Object> options,
                               String jsonInitData, int width, int height,
                               WXRenderStrategy flag, long startRequestTime) {
            this.pageName = pageName;
            this.options = options;
            this.jsonInitData = jsonInitData;
            this.width = width;
            this.height = height;
            this.flag = flag;
            this.startRequestTime = startRequestTime;
        }

        @Override
        public native void onHttpStart();

        @Override
        public native void onHttpUploadProgress(int uploadProgress);

        @Override
        public native void onHeadersReceived(int statusCode, Map<String, List<String>> headers);

        @Override
        public native void onHttpFinish(WXResponse response);

        @Override
        public native void onHttpResponseProgress(int responseProgress);

    }
}
