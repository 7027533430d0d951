/*
 * Holds one shared instance, reached through getInstance, that exposes native operations on a
 * string-to-string map and on a parameter string. SPLIT_SYMBOL, the ampersand, is the only
 * Java-side detail. The holder class defers creating the instance until first use.
 */
package anet.channel.strategy.dispatch;

import com.ali.fixHelper;

import java.util.Map;

/**
 * 网络请求权签名工具类
 *
 */

class DispatchSecurityUtil {

    /**
     * 分隔符
     */
    private static final String SPLIT_SYMBOL = "&";

    static {
        fixHelper.fixfunc(new int[]{9970, 9971, 9972});
    }

    public native Map<String, String> sign(Map<String, String> map);

    private native String convertNull2Default(String objStr);

    public native String getSign(String tempParams);

    // Singleton
    private static class Singleton{
        static DispatchSecurityUtil instance = new DispatchSecurityUtil();
    };


    public static DispatchSecurityUtil getInstance() {
        return Singleton.instance;
    }

    private DispatchSecurityUtil(){}
}
