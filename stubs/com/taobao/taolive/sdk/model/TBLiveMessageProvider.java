/* Stand-in for the live SDK (taolive, not served): the message channel of a room that is live (see TBMessageProvider). */
package com.taobao.taolive.sdk.model;

public class TBLiveMessageProvider extends TBMessageProvider {
    public final String mChannel;
    public final boolean mIsAnchor;

    public TBLiveMessageProvider(int type, String topic, String anchorSideKey, String channel, boolean useLMSDK, boolean useMtop,
                                 boolean forceCdn, boolean isShop, boolean living, boolean isAnchor, boolean enterRoomInit,
                                 IMessageListener listener) {
        super(type, topic, anchorSideKey, useLMSDK, useMtop, forceCdn, isShop, listener);
        this.mChannel = channel;
        this.mIsAnchor = isAnchor;
    }

    /** Comments come from the room's server, which the stand-in does not have: nothing is pulled. */
    public void pullChatMessage() {
    }
}
