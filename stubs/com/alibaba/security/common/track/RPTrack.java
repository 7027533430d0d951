/* Stand-in for the real-person verification SDK's tracking (the maker's, not served): how many track logs are
 * buffered before an upload. */
package com.alibaba.security.common.track;

public class RPTrack {
    public static class TrackStrategy {
        private final int trackCacheSize;

        private TrackStrategy(int trackCacheSize) {
            this.trackCacheSize = trackCacheSize;
        }

        public int getTrackCacheSize() {
            return trackCacheSize;
        }

        public static class Builder {
            private int trackCacheSize;

            public Builder setTrackCacheSize(int size) {
                this.trackCacheSize = size;
                return this;
            }

            public TrackStrategy build() {
                return new TrackStrategy(trackCacheSize);
            }
        }
    }
}
