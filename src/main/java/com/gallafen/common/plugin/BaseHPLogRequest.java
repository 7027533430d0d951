/*
 * Process-wide logging facade that forwards each debug, info, warn and error call to the
 * IHPLogRequest registered under PROXY_LOG. Until that proxy is added to ProxyManager, every log
 * call is silently discarded.
 */
package com.gallafen.common.plugin;

public class BaseHPLogRequest extends BaseRequest implements IHPLogRequest{

    private static final String TAG = BaseHPLogRequest.class.getSimpleName();

    private static BaseHPLogRequest instance;

    private BaseHPLogRequest(){

    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized BaseHPLogRequest getInstance() {
        if(instance == null){
            instance = new BaseHPLogRequest();
        }

        return instance;
    }

    @Override
    public void d(String TAG, String msg) {
        // Each overload repeats this check and calls getProxy() twice, so the proxy is looked up
        // twice per log call.
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).d(TAG,msg);
        }
    }

    @Override
    public void w(String TAG, String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).w(TAG,msg);
        }
    }

    @Override
    public void e(String TAG, String msg, Throwable tr) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).e(TAG,msg,tr);
        }
    }

    @Override
    public void e(String TAG, String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).e(TAG,msg);
        }
    }

    @Override
    public void e(Throwable e) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).e(e);
        }
    }

    @Override
    public void e(String msg, Throwable e) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).e(msg,e);
        }
    }

    @Override
    public void d(String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).d(msg);
        }
    }

    @Override
    public void i(String TAG, String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).i(TAG,msg);
        }
    }

    @Override
    public void i(String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).i(msg);
        }
    }

    @Override
    public void w(String msg) {
        if(getProxy() != null){
            ((IHPLogRequest)getProxy()).w(msg);
        }
    }

    /**
     * Overload of BaseRequest.getProxy(String) that fixes the key to PROXY_LOG. A registered
     * object that is not an IHPLogRequest makes this cast throw.
     */
    public IHPLogRequest getProxy(){
        IHPLogRequest proxy =  (IHPLogRequest) super.getProxy(HPRequestConstant.PROXY_LOG);
        return proxy;
    }
}
