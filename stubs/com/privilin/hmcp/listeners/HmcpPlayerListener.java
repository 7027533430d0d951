/* Stand-in for the cloud-play SDK (hmcp, not served): events of the player, delivered to the activity that shows the video view. */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;

public interface HmcpPlayerListener {
    void HmcpPlayerStatusCallback(String statusJson);

    void onError(ErrorType errorType, String message);

    void onExitQueue();

    void onMessage(Message message);

    void onNetworkChanged(NetWorkState state);

    void onPlayStatus(int status, long value, String data);

    void onPlayerError(String code, String message);

    void onSceneChanged(String sceneJson);

    void onSuccess();

    void onInputMessage(String message);
}
