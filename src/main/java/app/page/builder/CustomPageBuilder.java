/*
 * Assembles a monitored page through chained setters and a final build() call. The setters only
 * store values. build() returns an EmptyPage when the builder is disabled or has no root view.
 * Otherwise it wires a MonitorPage with a name source, a new or legacy strategy, a PageMonitor,
 * and either an event listener or the strategy as its lifecycle listener. Fields are public, and
 * direct assignment is the only way this builder sets pageName, pageUrl, monitorEnabled and
 * hostFragment.
 */
package app.page.builder;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taobao.monitor.impl.common.Config2;
import app.apm.core.impl.data.monitor.PageMonitor;
import app.apm.core.impl.event.listener.PageEventListener;
import app.apm.core.page.EmptyPage;
import app.apm.core.page.Page;
import com.taobao.monitor.impl.logger.ParamCache;
import app.apm.core.impl.util.ActivityUtils;
import app.apm.core.impl.util.FragmentUtils;

import com.taobao.monitor.impl.data.lifecycle.FragmentLifecycle;

import java.util.HashMap;

public class CustomPageBuilder {
    public String pageName, pageUrl, pageTitle;
    public boolean enabled = true;
    public boolean monitorEnabled = true;
    public View rootView;
    public Activity activity;
    public Fragment fragment;
    public Fragment hostFragment;

    public boolean useNewStrategy = true;

    public CustomPageBuilder setUseNewStrategy(boolean useNewStrategy) {
        this.useNewStrategy = useNewStrategy;
        return this;
    }

    public CustomPageBuilder setEnabled(boolean enabled){
        this.enabled = enabled;
        return this;
    }

    /**
     * A null window leaves any earlier rootView in place, and build() needs rootView to be
     * non-null.
     */
    public CustomPageBuilder setWindow(Window window) {
        if (window != null){
            rootView = window.getDecorView();
        }
        return this;
    }

    public CustomPageBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public CustomPageBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public CustomPageBuilder setPageTitle(String pageTitle){
        this.pageTitle = pageTitle;
        return this;
    }

    @NonNull
    public app.apm.core.page.Page build(){
        // The disabled check comes first, so a disabled builder with no root view returns a
        // placeholder without logging an error.
        if (!enabled) {
            return new EmptyPage();
        }
        if (rootView == null){
            ParamCache.logError("CustomPageBuilder", "create error: page root view is null");
            return new EmptyPage();
        }
        MonitorPage page = new MonitorPage();
        page.setRootView(rootView);
        page.setPageTitle(pageTitle);
        // Activity takes precedence when both are set; with neither, the page name is never
        // assigned.
        if (activity != null) {
            page.setActivity(activity);
            page.setPageName(ActivityUtils.getPageName(activity));
        } else if (fragment != null){
            page.setFragment(fragment);
            page.setPageName(FragmentUtils.getPageName(fragment));
        }
        //策略
        PageStrategy strategy;
        if (useNewStrategy) {
            strategy = new NewPageStrategy(page);
        } else {
            strategy = new LegacyPageStrategy(page);
        }
        // The same flag goes to both strategy and page so they agree on whether monitoring runs.
        strategy.setMonitorEnabled(monitorEnabled);
        page.setMonitorEnabled(monitorEnabled);
        //监控数据
        PageMonitor monitor = new PageMonitor(page);
        page.setPageStrategy(strategy);
        page.setPageMonitor(monitor);
        //监听
        if (Config2.useEventListener){
            PageEventListener pageEventListener = new PageEventListener(page);
            page.setPageEventListener(pageEventListener);
        } else {
            // The cast requires the chosen strategy to implement PageLifecycleListener, otherwise
            // build() throws ClassCastException.
            page.setLifecycleListener((Page.PageLifecycleListener) strategy);
        }
        //Fragment生命周期
        if (hostFragment != null){
            page.setFragmentLifecycle(FragmentLifecycle.a(hostFragment));
            page.getPageMonitor().recordPage(pageName, pageUrl, new HashMap<>());
        }
        return page;
    }


}
