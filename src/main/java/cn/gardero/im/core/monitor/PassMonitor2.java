/*
 * Logs engine start, connection status, auth token, device status and kick-out events through
 * IMBizLogBuilder. Each call commits one untimed event with no module tag and touches no shared
 * state. Values go under the common code and message keys or under k1–k4.
 */
package cn.gardero.im.core.monitor;

import cn.gardero.im.common.stat.IMBizLogBuilder;

public class PassMonitor2 {
    /**
     * The message is prefixed with "", so a null message is logged as the text "null".
     * onDPSAuthTokenFail, by contrast, passes its message unchanged.
     */
    public static void engineStartFail(int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_ENGINE_START_FAIL)
                .put("code", code)
                .put("message", "" + message)
                .commit();
    }

    public static void engineStartSuccess() {
        IMBizLogBuilder.make(Action.ACTION_ENGINE_START_SUCCESS).commit();
    }

    public static void onConnectionStatusChanged(int status) {
        IMBizLogBuilder.make(Action.ACTION_CONNECTION_STATUS_CHANGED)
                .put("k1", status)
                .commit();
    }

    public static void onDPSAuthTokenFail(int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_DPS_AUTH_TOKEN_FAIL)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    public static void onDPSAuthTokenSuccess(String key) {
        IMBizLogBuilder.make(Action.ACTION_DPS_AUTH_TOKEN_SUCCESS)
                .put("k1", key)
                .commit();
    }

    /**
     * The four values go under k1–k4 in parameter order: status, type, screen, lastTime.
     */
    public static void onDeviceStatus(int status, int type, int screen, long lastTime) {
        IMBizLogBuilder.make(Action.ACTION_ON_DEVICE_STATUS)
                .put("k1", status)
                .put("k2", type)
                .put("k3", screen)
                .put("k4", lastTime)
                .commit();
    }

    /**
     * deviceId goes under k1 and the text under message.
     */
    public static void onKickout(String deviceId, String message) {
        IMBizLogBuilder.make(Action.ACTION_KICK_OUT)
                .put("k1", deviceId)
                .put("message", message)
                .commit();
    }

    public interface Action {
        String ACTION_ON_DEVICE_STATUS = "action_on_device_status";
        String ACTION_KICK_OUT = "action_kick_out";
        String ACTION_CONNECTION_STATUS_CHANGED = "action_connection_status_changed";
        String ACTION_DPS_AUTH_TOKEN_SUCCESS = "action_dps_auth_token_success";
        String ACTION_DPS_AUTH_TOKEN_FAIL = "action_dps_auth_token_fail";

        String ACTION_ENGINE_START_SUCCESS = "action_engine_start_success";
        String ACTION_ENGINE_START_FAIL = "action_engine_start_fail";
    }
}
