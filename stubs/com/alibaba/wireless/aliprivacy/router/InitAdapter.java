/* Stand-in for the privacy-settings router library (the maker's, not served): the adapters given at initialization. */
package com.alibaba.wireless.aliprivacy.router;

import com.alibaba.wireless.aliprivacy.adapter.IConfigAdapter;
import com.alibaba.wireless.aliprivacy.adapter.INavigationAdapter;
import com.alibaba.wireless.aliprivacy.adapter.ITrackAdapter;

public class InitAdapter {
    private final IConfigAdapter configAdapter;
    private final ITrackAdapter trackAdapter;
    private final INavigationAdapter navigationAdapter;

    private InitAdapter(Builder builder) {
        configAdapter = builder.configAdapter;
        trackAdapter = builder.trackAdapter;
        navigationAdapter = builder.navAdapter;
    }

    public IConfigAdapter getConfigAdapter() {
        return configAdapter;
    }

    public ITrackAdapter getTrackAdapter() {
        return trackAdapter;
    }

    public INavigationAdapter getNavigationAdapter() {
        return navigationAdapter;
    }

    public static class Builder {
        private final IConfigAdapter configAdapter;
        private ITrackAdapter trackAdapter;
        private INavigationAdapter navAdapter;

        public Builder(IConfigAdapter configAdapter) {
            this.configAdapter = configAdapter;
        }

        public Builder setTrackAdapter(ITrackAdapter trackAdapter) {
            this.trackAdapter = trackAdapter;
            return this;
        }

        public Builder setNavAdapter(INavigationAdapter navAdapter) {
            this.navAdapter = navAdapter;
            return this;
        }

        public InitAdapter build() {
            return new InitAdapter(this);
        }
    }
}
