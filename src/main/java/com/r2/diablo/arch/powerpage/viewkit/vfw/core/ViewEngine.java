/*
 * Builds and updates the views of a component page from a DataSource that splits components into
 * header, body, footer, background and sticky areas, creating and binding each view through a
 * ViewFactory. Callers construct the engine, hand over containers with bindViewTree, then call
 * setAdapter (which throws if no tree is bound), setDataSource and rebuild with a bit mask of
 * areas; refresh and refreshComponents rebind existing views instead of recreating them. The body
 * goes into the RecyclerView, or into a full-size single container when it has exactly one
 * component. Scroll callbacks feed trackVisible, which turns changes of the visible window into
 * display and dismiss events delivered through the MessageCenter to per-component channels
 * registered in setDataSource. Every method first asks AndroidInstantRuntime whether $ipChange
 * handles its string key and, if so, forwards its arguments to ipc$dispatch and skips its own
 * code.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.powerpage.core.common.model.IDMComponent;
import com.r2.diablo.arch.powerpage.core.common.utils.PowerPageTimeProfileUtil;
import com.r2.diablo.arch.powerpage.core.common.utils.TimeProfileUtil;
import com.r2.diablo.arch.powerpage.core.common.utils.UnifyLog;
import com.r2.diablo.arch.powerpage.core.datamodel.imp.ParseModule;
import com.r2.diablo.arch.powerpage.inter.UltronDebugFetcher;
import com.r2.diablo.arch.powerpage.viewkit.vfw.adapter.RecyclerViewAdapter;
import com.r2.diablo.arch.powerpage.viewkit.vfw.viewholder.RecyclerViewHolder;

import ext.vendor.arch.kit.powerpage.core.debug.DebugUtils;
import ext.vendor.arch.kit.powerpage.core.message.MessageCenter;
import ext.vendor.arch.kit.powerpage.core.message.MessageChannel;
import ext.vendor.arch.kit.powerpage.core.model.component.ComponentEvent;
import ext.vendor.arch.kit.powerpage.core.model.component.ComponentTemplate;
import ext.vendor.arch.kit.powerpage.core.monitor.trace.TraceUtils;
import com.r2.diablo.arch.powerpage.viewkit.vfw.data.DataSource;
import ext.vendor.arch.kit.powerpage.viewkit.engine.exposure.ExposureManager;
import ext.vendor.arch.kit.powerpage.viewkit.engine.exposure.PageOptions;
import ext.vendor.arch.kit.powerpage.viewkit.engine.extension.ExtensionService;
import ext.vendor.arch.kit.powerpage.viewkit.engine.extension.ViewBuilder;
import ext.vendor.arch.kit.powerpage.viewkit.engine.layout.DefaultLayoutProvider;
import ext.vendor.arch.kit.powerpage.viewkit.engine.layout.LayoutProvider;
import ext.vendor.arch.kit.powerpage.viewkit.engine.page.PageLoader;
import ext.vendor.arch.kit.powerpage.viewkit.engine.sticky.StickyContainer;
import ext.vendor.arch.kit.powerpage.viewkit.engine.template.TemplateDownloadListener;
import ext.vendor.arch.kit.powerpage.viewkit.engine.template.TemplateDownloadResult;
import ext.vendor.arch.kit.powerpage.viewkit.engine.template.TemplateLoader;
import ext.vendor.arch.kit.powerpage.viewkit.engine.util.ComponentLinkUtils;
import ext.vendor.arch.kit.powerpage.viewkit.engine.util.DumpUtils;
import ext.vendor.arch.kit.powerpage.viewkit.engine.util.MonitorUtils;
import ext.vendor.arch.kit.powerpage.viewkit.engine.util.ViewKitSwitches;
import ext.vendor.arch.kit.powerpage.viewkit.engine.view.ViewCreator;
import ext.vendor.arch.kit.powerpage.viewkit.engine.view.ViewFactory;
import ext.vendor.arch.kit.powerpage.viewkit.handler.ComponentChangeListener;
import ext.vendor.arch.kit.powerpage.viewkit.handler.ComponentHandler;
import ext.vendor.arch.kit.powerpage.viewkit.handler.HiddenHandler;
import ext.vendor.arch.kit.powerpage.viewkit.handler.MutexHandler;
import ext.widget.render.view.RenderRootView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewEngine {

    /**
     * Static hook shared by the class; when AndroidInstantRuntime.support accepts it for a
     * method's key, that method's own body below the check does not run.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Static, so setDebug on one engine changes isDebug for every engine in the process.
     */
    public static boolean debug;
    /**
     * When set, setDataSource passes each new data source to DumpUtils.dump together with the
     * context.
     */
    public static boolean dumpEnabled;
    /**
     * Keyed by the exact Class passed to putService; a later put with the same class replaces the
     * earlier object, and getService looks up by that same key.
     */
    public Map<Class<?>, Object> services = new HashMap<>();
    public ExposureManager exposureManager;
    public ViewFactory viewFactory;
    public TemplateLoader templateLoader;
    /**
     * Created in the constructor with the engine itself stored under "ViewEngine".
     */
    public Map<String, Object> extras;
    /**
     * The constructor puts an empty DataSource here and setDataSource replaces it; rebuild,
     * refresh and the body edits read it without a null check, so it must stay non-null.
     */
    public DataSource dataSource;
    public PageLoader pageLoader;
    /**
     * When non-null and enabled, it supplies the RecyclerView's layout manager, the adapter and
     * the body data, replacing the plain adapter.setData path.
     */
    public LayoutProvider layoutProvider;
    public ViewGroup headerContainer;
    public ViewGroup footerContainer;
    public ViewGroup backgroundContainer;
    /**
     * Used only while the body has exactly one component; it stays null when the three-argument
     * bindViewTree is used.
     */
    public FrameLayout singleContainer;
    public RecyclerView recyclerView;
    public StickyContainer stickyTop;
    public StickyContainer stickyBottom;
    /**
     * Set by setAdapter; rebuildBody, notifyBody and the insert/remove/refresh methods all notify
     * it, so setAdapter must run before any of them.
     */
    public RecyclerViewAdapter adapter;
    public String pageKey;
    /**
     * Filled by applyConfig from PageOptions or later by setPageInfo.
     */
    public int pageType;
    public boolean tracing;
    /**
     * Kept in the same order as the header list so rebindHeader can pair holder i with component
     * i.
     */
    public List<RecyclerViewHolder> headerHolders = new ArrayList<>();
    public List<RecyclerViewHolder> footerHolders = new ArrayList<>();
    /**
     * Holds the background holder only when its itemView was added; refreshFocusBackground rebinds
     * nothing while it is null.
     */
    public RecyclerViewHolder backgroundHolder = null;
    /**
     * Makes rebuild call the debug fetcher's onResume only on the first rebuild of this engine.
     */
    public boolean profiled = false;

    /**
     * Stored only through setNeedsRefresh and read only through isNeedsRefresh; no other method
     * here reads it.
     */
    public boolean needsRefresh = false;
    /**
     * While true, showSingleComponent also hands the body list to viewFactory.setPendingData.
     */
    public boolean pendingLayout;
    public boolean lazyEnabled;

    /**
     * Number of adapter positions in front of the first body component; insertComponents,
     * removeComponents and refreshComponents add it when converting body indices to adapter
     * positions.
     */
    public int bodyOffset = 0;
    /**
     * Only stored and returned through setHeaderOffset and getHeaderOffset.
     */
    public int headerOffset;

    /**
     * Routes messages to channels by target key; registerMessageChannels creates one channel per
     * keyed component, and dispatchDisplay and dispatchDismiss send through it.
     */
    public final MessageCenter messageCenter = new MessageCenter();
    /**
     * Maps a linkage type string to its handler; handleMessage looks up the "type" of a linkage
     * item here, and the constructor registers "check_mutex" and "check_hidden".
     */
    public final Map<String, ComponentHandler> componentHandlers = new HashMap<>();
    /**
     * A set, so adding the same listener twice keeps one entry; the scroll listener installed by
     * bindViewTree forwards every onScrolled call to each entry, in no fixed order.
     */
    public final Set<RecyclerView.OnScrollListener> scrollListeners = new HashSet<>();

    // header element
    public int headerPos = -1;
    // footer element
    public int footerPos = -1;
    // for extension
    public final List<ComponentChangeListener> changeListeners = new ArrayList<>();

    public Context context;

    /**
     * Stays "ultron" unless the constructor receives a non-empty bizName, which then replaces both
     * this and bizName.
     */
    public String engineName = "ultron";
    public String bizName = "default";
    /**
     * 2 on large screens and 1 otherwise, computed once by updateSpanCount in the constructor.
     */
    public int spanCount = 1;
    /**
     * When true, rebuild skips printing and closing the profiling stages at its end.
     */
    public boolean profileDisabled;
    /**
     * The footer holder whose component is the same instance as footerFocusComponent;
     * rebuildFooter hides it and the scroll listener shows or hides it by position.
     */
    public RecyclerViewHolder footerFocusHolder;
    public IDMComponent footerFocusComponent;
    /**
     * Same pattern for the header, except that the scroll listener stops toggling it once
     * headerLoaded is true.
     */
    public RecyclerViewHolder headerFocusHolder;
    public IDMComponent headerFocusComponent;
    /**
     * Passed to every templateLoader.download call made by loadTemplates, so download results
     * reach the outer listener and the template report through one object.
     */
    public TemplateDownloadListener innerListener = new TemplateDownloadListener() {

        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        public void onFinish(TemplateDownloadResult templateList) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-76544373")) {
                ipChange.ipc$dispatch("-76544373", new Object[]{this, templateList});
                return;
            }
            // The outer listener is told first and is told even when the result is null.
            if (outerListener != null) {
                outerListener.onFinish(templateList);
            }

            // Only a non-null result with at least one template is reported; an empty list reports
            // nothing.
            if (templateList != null) {
                ArrayList<ComponentTemplate> templates = templateList.templates;
                if (templates != null && templates.size() > 0) {
                    MonitorUtils.reportTemplates(ViewEngine.this.getBizName(), null, templateList.templates);
                }
            }
        }
    };

    /**
     * Optional; while null, finished downloads are only reported and not passed on.
     */
    public TemplateDownloadListener outerListener;

    /**
     * Starts true and is overwritten by the page global "fixHeight" in setDataSource when that key
     * exists; rebuildBody and showSingleComponent pass it to the view factory.
     */
    public boolean fixHeight = true;

    /**
     * Previous visible window used by trackVisible; both start at 0, so the first diff is measured
     * against position 0.
     */
    public int lastFirstVisible;
    public int lastLastVisible;

    /**
     * Set true in rebuildHeader when the focus header component already has a non-zero status;
     * nothing in this class sets it back to false.
     */
    public boolean headerLoaded = false;

    /**
     * Bit flags for rebuild and refresh, combined with OR; for example 0x01 | 0x02 = 0x03 handles
     * header and body, and 0x3F handles all six areas.
     */
    private static final int REFRESH_HEADER = 0x01;
    private static final int REFRESH_BODY = 0x02;
    private static final int REFRESH_FOOTER = 0x04;
    private static final int REFRESH_STICKY_TOP = 0x08;
    private static final int REFRESH_STICKY_BOTTOM = 0x10;
    private static final int REFRESH_BACKGROUND = 0x20;

    public final void updateSpanCount() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1402162637")) {
            ipChange.ipc$dispatch("-1402162637", new Object[]{this});
            return;
        }
        // Called from the constructor; a change of screen class afterwards is not picked up unless
        // this runs again.
        spanCount = ViewKitSwitches.isLargeScreen(context) ? 2 : 1;
    }

    public final void rebuildBackground() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1627032394")) {
            ipChange.ipc$dispatch("1627032394", new Object[]{this});
            return;
        }
        // Without a container or a data source nothing is cleared, so the previous background view
        // and holder stay in place.
        if (backgroundContainer == null || dataSource == null) {
            return;
        }

        // clear
        backgroundContainer.removeAllViews();
        // Cleared before the lookup so that a data source without a background leaves the
        // container empty and the holder null.
        backgroundHolder = null;

        IDMComponent backgroundComponent;
        backgroundComponent = dataSource.getBackground();
        if (backgroundComponent == null) {
            return;
        }
        int type = viewFactory.getViewType(backgroundComponent);

        // The holder is created with the container as parent but is recorded only if it produced
        // an itemView; it is bound in either case.
        RecyclerViewHolder holder = viewFactory.createViewHolder(backgroundContainer, type);
        View view = holder.itemView;
        if (view != null) {
            backgroundContainer.addView(view);
            backgroundHolder = holder;
        }

        viewFactory.bindViewHolder(holder, backgroundComponent);
    }

    public final void rebuildBody() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "634106006")) {
            ipChange.ipc$dispatch("634106006", new Object[]{this});
            return;
        }
        // Reads the body before any null check, so dataSource must already be set; a null body
        // list would throw here.
        List<IDMComponent> list = this.dataSource.getBody();
        // Exactly one body component plus a bound single container selects single mode; for
        // example a body of 1 goes to singleContainer, while 0 or 2 or more go to the
        // RecyclerView.
        if (list.size() == 1 && this.singleContainer != null) {
            if (this.singleContainer == null || this.dataSource == null) {
                return;
            }
            // 如果singleContainer还没有layout, 则在layout完成回调里再进行show
            if (this.singleContainer.getMeasuredWidth() == 0 || this.singleContainer.getMeasuredHeight() == 0) {
                // Added only while the container has no measured size; it re-shows the body as
                // read at layout time and removes itself, so it fires once. The immediate call
                // below still runs, so in this case the component is shown twice.
                this.singleContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    public static transient /* synthetic */ IpChange $ipChange;

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        IpChange ipChange = $ipChange;
                        if (AndroidInstantRuntime.support(ipChange, "-137614464")) {
                            ipChange.ipc$dispatch("-137614464", new Object[]{this, v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)});
                            return;
                        }
                        showSingleComponent(dataSource.getBody());
                        singleContainer.removeOnLayoutChangeListener(this);
                    }
                });
            }
            showSingleComponent(list);
        } else {
            // Leaving single mode hides the single container and makes the list visible again.
            if (this.singleContainer != null) {
                this.singleContainer.setVisibility(View.GONE);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
            // An enabled layout provider receives the whole DataSource and the adapter data is not
            // set here; the adapter notified below is then the provider's own adapter taken in
            // setAdapter.
            if (this.layoutProvider != null && this.layoutProvider.isEnabled()) {
                this.layoutProvider.setData(this.dataSource);
            } else {
                this.adapter.setData(list);
            }
            this.viewFactory.setFixHeight(this.fixHeight);
            adapter.notifyDataSetChanged();
        }
    }

    public final void rebuildFooter() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1938559293")) {
            ipChange.ipc$dispatch("1938559293", new Object[]{this});
            return;
        }
        if (footerContainer != null) {
            // Old views and holders are dropped on every call, so repeated rebuilds do not stack
            // footers.
            if (this.footerContainer.getChildCount() > 0) {
                this.footerContainer.removeAllViews();
            }
            if (this.footerHolders.size() > 0) {
                this.footerHolders.clear();
            }
            // A null or empty footer list leaves the container empty.
            List<IDMComponent> list = this.dataSource.getFooter();
            if (list != null && list.size() > 0) {
                for (IDMComponent footerComponent : list) {
                    int footerViewType = this.viewFactory.getViewType(footerComponent);
                    RecyclerViewHolder footerHolder = this.viewFactory.createViewHolder(this.footerContainer, footerViewType);
                    View itemView = footerHolder.itemView;
                    // Holders without an itemView are still bound but not stored, which shifts
                    // footerHolders against the footer list used by rebindFooter.
                    if (itemView != null) {
                        footerContainer.addView(itemView);
                        footerHolders.add(footerHolder);
                    }
                    this.viewFactory.bindViewHolder(footerHolder, footerComponent);
                    // Compared by identity, so footerFocusComponent must be the same instance that
                    // is in the footer list; the matched holder stays hidden until the scroll
                    // listener shows it.
                    if (footerComponent == footerFocusComponent) {
                        footerFocusHolder = footerHolder;
                        hideHolder(footerHolder);
                    }
                }
            }
        }
    }

    public final void rebuildHeader() {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1922799861")) {
            ipChange.ipc$dispatch("-1922799861", new Object[]{this});
            return;
        }
        // Without a header container the previous header holders are not cleared either.
        if (this.headerContainer == null) {
            return;
        }

        if (this.headerContainer.getChildCount() > 0) {
            this.headerContainer.removeAllViews();
        }

        if (this.headerHolders.size() > 0) {
            this.headerHolders.clear();
        }

        List<IDMComponent> header = this.dataSource.getHeader();
        // A null or empty header list leaves the container and headerHolders empty.
        if (header == null || header.isEmpty()) {
            return;
        }

        IDMComponent pendingRefresh = null;
        for (IDMComponent headerComponent : header) {
            int type = this.viewFactory.getViewType(headerComponent);
            RecyclerViewHolder holder = this.viewFactory.createViewHolder(this.headerContainer, type);
            View view = holder.itemView;

            // With clip style on, only holders with an itemView are stored and bound, and binding
            // and the clip style are applied before the view is attached; otherwise the view is
            // attached first and every holder is bound, even one without an itemView.
            if (ViewKitSwitches.isClipStyleEnabled()) {
                if (view != null) {
                    headerHolders.add(holder);
                    viewFactory.bindViewHolder(holder, headerComponent);
                    applyClipStyle(view, headerComponent);
                    headerContainer.addView(view);
                }
            } else {
                if (view != null) {
                    this.headerContainer.addView(view);
                    headerHolders.add(holder);
                }
                this.viewFactory.bindViewHolder(holder, headerComponent);
            }

            // Only the holder whose component is the same instance as headerFocusComponent is
            // tracked. A status of 0 hides it and queues one refresh; any other status marks the
            // header as loaded so scrolling no longer toggles it.
            if (headerComponent == this.headerFocusComponent) {
                headerFocusHolder = holder;
                // init header state
                if (headerComponent.getStatus() == 0) {
                    pendingRefresh = headerComponent;
                    hideHolder(holder);
                } else {
                    headerLoaded = true;
                }
            }
        }
        // Runs after the loop so every header holder exists before the refresh reaches
        // rebindHeader, which indexes headerHolders by header position.
        if (pendingRefresh != null) {
            refreshComponent(pendingRefresh);
        }
    }

    public final void refreshFocusBackground() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-143388534")) {
            ipChange.ipc$dispatch("-143388534", new Object[]{this});
            return;
        }
        // With no background component, or no stored holder, nothing is rebound.
        IDMComponent backgroundComponent = this.dataSource.getBackground();
        RecyclerViewHolder holder = backgroundHolder;
        if (backgroundComponent != null) {
            if (holder == null) {
                return;
            }
            viewFactory.bindViewHolder(holder, backgroundComponent);
        }
    }

    public final void notifyBody() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1646405078")) {
            ipChange.ipc$dispatch("1646405078", new Object[]{this});
            return;
        }
        // Only notifies; the adapter must already hold the current body, as refreshComponents
        // ensures by calling adapter.setData first.
        this.adapter.notifyDataSetChanged();
    }

    public final void rebindFooter() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-199608707")) {
            ipChange.ipc$dispatch("-199608707", new Object[]{this});
            return;
        }
        // Pairs holder i with footer component i, so footerHolders must have at least as many
        // entries as the footer list; a shorter holder list throws IndexOutOfBoundsException and a
        // null footer list throws NullPointerException.
        List<IDMComponent> list = this.dataSource.getFooter();
        for (int i = 0; i < list.size(); i++) {
            RecyclerViewHolder footerHolder = this.footerHolders.get(i);
            IDMComponent component = list.get(i);
            viewFactory.bindViewHolder(footerHolder, component);
        }
    }

    public final void rebindHeader() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "233999435")) {
            ipChange.ipc$dispatch("233999435", new Object[]{this});
            return;
        }
        // Same index pairing as rebindFooter: headerHolders must be at least as long as the header
        // list built by the last rebuildHeader, otherwise get(i) throws.
        List<IDMComponent> header = this.dataSource.getHeader();
        for (int i = 0; i < header.size(); i++) {
            RecyclerViewHolder headerHolder = this.headerHolders.get(i);
            IDMComponent component = header.get(i);
            this.viewFactory.bindViewHolder(headerHolder, component);
        }
    }

    public final void registerDefaultHandlers() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1904816446")) {
            ipChange.ipc$dispatch("1904816446", new Object[]{this});
            return;
        }
        // The keys match the "type" value of linkage items that handleMessage looks up in
        // componentHandlers.
        registerHandler("check_mutex", new MutexHandler());
        registerHandler("check_hidden", new HiddenHandler());
    }

    public final void dispatchDisplay(IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1844516154")) {
            ipChange.ipc$dispatch("1844516154", new Object[]{this, component});
            return;
        }
        // use event map to find display attribute
        if (component.getEventMap() == null) {
            // A component without an event map, or without a "display" list, sends nothing.
            return;
        }
        List<ComponentEvent> display = (List) component.getEventMap().get("display");
        if (display == null) {
            return;
        }
        // dispatch event to the message center
        for (ComponentEvent event : display) {
            // Each event's fields object is sent whole to the channel named by its "target" field;
            // events without fields are skipped.
            JSONObject fields = event.getFields();
            if (fields != null) {
                String target = fields.getString("target");
                messageCenter.sendMessage(target, fields);
            }
        }
    }

    public final void dispatchDismiss(IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1438814462")) {
            ipChange.ipc$dispatch("-1438814462", new Object[]{this, component});
            return;
        }

        // Mirror of dispatchDisplay for the "dismiss" events of the component.
        if (component.getEventMap() == null) {
            return;
        }
        List<ComponentEvent> dismiss = (List) component.getEventMap().get("dismiss");
        if (dismiss == null) {
            return;
        }
        for (ComponentEvent event : dismiss) {
            JSONObject fields = event.getFields();
            if (fields != null) {
                String target = fields.getString("target");
                messageCenter.sendMessage(target, fields);
            }
        }
    }

    public ViewEngine(Context context, String bizName) {
        // Chains to the fullest constructor with no page loader config, tracing off and no page
        // options.
        this(context, bizName, null);
    }

    public ViewEngine(Context context, String bizName, PageLoader.Config config) {
        this(context, bizName, config, false);
    }

    public ViewEngine(Context context, String bizName, PageLoader.Config config, boolean tracing) {
        this(context, bizName, config, tracing, null);
    }

    public ViewEngine(@NonNull Context context, @Nullable String bizName, @Nullable PageLoader.Config config, boolean tracing, @Nullable PageOptions options) {
        this.context = context;
        this.tracing = tracing;
        // A page loader exists only when a config is given; getPageLoader returns null otherwise.
        if (config != null) {
            pageLoader = new PageLoader(this, config);
        }
        // A null or empty bizName keeps the defaults "ultron" for engineName and "default" for
        // bizName.
        if (!TextUtils.isEmpty(bizName)) {
            engineName = bizName;
            this.bizName = bizName;
        }
        // A null options object leaves lazyEnabled false, pageKey null and pageType 0.
        applyConfig(options);
        exposureManager = ExposureManager.create(this);

        viewFactory = new ViewFactory(this);
        putService(ViewFactory.class, viewFactory);
        templateLoader = new TemplateLoader(this);
        putService(TemplateLoader.class, templateLoader);
        // global extras
        // 目前是把 Engine 作为一个默认的 extra 返回
        extras = new HashMap<>();
        // getExtras returns this same map, so callers that add entries share them with every other
        // reader.
        extras.put("ViewEngine", this);
        dataSource = new DataSource();

        updateSpanCount();
        // A failure while registering the default handlers is logged and construction continues
        // without them.
        try {
            registerDefaultHandlers();
        } catch (Throwable e) {
            UnifyLog.log(getBizName(), "ViewEngine", "registerIDMComponentChangedListeners", new String[]{e.getMessage()});
        }
        // Assigned directly, so unlike setLayoutProvider the provider's attach is not called here.
        layoutProvider = new DefaultLayoutProvider();
    }

    /**
     * Dispatches display or dismiss to every body component by its current visibility.
     */
    public final void dispatchVisibility() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "51764212")) {
            ipChange.ipc$dispatch("51764212", new Object[]{this});
            return;
        }
        // The global switch turns off both this initial dispatch and trackVisible.
        if (ViewKitSwitches.isVisibilityDispatchDisabled()) {
            return;
        }
        // Only a LinearLayoutManager can report visible positions, so other layout managers get no
        // events; recyclerView must already be bound.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        List<IDMComponent> components = dataSource.getBody();
        if (components == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Body index i is compared with adapter positions directly, without bodyOffset. For first
        // 3 and last 5, components 3, 4 and 5 get display and all others dismiss; when nothing is
        // visible both are -1 and every component is dismissed.
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // lastFirstVisible and lastLastVisible are not updated here, so the next trackVisible
        // still diffs against its own previous window.
        for (int i = 0; i < components.size(); i++) {
            if (i >= firstVisible && i <= lastVisible) {
                dispatchDisplay(components.get(i));
            } else {
                dispatchDismiss(components.get(i));
            }
        }
    }

    /**
     * Shows a lone body component in the single container instead of the list.
     */
    public final void showSingleComponent(List<IDMComponent> list) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1079324260")) {
            ipChange.ipc$dispatch("1079324260", new Object[]{this, list});
            return;
        }
        // The list is hidden and the container emptied before the null check, so a null first
        // component leaves an empty single container on screen.
        singleContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        singleContainer.removeAllViews();
        // create & bind & add;
        IDMComponent component = list.get(0);
        if (component == null) {
            return;
        }

        viewFactory.setData(list);
        viewFactory.setFixHeight(fixHeight);
        // During a pending layout the factory also gets the list as pending data.
        if (isPendingLayout()) {
            ViewFactory stickyViewEngine = viewFactory;
            if (stickyViewEngine != null) {
                stickyViewEngine.setPendingData(list);
            }
        }

        int type = viewFactory.getViewType(component);
        RecyclerViewHolder holder = viewFactory.createViewHolder(singleContainer, type);
        View view = holder.itemView;
        if (view != null) {
            // The view fills the container in both directions.
            singleContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.viewFactory.bindViewHolder(holder, component);

        // attachView
        exposureManager.getViewTracker().getRootObservable().attach((RenderRootView) holder.itemView);
    }

    public final void applyConfig(@Nullable PageOptions options) {

        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1348681860")) {
            ipChange.ipc$dispatch("-1348681860", new Object[]{this, options});
            return;
        }
        // Null options change nothing, leaving earlier values in place.
        if (options == null) {
            return;
        }
        lazyEnabled = options.isLazyEnabled();
        pageKey = options.getPageKey();
        pageType = options.getPageType();
    }

    public final void applyClipStyle(View view, IDMComponent headerComponent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2036348345")) {
            ipChange.ipc$dispatch("-2036348345", new Object[]{this, view, headerComponent});
        } else {
            // Only ViewGroups can change child clipping, so other views are left as they are.
            if (!(view instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) view;
            boolean clip = true;
            if (headerComponent != null) {
                // Clipping stays on unless the component's fields hold "dxStyleClipsToBounds"; for
                // example {"dxStyleClipsToBounds": false} turns both clip settings off.
                if (headerComponent.getFields() != null && headerComponent.getFields().containsKey("dxStyleClipsToBounds")) {
                    clip = headerComponent.getFields().getBooleanValue("dxStyleClipsToBounds");
                }
            }
            parent.setClipChildren(clip);
            parent.setClipToPadding(clip);
            // With clipping off the height becomes WRAP_CONTENT; this writes to the view's current
            // layout params, which must be non-null.
            if (!clip) {
                parent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public final void refreshComponent(IDMComponent headerComponent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1086426443")) {
            ipChange.ipc$dispatch("1086426443", new Object[]{this, headerComponent});
            return;
        }
        // mark the component as normal, then refresh it
        headerComponent.getData().put("status", "normal");
        // Routed through refreshComponents, so it does nothing unless the RecyclerView uses a
        // LinearLayoutManager, and it becomes a full rebuild when adapter and body sizes differ.
        // The component's data must be non-null for the status write.
        List<IDMComponent> components = new ArrayList<>();
        components.add(headerComponent);
        refreshComponents(components);
    }

    public final void registerMessageChannels(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1562114955")) {
            ipChange.ipc$dispatch("1562114955", new Object[]{this, components});
            return;
        }
        // A null list registers nothing.
        if (components == null) {
            return;
        }
        for (final IDMComponent component : components) {

            String key = component.getKey();
            // Components with an empty key get no channel, so no message can target them.
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // Each channel is named by the component key and captures that component, so a message
            // sent to the key reaches handleMessage for exactly this component.
            MessageChannel channel = new MessageChannel(key, messageCenter) {

                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onMessage(Object message) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1921940352")) {
                        ipChange.ipc$dispatch("1921940352", new Object[]{this, message});
                        return;
                    }
                    // handleMessage runs before the base onMessage; anything thrown by either is
                    // logged here instead of reaching the sender.
                    try {
                        ViewEngine.this.handleMessage(component, message);
                        super.onMessage(message);
                    } catch (Throwable e) {
                        UnifyLog.log(ViewEngine.this.getBizName(), "ViewEngine", "onMessage", new String[]{e.getMessage()});
                    }
                }
            };
            component.setMessageChannel(channel);
            messageCenter.register(channel);
        }
    }

    public int getHeaderOffset() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "811444169")) {
            return ((Integer) ipChange.ipc$dispatch("811444169", new Object[]{this})).intValue();
        }
        return this.headerOffset;
    }

    public String getEngineName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1236482298")) {
            return (String) ipChange.ipc$dispatch("1236482298", new Object[]{this});
        }
        return engineName;
    }

    public void removeComponents(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2069105266")) {
            ipChange.ipc$dispatch("-2069105266", new Object[]{this, components});
            return;
        }
        // A null or empty list removes nothing and sends no notifications.
        if (components != null && components.size() != 0) {
            List<IDMComponent> latest = dataSource.getBody();
            // smallest index among the removed components
            int firstIndex = -1;
            for (int i = 0; i < components.size(); i++) {
                int index = latest.indexOf(components.get(i));
                if (firstIndex == -1 || index < firstIndex && index >= 0) {
                    firstIndex = index;
                }
            }
            if (firstIndex == -1) {
                return;
            }
            // Removal is notified as one block of components.size() items starting at the smallest
            // index, before the list changes. For a body of 10, bodyOffset 0 and removed indices 3
            // and 4: notifyItemRangeRemoved(3, 2) then, with 8 left, changedCount 8 - 3 + 1 = 6
            // and notifyItemRangeChanged(2, 6).
            int removeIndex = firstIndex + bodyOffset;
            adapter.notifyItemRangeRemoved(removeIndex, components.size());
            // removeAll works on the list returned by getBody, and the adapter is then given that
            // same list.
            latest.removeAll(components);
            adapter.setData(latest);
            int changedCount = latest.size() - removeIndex + 1;
            if (changedCount > 0) {
                adapter.notifyItemRangeChanged(removeIndex - 1, changedCount);
            }
        }
    }

    public void setHeaderOffset(int offset) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "295747833")) {
            ipChange.ipc$dispatch("295747833", new Object[]{this, Integer.valueOf(offset)});
            return;
        }
        this.headerOffset = offset;
    }

    public void setDebug(boolean debug) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "427392620")) {
            ipChange.ipc$dispatch("427392620", new Object[]{this, Boolean.valueOf(debug)});
        } else {
            // Writes the static flag, so the change is seen by all engines.
            ViewEngine.debug = debug;
        }
    }

    public void setProfileDisabled(boolean disabled) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-698795377")) {
            ipChange.ipc$dispatch("-698795377", new Object[]{this, Boolean.valueOf(disabled)});
            return;
        }
        this.profileDisabled = disabled;
    }

    public boolean isLazyEnabled() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1383411512")) {
            return ((Boolean) ipChange.ipc$dispatch("1383411512", new Object[]{this})).booleanValue();
        }
        return this.lazyEnabled;
    }

    /**
     * A null provider turns off every provider path, since callers check for null. bindViewTree
     * and setAdapter consult the provider when they run, so it must be set before them to take
     * effect.
     */
    public void setLayoutProvider(LayoutProvider layoutProvider2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1527022840")) {
            ipChange.ipc$dispatch("1527022840", new Object[]{this, layoutProvider2});
            return;
        }
        layoutProvider = layoutProvider2;
        // attach runs only for a non-null provider.
        if (layoutProvider != null) {
            layoutProvider.attach(this);
        }
    }

    public void setLazyEnabled(boolean lazyEnabled2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1674170404")) {
            ipChange.ipc$dispatch("-1674170404", new Object[]{this, Boolean.valueOf(lazyEnabled2)});
            return;
        }
        lazyEnabled = lazyEnabled2;
    }

    public void addViewBuilder(ViewBuilder builder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1034606758")) {
            ipChange.ipc$dispatch("1034606758", new Object[]{this, builder});
            return;
        }
        // Builders are kept by the view factory, which uses them when creating holders.
        viewFactory.addViewBuilder(builder);
    }

    public boolean isPendingLayout() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1747100422")) {
            return ((Boolean) ipChange.ipc$dispatch("-1747100422", new Object[]{this})).booleanValue();
        }
        return pendingLayout;
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "75973015")) {
            ipChange.ipc$dispatch("75973015", new Object[]{this, listener});
            return;
        }
        scrollListeners.add(listener);
    }

    public boolean isNeedsRefresh() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "290678395")) {
            return ((Boolean) ipChange.ipc$dispatch("290678395", new Object[]{this})).booleanValue();
        }
        return needsRefresh;
    }

    /**
     * recyclerView and singleContainer are required; the containers are stored first so the
     * provider's layout manager, if enabled, is set on the RecyclerView given here.
     */
    public void bindViewTree(LinearLayout topBar, @NonNull RecyclerView recyclerView, @NonNull FrameLayout singleContainer, LinearLayout bottomBar) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "531844649")) {
            ipChange.ipc$dispatch("531844649", new Object[]{this, topBar, recyclerView, singleContainer, bottomBar});
            return;
        }
        this.headerContainer = topBar;
        this.singleContainer = singleContainer;
        this.recyclerView = recyclerView;

        if (layoutProvider != null && layoutProvider.isEnabled()) {
            this.recyclerView.setLayoutManager(layoutProvider.createLayoutManager(context));
        }

        // Every call adds another listener, so binding the same RecyclerView twice makes each
        // scroll run this logic twice.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "570833372")) {
                    ipChange.ipc$dispatch("570833372", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                    return;
                }
                // Extra listeners hear the scroll before the focus holders are toggled and
                // visibility is tracked.
                super.onScrolled(recyclerView, dx, dy);
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScrolled(recyclerView, dx, dy);
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    // With headerPos -1, the header focus holder shows whenever any position is
                    // visible and hides when nothing is (first visible -1). With headerPos 2,
                    // first visible 3 shows it and 2 hides it.
                    if (!headerLoaded) {
                        if (firstVisible > headerPos) {
                            showHolder(headerFocusHolder);
                        } else {
                            hideHolder(headerFocusHolder);
                        }
                    }

                    // The footer focus holder is toggled on every scroll with no loaded flag;
                    // hideHolder and showHolder accept a null holder.
                    if (firstVisible > footerPos) {
                        showHolder(footerFocusHolder);
                    } else {
                        hideHolder(footerFocusHolder);
                    }
                    // tracking
                    try {
                        // Failures while tracking are logged so scrolling continues.
                        trackVisible(linearLayoutManager, dy);
                    } catch (Throwable e) {
                        UnifyLog.log(getBizName(), "ViewEngine", "组件隐藏展示通知", new String[]{e.getMessage()});
                    }
                }
            }
        });

        // The footer container is stored after the listener; both bindViewTree overloads end with
        // the same three containers set.
        this.footerContainer = bottomBar;
    }

    public void setBodyOffset(int offset) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "368443429")) {
            ipChange.ipc$dispatch("368443429", new Object[]{this, Integer.valueOf(offset)});
        } else {
            // Set this before inserting, removing or refreshing body items so adapter positions
            // line up.
            bodyOffset = offset;
        }
    }

    public void refresh(int refresh) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1399853483")) {
            ipChange.ipc$dispatch("1399853483", new Object[]{this, Integer.valueOf(refresh)});
            return;
        }
        // Only rebinds existing holders or notifies the adapter; nothing is recreated. For example
        // 0x05 rebinds header and footer, and 0 only logs.
        UnifyLog.log(getEngineName(), "ViewEngine", "refresh", new String[0]);
        if ((refresh & REFRESH_HEADER) != 0) {
            rebindHeader();
        }
        if ((refresh & REFRESH_BODY) != 0) {
            notifyBody();
        }
        if ((refresh & REFRESH_FOOTER) != 0) {
            rebindFooter();
        }
        if ((REFRESH_BACKGROUND & refresh) != 0) {
            refreshFocusBackground();
        }
        // Sticky containers are optional and skipped when null.
        if ((refresh & REFRESH_STICKY_TOP) != 0 && stickyTop != null) {
            stickyTop.refresh();
        }
        if ((refresh & REFRESH_STICKY_BOTTOM) != 0 && stickyBottom != null) {
            stickyBottom.refresh();
        }
    }

    public void setPendingLayout(boolean pendingLayout2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-282229406")) {
            ipChange.ipc$dispatch("-282229406", new Object[]{this, Boolean.valueOf(pendingLayout2)});
            return;
        }
        pendingLayout = pendingLayout2;
    }

    /**
     * Same as the four-argument overload but leaves singleContainer unchanged, which is null
     * unless it was set earlier; single mode then stays off.
     */
    public void bindViewTree(LinearLayout topBar, @NonNull RecyclerView recyclerView, LinearLayout bottomBar) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "135252672")) {
            ipChange.ipc$dispatch("135252672", new Object[]{this, topBar, recyclerView, bottomBar});
            return;
        }
        headerContainer = topBar;
        this.recyclerView = recyclerView;

        if (layoutProvider != null && layoutProvider.isEnabled()) {
            this.recyclerView.setLayoutManager(layoutProvider.createLayoutManager(context));
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1237014149")) {
                    ipChange.ipc$dispatch("-1237014149", new Object[]{this, recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                for (RecyclerView.OnScrollListener listener : scrollListeners) {
                    listener.onScrolled(recyclerView, dx, dy);
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

                    if (!headerLoaded) {
                        if (firstVisible > headerPos) {
                            showHolder(headerFocusHolder);
                        } else {
                            hideHolder(headerFocusHolder);
                        }
                    }

                    if (firstVisible > footerPos) {
                        showHolder(footerFocusHolder);
                    } else {
                        hideHolder(footerFocusHolder);
                    }
                    // tracking
                    try {
                        trackVisible(linearLayoutManager, dy);
                    } catch (Throwable e) {
                        UnifyLog.log(getBizName(), "ViewEngine", "组件隐藏展示通知", new String[]{e.getMessage()});
                    }
                }
            }
        });

        this.footerContainer = bottomBar;
    }

    public final void showHolder(RecyclerViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-304721502")) {
            ipChange.ipc$dispatch("-304721502", new Object[]{this, holder});
            return;
        }
        // Null holders and holders without an itemView are ignored.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshComponents(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1794196115")) {
            ipChange.ipc$dispatch("1794196115", new Object[]{this, components});
            return;
        }
        // A null list does nothing; a non-linear layout manager also skips the header, footer,
        // background and sticky refreshes below.
        if (components == null) {
            return;
        }
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        List<IDMComponent> latest = dataSource.getBody();
        if (adapter.getData().size() != latest.size()) {
            // adapter data no longer matches the data source: rebuild everything
            UnifyLog.log(getBizName(), "ViewEngine", "refreshComponents，差量刷新容器数据与最新数据源数据不匹配！", new String[0]);
            // When the adapter's data size differs from the body, the diff cannot be trusted, so
            // every area is rebuilt with mask 0x3F instead.
            rebuild(REFRESH_HEADER | REFRESH_BODY | REFRESH_FOOTER | REFRESH_STICKY_TOP | REFRESH_STICKY_BOTTOM | REFRESH_BACKGROUND);
            return;
        }
        // The adapter takes the current body list before any range is notified.
        adapter.setData(latest);

        List<IDMComponent> headerList = dataSource.getHeader();
        List<IDMComponent> footerList = dataSource.getFooter();
        List<IDMComponent> stickyTops = dataSource.getStickyTop();
        List<IDMComponent> stickyBottoms = dataSource.getStickyBottom();
        IDMComponent backgroundComponent = dataSource.getBackground();
        List<Integer> positionList = new ArrayList<>();
        boolean refreshHeader = false;
        boolean refreshFooter = false;
        boolean refreshTop = false;
        boolean refreshBottom = false;
        boolean refreshBackground = false;
        for (IDMComponent component : components) {
            // Body position, header and footer membership use contains (equals), while the
            // background match uses identity. Header and footer lists are used without a null
            // check, unlike the sticky lists.
            if (latest.contains(component)) {
                positionList.add(latest.indexOf(component));
            }
            if (headerList.contains(component)) {
                refreshHeader = true;
            }
            if (footerList.contains(component)) {
                refreshFooter = true;
            }
            if (backgroundComponent != null && component == backgroundComponent) {
                refreshBackground = true;
            }
            if (stickyTops != null && stickyTops.contains(component)) {
                refreshTop = true;
            }
            if (stickyBottoms != null && stickyBottoms.contains(component)) {
                refreshBottom = true;
            }
        }
        if (!positionList.isEmpty()) {
            // One range covers the smallest to the largest changed body index, including unchanged
            // items between. Changed indices 2 and 6 give startPos 2 and count 5.
            Collections.sort(positionList);
            int startPos = positionList.get(0);
            int endPos = positionList.get(positionList.size() - 1);
            int count = endPos - startPos + 1;
            // With a positive offset the start is not shifted but the count grows by bodyOffset
            // while it stays inside the list. For body size 10, offset 1, indices 2 to 6: 2 + 5 <
            // 11, so notifyItemRangeChanged(2, 6).
            if (bodyOffset > 0) {
                int size = latest.size();
                if (startPos + count < size + bodyOffset) {
                    adapter.notifyItemRangeChanged(startPos, count + bodyOffset);
                } else {
                    adapter.notifyItemRangeChanged(startPos, count);
                }
            } else {
                adapter.notifyItemRangeChanged(startPos, count);
            }
        }
        // The body flag is left out because the body range was already notified above.
        int mask = 0;
        mask |= refreshFooter ? REFRESH_FOOTER : 0;
        mask |= refreshHeader ? REFRESH_HEADER : 0;
        mask |= refreshTop ? REFRESH_STICKY_TOP : 0;
        mask |= refreshBottom ? REFRESH_STICKY_BOTTOM : 0;
        mask |= refreshBackground ? REFRESH_BACKGROUND : 0;
        refresh(mask);
    }

    public void setAdapter(RecyclerViewAdapter adapter2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1828860765")) {
            ipChange.ipc$dispatch("-1828860765", new Object[]{this, adapter2});
            return;
        }
        // Requires bindViewTree first; a RecyclerView or single container must be bound.
        if (recyclerView == null && singleContainer == null) {
            throw new NullPointerException("The bindViewTree method must be called before setAdapter method.");
        }
        // An enabled layout provider's adapter replaces the argument, which is then ignored.
        if (layoutProvider != null && layoutProvider.isEnabled()) {
            adapter = layoutProvider.getAdapter();
        } else {
            this.adapter = adapter2;
        }
        // The adapter is attached only when a RecyclerView is bound.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public void setNeedsRefresh(boolean needsRefresh2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2041449729")) {
            ipChange.ipc$dispatch("2041449729", new Object[]{this, Boolean.valueOf(needsRefresh2)});
            return;
        }
        needsRefresh = needsRefresh2;
    }

    public int getPageType() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "96622931")) {
            return ((Integer) ipChange.ipc$dispatch("96622931", new Object[]{this})).intValue();
        }
        return pageType;
    }

    public String getPageKey() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "773314782")) {
            return (String) ipChange.ipc$dispatch("773314782", new Object[]{this});
        }
        return pageKey;
    }

    public boolean isTracing() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1481639181")) {
            return ((Boolean) ipChange.ipc$dispatch("1481639181", new Object[]{this})).booleanValue();
        }
        return tracing;
    }

    public Map<String, Object> getExtras() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1892672218")) {
            return (Map) ipChange.ipc$dispatch("-1892672218", new Object[]{this});
        }
        return this.extras;
    }

    public void setDataSource(DataSource dataSource2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-159769701")) {
            ipChange.ipc$dispatch("-159769701", new Object[]{this, dataSource2});
            return;
        }
        // The new source and its page data must be non-null. fixHeight changes only when the page
        // global holds "fixHeight"; otherwise the earlier value is kept.
        this.dataSource = dataSource2;
        if (this.dataSource.getPageData().getGlobal() != null && dataSource2.getPageData().getGlobal().containsKey("fixHeight")) {
            this.fixHeight = dataSource2.getPageData().getGlobal().getBooleanValue("fixHeight");
        }
        // Channels for all components are registered now; a failure is logged and the data source
        // stays set.
        try {
            registerMessageChannels(dataSource2.getComponents());
        } catch (Throwable e) {
            UnifyLog.log(getBizName(), "ViewEngine", "setDataSource", new String[]{e.getMessage()});
        }
        // Nothing is rendered here; rebuild must be called to build views from the new data.
        if (dumpEnabled) {
            DumpUtils.dump(this.dataSource, this.context);
        }
    }

    public DataSource getDataSource() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1996648563")) {
            return (DataSource) ipChange.ipc$dispatch("-1996648563", new Object[]{this});
        }
        return this.dataSource;
    }

    public ExposureManager getExposureManager() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1606302219")) {
            return (ExposureManager) ipChange.ipc$dispatch("1606302219", new Object[]{this});
        }
        return this.exposureManager;
    }

    public final void logComponents(String type, List<IDMComponent> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1002211156")) {
            ipChange.ipc$dispatch("1002211156", new Object[]{this, type, list});
            return;
        }
        try {
            // Null or empty lists log nothing, and null components are skipped.
            if (list != null && !list.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    IDMComponent component = list.get(i);
                    if (component != null) {
                        // type & tag
                        builder.append("type: ");
                        builder.append(component.getType());
                        builder.append(",tag: ");
                        builder.append(component.getTag());
                        // containerInfo
                        builder.append(",containerType: ");
                        builder.append(component.getContainerType());
                        // Container types containing "dinamic" also log the name and version from
                        // the container info.
                        if (component.getContainerType() != null && component.getContainerType().contains("dinamic")) {
                            builder.append(",name: ");
                            builder.append(component.getContainerInfo().getString("name"));
                            builder.append(",version: " + component.getContainerInfo().getString("version"));
                        }
                        // next line
                        builder.append("\n");
                    }
                }
                // One log entry per area, one line per component; any exception while building it
                // is swallowed so logging never stops a rebuild.
                UnifyLog.log(getEngineName(), "ViewEngine", "log[" + type + "]components", new String[]{builder.toString()});
            }
        } catch (Throwable e) {
        }
    }

    public void rebuild(int refresh) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "24149739")) {
            ipChange.ipc$dispatch("24149739", new Object[]{this, Integer.valueOf(refresh)});
            return;
        }
        UnifyLog.log(getEngineName(), "ViewEngine", "rebuild", new String[0]);
        // log components
        logComponents("header", this.dataSource.getHeader());
        // Header, body and footer are logged on every rebuild whatever the mask says.
        logComponents("body", this.dataSource.getBody());
        logComponents("footer", this.dataSource.getFooter());
        // The debug fetcher's onResume runs once per engine, and only for a debuggable context.
        if (!this.profiled) {
            this.profiled = true;
            if (DebugUtils.isDebuggable(this.context)) {
                UltronDebugFetcher.getUltronDebug(this.engineName).onResume();
            }
        }
        MonitorUtils.reportRender(this.bizName, (String) null);
        TimeProfileUtil.stage("ultronProfile", "viewengine rebuild start");
        TimeProfileUtil.start("ViewEngine.rebuild", "viewengine rebuild start");
        TraceUtils.beginSection("downloadTemplates");
        // Template downloads are requested before any area is built.
        loadTemplates();
        TraceUtils.endSection("downloadTemplates");
        TimeProfileUtil.stage("ViewEngine.rebuild", "download template");


        // Areas are built in order: header, body, footer, background, sticky top, sticky bottom,
        // each only when its bit is set.
        if ((refresh & REFRESH_HEADER) != 0) {
            rebuildHeader();
        }
        TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildHeader");

        if ((refresh & REFRESH_BODY) != 0) {
            rebuildBody();
        }
        TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildBody");


        if ((refresh & REFRESH_FOOTER) != 0) {
            rebuildFooter();
        }
        TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildFooter");

        if ((refresh & REFRESH_BACKGROUND) != 0) {
            rebuildBackground();
        }
        TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildBackground");


        // Sticky areas are rebuilt only when their container exists, and their profiling stage is
        // recorded only then.
        if ((refresh & REFRESH_STICKY_TOP) != 0 && stickyTop != null) {
            stickyTop.rebuild();
            TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildStickyTop");
        }

        if ((refresh & REFRESH_STICKY_BOTTOM) != 0 && stickyBottom != null) {
            stickyBottom.rebuild();
            TimeProfileUtil.stage("ViewEngine.rebuild", "rebuildStickyBottom");
        }


        TimeProfileUtil.end("ViewEngine.rebuild", "rebuild end");
        TimeProfileUtil.stage("ultronProfile", "view engine rebuild end");
        // With profiling disabled the profile is not printed and the two page-load stages are not
        // ended.
        if (!profileDisabled) {

            TimeProfileUtil.print(bizName);
            PowerPageTimeProfileUtil.end(PowerPageTimeProfileUtil.PPStage.powerpage_load_render, "");
            PowerPageTimeProfileUtil.end(PowerPageTimeProfileUtil.PPStage.powerpage_load_finish, "");
        }
        // recyclerView stays null until bindViewTree is called
        if (recyclerView != null && recyclerView.getViewTreeObserver() != null) {
            // Adds a listener that removes itself on the first global layout, so the initial
            // visibility dispatch runs once per rebuild, after the new views are laid out; without
            // a bound RecyclerView nothing is dispatched.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                @TargetApi(16)
                public void onGlobalLayout() {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-497038850")) {
                        ipChange.ipc$dispatch("-497038850", new Object[]{this});
                        return;
                    }
                    try {
                        if (recyclerView.getViewTreeObserver() != null) {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Errors are logged so layout is not interrupted.
                        dispatchVisibility();
                    } catch (Throwable e) {
                        UnifyLog.log(getBizName(), "ViewEngine", "组件是否显示初始化", new String[]{e.getMessage()});
                    }
                }
            });
        }
    }

    public final void trackVisible(LinearLayoutManager linearLayoutManager, int dy) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1350217688")) {
            ipChange.ipc$dispatch("1350217688", new Object[]{this, linearLayoutManager, Integer.valueOf(dy)});
            return;
        }
        // The same switch that stops dispatchVisibility stops scroll tracking.
        if (ViewKitSwitches.isVisibilityDispatchDisabled()) {
            return;
        }
        List<IDMComponent> components = dataSource.getBody();
        if (components == null) {
            return;
        }
        // Both values are -1 when nothing is visible; the bounds checks below then skip
        // out-of-range indices.
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        // 上滑时 > 1个item visible 变化的情况
        List<IDMComponent> appears = null;
        // Starting from the initial 0 and 0, a first scroll showing 0 to 5 displays components 1
        // to 5 only; component 0 gets its event from dispatchVisibility after rebuild.
        List<IDMComponent> disappears = null;
        // Diffs the previous visible window against the current one, so each component gets one
        // display or dismiss as it crosses an edge. For example, if the first visible position
        // moves from 2 to 4, components 2 and 3 are dismissed. Moving back from 4 to 2 displays
        // them again. Top-edge ranges are half-open on the upper bound, bottom-edge ranges on the
        // lower bound.
        if (lastFirstVisible > firstVisible) {
            appears = new ArrayList<>();
            for (int i = firstVisible; i < lastFirstVisible; i++) {
                if (i >= 0 && i < components.size()) {
                    appears.add(components.get(i));
                }
            }
        } else if (lastFirstVisible < firstVisible) {
            disappears = new ArrayList<>();
            for (int i = lastFirstVisible; i < firstVisible; i++) {
                if (i >= 0 && i < components.size()) {
                    disappears.add(components.get(i));
                }
            }
        }
        // 下滑时 > 1个item visible 变化的情况
        if (lastLastVisible < lastVisible) {
            if (appears == null) {
                appears = new ArrayList<>();
            }
            for (int i = lastLastVisible + 1; i <= lastVisible; i++) {
                if (i >= 0 && i < components.size()) {
                    appears.add(components.get(i));
                }
            }
        } else if (lastLastVisible > lastVisible) {
            if (disappears == null) {
                disappears = new ArrayList<>();
            }
            for (int i = lastVisible + 1; i <= lastLastVisible; i++) {
                if (i >= 0 && i < components.size()) {
                    disappears.add(components.get(i));
                }
            }
        }
        // All appearing components get display before any disappearing one gets dismiss.
        if (appears != null) {
            for (IDMComponent component : appears) {
                dispatchDisplay(component);
            }
        }
        if (disappears != null) {
            for (IDMComponent component : disappears) {
                dispatchDismiss(component);
            }
        }
        // The window is saved after dispatching, so the next scroll diffs against this one.
        lastFirstVisible = firstVisible;
        lastLastVisible = lastVisible;
    }

    public final void loadTemplates() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-219932062")) {
            ipChange.ipc$dispatch("-219932062", new Object[]{this});
            return;
        }
        PowerPageTimeProfileUtil.start(PowerPageTimeProfileUtil.PPStage.powerpage_load_find_template, "");
        MonitorUtils.reportDownload(getBizName(), (String) null);
        // group non-native templates by type
        Map<String, List<ComponentTemplate>> requestList = new HashMap<>();
        // Templates of type "native" are skipped; the others are grouped by type. Types a, a and b
        // give two groups and two downloads.
        for (ComponentTemplate template : this.dataSource.getTemplates()) {
            String type = template.type;
            if (!TextUtils.equals("native", type)) {
                if (requestList.containsKey(type)) {
                    requestList.get(type).add(template);
                } else {
                    List<ComponentTemplate> list = new ArrayList<>();
                    list.add(template);
                    requestList.put(type, list);
                }
            }
        }

        if (!requestList.isEmpty()) {
            // One download per type, all reporting to innerListener; HashMap iteration order is
            // not fixed.
            for (Map.Entry<String, List<ComponentTemplate>> entry : requestList.entrySet()) {
                this.templateLoader.download(entry.getKey(), entry.getValue(), this.innerListener);
            }
        }
        PowerPageTimeProfileUtil.end(PowerPageTimeProfileUtil.PPStage.powerpage_load_find_template, "");
    }

    public int getSpanCount() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "877909724")) {
            return ((Integer) ipChange.ipc$dispatch("877909724", new Object[]{this})).intValue();
        }
        return spanCount;
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-243765770")) {
            return (Context) ipChange.ipc$dispatch("-243765770", new Object[]{this});
        }
        return context;
    }

    public RecyclerViewAdapter getAdapter() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "496750897")) {
            return (RecyclerViewAdapter) ipChange.ipc$dispatch("496750897", new Object[]{this});
        }
        return adapter;
    }

    public <T> void putService(@NonNull Class<T> cls, @NonNull T t) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1564151048")) {
            ipChange.ipc$dispatch("-1564151048", new Object[]{this, cls, t});
            return;
        }
        // The exact class is the key, so an object stored under an interface is found only with
        // that interface.
        this.services.put(cls, t);
    }

    public <T> T getService(@NonNull Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1009460685")) {
            return (T) ipChange.ipc$dispatch("1009460685", new Object[]{this, cls});
        }
        // Missing entries return null; a stored object is cast to the requested class.
        Object obj = this.services.get(cls);
        if (obj != null) {
            return cls.cast(obj);
        }
        return null;
    }

    public boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1387251040")) {
            return ((Boolean) ipChange.ipc$dispatch("1387251040", new Object[]{this})).booleanValue();
        }
        return debug;
    }

    public String getBizName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2023145871")) {
            return (String) ipChange.ipc$dispatch("-2023145871", new Object[]{this});
        }
        return bizName;
    }

    public void insertComponents(List<IDMComponent> components, IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1635144468")) {
            ipChange.ipc$dispatch("1635144468", new Object[]{this, components, component});
            return;
        }
        // A null or empty list inserts nothing.
        if (components == null || components.size() == 0) {
            return;
        }

        List<IDMComponent> latest = dataSource.getBody();
        int insertIndex = 0;
        int listIndex = 0;
        // With no anchor, items go to the body start at adapter position 0 without bodyOffset.
        // With an anchor they follow it: body A, B, C, anchor B and offset 1 give listIndex 2 and
        // insertIndex 3. An anchor not in the body gives listIndex 0 and insertIndex bodyOffset.
        if (component != null) {
            listIndex = latest.indexOf(component) + 1;
            insertIndex = listIndex + bodyOffset;
        }
        // The insertion is notified before the list changes, then the rest is notified as changed
        // from insertIndex with a count of the new body size minus one.
        adapter.notifyItemRangeInserted(insertIndex, components.size());
        latest.addAll(listIndex, components);
        adapter.setData(latest);
        adapter.notifyItemRangeChanged(insertIndex, dataSource.getBody().size() - 1);
    }

    public PageLoader getPageLoader() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1913399845")) {
            return (PageLoader) ipChange.ipc$dispatch("-1913399845", new Object[]{this});
        }
        return pageLoader;
    }

    public final void handleMessage(IDMComponent component, Object obj) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1759998613")) {
            ipChange.ipc$dispatch("1759998613", new Object[]{this, component, obj});
            return;
        }
        // fastjson's JSONObject implements Map, so it must be tested first; otherwise update
        // messages would take the linkage path.
        if (obj instanceof JSONObject) {
            handleUpdate(component, (JSONObject) obj);
        } else if (obj instanceof Map) {
            try {
                Map map = (Map) obj;
                // The linkage of the receiving component is looked up by the key of the sending
                // component in "postModel". A missing postModel throws, which is caught and logged
                // below.
                JSONObject jsonObject = ComponentLinkUtils.getLinkage(component);
                if (null == jsonObject) {
                    return;
                }
                IDMComponent postModel = (IDMComponent) map.get("postModel");
                JSONObject item = jsonObject.getJSONObject(postModel.getKey());
                if (item == null) {
                    return;
                }
                String type = item.getString("type");
                if (TextUtils.isEmpty(type)) {
                    return;
                }

                // Types without a registered handler are ignored; the handler gets receiver,
                // sender and the item's "fields".
                ComponentHandler componentHandler = componentHandlers.get(type);
                if (componentHandler != null) {
                    componentHandler.handle(component, postModel, item.getJSONObject("fields"));
                }
            } catch (Throwable e) {
                UnifyLog.log(getBizName(), "ViewEngine", e.toString(), new String[0]);
            }
        }
    }

    public final void handleUpdate(IDMComponent component, JSONObject message) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "974594688")) {
            ipChange.ipc$dispatch("974594688", new Object[]{this, component, message});
            return;
        }
        String type = message.getString("type");
        // Only "updateItem" messages are handled, and only for components positioned in stickyTop
        // or stickyBottom.
        if (!TextUtils.equals(type, "updateItem")) {
            return;
        }
        String bizType = ParseModule.getPosition(component);
        if (!TextUtils.equals(bizType, "stickyTop") && !TextUtils.equals(bizType, "stickyBottom")) {
            return;
        }
        // The "message" object is merged into the component data, overwriting equal keys. For
        // example {"type":"updateItem","message":{"title":"x"}} on a stickyTop component sets
        // title to x and refreshes with 0x08.
        JSONObject delta = message.getJSONObject("message");
        if (delta != null) {
            JSONObject data = component.getData();
            if (data != null) {
                data.putAll(delta);
                component.writeBackData(data, false);
            }
        }
        if (TextUtils.equals(bizType, "stickyTop")) {
            refresh(REFRESH_STICKY_TOP);
        } else if (TextUtils.equals(bizType, "stickyBottom")) {
            refresh(REFRESH_STICKY_BOTTOM);
        }
    }

    public void registerHandler(String impType, ComponentHandler handler) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-662114737")) {
            ipChange.ipc$dispatch("-662114737", new Object[]{this, impType, handler});
            return;
        }
        // Empty types and null handlers are ignored; a second handler for the same type replaces
        // the first.
        if (!TextUtils.isEmpty(impType) && handler != null) {
            componentHandlers.put(impType, handler);
        }
    }

    public void addChangeListener(ComponentChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1665403972")) {
            ipChange.ipc$dispatch("1665403972", new Object[]{this, listener});
            return;
        }
        // Null is ignored; this class only collects these listeners and never calls them.
        if (listener != null) {
            changeListeners.add(listener);
        }
    }

    public MessageCenter getMessageCenter() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-683786337")) {
            return (MessageCenter) ipChange.ipc$dispatch("-683786337", new Object[]{this});
        }
        return messageCenter;
    }

    public final void hideHolder(RecyclerViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1481145219")) {
            ipChange.ipc$dispatch("-1481145219", new Object[]{this, holder});
            return;
        }
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                // GONE, so the hidden view also gives up its space in the container.
                itemView.setVisibility(View.GONE);
            }
        }
    }

    public void setPageInfo(int pageType2, String pageKey2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1964190762")) {
            ipChange.ipc$dispatch("1964190762", new Object[]{this, Integer.valueOf(pageType2), pageKey2});
            return;
        }
        // Overrides any pageType and pageKey taken from PageOptions in the constructor.
        pageType = pageType2;
        pageKey = pageKey2;
    }

    public void trackEvent(String event) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "90733861")) {
            ipChange.ipc$dispatch("90733861", new Object[]{this, event});
        }
    }

    public void addService(ExtensionService service) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1916544996")) {
            ipChange.ipc$dispatch("1916544996", new Object[]{this, service});
            return;
        }
        // One ExtensionService slot; adding another replaces the earlier one.
        putService(ExtensionService.class, service);
    }

    public void registerBuilder(String key, ViewCreator builder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "914301616")) {
            ipChange.ipc$dispatch("914301616", new Object[]{this, key, builder});
            return;
        }
        // The creator is registered with the view factory under the given key.
        viewFactory.registerViewCreator(key, builder);
    }
}
