/*
 * Holds one lazily created MTop proxy for each of seven real-name and real-person APIs. Each
 * getter is static and synchronized, so the first caller builds the proxy through DiablobaseData
 * and every later caller gets the same cached instance. Unlike LogInterfaceManager, no channel
 * argument is passed to createMTopInterface. The fields are public and volatile, so code can read
 * or replace them without the getters, and a field set back to null is rebuilt on the next getter
 * call.
 */
package cn.selberix.ieu.rnrp;

import cn.selberix.ieu.rnrp.api.FastRealPersonGetApi;
import cn.selberix.ieu.rnrp.api.QueryRealNameApi;
import cn.selberix.ieu.rnrp.api.QueryRealPersonResultApi;
import cn.selberix.ieu.rnrp.api.QueryRealPersonTokenApi;
import cn.selberix.ieu.rnrp.api.RealNameAuthURLApi;
import cn.selberix.ieu.rnrp.api.RealnameUpdateAuthURLApi;
import cn.selberix.ieu.rnrp.api.RemoteUploadLogApi;

import com.r2.diablo.base.data.DiablobaseData;

public class MTopInterfaceManager {
    /**
     * Each field is null until its getter first runs.
     */
    public volatile static QueryRealNameApi queryRealNameApi;
    public volatile static FastRealPersonGetApi fastRealPersonGetApi;
    public volatile static RemoteUploadLogApi remoteUploadLogApi;
    public volatile static QueryRealPersonTokenApi queryRealPersonTokenApi;
    public volatile static QueryRealPersonResultApi queryRealPersonResultApi;
    public volatile static RealNameAuthURLApi realNameAuthURLApi;
    public volatile static RealnameUpdateAuthURLApi realnameUpdateAuthURLApi;

    /**
     * All seven getters share the class lock, so a slow first creation in one getter also blocks
     * callers of the others. For example, when two threads call here together, the first sees null
     * and builds the proxy, and the second waits, then finds the field set and returns it.
     */
    public synchronized static QueryRealNameApi getQueryRealNameApi() {
        if (null == queryRealNameApi) {
            queryRealNameApi = DiablobaseData.getInstance().createMTopInterface(QueryRealNameApi.class);
        }
        return queryRealNameApi;
    }

    public synchronized static FastRealPersonGetApi getFastRealPersonGetApi() {
        if (null == fastRealPersonGetApi) {
            fastRealPersonGetApi = DiablobaseData.getInstance().createMTopInterface(FastRealPersonGetApi.class);
        }
        return fastRealPersonGetApi;
    }

    public synchronized static RemoteUploadLogApi getRemoteUploadLogApi() {
        if (null == remoteUploadLogApi) {
            remoteUploadLogApi = DiablobaseData.getInstance().createMTopInterface(RemoteUploadLogApi.class);
        }
        return remoteUploadLogApi;
    }

    public synchronized static QueryRealPersonTokenApi getQueryRealPersonTokenApi() {
        if (null == queryRealPersonTokenApi) {
            queryRealPersonTokenApi = DiablobaseData.getInstance().createMTopInterface(QueryRealPersonTokenApi.class);
        }
        return queryRealPersonTokenApi;
    }

    public synchronized static QueryRealPersonResultApi getQueryRealPersonResultApi() {
        if (null == queryRealPersonResultApi) {
            queryRealPersonResultApi = DiablobaseData.getInstance().createMTopInterface(QueryRealPersonResultApi.class);
        }
        return queryRealPersonResultApi;
    }

    /**
     * RealNameAuthURLApi and RealnameUpdateAuthURLApi are separate interfaces, each with its own
     * cached proxy despite the similar names.
     */
    public synchronized static RealNameAuthURLApi getRealNameAuthURLApi() {
        if (null == realNameAuthURLApi) {
            realNameAuthURLApi = DiablobaseData.getInstance().createMTopInterface(RealNameAuthURLApi.class);
        }
        return realNameAuthURLApi;
    }

    public synchronized static RealnameUpdateAuthURLApi getRealnameUpdateAuthURLApi() {
        if (null == realnameUpdateAuthURLApi) {
            realnameUpdateAuthURLApi = DiablobaseData.getInstance().createMTopInterface(RealnameUpdateAuthURLApi.class);
        }
        return realnameUpdateAuthURLApi;
    }
}
