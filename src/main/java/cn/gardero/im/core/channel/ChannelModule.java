/*
 * Bridges the DingPaaS auth service for one user id to the app's channel lifecycle. It turns
 * connection status changes into online and offline calls on a ChannelOpenStatusListener and
 * forwards pause and resume to the engine's background and foreground hooks. On logout or destroy
 * it strips all auth listeners. Each call looks up that user's manager again from the engine, so
 * nothing is registered if the manager does not exist yet.
 */
package cn.gardero.im.core.channel;

import cn.gardero.im.common.module.ModuleLifecycle;
import cn.gardero.im.core.export.api.IChannelModule;

import com.alibaba.dingpaas.base.DPSAuthListener;
import com.alibaba.dingpaas.base.DPSAuthService;
import com.alibaba.dingpaas.base.DPSConnectionStatus;
import com.alibaba.dingpaas.base.DPSPubEngine;
import com.alibaba.dingpaas.base.DPSPubManager;

public class ChannelModule implements IChannelModule, ModuleLifecycle {

    public final String uid;

    public ChannelModule(String uid) {
        this.uid = uid;
    }

    private void clear() {
        // Removes every listener on this user's auth service, including any registered outside
        // this class.
        DPSPubManager manager = DPSPubEngine.GetDPSEngine().getDPSManager(uid);
        if (manager == null) {
            return;
        }
        DPSAuthService authService = manager.getAuthService();
        if (authService != null) {
            authService.removeAllListeners();
        }
    }

    @Override
    public void addChannelOpenStatusListener(ChannelOpenStatusListener listener) {
        DPSPubManager manager = DPSPubEngine.GetDPSEngine().getDPSManager(uid);
        // Without a manager for uid, the listener is dropped silently, so this must be called
        // after the engine has created that manager.
        if (manager == null) {
            return;
        }
        DPSAuthService authService = manager.getAuthService();
        if (authService != null) {
            authService.addListener(new DPSAuthListener() {
                @Override
                public void onGetAuthCodeFailed(int i, String s) {

                }

                @Override
                public void onLocalLogin() {
                }

                @Override
                public void onMainServerCookieRefresh(String s) {
                }

                @Override
                public void onDeviceStatus(int v, int i, int i1, long l) {

                }

                @Override
                public void onConnectionStatusChanged(DPSConnectionStatus connectionStatus) {
                    // Only CS_CONNECTED and CS_UNCONNECTED are reported; any other status leaves
                    // the listener untouched.
                    if (DPSConnectionStatus.CS_CONNECTED.equals(connectionStatus)) {
                        if (listener != null) {
                            listener.onChannelOnline();
                        }
                    } else if (DPSConnectionStatus.CS_UNCONNECTED.equals(connectionStatus)) {
                        if (listener != null) {
                            listener.onChannelOffline();
                        }
                    }
                }

                @Override
                public void onKickout(String s) {
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        clear();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {
        clear();
    }


    @Override
    public void pause() {
        // This applies to the shared engine as a whole, not only to this user's manager.
        DPSPubEngine engine = DPSPubEngine.GetDPSEngine();
        if (engine != null) {
            engine.onAppDidEnterBackground();
        }
    }

    @Override
    public void resume() {
        DPSPubEngine engine = DPSPubEngine.GetDPSEngine();
        if (engine != null) {
            engine.onAppWillEnterForeground();
        }
    }

}
