package com.gallafen.mall.weexsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.commonlibrary.log.LogUtil;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * Renders one Weex page of a screen into its container: the instance's view is added there, the
 * render outcome goes to the listener, and the screen's lifecycle and events go to the instance.
 */
public class WeexManager {
    private static final String TAG = "WeexManager";

    /** What a screen hears of its page; a page asks for a refresh through onRefresh. */
    public interface WeexListener {
        default void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        }

        default void onRefresh(WXSDKInstance instance, int from, int loadAction) {
        }

        void onRefreshSuccess(WXSDKInstance instance, int width, int height);

        void onException(WXSDKInstance instance, String errCode, String msg);
    }

    private final WXSDKInstance instance;
    private WeexListener listener;
    private ViewGroup container;

    public WeexManager(Activity activity) {
        this(activity, null);
    }

    public WeexManager(Activity activity, WeexListener listener) {
        this.listener = listener;
        instance = new WXSDKInstance(activity);
        instance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance wxInstance, View view) {
                if (container != null) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance wxInstance, int width, int height) {
                if (WeexManager.this.listener != null) {
                    WeexManager.this.listener.onRenderSuccess(wxInstance, width, height);
                }
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance wxInstance, int width, int height) {
                if (WeexManager.this.listener != null) {
                    WeexManager.this.listener.onRefreshSuccess(wxInstance, width, height);
                }
            }

            @Override
            public void onException(WXSDKInstance wxInstance, String errCode, String msg) {
                LogUtil.e(TAG, "render " + errCode + ": " + msg);
                if (WeexManager.this.listener != null) {
                    WeexManager.this.listener.onException(wxInstance, errCode, msg);
                }
            }
        });
    }

    public void setListener(WeexListener listener) {
        this.listener = listener;
    }

    /** Loads the page's script from url and renders it with the initial data into container. */
    public void render(ViewGroup container, String pageName, String url, Map<String, Object> options,
                       String jsonInitData, int width, int height, WXRenderStrategy flag) {
        this.container = container;
        instance.renderByUrl(pageName, url, options, jsonInitData, width, height, flag);
    }

    /** Hands an event with its parameters to the page's script. */
    public void sendEvent(String eventName, Map<String, Object> params) {
        instance.fireGlobalEventCallback(eventName, params);
    }

    public void onResume() {
        instance.onActivityResume();
    }

    public void onPause() {
        instance.onActivityPause();
    }

    public void onStop() {
        instance.onActivityStop();
    }

    public void onDestroy() {
        instance.onActivityDestroy();
        if (container != null) {
            container.removeAllViews();
        }
    }
}
