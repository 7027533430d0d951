/*
 * Adapts the DingPaas auth service to the ILoginPlugin contract, looking up the service for the
 * given uid from the DPS engine on each call. login clears the service's listeners, then attaches
 * a long-lived proxy and a one-shot listener before starting the login. The proxy forwards
 * connection, device, kickout and cookie events to the monitors and to AccountManager. The
 * one-shot listener reports only the first login outcome and then removes itself. logout clears
 * the listeners again and relays the result to the caller's callback.
 */
package cn.gardero.im.common;

import android.os.SystemClock;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.api.OnLoginPluginKickOffListener;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.monitor.PassMonitor2;
import cn.gardero.im.core.monitor.SdkMonitor;

import com.alibaba.dingpaas.base.DPSAuthListener;
import com.alibaba.dingpaas.base.DPSAuthService;
import com.alibaba.dingpaas.base.DPSConnectionStatus;
import com.alibaba.dingpaas.base.DPSError;
import com.alibaba.dingpaas.base.DPSLogoutListener;
import com.alibaba.dingpaas.base.DPSPubEngine;

public class DingPaasLoginPlugin implements AccountManager.ILoginPlugin {

    public static final String TAG = "DingPaasLoginPlugin";
    /**
     * Kept from construction, but the interface methods below act on the uid argument they
     * receive, not on this field.
     */
    public final String uid;

    /**
     * Read by the proxy each time a kickout arrives; while it is null, kickouts are only logged.
     */
    public OnLoginPluginKickOffListener onKickOffListener;

    public DingPaasLoginPlugin(final String uid) {
        this.uid = uid;
    }

    @Override
    public boolean isLogin(String uid) {
        final DPSAuthService authService = DPSPubEngine.GetDPSEngine().getDPSManager(uid).getAuthService();
        // Reports false when the engine has no auth service for this uid.
        return null != authService && authService.isLocalLogin();
    }

    @Override
    public void login(final String uid) {
        IMLog.d(TAG, "loginInner = " + uid);
        // Two timestamps are kept: this one from SdkMonitor goes to the first-outcome reports, and
        // the elapsedRealtime value below goes to the proxy's success report.
        final long sdkLoginStartTs = SdkMonitor.sdkLoginStart(uid);
        final long startTime = SystemClock.elapsedRealtime();
        final DPSAuthService dpsAuthService = DPSPubEngine.GetDPSEngine().getDPSManager(uid).getAuthService();
        IMLog.d(TAG, "start login uid 2 = " + uid);
        // Clearing first means a repeated login does not stack proxies from earlier calls, which
        // would report every event twice.
        dpsAuthService.removeAllListeners();
        dpsAuthService.addListener(new DPSAuthListenerProxy(uid, startTime));
        // One-shot listener: whichever of onLocalLogin or onGetAuthCodeFailed fires first removes
        // it, so each login call reports at most one "First" outcome, while the proxy keeps
        // reporting later ones.
        dpsAuthService.addListener(new DPSAuthListener() {
            @Override
            public void onLocalLogin() {
                dpsAuthService.removeListener(this);
                IMLog.d(TAG, "onLocalLogin() called");
                SdkMonitor.sdkLoginSuccessFirst(uid, sdkLoginStartTs);
            }

            @Override
            public void onGetAuthCodeFailed(int errorCode, String errorMsg) {
                dpsAuthService.removeListener(this);
                IMLog.e(TAG, "onGetAuthCodeFailed() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
                SdkMonitor.sdkLoginFailFirst(uid, errorCode, errorMsg, sdkLoginStartTs);
            }

            @Override
            public void onMainServerCookieRefresh(String s) {

            }

            @Override
            public void onDeviceStatus(int i, int i1, int i2, long l) {
                IMLog.d(TAG, "onDeviceStatus() called with: i = [" + i + "], i1 = [" + i1 + "], i2 = [" + i2 + "], l = [" + l + "]");
            }

            @Override
            public void onConnectionStatusChanged(DPSConnectionStatus dpsConnectionStatus) {

            }

            @Override
            public void onKickout(String s) {
                IMLog.d(TAG, "onKickout() called with: s = [" + s + "]");
            }
        });
        IMLog.d(TAG, "dpsAuthService.login()");
        // Both listeners are attached before login(), so callbacks raised by this login reach
        // them.
        dpsAuthService.login();


    }

    @Override
    public void logout(final String uid, final BooleanCallback callback) {
        DPSAuthService authService = DPSPubEngine.GetDPSEngine().getDPSManager(uid).getAuthService();
        // Removing the listeners detaches the proxy, so kickout and cookie-refresh events for this
        // uid are no longer forwarded after logout starts.
        authService.removeAllListeners();
        authService.logout(new DPSLogoutListener() {
            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.e(TAG, "logout fail:" + dpsError.toString());
                if (callback != null) {
                    // The DPSError code and reason are passed through unchanged; a null callback
                    // is allowed and only the log line remains.
                    callback.onError(dpsError.code, dpsError.reason);
                }
            }

            @Override
            public void onSuccess() {
                IMLog.e(TAG, "logout success");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void setOnKickOffListener(OnLoginPluginKickOffListener onKickOffListener) {
        this.onKickOffListener = onKickOffListener;
    }

    @Override
    public String toString() {
        return "DingPaasLoginPlugin{}";
    }


    /**
     * Inner, not static, so it reads the outer onKickOffListener when an event arrives, and a
     * listener set after login still takes effect.
     */
    public class DPSAuthListenerProxy implements DPSAuthListener {

        public final String uid;
        public final long startTime;

        public DPSAuthListenerProxy(String uid, long startTime) {
            this.uid = uid;
            this.startTime = startTime;
        }

        @Override
        public void onConnectionStatusChanged(DPSConnectionStatus status) {
            PassMonitor2.onConnectionStatusChanged(status.getValue());
        }

        @Override
        public void onDeviceStatus(int type, int deviceType, int status, long time) {
            IMLog.d(TAG, "onDeviceStatus() called with: type = [" + type + "], deviceType = [" + deviceType + "], status = [" + status + "], time = [" + time + "]");
            PassMonitor2.onDeviceStatus(type, deviceType, status, time);
        }

        @Override
        public void onGetAuthCodeFailed(int errorCode, String errorMsg) {
            SdkMonitor.sdkLoginFail(uid, errorCode, errorMsg);
        }

        @Override
        public void onKickout(String message) {
            IMLog.d(TAG, "onKickout() called with: message = [" + message + "] curUid = " + uid);
            // The kickout reaches PassMonitor2 only when a listener is set.
            if (onKickOffListener != null) {
                onKickOffListener.onKickOff(uid, DingPaasLoginPlugin.this, message);
                PassMonitor2.onKickout(uid, message);
            }
        }

        @Override
        public void onLocalLogin() {
            IMLog.d(TAG, "onLocalLogin success uid = " + uid);
            SdkMonitor.sdkLoginSuccess(uid, startTime);
        }

        @Override
        public void onMainServerCookieRefresh(String cookie) {
            // Storing the refreshed cookie through AccountManager updates both its cache and the
            // preference file, so getUserCookie returns the new value.
            AccountManager.getInstance().setUserCookie(uid, cookie);
        }

    }


}
