package com.r2.diablo.base.links;

import android.os.Bundle;
import android.text.TextUtils;

import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.events.Event;

import framework.sdk.base.core.navigation.router.Navigator;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * AB redirect state keyed by original pageType. The filter maps are ConcurrentHashMaps, so a null
 * key or value put into them throws NullPointerException.
 */
public class DiablobaseLinksMapping {
    /**
     * 传递给PageTypeB的标记，可以用来作为业务标记
     */
    public static final String KEY_AB_TEST_ID = "ab_test_id";
    public static final String KEY_AB_EXP_ID = "ab_exp_id";
    /**
     * Used to publish AB hit events
     */
    public EventBus mEventBus;
    /**
     * original pageType -> target pageType
     */
    public Map<String, String> mFilterAbPageTypeMaps = new ConcurrentHashMap();
    /**
     * original class -> target class
     */
    public Map<String, String> mFilterAbClassMaps = new ConcurrentHashMap();
    /**
     * original class -> original pageType
     */
    public Map<String, String> mFilterAbPageTypeClassMaps = new ConcurrentHashMap();
    /**
     * original pageType -> ab test id
     */
    public Map<String, String> mFilterAbMaps = new ConcurrentHashMap();
    /**
     * original pageType -> ab exp id
     */
    public Map<String, String> mFilterAbExpIdMaps = new ConcurrentHashMap();
    /**
     * original pageType -> PageTypeFilter
     */
    public Map<String, AbPageTypeFilter> mFilterAbPageTypeObjectMaps = new ConcurrentHashMap();
    /**
     * pageType -> route entry
     */
    public HashMap<String, Navigator.DialogService> mRouterMapping = new HashMap();
    /**
     * pageType -> class name
     */
    public HashMap<String, String> mRouterClassMapping = new HashMap();

    /**
     * Only the page type redirects, the class to pageType map and the route table are cleared. AB
     * ids, exp ids, filter objects and class to class entries are kept.
     */
    public void init(EventBus eventBus, HashMap<String, Navigator.DialogService> routers) {
        mEventBus = eventBus;

        // here clear first
        mFilterAbPageTypeMaps.clear();
        mFilterAbPageTypeClassMaps.clear();
        mRouterMapping.clear();

        if (routers == null) {
            mRouterMapping.putAll(new HashMap<>());
        } else {
            mRouterMapping.putAll(routers);
        }

    }

    /**
     * Through ab test conversion, the mapping relationship is rearranged
     *
     * @param pageTypeA page type to be redirected
     * @param pageTypeB page type to route to instead
     * @param abMap     ab test id
     * @param expMap    ab experiment id
     */
    public void registerAbPageTypeFilter(String pageTypeA, String pageTypeB, String abMap, String expMap) {
        // Registering the same pageTypeA again overwrites the earlier redirect. A null id throws
        // because of the concurrent maps.
        mFilterAbPageTypeMaps.put(pageTypeA, pageTypeB);
        mFilterAbMaps.put(pageTypeA, abMap);
        mFilterAbExpIdMaps.put(pageTypeA, expMap);
        mFilterAbPageTypeObjectMaps.remove(pageTypeA);
        // Class names are resolved from the routes loaded so far. Routes added later are not
        // mapped back.
        registerABPageTypeClassFilter(pageTypeA, pageTypeB);
    }

    /**
     * Same as the four-argument form, additionally keeping a filter with condition and params
     *
     * @param pageTypeA      page type to be redirected
     * @param targetPageType page type to route to instead
     * @param abMap          ab test id
     * @param expMap         ab experiment id
     * @param params         condition and extra params
     */
    public void registerAbPageTypeFilter(String pageTypeA, String targetPageType, String abMap, String expMap, AbPageTypeFilter params) {
        mFilterAbPageTypeMaps.put(pageTypeA, targetPageType);
        mFilterAbMaps.put(pageTypeA, abMap);
        mFilterAbExpIdMaps.put(pageTypeA, expMap);
        // params must be non-null, because the concurrent map rejects null values.
        mFilterAbPageTypeObjectMaps.put(pageTypeA, params);
        registerABPageTypeClassFilter(pageTypeA, targetPageType);
    }

    /**
     * Loads the registered class routes and page type routes
     */
    public void registerRouterMapping() {
        // Merges into the existing tables, and entries with the same key are replaced.
        mRouterClassMapping.putAll(Navigator.getClassRouters());
        mRouterMapping.putAll(Navigator.getRouters());
    }

    /**
     * Registers the class mapping for both page types, if both resolve to a class
     */
    private void registerABPageTypeClassFilter(String oldTargetPage, String targetPageType) {
        // An empty string means the class name was not found.
        String aClass = "", bClass = "";

        // Classes of page type routes
        for (Map.Entry<String, Navigator.DialogService> entry : mRouterMapping.entrySet()) {
            if (entry.getKey().equals(oldTargetPage)) {
                aClass = entry.getValue().className;
            }
            if (entry.getKey().equals(targetPageType)) {
                bClass = entry.getValue().className;
            }
            if (!TextUtils.isEmpty(aClass) && !TextUtils.isEmpty(bClass)) {
                break;
            }
        }
        // Compatible with the situation of using class routing
        for (Map.Entry<String, String> entry : mRouterClassMapping.entrySet()) {
            if (entry.getKey().equals(oldTargetPage)) {
                aClass = entry.getValue();
            }
            if (entry.getKey().equals(targetPageType)) {
                bClass = entry.getValue();
            }
            if (!TextUtils.isEmpty(aClass) && !TextUtils.isEmpty(bClass)) {
                break;
            }
        }

        // If either side has no class, no class redirect is kept, but the pageType redirect still
        // works.
        if (!TextUtils.isEmpty(aClass) && !TextUtils.isEmpty(bClass)) {
            mFilterAbClassMaps.put(aClass, bClass);
            // Maps class A back to pageType A. appendAbBundle(Class) uses this to find the AB ids.
            mFilterAbPageTypeClassMaps.put(aClass, oldTargetPage);
        }
    }

    /**
     * Append some ab test information to Bundle
     *
     * @param oldTargetPage
     * @param targetPageType
     * @param bundle
     */
    public Bundle appendAbBundle(String oldTargetPage, String targetPageType, Bundle bundle) {
        // When no ids are registered, empty strings are published in the event.
        String ab = "", exp = "";

        if (mFilterAbMaps.containsKey(oldTargetPage)) {
            ab = mFilterAbMaps.get(oldTargetPage);
            // The bundle must be non-null; it is changed in place and returned.
            bundle.putString(KEY_AB_TEST_ID, ab);
        }

        if (mFilterAbExpIdMaps.containsKey(oldTargetPage)) {
            exp = mFilterAbExpIdMaps.get(oldTargetPage);
            bundle.putString(KEY_AB_EXP_ID, exp);
        }

        if (mFilterAbPageTypeObjectMaps.containsKey(oldTargetPage)) {
            AbPageTypeFilter filter = mFilterAbPageTypeObjectMaps.get(oldTargetPage);

            if (filter.getParamMap() != null) {
                try {

                    Iterator<String> keys = filter.getParamMap().keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String kc = filter.getParamMap().getString(key);
                        // Only the value is used, and the JSON key is ignored. "from=ab" adds from
                        // -> ab. "a=b=c" adds a -> b=c. "k=" adds k -> an empty string.
                        if (!TextUtils.isEmpty(kc) && kc.contains("=")) {
                            String[] kvs = kc.split("=", 2);

                            bundle.putString(kvs[0], kvs[1]);
                        }
                    }

                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
        }

        // A hit event is published on every call, even without AB ids. init must have set
        // mEventBus first.
        mEventBus.publish(new Event<RouterABHitEvent>(RouterABHitEvent.class,
                new RouterABHitEvent(oldTargetPage, targetPageType, ab, exp)));

        return bundle;
    }

    /**
     * Filter targetPageType for ab tests
     *
     * @param targetPageType
     * @return
     */
    public String filterPageType(String targetPageType) {
        // A pageType without a redirect is returned unchanged.
        if (mFilterAbPageTypeMaps.containsKey(targetPageType)) {
            // return switched target page type
            return mFilterAbPageTypeMaps.get(targetPageType);
        }
        // return origin target page type
        return targetPageType;
    }

    /**
     * Filter ab requested activities
     *
     * @param targetClass
     * @return
     */
    public String filterTargetClass(String targetClass) {
        if (mFilterAbPageTypeClassMaps.containsKey(targetClass) && mFilterAbClassMaps.containsKey(targetClass)) {
            return mFilterAbClassMaps.get(targetClass);
        }
        return targetClass;
    }

    /**
     * Filter ab requested activities
     *
     * @param dialogService
     * @return
     */
    public Navigator.DialogService filterTargetPageType(Navigator.DialogService dialogService) {
        // Falls back to the given service when the target pageType has no route entry.
        if (mFilterAbPageTypeMaps.containsKey(dialogService.pageType)) {
            String key = mFilterAbPageTypeMaps.get(dialogService.pageType);
            if (mRouterMapping.containsKey(key)) {
                return mRouterMapping.get(key);
            }
        }
        return dialogService;
    }

    /**
     * Get all currently registered routes
     *
     * @return
     */
    public List<String> getAllRouterPath() {
        // Keys from the page type routes come first, then class route keys not already listed.
        List<String> mTotalRouterList = new ArrayList<>();
        // merge 2 mappings
        for (Map.Entry<String, Navigator.DialogService> entry : mRouterMapping.entrySet()) {
            if (!mTotalRouterList.contains(entry.getKey())) {
                mTotalRouterList.add(entry.getKey());
            }
        }
        for (Map.Entry<String, String> entry : mRouterClassMapping.entrySet()) {
            if (!mTotalRouterList.contains(entry.getKey())) {
                mTotalRouterList.add(entry.getKey());
            }
        }

        return mTotalRouterList;
    }

    /**
     * Determine if pageType is in the filter list
     *
     * @param pageType
     * @return
     */
    public boolean hasFilterPageType(String pageType) {
        return mFilterAbPageTypeMaps.containsKey(pageType);
    }

    /**
     * Check if class needs to go through mapping
     *
     * @param className
     * @return
     */
    public boolean hasFilterTargetClass(String className) {
        return mFilterAbPageTypeClassMaps.containsKey(className);
    }

    /**
     * Determine if it is a hit pageType configuration
     *
     * @param pageType
     * @return
     */
    public boolean hitPageType(String pageType) {
        // Matches the one-argument hasFilterPageType and ignores conditions.
        return mFilterAbPageTypeMaps.containsKey(pageType);
    }

    /**
     * Appended conditions for judging
     *
     * @param pageType
     * @param bundle
     * @return
     */
    public boolean hasFilterPageType(String pageType, Bundle bundle) {

        // Returns false when no redirect is registered, and also when any condition check throws.
        if (hasFilterPageType(pageType)) {
            if (mFilterAbPageTypeObjectMaps.containsKey(pageType)) {
                try {
                    JSONObject condition = mFilterAbPageTypeObjectMaps.get(pageType).getCondition();
                    if (condition == null) {
                        return true;
                    }
                    Iterator<String> keys = condition.keys();
                    // return when one fails
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Condition values are read as strings, and the extra must equal that
                        // string. An Integer 1 extra never matches "1".
                        String kc = condition.getString(key);
                        // return ture only when all match
                        if (!bundle.containsKey(key) || !(bundle.get(key)).equals(kc)) {
                            return false;
                        }
                    }
                    return true;

                } catch (Exception e) {
                    Logger.logError(e);
                }
            } else {
                // by default return Ture if filterpageType contains key
                return true;
            }
        }
        return false;
    }

    /**
     * Append ab test information of a class route to Bundle
     *
     * @param type
     * @param targetClassName
     * @param bundle
     */
    public Bundle appendAbBundle(Class type, String targetClassName, Bundle bundle) {
        // An unregistered class leaves the bundle untouched, and no hit event is published.
        if (!mFilterAbPageTypeClassMaps.containsKey(type.getName())) {
            return bundle;
        }
        String oldTargetPage = mFilterAbPageTypeClassMaps.get(type.getName());
        String ab = "", exp = "";

        if (mFilterAbMaps.containsKey(oldTargetPage)) {
            ab = mFilterAbMaps.get(oldTargetPage);
            bundle.putString(KEY_AB_TEST_ID, ab);
        }

        if (mFilterAbExpIdMaps.containsKey(oldTargetPage)) {
            exp = mFilterAbExpIdMaps.get(oldTargetPage);
            bundle.putString(KEY_AB_EXP_ID, exp);
        }

        mEventBus.publish(new Event<RouterABHitEvent>(RouterABHitEvent.class,
                new RouterABHitEvent(oldTargetPage, targetClassName, ab, exp)));

        return bundle;
    }

}
