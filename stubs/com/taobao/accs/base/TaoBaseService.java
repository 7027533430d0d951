/* Stand-in for the maker's ACCS push channel SDK (not served): the Android service that receives channel data.
 * There is no push server here, so no data arrives; the service only answers binds with no binder. */
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.io.Serializable;
import java.util.Map;

public abstract class TaoBaseService extends Service implements AccsDataListener {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo info);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo info);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo info);

    public void onAntiBrush(boolean antiBrush, ExtraInfo info) {
    }

    public enum ExtHeaderType {
        TYPE_TAG
    }

    public static class ExtraInfo implements Serializable {
        public Map<ExtHeaderType, String> extHeader;
    }

    public static class ConnectInfo implements Serializable {
        public boolean connected;
        public int errorCode;
        public String errordetail;
    }
}
