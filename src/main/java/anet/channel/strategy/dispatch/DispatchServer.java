package anet.channel.strategy.dispatch;

import anet.channel.strategy.IConnStrategy;

import com.ali.fixHelper;

/**
 * Singleton that builds a dispatch URL from a connection strategy through the native getUrl. It
 * keeps two path strings, one for the secure endpoint and one for the non-secure endpoint.
 */
class DispatchServer {
    private String serverPath = "/amdc/mobileDispatch";
    private String noSecServerPath = "/amdc/mobileDispatchNoSec";

    static {
        fixHelper.fixfunc(new int[]{7824, 1});
    }

    private static class SingletonHolder {
        static DispatchServer instance = new DispatchServer();
    }

    private DispatchServer() {
    }

    public static DispatchServer getInstance() {
        return SingletonHolder.instance;
    }

    public native String getUrl(IConnStrategy connStrategy);

}
