/*
 * Contract for a channel that can be paused and resumed, and that reports going online or offline
 * to added listeners.
 */
package cn.gardero.im.core.export.api;

import androidx.annotation.Keep;

@Keep
public interface IChannelModule {
    void addChannelOpenStatusListener(ChannelOpenStatusListener listener);

    void pause();
    void resume();

    interface ChannelOpenStatusListener {
        void onChannelOnline();

        void onChannelOffline();
    }
}
