package client.sdk.core.engine.api.callback;

import cn.selberix.ucc.core.export.entity.Packet;

/**
 * Told how a request packet sent over the long connection ended.
 */
public interface ResponseCallback {
    void onSuccess(Packet request, Packet response);

    void onFailure(Packet request, int code, String reason);
}
