/* Stand-in for the router library's navigation callback (not served): told whether a request found its target. */
package framework.sdk.base.core.navigation.router;

import router.sdk.base.core.links.navigation.LinksApi;

public interface NavigationCallback {
    void onArrival(LinksApi.Request request);

    void onLost(LinksApi.Request request);
}
