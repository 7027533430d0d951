package com.r2.diablo.base.links;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.monitor.DiablobaseMonitor;

import framework.sdk.base.core.navigation.router.Navigator;
import framework.sdk.base.core.navigation.router.NavigationCallback;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Router component with AB routing: a registered original pageType or target class
 * is redirected to its AB target, and ab_test_id / ab_exp_id are appended to the extras.
 */
public class DiablobaseLinks {

    /**
     * 加载二维码扫码界面插件
     **/
    public static final Navigator.DialogService LINKS_INTEG_TESTING_TOOLSCAPTURE =
            new Navigator.DialogService("integ_testing_tools_capture", "二维码扫描工具", "com.r2.diablo.framework.integ.testing.ToolsCaptureActivity");

    /**
     * Windvane Welcome
     **/
    public static final Navigator.DialogService LINKS_INTEG_TESTING_WINDVANE =
            new Navigator.DialogService("integ_testing_windvane_welcome", "WindvaneDemo", "com.taobao.windvane.Welcome");


    public EventBus mEventBus;
    /**
     * Page type and class mappings used for AB routing.
     */
    public DiablobaseLinksMapping mRouterMapping = new DiablobaseLinksMapping();
    public List<String> mSchemeWhiteList = new ArrayList<String>();

    public static @NonNull
    DiablobaseLinks getInstance() {
        // Throws when the component is not registered with the app, so callers never get null.
        DiablobaseLinks wrapper = DiablobaseApp.getInstance().get(DiablobaseLinks.class);
        if (wrapper == null) {
            throw new NullPointerException("DiablobaseLinks component is not present.");
        }
        return wrapper;
    }

    public DiablobaseLinks(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * Initializes routing and reports the result to the performance and error monitors.
     *
     * @param settings
     */
    public void initialize(@NonNull DiablobaseLinksSettings settings) {
        long startTime = System.currentTimeMillis();
        // Any failure is logged to the monitors and swallowed, so callers cannot tell from this
        // call whether routing was set up.
        try {
            Navigator.register(DiablobaseApp.getInstance().getApplication());

            Navigator.register(settings.linksCallback);
            Navigator.register(settings.linksInterceptor);

            // init clears the page type redirects and the route table. Routes and AB routers
            // should therefore be registered after initialize, or they are partly lost.
            mRouterMapping.init(mEventBus, settings.routers);

            if (settings.schemeWhiteList != null && settings.schemeWhiteList.size() > 0) {
                // Entries are appended, so calling initialize again repeats them in the list.
                mSchemeWhiteList.addAll(settings.getSchemeWhiteList());
            }

            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("RouterInit", true, startTime, System.currentTimeMillis());
            }
        } catch (Exception e) {
            if (DiablobaseMonitor.getInstance().getPerformanceMonitor() != null) {
                DiablobaseMonitor.getInstance().getPerformanceMonitor().didComponentInitAtTime("RouterInit", false, startTime, System.currentTimeMillis());
            }

            if (DiablobaseMonitor.getInstance().getErrorMonitor() != null) {
                DiablobaseMonitor.getInstance().getErrorMonitor().didOccurComponentInitError("RouterInit", "-1", e.getLocalizedMessage());
            }
        }
    }

    /**
     * scheme white list match
     *
     * @param url
     * @return true if the url starts with an entry of the white list
     */
    public boolean matchSchemeWhiteList(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String host : mSchemeWhiteList) {
                if (url.startsWith(host)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 动态路由跳转
     *
     * @param pageType
     * @return true：成功、false：失败
     */
    public boolean navigation(String pageType, Bundle bundle) {
        if (TextUtils.isEmpty(pageType)) {
            return false;
        }

        // Only this string form checks the filter's condition against the bundle. The bundle must
        // be non-null when a redirect applies, because the AB ids are written into it.
        if (mRouterMapping.hasFilterPageType(pageType, bundle)) {
            String targetPageType = mRouterMapping.filterPageType(pageType);
            // The same bundle is filled with the AB ids and params and returned, and a hit event
            // is published.
            Bundle abBundle = mRouterMapping.appendAbBundle(pageType, targetPageType, bundle);
            Navigator.Request request = Navigator.Request.of(targetPageType, abBundle);
            return Navigator.navigate(request);
        } else {
            Navigator.Request request = Navigator.Request.of(pageType, bundle);
            return Navigator.navigate(request);
        }
    }

    /**
     * Dynamic routing jump; the pageType query parameter is replaced by its AB target
     *
     * @param uri
     * @return true：success、false：failure
     */
    public boolean navigation(Uri uri, Bundle extras) {
        if (uri == null) {
            return false;
        }

        String pageType = uri.getQueryParameter("pageType");
        // Redirect conditions are not checked for uris; any registered pageType redirects.
        if (mRouterMapping.hitPageType(pageType)) {
            String targetPageType = mRouterMapping.filterPageType(pageType);
            String dstUrl = uri.toString().replace("pageType=" + pageType, "pageType=" + targetPageType);
            // extras must be non-null here, because the AB ids are written into it.
            Bundle abBundle = mRouterMapping.appendAbBundle(pageType, targetPageType, extras);
            Navigator.Request request = Navigator.Request.of(Uri.parse(dstUrl), abBundle);

            return Navigator.navigate(request);
        } else {
            Navigator.Request request = Navigator.Request.of(uri, extras);
            return Navigator.navigate(request);
        }
    }


    /**
     * Dynamic routing jump to a target class, applying the class AB filter.
     *
     * @param type
     * @return true：success、false：failure
     */
    public boolean navigation(Class type, Bundle bundle) {
        if (type == null || TextUtils.isEmpty(type.getName())) {
            return false;
        }

        // The class is looked up by its full name. appendAbBundle resolves the class back to its
        // original pageType to find the AB ids.
        if (mRouterMapping.hasFilterTargetClass(type.getName())) {
            String targetClassName = mRouterMapping.filterTargetClass(type.getName());
            bundle = mRouterMapping.appendAbBundle(type, targetClassName, bundle);

            Navigator.Request request = Navigator.Request.of(targetClassName);
            request.setExtras(bundle);

            return request.send();
        } else {
            Navigator.Request request = Navigator.Request.of(type.getName());
            request.setExtras(bundle);

            return request.send();
        }
    }

    /**
     * Dynamic route-jump to filter for the desired object
     *
     * @param service
     * @return true：success、false：failure
     */
    public boolean navigation(Navigator.DialogService service) {
        // Conditions are not checked without extras. A fresh Bundle gives the AB ids somewhere to
        // go.
        if (mRouterMapping.hitPageType(service.pageType)) {
            // If the target pageType has no route, the original service comes back, and it is
            // opened with the AB extras.
            Navigator.DialogService targetDialogService = mRouterMapping.filterTargetPageType(service);
            Bundle abBundle = mRouterMapping.appendAbBundle(service.pageType, targetDialogService.pageType, new Bundle());

            return targetDialogService.open(abBundle);
        } else {
            return service.open();
        }
    }

    /**
     * Dynamic route-jump to filter for the desired object
     *
     * @param service
     * @return true：success、false：failure
     */
    public boolean navigation(Navigator.DialogService service, Bundle overrideExtras) {
        // The condition is matched against overrideExtras, which then receives the AB ids.
        if (mRouterMapping.hasFilterPageType(service.pageType, overrideExtras)) {
            Navigator.DialogService targetDialogService = mRouterMapping.filterTargetPageType(service);
            Bundle abBundle = mRouterMapping.appendAbBundle(service.pageType, targetDialogService.pageType, overrideExtras);

            return mRouterMapping.filterTargetPageType(service).open(abBundle);
        } else {
            return service.open(overrideExtras);
        }
    }

    /**
     * Dynamic route navigation that filters for the desired object
     *
     * @param request
     * @return true：success、false：failure
     */
    public boolean navigation(Navigator.Request request) {
        if (request == null || TextUtils.isEmpty(request.target)) {
            return false;
        }

        // The caller's request object is rewritten in place. Its extras must be non-null when a
        // filter applies.
        if (mRouterMapping.hasFilterTargetClass(request.target)) {
            String targetClassName = mRouterMapping.filterTargetClass(request.target);
            Bundle abBundle = mRouterMapping.appendAbBundle(request.target, targetClassName, request.extras);

            request.target = targetClassName;
            request.extras = abBundle;
        }
        return Navigator.navigate(request);
    }

    /**
     * Dynamic route navigation that filters for the desired object
     *
     * @param request
     * @return true：success、false：failure
     */
    public boolean navigation(Navigator.Request request, NavigationCallback callback) {
        if (request == null || TextUtils.isEmpty(request.target)) {
            return false;
        }

        if (mRouterMapping.hasFilterTargetClass(request.target)) {
            String targetClassName = mRouterMapping.filterTargetClass(request.target);
            Bundle abBundle = mRouterMapping.appendAbBundle(request.target, targetClassName, request.extras);

            request.target = targetClassName;
            request.extras = abBundle;
        }
        return Navigator.navigate(request, callback);
    }

    /**
     * Get all currently registered routes
     *
     * @return
     */
    public List<String> getAllRouterPath() {
        return mRouterMapping.getAllRouterPath();
    }

    /**
     * Through ab test conversion, the mapping relationship is rearranged
     *
     * @param originalPageType page type to be redirected
     * @param targetPageType   page type to route to instead
     * @param abConfigId       ab test id, passed on as ab_test_id
     * @param abExpId          ab experiment id, passed on as ab_exp_id
     */
    public void registerAbRouter(String originalPageType, String targetPageType, String abConfigId, String abExpId) {
        // No condition is stored, so this redirect applies to every bundle.
        mRouterMapping.registerAbPageTypeFilter(originalPageType, targetPageType, abConfigId, abExpId);
    }


    /**
     * Through ab test conversion, the mapping relationship is rearranged
     *
     * @param originalPageType page type to be redirected
     * @param targetPageType   page type to route to instead
     * @param abConfigId       ab test id, passed on as ab_test_id
     * @param abExpId          ab experiment id, passed on as ab_exp_id
     * @param condition        JSON object of extras that must all match for the redirect
     * @param customParam      JSON object of "key=value" entries appended to the extras
     */
    public void registerAbRouter(String originalPageType, String targetPageType, String abConfigId, String abExpId, String condition, String customParam) {
        AbPageTypeFilter filter = new AbPageTypeFilter();

        filter.setPageTypeA(originalPageType);
        filter.setPageTypeB(targetPageType);

        try {
            // A null or malformed condition is only logged. The condition then stays null, which
            // makes the redirect unconditional.
            filter.setCondition(new JSONObject(condition));
        } catch (Exception e) {
            Logger.logError(e);
        }
        try {
            // A null or malformed customParam leaves paramMap null, so no extra params are added.
            filter.setParamMap(new JSONObject(customParam));
        } catch (Exception e) {
            Logger.logError(e);
        }

        // The filter is stored even when parsing failed. The route table should be loaded first,
        // so the class redirect can be resolved.
        mRouterMapping.registerAbPageTypeFilter(originalPageType, targetPageType, abConfigId, abExpId, filter);
    }

    /**
     * Loads the registered routes into the mapping
     */
    public void registerRouter() {
        // Should run before registerAbRouter, because class redirects are resolved only from
        // routes loaded at registration time.
        mRouterMapping.registerRouterMapping();
    }

    public DiablobasePostCard build(String targetPageType) {
        return new DiablobasePostCard(targetPageType);
    }


    public DiablobasePostCard build(Uri targetPageType) {
        return new DiablobasePostCard(targetPageType);
    }

    public DiablobasePostCard build(Class targetClass) {
        return new DiablobasePostCard(targetClass);
    }

    public DiablobasePostCard build(Navigator.DialogService service) {
        return new DiablobasePostCard(service);
    }
}
