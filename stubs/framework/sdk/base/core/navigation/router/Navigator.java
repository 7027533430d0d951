/* Stand-in for the router library (not served). It keeps the route table (page type -> routed page, page type ->
 * class), the app, the navigation callback and the interceptor, and opens a request's target: a page type is
 * looked up in the table, a class name is taken as it is; an activity target is started from the app with the
 * request's extras (and a uri's query values). Targets that are no activity (pages of the app's own fragment
 * host) are not found here. */
package framework.sdk.base.core.navigation.router;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;

import router.sdk.base.core.links.navigation.LinksApi;

public class Navigator extends LinksApi {
    private static final HashMap<String, DialogService> routers = new HashMap<>();
    private static final HashMap<String, String> classRouters = new HashMap<>();
    private static Application application;
    private static LinksCallback linksCallback;
    private static RouteInterceptor routeInterceptor;

    public static void register(Application app) {
        application = app;
    }

    public static void register(LinksCallback callback) {
        linksCallback = callback;
    }

    public static void register(RouteInterceptor interceptor) {
        routeInterceptor = interceptor;
    }

    public static synchronized void addRoute(DialogService service) {
        routers.put(service.pageType, service);
        classRouters.put(service.pageType, service.className);
    }

    public static synchronized HashMap<String, DialogService> getRouters() {
        return new HashMap<>(routers);
    }

    public static synchronized HashMap<String, String> getClassRouters() {
        return new HashMap<>(classRouters);
    }

    public static boolean navigate(Request request) {
        return navigate(request, null);
    }

    public static boolean navigate(Request request, NavigationCallback callback) {
        boolean opened = request != null && request.target != null
                && (routeInterceptor == null || !routeInterceptor.intercept(request)) && open(request);
        if (callback != null) {
            if (opened) {
                callback.onArrival(request);
            } else {
                callback.onLost(request);
            }
        }
        if (linksCallback != null && request != null) {
            linksCallback.onNavigated(request, opened);
        }
        return opened;
    }

    private static boolean open(Request request) {
        if (application == null) {
            return false;
        }
        String className;
        synchronized (Navigator.class) {
            className = classRouters.containsKey(request.target) ? classRouters.get(request.target) : request.target;
        }
        Class<?> target;
        try {
            target = Class.forName(className, false, application.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
        if (!Activity.class.isAssignableFrom(target)) {
            return false;
        }
        Intent intent = new Intent(application, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle extras = new Bundle();
        if (request.uri != null) {
            Uri uri = request.uri;
            for (String key : uri.getQueryParameterNames()) {
                extras.putString(key, uri.getQueryParameter(key));
            }
            intent.setData(uri);
        }
        if (request.extras != null) {
            extras.putAll(request.extras);
        }
        intent.putExtras(extras);
        application.startActivity(intent);
        return true;
    }
}
