/* Stand-in for the DingPaaS messaging engine (native SDK, not served): one user's manager. Its auth
   service logs in locally with the token the app's DPSPubAuthTokenCallback hands over; no long link
   is opened. Callbacks run on the calling thread. */
package com.alibaba.dingpaas.base;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the engine's own auth service, kickout, isNetworkAvailable and getNetType here only throw
 * UnsupportedOperationException, so any caller that reaches them fails instead of getting a
 * result.
 */
public class DPSPubManager {
    public final String uid;
    public final DPSPubEngine engine;
    public final LocalAuthService authService = new LocalAuthService();
    public final DPSUtService utService = new DPSUtService();

    DPSPubManager(DPSPubEngine engine, String uid) {
        this.engine = engine;
        this.uid = uid;
    }

    public DPSAuthService getAuthService() {
        return authService;
    }

    public DPSUtService getUtService() {
        return utService;
    }

    public class LocalAuthService extends DPSAuthService {
        public final CopyOnWriteArrayList<DPSAuthListener> listeners = new CopyOnWriteArrayList<>();
        public volatile DPSAuthToken token;
        public volatile DPSConnectionStatus status = DPSConnectionStatus.CS_UNCONNECTED;

        /** Asks the app's token callback for a token; a token with an access token logs the user in. */
        @Override
        public void login() {
            DPSPubAuthTokenCallback callback = engine.settingService.authTokenCallback;
            if (callback == null) {
                failLogin(DPSErrClientCode.AUTH_GET_TOKEN_CB_IS_NULL.getValue(), "no auth token callback set");
                return;
            }
            setStatus(DPSConnectionStatus.CS_AUTHING);
            callback.onCallback(uid, new DPSAuthTokenGotCallback() {
                @Override
                public void onSuccess(DPSAuthToken authToken) {
                    if (authToken == null || authToken.accessToken == null || authToken.accessToken.isEmpty()) {
                        failLogin(DPSErrClientCode.AUTH_TOKEN_EMPTY.getValue(), "empty access token");
                        return;
                    }
                    token = authToken;
                    for (DPSAuthListener l : listeners) l.onLocalLogin();
                    setStatus(DPSConnectionStatus.CS_CONNECTED);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    failLogin(errorCode, errorMsg);
                }
            }, token == null ? DPSAuthTokenExpiredReason.NO_LOCAL_TOKEN : DPSAuthTokenExpiredReason.UNKNOWN);
        }

        void failLogin(int code, String message) {
            token = null;
            for (DPSAuthListener l : listeners) l.onGetAuthCodeFailed(code, message);
            setStatus(DPSConnectionStatus.CS_UNCONNECTED);
        }

        void setStatus(DPSConnectionStatus newStatus) {
            if (status == newStatus) return;
            status = newStatus;
            for (DPSAuthListener l : listeners) l.onConnectionStatusChanged(newStatus);
        }

        @Override
        public void logout(DPSLogoutListener listener) {
            token = null;
            setStatus(DPSConnectionStatus.CS_UNCONNECTED);
            if (listener != null) listener.onSuccess();
        }

        @Override
        public void kickout(int code, String reason, DPSKickoutListener callback) {
            throw new UnsupportedOperationException("kickout is not used by the app");
        }

        @Override
        public boolean isLocalLogin() {
            return token != null;
        }

        @Override
        public boolean addListener(DPSAuthListener t) {
            return t != null && listeners.addIfAbsent(t);
        }

        @Override
        public boolean removeListener(DPSAuthListener t) {
            return listeners.remove(t);
        }

        @Override
        public void removeAllListeners() {
            listeners.clear();
        }

        @Override
        public DPSConnectionStatus getConnectionStatus() {
            return status;
        }

        @Override
        public boolean isNetworkAvailable() {
            throw new UnsupportedOperationException("isNetworkAvailable is not used by the app");
        }

        @Override
        public DPSNetType getNetType() {
            throw new UnsupportedOperationException("getNetType is not used by the app");
        }
    }
}
