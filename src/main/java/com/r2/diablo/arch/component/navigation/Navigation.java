/*
 * Routes page requests to Dialogs, Activities or an adapter. Action.parse turns a request into an
 * Action from one of three sources: a registered page type key, a loadable class name, or a URI
 * whose pageType query names a page type, with its other query values added as params. jumpTo
 * passes the Action to NavigationInterceptor, whose chain ends in jumpToSync. jumpToSync lets the
 * adapter rewrite or drop the action and runs the jump filters, then jumpImpl loads the target
 * class and opens it. Page types, the adapter, the filters and the application context are static
 * state shared by every call.
 */
package com.r2.diablo.arch.component.navigation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 路由管理
 */
public class Navigation {
    /**
     * Set by the first init call and used to start an Activity only when ActivityStack reports no
     * activity, which is why that intent gets FLAG_ACTIVITY_NEW_TASK.
     */
    private static Context mContext;
    private static boolean mHasInit = false;
    /**
     * Optional hooks. When null, every URI counts as valid, unknown URIs and unknown targets are
     * dropped, and actions reach the filters unchanged.
     */
    private static NavigationAdapter sNavigationAdapter;
    /**
     * Fallback from a page type key to a class name, read by pageTypeToAction only when the key is
     * not in sPageTypeMap.
     */
    private static final Map<String, String> sPageTypeClassNameMap = new HashMap<>();
    /**
     * Keyed by PageType.pageType; registering a second PageType with the same key replaces the
     * first.
     */
    private static final Map<String, PageType> sPageTypeMap = new HashMap<>();

    /** The registered page types by their key. */
    public static Map<String, PageType> pages() {
        // Returns the live map itself, so changes made by a caller affect later lookups.
        return sPageTypeMap;
    }
    /**
     * Run in order by jumpToSync after the adapter's final transform; CopyOnWriteArrayList lets
     * the loop iterate a snapshot even if the list changes meanwhile.
     */
    private static final List<JumpFilter> sJumpFilter = new CopyOnWriteArrayList<>();

    /**
     * Hooks into parsing and jumping; each method is called only when an adapter has been set.
     */
    public interface NavigationAdapter {
        /**
         * 在打开页面之前，需要回调到外面统一处理。外面可以根据自己的业务需求去填充{@link Action#params}
         *
         * @param action 需要跳转的页面参数
         * @return null or action:  null 表示拦截路由
         */
        Action finalTransform(@Nullable Action action);

        /**
         * 跳转的目的页面不明确，通常都是外部协议，告诉外面一下，让外面自己去处理
         *
         * @param uri 有可能为null
         * @param extraInfo
         */
        Action transformUnknownUri(@Nullable Uri uri, @Nullable Bundle extraInfo);

        /**
         * Returning false skips the pageType lookup and sends the URI straight to
         * transformUnknownUri.
         */
        boolean validUri(@Nullable Uri uri, @Nullable Bundle extraInfo);

        /**
         * Called by jumpImpl when the target class cannot be loaded or is neither a Dialog nor an
         * Activity; jumpImpl ignores the result.
         */
        boolean unknownTarget(String targetClassName, Bundle params, Object resultListener);

    }

    /**
     * Return true to stop the jump. The filter may run doNextJump later, which opens the page
     * directly and skips every filter after it.
     */
    public interface JumpFilter {
        boolean intercept(Action action, Runnable doNextJump);
    }

    /**
     * One link of the chain built by NavigationInterceptor. To continue, call chain.proceed at
     * most once; the first interceptor's return value becomes the result of jumpTo.
     */
    public interface Interceptor {
        boolean intercept(Chain chain, @Nullable NavigationActionCallback callback);

        interface Chain {
            Action action();

            /**
             * The action given here, which may be a replacement, is what the next interceptor sees
             * from action(); a second call on the same chain fails.
             */
            boolean proceed(Action action, @Nullable NavigationActionCallback callback);
        }
    }

    /**
     * Only the first call stores the application and sets up ActivityStack; later calls do
     * nothing.
     */
    public static void init(Application application) {
        if (!mHasInit) {
            mHasInit = true;
            mContext = application;

            ActivityStack.init(application);
        }
    }

    public static void setNavigationAdapter(NavigationAdapter adapter) {
        sNavigationAdapter = adapter;
    }

    public static void addPageType(PageType pageType) {
        // Null page types and ones with an empty key are ignored. The PageType constructor already
        // calls this, so an explicit call only registers the same object again.
        if (pageType != null && !TextUtils.isEmpty(pageType.pageType)) {
            sPageTypeMap.put(pageType.pageType, pageType);
        }
    }

    /** Registers a module's page type, as addPageType does. */
    public static void register(PageType pageType) {
        addPageType(pageType);
    }

    /**
     * Gives a new Action for a registered key, carrying a copy of its fixed params. Otherwise it
     * gives one built from the fallback class name, or null; an empty key also gives null.
     */
    private static Action pageTypeToAction(String pageType) {
        if (TextUtils.isEmpty(pageType)) {
            return null;
        }
        PageType pt = sPageTypeMap.get(pageType);
        if (pt != null) {
            return pt.toAction();
        } else {
            String className = sPageTypeClassNameMap.get(pageType);
            if (!TextUtils.isEmpty(className)) {
                return Action.newAction(className);
            }
        }
        return null;
    }

    /**
     * A stable key bound to a target class and optional fixed params; constructing one registers
     * it at once.
     */
    public static class PageType {
        public final String pageType;// 抽象的页面标识 离散并且稳定
        public final String targetClassName;
        /** The page's name for people (the comment it was registered with). */
        public final String alias;
        /**
         * Only read through getFixedParamsCopy, so each Action gets its own Bundle and putParams
         * cannot alter the registered one.
         */
        private final Bundle fixedParams;

        public PageType(String pageType, String comment, String className, Bundle bundle) {
            this.pageType = pageType;
            this.targetClassName = className;
            this.alias = comment;
            this.fixedParams = bundle;

            // Registers during construction, so the object is already in sPageTypeMap when the
            // constructor returns; an empty key skips registration.
            addPageType(this);
        }

        public PageType(String pageType, String comment, String className) {
            this(pageType, comment, className, null);
        }

        public Bundle getFixedParamsCopy() {
            // Copies the top-level entries into a new Bundle, or gives null when there are no
            // fixed params.
            Bundle result = null;
            if (fixedParams != null) {
                result = new BundleBuilder().putAll(fixedParams).create();
            }
            return result;
        }

        public Action toAction() {
            return toAction(null);
        }

        public Action toAction(Bundle extra) {
            // Extra entries are merged over the fixed ones, so a key present in both takes the
            // extra's value; a null extra leaves the fixed params as they are.
            return new Action(this).putParams(extra);
        }

        public boolean jumpTo() {
            return jumpTo(null);
        }

        public boolean jumpTo(Bundle extra) {
            // Goes through the full interceptor chain, the same path as Navigation.jumpTo(Action).
            return toAction(extra).jumpTo();
        }

    }

    /**
     * @param uriString  目标界面
     * @param extraInfo  跳转到目标界面时携带的所有参数
     * @return true success;  false failure
     */
    public static boolean jumpTo(String uriString, Bundle extraInfo) {
        // A string that parses to null makes this return false, because execute rejects a null
        // action before any interceptor runs.
        return jumpTo(Action.parse(uriString, extraInfo));
    }

    /** Same as jumpTo(String, Bundle). */
    public static boolean open(String uriString, Bundle extraInfo) {
        return jumpTo(uriString, extraInfo);
    }

    /** Same as jumpTo(String, Bundle). */
    public static boolean navigate(String uriString, Bundle extraInfo) {
        return jumpTo(uriString, extraInfo);
    }

    /** Opens a url or page uri, like {@link #jumpTo(String, Bundle)}. */
    public static boolean openUrl(String uriString, Bundle extraInfo) {
        return jumpTo(uriString, extraInfo);
    }

    public static void goBack() {
        back();
    }

    /** Goes back from the top page, as the back key does. */
    public static void back() {
        // With no activity reported by ActivityStack, nothing happens.
        android.app.Activity activity = ActivityStack.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static boolean jumpTo(Action action) {
        // The result comes from the interceptor chain; when no other interceptors are listed, it
        // is jumpToSync's result.
        return NavigationInterceptor.getInstance().execute(action, null);
    }

    static boolean jumpToSync(@Nullable Action action) {
        // Checked before the adapter runs, so an action returned as HANDLED, for example by
        // transformUnknownUri, counts as done without being changed or opened.
        if (action == Action.HANDLED) {
            return true;
        }
        if (null != sNavigationAdapter && null != action) {
            // The adapter may swap the action, or return null to cancel the jump, which gives
            // false below.
            action = sNavigationAdapter.finalTransform(action);
        }
        if (action == null) {
            return false;
        }
        // With no class name there is nothing to load or start.
        if (TextUtils.isEmpty(action.targetClassName)) {
            return false;
        }

        // Copied to a final local so the Runnable can capture it; the Runnable lets a filter
        // resume the jump later.
        final Action finalAction = action;
        Runnable doNextJump = new Runnable() {
            @Override
            public void run() {
                jumpImpl(finalAction);
            }
        };
        for (JumpFilter j : sJumpFilter) {
            // The first filter that returns true ends the loop and makes jumpToSync report false,
            // even though that filter may still open the page through doNextJump.
            boolean handled = j.intercept(action, doNextJump);
            if (handled) {
                return false;
            }
        }

        return jumpImpl(action);
    }

    /**
     * The target class's type decides the outcome: a Dialog is built and shown on the top
     * activity, an Activity is started, and any other or unloadable class goes to the adapter.
     * Every path returns true, including when the dialog cannot be built.
     */
    private static boolean jumpImpl(Action action) {
        final String targetClazzName = action.targetClassName;
        Bundle params = action.params;
        // Bundle.EMPTY is a shared constant, so the page gets a fresh Bundle in its place.
        if (params == null || params == Bundle.EMPTY) {
            params = new Bundle();
        }
        Class<?> clazz = null;
        try {
            // A class that cannot be found leaves clazz null, which sends the target to the
            // adapter below.
            clazz = Class.forName(targetClazzName);
        } catch (Exception ignore) {

        }

        Activity topActivity = ActivityStack.getActivity();
        if (clazz != null && Dialog.class.isAssignableFrom(clazz)) {
            // A dialog needs the top activity as its Context; with none on the stack the dialog is
            // skipped.
            if (topActivity != null) {
                Dialog dialog = null;
                try {
                    // The dialog class needs a public (Context, Bundle, Object) constructor; any
                    // failure to find or call it, or to show the dialog, is swallowed.
                    Constructor<?> constructor = clazz.getConstructor(Context.class, Bundle.class, Object.class);
                    dialog = (Dialog) constructor.newInstance(topActivity, params, action.resultListener);
                    dialog.show();
                } catch (Exception ignore) {

                }
            }
        } else if (clazz != null && Activity.class.isAssignableFrom(clazz)) {
            Intent intent = new Intent();
            // The params are the page's arguments (its extras); the third argument below is the start's options.
            intent.putExtras(params);
            // Starting from the Application instead of an activity needs FLAG_ACTIVITY_NEW_TASK,
            // and relies on init having stored mContext.
            if (topActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(mContext, action.targetClassName);
                ContextCompat.startActivity(mContext, intent, null);
            } else {
                intent.setClassName(topActivity, action.targetClassName);
                ContextCompat.startActivity(topActivity, intent, null);
            }
        } else if (sNavigationAdapter != null) {
            sNavigationAdapter.unknownTarget(targetClazzName, params, action.resultListener);
        }
        return true;
    }

    public static class Action {
        /**
         * Compared by identity in jumpToSync, which returns true for it before any other step.
         */
        public static final Action HANDLED = new Action(null, null);

        public String targetClassName;
        public Bundle params;
        /**
         * Passed as the third constructor argument to a Dialog target, or to the adapter for an
         * unknown target; Activities do not receive it.
         */
        public Object resultListener;

        public Action(String className, Bundle params) {
            this.targetClassName = className;
            this.params = params;
        }

        public Action(String className) {
            this(className, null);
        }

        public Action(PageType pageType) {
            // Starts from a copy of the page type's fixed params, which may be null.
            this(pageType.targetClassName, pageType.getFixedParamsCopy());
        }

        /**
         * 将现有的bundle全部替换
         */
        public Action setParams(Bundle params) {
            this.params = params;
            return this;
        }

        /**
         * 将bundle追加到现有的中
         */
        public Action putParams(Bundle other) {
            if (other == null) {
                return this;
            }
            // A null params, or the shared Bundle.EMPTY that must not be written to, is replaced
            // by a new Bundle first.
            if (params == null || params == Bundle.EMPTY) {
                this.params = new Bundle();
            }
            // Keys in other overwrite existing keys of the same name.
            params.putAll(other);
            return this;
        }

        public Action setResultListener(Object resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        @Override
        public String toString() {
            return "Action{" +
                    ", targetClassName='" + targetClassName + '\'' +
                    ", params=" + params +
                    ", resultListener=" + resultListener +
                    '}';
        }

        public boolean jumpTo() {
            return Navigation.jumpTo(this);
        }

        /**
         * @param target 字符串可能为url 或者 全类名
         */
        public static Action parse(String target, Bundle params) {
            if (TextUtils.isEmpty(target)) {
                return null;
            }

            // Example: "home" has no "://", no leading slash and no dot, so it is looked up as a
            // page type key and params are merged over its fixed params. "com.app.MainActivity"
            // has a dot, so if Class.forName loads it, the Action takes params as its whole
            // bundle. Any other string, or a dotted name that fails to load, is parsed as a Uri.
            if (!target.contains("://")
                    && !target.startsWith("/")) {
                if (!target.contains(".")) {
                    Action action = pageTypeToAction(target);
                    if (action == null) {
                        // A key that neither page type map knows gives null here, without trying
                        // the URI path.
                        return null;
                    }
                    action.putParams(params);
                    return action;
                } else {
                    Class<?> clazz = null;
                    try {
                        clazz = Class.forName(target);
                    } catch (Exception ignore) {
                    }
                    if (clazz != null) {
                        Action action = newAction(target);
                        // setParams replaces rather than merges, and may leave params null.
                        action.setParams(params);
                        return action;
                    }
                }
            }

            try {
                return parse(Uri.parse(target), params);
            } catch (Exception ignore) {
            }

            return null;
        }

        /**
         * 根据uri解析action
         *
         * @param uri 页面URL
         */
        public static Action parse(Uri uri, Bundle extraInfo) {
            if (uri == null) {
                return null;
            }
            Action action;
            // The adapter can veto the pageType lookup. A missing or unregistered pageType also
            // falls back to transformUnknownUri.
            if (validUri(uri, extraInfo)) {
                String pageType = uri.getQueryParameter("pageType");

                action = pageTypeToAction(pageType);
                if (action == null) {
                    action = parseNoHandleUrlAction(uri, extraInfo);
                }
            } else {
                action = parseNoHandleUrlAction(uri, extraInfo);
            }

            if (action != null) {
                Set<String> names = uri.getQueryParameterNames();
                if (names != null) {
                    for (String name : names) {
                        if (!TextUtils.isEmpty(name)) {
                            if ("pageType".equals(name)) {
                                continue;
                            }
                            String value = uri.getQueryParameter(name);
                            if (!TextUtils.isEmpty(value)) {
                                // When extraInfo is a caller's Bundle other than Bundle.EMPTY, the
                                // query values are written into that Bundle itself.
                                if (extraInfo == null || extraInfo == Bundle.EMPTY) {
                                    extraInfo = new Bundle();
                                }
                                if (!extraInfo.containsKey(name)) {
                                    extraInfo.putString(name, value);
                                }
                            }
                        }
                    }
                }
                // Merged over the action's own params, so caller and query values win over a page
                // type's fixed params.
                action.putParams(extraInfo);
            }
            return action;
        }

        private static boolean validUri(Uri uri, Bundle extraInfo) {
            // With no adapter, every URI is accepted for the pageType lookup.
            if (null != sNavigationAdapter) {
                return sNavigationAdapter.validUri(uri, extraInfo);
            }
            return true;
        }

        private static Action parseNoHandleUrlAction(Uri uri, Bundle extraInfo) {
            // With no adapter, or when the adapter returns null, the URI cannot be resolved and
            // parse gives null.
            if (sNavigationAdapter != null) {
                Action handled = sNavigationAdapter.transformUnknownUri(uri, extraInfo);
                if (handled != null) {
                    return handled;
                }
            }
            return null;
        }


        public static Action newAction(String targetClassName) {
            return new Action(targetClassName);
        }

    }

}
