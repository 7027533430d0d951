/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.core;

/** The engine's callbacks, as the player proxies them. */
public interface PlayCallback {
    interface PlayListener {
        void onPlayError(int errCode, int clientErrCode, int errCodeDetail, String errMsg);

        void onPlayReady(boolean displayed);

        void onPlayReconnectStart(int errCode, int networkState, int interval, int tryCnt, String errMsg);

        void onPlayReconnectSuccess();

        void onPlayStarted(int maxPlayTime);
    }

    interface PlayPropertyChangedListener {
        void onBitrateChanged(int bitrate);

        void onEncodeTypeChanged(int encodeType);

        void onFpsChanged(int fps);

        void onMaxIdrChanged(int maxIdr);

        void onQualityLevelChanged(int qualityLevel);

        void onResolutionLevelChanged(int resolutionLevel, int value);
    }

    interface PlayRealTimeListener {
        void onUpdateAVDetail(int videoRate, int audioRate, int playRate, int delay);

        void onUpdateNetworkDelay(int delay);

        void onUpdatePlayDetail(int fps, int bitrate, int gopCacheLen);
    }
}
