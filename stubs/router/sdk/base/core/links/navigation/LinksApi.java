/* Stand-in for the router library's link types (not served): a routed page (DialogService: page type, title,
 * target class), a navigation request (a target page type or class name, or a uri whose pageType names it, with
 * its extras), the callback told of every navigation and the interceptor that may stop one. Navigator extends
 * it and does the routing. */
package router.sdk.base.core.links.navigation;

import android.net.Uri;
import android.os.Bundle;

import framework.sdk.base.core.navigation.router.Navigator;

public class LinksApi {

    /** Told of every navigation: whether its target was found and opened. */
    public interface LinksCallback {
        void onNavigated(Request request, boolean opened);
    }

    /** Returns true to stop a navigation before its target opens. */
    public interface RouteInterceptor {
        boolean intercept(Request request);
    }

    /** A routed page: its page type, title and target class. Each one declared is in the route table. */
    public static class DialogService {
        public final String pageType;
        public final String name;
        public final String className;

        public DialogService(String pageType, String name, String className) {
            this.pageType = pageType;
            this.name = name;
            this.className = className;
            Navigator.addRoute(this);
        }

        public boolean open() {
            return open(null);
        }

        public boolean open(Bundle extras) {
            return Navigator.navigate(Request.of(className, extras));
        }
    }

    public static class Request {
        public String target;
        public Uri uri;
        public Bundle extras;

        public static Request of(String target) {
            return of(target, null);
        }

        public static Request of(String target, Bundle extras) {
            Request request = new Request();
            request.target = target;
            request.extras = extras;
            return request;
        }

        /** The target is the uri's pageType; the uri's other query values join the extras. */
        public static Request of(Uri uri, Bundle extras) {
            Request request = of(uri.getQueryParameter("pageType"), extras);
            request.uri = uri;
            return request;
        }

        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public boolean send() {
            return Navigator.navigate(this);
        }
    }
}
