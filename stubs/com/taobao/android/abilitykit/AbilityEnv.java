/* Stand-in for the maker's ability kit (not served): what the host page lends its abilities; here the loading
 * indicator. The default one keeps only whether it is showing (the kit's own indicator is not part of the tree). */
package com.taobao.android.abilitykit;

import android.content.Context;

public class AbilityEnv {
    public interface LoadingHandler {
        void showLoading(String message, Context context);

        void hideLoading();
    }

    public static class StateLoadingHandler implements LoadingHandler {
        public volatile boolean showing;
        public volatile String message;

        @Override
        public void showLoading(String message, Context context) {
            this.message = message;
            showing = true;
        }

        @Override
        public void hideLoading() {
            showing = false;
        }
    }

    private final LoadingHandler loadingHandler;

    public AbilityEnv() {
        this(new StateLoadingHandler());
    }

    public AbilityEnv(LoadingHandler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    public LoadingHandler getLoadingHandler() {
        return loadingHandler;
    }
}
