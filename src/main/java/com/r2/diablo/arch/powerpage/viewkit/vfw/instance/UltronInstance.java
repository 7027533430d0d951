/*
 * Wraps a ViewEngine together with its DataSource, response parser, subscriber registry,
 * EventEngine and request executor, and drives a page from loaded data to rendered components.
 * create builds an instance and runs initComponents, which configures the ViewEngine from the
 * UltronInstanceConfig and then registers subscribers, default handlers, exposure bindings, the
 * bundleLine handler and a scroll listener. setHostDelegate must come before loadData, because it
 * stores the delegate that loadData reads and builds the EventEngine. A setupRecyclerView variant
 * must run before loaded data can be drawn, since loadData renders only once an adapter is
 * attached. Loaded data flows from RequestExecutor through an inner callback to renderDataWithTag
 * on the UI thread, where ParseResponseHelper fills the DataSource and RenderDispatcher renders
 * it, with stage events sent to the config's StageListener around each phase.
 */
package com.r2.diablo.arch.powerpage.viewkit.vfw.instance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.spindle.stage.StageType;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.powerpage.core.common.model.IDMComponent;
import com.r2.diablo.arch.powerpage.core.common.utils.PowerPageTimeProfileUtil;
import com.r2.diablo.arch.powerpage.core.common.utils.UnifyLog;
import com.r2.diablo.arch.powerpage.core.datamodel.imp.ParseResponseHelper;
import com.r2.diablo.arch.powerpage.viewkit.event.base.CustomLoadRenderParser;
import com.r2.diablo.arch.powerpage.viewkit.vfw.adapter.RecyclerViewAdapter;
import com.r2.diablo.arch.powerpage.viewkit.vfw.core.ViewEngine;
import com.taobao.analysis.UemAnalysis;

import lib.common.monitor.error.ErrorTracker;
import lib.dynamic.engine.runtime.EventHandler;
import lib.dynamic.engine.runtime.parser.data.DataParser;
import lib.dynamic.engine.runtime.template.item.TemplateItem;
import lib.dynamic.engine.runtime.widget.WidgetBuilder;
import lib.ultron.arch.page.kit.core.context.PageContext;
import lib.ultron.arch.page.kit.core.data.IDataSource;
import lib.ultron.arch.page.kit.core.data.ResponseCallback;
import com.r2.diablo.arch.powerpage.viewkit.vfw.data.DataSource;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.Styles;
import lib.ultron.arch.page.kit.view.event.EventEngine;
import lib.ultron.arch.page.kit.view.event.util.UiThreadUtil;
import lib.ultron.arch.page.kit.view.frame.data.DataManager;
import lib.ultron.arch.page.kit.view.frame.handler.DefaultEventHandler;
import lib.ultron.arch.page.kit.view.frame.host.StageListener;
import lib.ultron.arch.page.kit.view.frame.host.UltronHost;
import lib.ultron.arch.page.kit.view.frame.host.layout.LayoutProcessor;
import lib.ultron.arch.page.kit.view.frame.host.layout.PageLayoutManager;
import lib.ultron.arch.page.kit.view.frame.host.render.DefaultRenderCallback;
import lib.ultron.arch.page.kit.view.frame.host.render.ExposureBinder;
import lib.ultron.arch.page.kit.view.frame.host.render.InteractionHandler;
import lib.ultron.arch.page.kit.view.frame.host.render.RenderDispatcher;
import lib.ultron.arch.page.kit.view.frame.line.BundleLineHandlers;
import lib.ultron.arch.page.kit.view.frame.line.LineEventHandler;
import lib.ultron.arch.page.kit.view.frame.listener.EngineListener;
import lib.ultron.arch.page.kit.view.frame.request.HostDelegate;
import lib.ultron.arch.page.kit.view.frame.request.PageRequest;
import lib.ultron.arch.page.kit.view.frame.request.PageResponse;
import lib.ultron.arch.page.kit.view.frame.request.RequestCallback;
import lib.ultron.arch.page.kit.view.frame.request.RequestExecutor;
import com.gallafen.common.mtop.RequestParams;
import lib.ultron.arch.page.kit.view.frame.result.RenderResult;
import lib.ultron.arch.page.kit.view.frame.setup.UltronSetup;
import lib.ultron.arch.page.kit.view.frame.util.ComponentUtil;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import lib.ultron.arch.page.kit.view.frame.util.UltronErrorReporter;
import lib.ultron.arch.page.kit.view.message.subscriber.EventSubscriber;
import lib.ultron.arch.page.kit.view.message.subscriber.Subscriber;
import lib.ultron.arch.page.kit.view.message.subscriber.SubscriberLoader;
import lib.ultron.arch.page.kit.view.message.subscriber.SubscriberRegistry;
import lib.ultron.arch.page.kit.view.remote.MtopRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Ultron instance
 */
public class UltronInstance implements UltronHost {

    /**
     * Shared by every instance and consulted at the top of most methods: when
     * AndroidInstantRuntime.support accepts it for that method's key, the call goes to
     * ipc$dispatch with the receiver and arguments, and the method body is skipped.
     */
    public static transient IpChange $ipChange;

    /**
     * 渲染Callback
     *
     * {@link UltronInstance#renderData(JSONObject, RenderCallback)}
     * {@link UltronInstance#processResponse(MtopResponse, ResponseCallback, Object, RenderCallback)}
     * {@link UltronInstance#renderDataWithTag(JSONObject, String, RenderCallback)}
     * {@link UltronInstance#render(RenderCallback)}
     */
    public interface RenderCallback {

        /**
         * 渲染成功Callback
         *
         * @param components 被渲染的组件
         * @param result 渲染结果
         * @param dataSource 数据源
         */
        void onComponentsRendered(List<IDMComponent> components, RenderResult result, DataSource dataSource);
    }

    /**
     * 加载数据Callback
     */
    public interface LoadCallback {

        /**
         * 数据加载成功Callback
         */
        void onSuccess(PageRequest request);

        /**
         * 数据加载失败Callback
         */
        void onError(UltronError error);
    }

    /**
     * 获取数据Callback
     */
    public interface PageLoadListener extends LoadCallback {

        /**
         * page data event
         */
        void onEvent(String eventType, EventEngine.Event event);

        /**
         * page data event
         */
        void onEvent(String eventType, PageRequest request);
    }

    /**
     * Null until setHostDelegate runs initEventEngine; updateComponent and getEventEngine depend
     * on it.
     */
    public EventEngine eventEngine;

    /**
     * Replaced on every showLoading call; hideLoading dismisses it only while it is showing, and
     * the reference is kept after dismissal.
     */
    public Dialog loadingDialog;

    /**
     * Public and null by default; getParams returns whatever it holds.
     */
    public Map<String,String> params;

    /**
     * 解析工具类
     */
    public ParseResponseHelper parseHelper;

    /**
     * Built in initComponents, handed to the ViewEngine and ExposureBinder, and filled by
     * registerSubscribers from SubscriberLoader.
     */
    public SubscriberRegistry subscriberRegistry;
    /**
     * data source
     */
    public DataSource dataSource;

    /**
     * Returned as is by getMtopRequester; it starts null.
     */
    public MtopRequester mtopRequester;

    /**
     * Set once through setHostDelegate, which ignores later calls; loadData reads isAsyncLoad from
     * it to choose between async and blocking execution.
     */
    public HostDelegate hostDelegate;

    /**
     * Overwritten at the start of each loadData before the request runs, so it holds the latest
     * request even while that one is pending or after it failed.
     */
    public PageRequest currentRequest;

    /**
     * Returned by getCurrentCallback; loadData does not assign it.
     */
    public RequestCallback currentCallback;

    /**
     * 数据加载回调
     */
    public LoadCallback loadCallback;

    /**
     * the layout manager
     */
    public PageLayoutManager layoutManager;
    /**
     * When non-null, renderComponents, appendComponents and insertComponent route through it
     * instead of calling the ViewEngine directly.
     */
    public LayoutProcessor customLayoutProcessor;


    /**
     * 存放page内的数据订阅者
     */
    public Map<String, Subscriber> subscribers = new HashMap<>();
    /**
     * Looked up by component key in getCustomLoadRenderParser; an absent key gives null.
     */
    public Map<String, CustomLoadRenderParser> customParsers = new HashMap<>();

    /**
     * config
     */
    public UltronInstanceConfig config;
    /**
     * view engine
     */
    public ViewEngine viewEngine;

    /**
     * bizContext
     */
    public Context context;

    /**
     * Final and created in the constructor, so getAttachedData never returns null and all callers
     * share one mutable map per instance.
     */
    public final Map<String, Object> attachedData;
    /**
     * Built with this instance as its host; loadData hands each request to it.
     */
    public RequestExecutor requestExecutor;
    /**
     * False until a setupRecyclerView variant installs an adapter; loadData's success path renders
     * only when it is true.
     */
    public boolean adapterAttached;
    /**
     * Reset on an initial load, given components by handleComponent and render, and told about
     * downward scrolls by the scroll listener.
     */
    public InteractionHandler interactionHandler;

    /**
     * Leaves config, context and viewEngine null; create sets the first two and then runs
     * initComponents, which needs both, so an instance built only through this constructor has no
     * ViewEngine. UltronSetup.init runs on every construction.
     */
    public UltronInstance() {
        new Handler(Looper.getMainLooper());
        attachedData = new HashMap<>();
        requestExecutor = new RequestExecutor(this);
        adapterAttached = false;
        interactionHandler = new InteractionHandler();
        new HashMap<>();
        UltronSetup.init();
        // viewEngine is still null at this point, so getBizName yields "default" and the id begins
        // with default_.
        String instanceId = getBizName() + "_" + System.currentTimeMillis();
    }

    /**
     * create item
     */
    public static UltronInstance create(UltronInstanceConfig config, Context context) {
        // When the runtime supports this key, the dispatched call supplies the instance and none
        // of the checks below run.
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-123592564")) {
            return (UltronInstance) ipChange.ipc$dispatch("-123592564", new Object[]{config, context});
        }
        // Both are required: initComponents reads config immediately and passes context to the
        // ViewEngine and the DataSource.
        if (config == null || context == null) {
            throw new IllegalArgumentException("UltronInstance params can not be null");
        }

        UltronInstance instance = new UltronInstance();
        instance.config = config;
        instance.context = context;
        // Must follow both assignments, because initComponents builds the ViewEngine from config
        // and context.
        instance.initComponents();
        return instance;
    }

    /**
     * Static accessor without the runtime check, used by the anonymous classes and methods below;
     * a null instance throws NullPointerException.
     */
    public static UltronInstanceConfig configOf(UltronInstance instance) {
        return instance.config;
    }

    /**
     * Static read of the flag set by the setupRecyclerView variants; the loadData success callback
     * uses it to decide whether to render.
     */
    public static boolean isAdapterAttached(UltronInstance instance) {
        return instance.adapterAttached;
    }

    /**
     * Collects per-instance template lists from a JSON map whose values are instance config
     * objects, then hands them to the map overload. For example
     * {"home":{"pre_templates":[...]},"tab":{}} yields one entry, for home, since tab has no
     * pre_templates key. A value that is not a JSONObject throws ClassCastException.
     */
    public static void preloadTemplates(Context context, JSONObject data) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1476977442")) {
            ipChange.ipc$dispatch("-1476977442", new Object[]{context, data});
            return;
        }
        HashMap<String, List<TemplateItem>> preloadTemplates = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String instanceName = entry.getKey();
            JSONObject instanceConfig = (JSONObject)entry.getValue();
            // A null value casts without error, so it is skipped here before containsKey would
            // throw.
            if(instanceConfig == null) {
                continue;
            }
            if(instanceConfig.containsKey("pre_templates")) {
                // Serialises the array back to a string so fastjson can bind each element to
                // TemplateItem; a key mapped to null would make toString throw
                // NullPointerException.
                List<TemplateItem> templates = JSON.parseArray(instanceConfig.getJSONArray("pre_templates").toString(), TemplateItem.class);
                preloadTemplates.put(instanceName, templates);
            }
        }
        preloadTemplates(context, preloadTemplates);
    }

    /**
     * For each instance name, builds a separate ViewEngine under that name, keeps only the
     * templates its engine cannot fetch locally, and asks that engine to download them. With three
     * templates of which one is already local, two go to downloadTemplates. A null or empty map
     * returns at once.
     */
    public static void preloadTemplates(Context context, HashMap<String, List<TemplateItem>> preloadTemplates) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "209144865")) {
            ipChange.ipc$dispatch("209144865", new Object[]{context, preloadTemplates});
            return;
        }
        if (preloadTemplates == null || preloadTemplates.isEmpty()) {
            return;
        }

        for (String itemId : preloadTemplates.keySet()) {
            // A fresh engine per name; this method keeps no reference to it after the iteration.
            ViewEngine engine = new ViewEngine(context, itemId);
            DataManager dataManager = DataManager.of(engine);

            List<TemplateItem> templateCache = new ArrayList<>();
            List<TemplateItem> templates = preloadTemplates.get(itemId);
            if (templates != null) {
                for (TemplateItem template : templates) {
                    // A null result from fetchTemplate marks the template as not available
                    // locally, so only those are queued for download.
                    TemplateItem localTemplate = dataManager.getEngine().fetchTemplate(template);
                    if (localTemplate == null) {
                        templateCache.add(template);
                    }
                }
            }
            // Called even when templateCache is empty, such as when every template was found
            // locally or the name mapped to a null list.
            dataManager.getEngine().downloadTemplates(templateCache);
        }
    }

    /**
     * 初始化 ViewEngine、订阅者注册器、数据源与解析器，
     * 然后注册订阅者、事件处理器、曝光绑定、bundleLine 和滚动监听
     */
    public final void initComponents() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-754063053")) {
            ipChange.ipc$dispatch("-754063053", new Object[]{this});
            return;
        }
        // The ViewEngine must exist first, because every later step in this method either
        // configures it or hands it to another component.
        viewEngine = new ViewEngine(context, config.getName(), null, config.isReversed(), config.getDataSource());
        viewEngine.setName(config.getName());
        viewEngine.setPriority(config.getPriority(), config.getKey());
        // Created with this host before registerSubscribers and initBindings, both of which read
        // it.
        subscriberRegistry = new SubscriberRegistry(this);
        // The DataSource comes before ParseResponseHelper because the helper writes parsed
        // components into it; renderData, processResponse and render all read this same object.
        dataSource = new DataSource(config.isExposeOnce(), context);
        parseHelper = new ParseResponseHelper(dataSource);
        viewEngine.setRequestCode(config.getRequestCode());
        viewEngine.setCacheable(config.isCacheable());

        viewEngine.setSubscriberRegistry(subscriberRegistry);
        viewEngine.setPending(config.isPending());
        viewEngine.setPosition(config.getPosition());
        viewEngine.setEnabled(config.isEnabled());
        viewEngine.setLoaded(config.isLoaded());

        // Fills the config label from the UEM trace id only when it is empty; renderData reads
        // that label later.
        ensureTraceId();
        //注册 Subscribers
        registerSubscribers();

        //UltronEvent
        initEventHandlers();

        // initBindings and registerBundleLine use the subscriber registry and viewEngine, so they
        // rely on the assignments above.
        initBindings();
        registerBundleLine();
        // The scroll listener reads config on each scroll event, so config must stay set for the
        // life of the instance.
        addScrollListener();
    }

    /**
     * Registers DefaultEventHandler with the data manager's engine under a fixed event id; runs
     * from initComponents after the subscribers are registered.
     */
    public final void initEventHandlers() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1355695566")) {
            ipChange.ipc$dispatch("1355695566", new Object[]{this});
            return;
        }
        // 按事件 id 注册默认事件处理器
        registerHandler(9422011105736515L, new DefaultEventHandler());
    }

    /**
     * Builds the EventEngine once; a second call returns early. It needs hostDelegate and config,
     * which is why setHostDelegate calls it right after storing the delegate. Errors the engine
     * reports go to whichever loadCallback is set when the error happens.
     */
    public final void initEventEngine() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1287780079")) {
            ipChange.ipc$dispatch("-1287780079", new Object[]{this});
            return;
        }
        if (eventEngine != null) {
            return;
        }
        EventEngine.ErrorListener l = new EventEngine.ErrorListener() {
            public static transient IpChange $ipChange;
            @Override
            public void onError(UltronError ultronError) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "61354893")) {
                    ipChange.ipc$dispatch("61354893", new Object[]{this, ultronError});
                    return;
                }
                // Read at error time, so a callback set after the engine was built still receives
                // errors; with none set, the error is dropped.
                LoadCallback callback = UltronInstance.this.loadCallback;
                if (callback != null) {
                    callback.onError(ultronError);
                }
            }
        };

        // Passes the config's visibility flag, this host, the delegate and the biz name, which
        // comes from the ViewEngine built in initComponents.
        eventEngine = new EventEngine(context, UltronInstance.configOf(UltronInstance.this).isVisible(), UltronInstance.this, hostDelegate,
                getBizName(), l);
    }

    /**
     * Fills only an empty label, so a label already set in config is kept; if UemAnalysis also has
     * no trace id, an empty string is stored instead of null.
     */
    public final void ensureTraceId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1012954143")) {
            ipChange.ipc$dispatch("-1012954143", new Object[]{this});
            return;
        }
        if(TextUtils.isEmpty(configOf(this).getLabel())) {
            String uemTraceId = UemAnalysis.getTraceId();
            configOf(this).setLabel(TextUtils.isEmpty(uemTraceId) ? "" : uemTraceId);
        }
    }

    /**
     * Hands the config's exposure strategy, the ViewEngine and the subscriber registry to
     * ExposureBinder for this host, so both must already be built by initComponents.
     */
    public final void initBindings() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1710748312")) {
            ipChange.ipc$dispatch("-1710748312", new Object[]{this});
            return;
        }
        ExposureBinder.bind(UltronInstance.configOf(this).getExposureStrategy(),viewEngine,getSubscriberRegistry(),this);
    }

    @Override
    public String getBizName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1695117499")) {
            return (String)ipChange.ipc$dispatch("-1695117499", new Object[]{this});
        }
        return viewEngine != null ? viewEngine.getBizName() : "default";
    }

    @Override
    public Context getContext() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1714796894") ? (Context)ipChange.ipc$dispatch("-1714796894", new Object[]{this}) : context;
    }

    /**
     * registerSubscribers
     */
    public final void registerSubscribers() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-54022958")) {
            ipChange.ipc$dispatch("-54022958", new Object[]{this});
            return;
        }
        Map subscriberMap = SubscriberLoader.load();
        if (subscriberMap != null && !subscriberMap.isEmpty()) {
            try {
                for (Map.Entry entry : (Set<Map.Entry>) subscriberMap.entrySet()) {
                    // Each value must be a Class whose instances are EventSubscriber with an
                    // accessible no-arg constructor; otherwise the ClassCastException or
                    // reflection error lands in the catch below.
                    subscriberRegistry.register((String) entry.getKey(), (EventSubscriber) ((Class) entry.getValue()).newInstance());
                }
            } catch (Throwable e) {
                ErrorTracker.report(getBizName(), "UltronInstance.initSubsriber", e);
            }
        }
    }

    /**
     * Attaches a listener to the ViewEngine's list that reports downward scrolls to the
     * interaction handler only when the config's max count is exactly 1. With max count 1, dy of
     * 12 calls the handler, while dy of -12 or 0, or max count 2, does not.
     */
    public final void addScrollListener() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-425721692")) {
            ipChange.ipc$dispatch("-425721692", new Object[]{this});
            return;
        }
        this.viewEngine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "665878642")) {
                    ipChange.ipc$dispatch("665878642", new Object[]{this, recyclerView, dx, dy});
                } else {
                    super.onScrolled(recyclerView, dx, dy);
                    if (UltronInstance.configOf(UltronInstance.this).getMaxCount() == 1 && dy > 0) {
                        UltronInstance.this.interactionHandler.onScrolledDown(UltronInstance.this);
                    }

                }
            }


        });
    }

    /**
     * Binds BundleLineHandlers.DEFAULT to the "bundleLine" event name on the ViewEngine through
     * bindEventHandler.
     */
    public final void registerBundleLine() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "357763992")) {
            ipChange.ipc$dispatch("357763992", new Object[]{this});
            return;
        }
        bindEventHandler("bundleLine", BundleLineHandlers.DEFAULT);
    }

    /**
     * 释放占用资源
     */
    public void release(){
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "669836582")) {
            ipChange.ipc$dispatch("669836582", new Object[]{this});
            return;
        }
        if(dataSource != null){
            dataSource.release();
        }
    }

    /**
     * 渲染Components
     *
     * @param components Bundle数据
     */
    public void renderComponents(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1900803782")) {
            ipChange.ipc$dispatch("-1900803782", new Object[]{this,components});
            return;
        }
        if(customLayoutProcessor != null){
            this.customLayoutProcessor.render(this.viewEngine, components);
        }else {
            this.viewEngine.renderComponents(components);
        }
    }

    /**
     * 渲染ViewEngine，相应的Bundles将展示在UI上
     */
    public void renderView(int type) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1915131561")) {
            ipChange.ipc$dispatch("-1915131561", new Object[]{this, type});
            return;
        }

        StageListener pageListener = configOf(this).getListener();
        if (pageListener != null) {
            pageListener.onStage("Page_Ultron", "viewRender", StageType.STAGE_START);
        }
        this.viewEngine.render(type);

        if (pageListener != null) {
            pageListener.onStage("Page_Ultron", "viewRender", StageType.STAGE_END);
        }
    }

    /**
     * Same stage reporting as renderView, but asks the ViewEngine to render only the item at
     * index; no range check is made here, so what an out-of-range index does is up to renderAt.
     */
    public void renderViewAt(int index) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1004131991")) {
            ipChange.ipc$dispatch("1004131991", new Object[]{this, index});
            return;
        }

        StageListener pageListener = configOf(this).getListener();
        if (pageListener != null) {
            pageListener.onStage("Page_Ultron", "viewRender", StageType.STAGE_START);
        }

        this.viewEngine.renderAt(index);

        if (pageListener != null) {
            pageListener.onStage("Page_Ultron", "viewRender", StageType.STAGE_END);
        }
    }

    @Override
    public void onComponent(IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "820678207")) {
            ipChange.ipc$dispatch("820678207", new Object[]{this, component});
        }
    }

    /**
     * hideLoading of normal Ultron
     */
    @Override
    public void hideLoading() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "214630157")) {
            ipChange.ipc$dispatch("214630157", new Object[]{this});
            return;
        }
        try {
            if(loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            UnifyLog.error(getBizName(), "UltronInstance", "hideLoading exception ", new String[]{e.toString()});
            ErrorTracker.report(getBizName(), "UltronInstance.hideLoading", e);
        }
    }

    /**
     * showLoading of normal Ultron
     */
    @Override
    public void showLoading(String link) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1907833134")) {
            ipChange.ipc$dispatch("-1907833134", new Object[]{this, link});
            return;
        }

        try {
            // Each call dismisses any dialog still showing, then builds a new dialog and replaces
            // the reference.
            hideLoading();
            loadingDialog = new Dialog(getContext(), Styles.Dialog_Status_Container);
            loadingDialog.setContentView(View.inflate(getContext(),Layouts.ultron_loading,null));

            if(!TextUtils.isEmpty(link)) {
                // Expects the layout to contain a TextView with this id; if it does not, the
                // exception is caught below before show is reached.
                TextView textView = (TextView)loadingDialog.findViewById(Ids.text);
                textView.setText(link);
            }
            Window window = loadingDialog.getWindow();
            // MATCH_PARENT in both directions with dimAmount 0 makes the dialog cover the screen
            // without darkening what lies behind it.
            WindowManager.LayoutParams params = window.getAttributes();
            //window就是加载弹窗的window
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0.0f;
            window.setAttributes(params);
            int heightPixels = DeviceUtil.getScreenHeight(getContext());
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
            // For example a 2340 px screen with an 80 px status bar gives a 2260 px dialog; if any
            // of the three values is zero or negative, the full MATCH_PARENT height set above is
            // kept.
            int viewHeight = heightPixels - statusBarHeight;
            if(heightPixels > 0 && statusBarHeight > 0 && viewHeight > 0){
                //高度扣除状态栏
                loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,viewHeight);
            }

            // Cancelling, for instance with the back key, only dismisses; loadingDialog keeps
            // pointing at the dismissed dialog until the next showLoading.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onCancel(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "1368418315")) {
                        ipChange.ipc$dispatch("1368418315", new Object[]{this, dialog});
                        return;
                    }
                    dialog.dismiss();
                }
            });
            loadingDialog.show();
        } catch (Throwable e) {
            UnifyLog.error(getBizName(), "UltronInstance", "showLoading exception ", new String[]{e.toString()});
            ErrorTracker.report(getBizName(), "UltronInstance.showLoading", e);
        }
    }

    /**
     * Exposes the DataSource built in initComponents as an IDataSource; syncMessageChannels looks
     * components up through it.
     */
    @Override
    public IDataSource getDataSource() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-347424861") ? (IDataSource)ipChange.ipc$dispatch("-347424861", new Object[]{this}) : this.dataSource;
    }

    @Override
    public PageContext getPageContext() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1166738357") ? (PageContext)ipChange.ipc$dispatch("-1166738357", new Object[]{this}) : this.viewEngine.getPageContext();
    }

    public PageRequest getCurrentRequest() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1035928561") ? (PageRequest)ipChange.ipc$dispatch("-1035928561", new Object[]{this}) : this.currentRequest;
    }

    public RequestCallback getCurrentCallback() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "898226455") ? (RequestCallback)ipChange.ipc$dispatch("898226455", new Object[]{this}) : this.currentCallback;
    }

    public HostDelegate getHostDelegate() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1491366633") ? (HostDelegate)ipChange.ipc$dispatch("-1491366633", new Object[]{this}) : this.hostDelegate;
    }

    /**
     * Accepts only the first non-null delegate: once one is stored, later calls return without
     * effect. A null delegate leaves the field null, but initEventEngine still runs and builds the
     * EventEngine with it, and that engine is kept because initEventEngine returns early once it
     * exists.
     */
    public void setHostDelegate(HostDelegate delegate) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-733782567")) {
            ipChange.ipc$dispatch("-733782567", new Object[]{this, delegate});
            return;
        }
        if (this.hostDelegate != null) {
            return;
        }
        this.hostDelegate = delegate;
        try {
            this.initEventEngine();
        } catch (Throwable throwable) {
            // Failures while building the engine are logged and reported but not rethrown; the
            // delegate stays stored, so a later call here is ignored and eventEngine may stay
            // null.
            UnifyLog.error(this.getBizName(), "UltronInstance", "initEngine exception: ", new String[]{throwable.getMessage()});
            UltronErrorReporter.report(this.getBizName(), throwable);
        }
    }

    /**
     * Replaces any earlier callback; the EventEngine error listener and loadData's posted render
     * step both read the field at the moment they run.
     */
    public void setLoadCallback(LoadCallback loadCallback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-248675226")) {
            ipChange.ipc$dispatch("-248675226", new Object[]{this, loadCallback});
            return;
        }
        this.loadCallback = loadCallback;
    }

    /**
     * 获取数据Callback
     */
    public LoadCallback getLoadCallback() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-37838856") ? (LoadCallback)ipChange.ipc$dispatch("-37838856", new Object[]{this}) : this.loadCallback;
    }

    @Override
    public Map<String, String> getParams() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1121319999") ? (Map)ipChange.ipc$dispatch("-1121319999", new Object[]{this}) : this.params;
    }

    public PageLayoutManager getLayoutManager() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1294402750") ? (PageLayoutManager)ipChange.ipc$dispatch("-1294402750", new Object[]{this}) : this.layoutManager;
    }

    @Override
    public MtopRequester getMtopRequester() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1591518599") ? (MtopRequester)ipChange.ipc$dispatch("1591518599", new Object[]{this}) : this.mtopRequester;
    }

    public UltronInstanceConfig getConfig() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-679915089") ? (UltronInstanceConfig)ipChange.ipc$dispatch("-679915089", new Object[]{this}) : this.config;
    }

    @Override
    public Map<String, Object> getAttachedData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-410576774") ? (Map)ipChange.ipc$dispatch("-410576774", new Object[]{this}) : this.attachedData;
    }

    /**
     * 对用RecyclerView来展示数据，需要调用这个方法将唯一的RecyclerView设置在这里
     *
     * @param recyclerView 支持RecyclerView展示
     */
    public void setupRecyclerView(LinearLayout headers, @NonNull RecyclerView recyclerView, LinearLayout footers) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1924846889")) {
            ipChange.ipc$dispatch("1924846889", new Object[]{this, headers, recyclerView, footers});
            return;
        }
        this.viewEngine.bindViews(headers,recyclerView,footers);
        //注册默认的adapter
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this.viewEngine);
        this.viewEngine.setAdapter(adapter);
        adapterAttached = true;
    }

    /**
     * Same as setupRecyclerView but also passes a FrameLayout of static headers to bindViews
     * alongside the dynamic header layout.
     */
    public void setupRecyclerViewWithHeader(LinearLayout dynamicHeaders,
                                            @NonNull RecyclerView recyclerView,
                                            FrameLayout staticHeaders,
                                            LinearLayout footers) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1959801466")) {
            ipChange.ipc$dispatch("-1959801466", new Object[]{this, dynamicHeaders, recyclerView, staticHeaders, footers});
            return;
        }
        this.viewEngine.bindViews(dynamicHeaders,recyclerView,staticHeaders,footers);
        //注册默认的adapter
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this.viewEngine);
        this.viewEngine.setAdapter(adapter);
        adapterAttached = true;
    }

    /**
     * Handle component
     *
     * @param component component
     */
    public void handleComponent(@NonNull IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-541634902")) {
            ipChange.ipc$dispatch("-541634902", new Object[]{this, component});
            return;
        }
        this.interactionHandler.handle(component, this);
    }

    /**
     * bind event handler
     *
     * @param event        event string
     * @param eventHandler event handler
     */
    public void bindEventHandler(String event, LineEventHandler eventHandler) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1148344188")) {
            ipChange.ipc$dispatch("-1148344188", new Object[]{this, event, eventHandler});
            return;
        }
        this.viewEngine.bindEventHandler(event, eventHandler);
    }

    /**
     * The three registerHandler overloads differ only in the argument type, which picks the
     * register overload on the data manager's engine; each needs the ViewEngine built by
     * initComponents.
     */
    public void registerHandler(long event, @NonNull EventHandler handler) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1469321465")) {
            ipChange.ipc$dispatch("1469321465", new Object[]{this, event, handler});
            return;
        }
        this.viewEngine.getDataManager().getEngine().register(event, handler);
    }

    public void registerHandler(long sourceType, @NonNull DataParser eventHandler) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "762973470")) {
            ipChange.ipc$dispatch("762973470", new Object[]{this, sourceType, eventHandler});
            return;
        }
        this.viewEngine.getDataManager().getEngine().register(sourceType, eventHandler);
    }

    public void registerHandler(long sourceType, @NonNull WidgetBuilder eventHandler) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1177750966")) {
            ipChange.ipc$dispatch("1177750966", new Object[]{this, sourceType, eventHandler});
            return;
        }
        this.viewEngine.getDataManager().getEngine().register(sourceType, eventHandler);
    }

    /**
     * Needs eventEngine, which exists only after setHostDelegate has run initEventEngine; before
     * that this call throws NullPointerException.
     */
    public void updateComponent(IDMComponent component, JSONObject params) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1676330387")) {
            ipChange.ipc$dispatch("-1676330387", new Object[]{this, component, params});
            return;
        }
        this.eventEngine.updateComponent(component, params);
    }

    /**
     * Hands the listener straight to the ViewEngine; the instance keeps no copy of it.
     */
    public void setListener(EngineListener engineListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-31140916")) {
            ipChange.ipc$dispatch("-31140916", new Object[]{this, engineListener});
            return;
        }
        this.viewEngine.setEngineListener(engineListener);
    }

    /**
     * Reads the ViewEngine's current result; processResponse and renderData pass it to
     * RenderDispatcher.
     */
    public RenderResult getRenderResult() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-335183303") ? (RenderResult)ipChange.ipc$dispatch("-335183303", new Object[]{this}) : this.viewEngine.getRenderResult();
    }

    /**
     * Stores the result on the ViewEngine first and then links message channels among its
     * components, so the DataSource must already hold the target components for lookups by key to
     * succeed.
     */
    public final void applyRenderResult(RenderResult result) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-193954193")) {
            ipChange.ipc$dispatch("-193954193", new Object[]{this, result});
            return;
        }
        this.viewEngine.setRenderResult(result);
        this.syncMessageChannels(result.getComponents());
    }

    public DataManager getDataManager() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-661713746") ? (DataManager)ipChange.ipc$dispatch("-661713746", new Object[]{this}) : this.viewEngine.getDataManager();
    }

    /**
     * For each component, reads its message targets and connects each target's channel to the
     * component's channel. For example, if A lists targets b and c and only b exists in the
     * DataSource with a channel, b's channel is connected to A's and c is skipped. A null list,
     * components without targets and missing channels on either side are skipped.
     */
    public final void syncMessageChannels(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1090176929")) {
            ipChange.ipc$dispatch("-1090176929", new Object[]{this, components});
            return;
        }
        if (components == null) {
            return;
        }
        for (IDMComponent component : components) {
            JSONObject componentParams = ComponentUtil.getMessageTargets(component);
            if (componentParams == null) {
                continue;
            }
            for (String key : componentParams.keySet()) {
                // Only the keys of the targets object are used as component keys; their values are
                // not read here.
                IDMComponent targetComponent = this.getDataSource().getComponentByKey(key);
                if (targetComponent != null && targetComponent.getMessageChannel() != null
                        && component.getMessageChannel() != null) {
                    targetComponent.getMessageChannel().connect(component.getMessageChannel());
                }
            }
        }
    }

    /**
     * Parses an MTOP response into the DataSource, dispatches rendering, and then reports to
     * requester. Stage events mark preProcess, dataParse and viewRender in that order; preProcess
     * starts and ends back to back because no work sits between them.
     */
    public void processResponse(@Nullable MtopResponse response, ResponseCallback requester, Object refer, RenderCallback cb) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "590466750")) {
            ipChange.ipc$dispatch("590466750", new Object[]{this, response, requester, refer, cb});
            return;
        }
        StageListener stageRecorder = configOf(this).getListener();
        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "preProcess", StageType.STAGE_START);
        }
        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "preProcess", StageType.STAGE_END);
            stageRecorder.onStage("Page_Ultron", "dataParse", StageType.STAGE_START);
        }

        // Parsing must finish before dispatch, because RenderDispatcher reads the components the
        // helper just wrote into dataSource.
        this.parseHelper.parse(response);

        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "dataParse", StageType.STAGE_END);
            stageRecorder.onStage("Page_Ultron", "viewRender", StageType.STAGE_START);
        }

        RenderDispatcher.dispatch(this.dataSource, this.getRenderResult(), cb, this);

        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "viewRender", StageType.STAGE_END);
        }

        // The requester hears back only after rendering was dispatched, always with status 0, the
        // original response, refer, the DataSource and a null last argument.
        if (requester != null) {
            requester.onResponse(0, response, refer, this.dataSource, null);
        }
    }

    /**
     * 响应data的模板组件更新视图
     *
     * @param data     json对象(jsonData/responseData)
     * @param callback 组件渲染回调
     */
    public void renderData(JSONObject data, RenderCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-248385515")) {
            ipChange.ipc$dispatch("-248385515", new Object[]{this, data, callback});
            return;
        }
        PowerPageTimeProfileUtil.record(PowerPageTimeProfileUtil.PPStage.powerpage_load_render, "");
        if(data == null){
            return;
        }
        String label = configOf(this).getLabel();
        StageListener stageRecorder = configOf(this).getListener();
        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "dataParse", StageType.STAGE_START);
        }

        this.parseHelper.parse(data);

        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "dataParse", StageType.STAGE_END);
            stageRecorder.onStage("Page_Ultron", "viewRender", StageType.STAGE_START);
        }

        RenderDispatcher.dispatch(this.dataSource, this.getRenderResult(), callback, this);

        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "viewRender", StageType.STAGE_END);
        }
    }

    /**
     * renderData with data source tag
     *
     * @param data data
     * @param tag  data source tag
     * @param cb   callback
     */
    public void renderDataWithTag(JSONObject data, String tag, RenderCallback cb) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "841091019")) {
            ipChange.ipc$dispatch("841091019", new Object[]{this, data, tag, cb});
            return;
        }
        this.dataSource.setTag(tag);
        renderData(data, cb);
    }

    /**
     * 渲染Page
     */
    public void render(RenderCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "545070351")) {
            ipChange.ipc$dispatch("545070351", new Object[]{this, callback});
            return;
        }
        RenderResult renderResult = new RenderResult();

        RenderCallback renderer = (callback != null) ? callback : new DefaultRenderCallback(this.dataSource);
        // Runs before the root component and data source are set on the result, so the callback
        // sees a result without them.
        renderer.onComponentsRendered(this.dataSource.getComponents(), renderResult, this.dataSource);
        renderResult.setRootComponent(this.dataSource.getRootComponent());
        renderResult.setDataSource(this.dataSource);

        // Uses the components the callback placed in the result, which may differ from the
        // DataSource's list.
        this.interactionHandler.handle(renderResult.getComponents(), this);
        this.applyRenderResult(renderResult);
    }

    /**
     * 响应Page更新
     */
    @Override
    public void refreshPage() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1514674940")) {
            ipChange.ipc$dispatch("-1514674940", new Object[]{this});
            return;
        }
        this.viewEngine.render(63);
    }

    @Override
    public void appendComponents(List<IDMComponent> components) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1578392473")) {
            ipChange.ipc$dispatch("-1578392473", new Object[]{this, components});
            return;
        }
        if(customLayoutProcessor != null) {
            this.customLayoutProcessor.append(this.viewEngine, components);
        } else {
            this.viewEngine.appendComponents(components);
        }
    }

    /**
     * Passes the list and the anchor component on unchanged; placement relative to component is
     * left to the processor or the ViewEngine.
     */
    public void insertComponent(List<IDMComponent> components, IDMComponent component) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1353326312")) {
            ipChange.ipc$dispatch("1353326312", new Object[]{this, components, component});
            return;
        }
        if(customLayoutProcessor != null){
            this.customLayoutProcessor.insert(this.viewEngine, components, component);
        }else{
            this.viewEngine.insertComponent(components,component);
        }
    }

    /**
     * 获取订阅者注册器
     *
     * @return 订阅者注册器
     */
    @Override
    public SubscriberRegistry getSubscriberRegistry() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1952292804") ? (SubscriberRegistry)ipChange.ipc$dispatch("1952292804", new Object[]{this}) : this.subscriberRegistry;
    }

    /**
     * 获取指定type的sdkSubscriber
     *
     * @param type subscriber的type
     * @return sdkSubscriber
     */
    public Subscriber getSubscriber(String type) {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "754671118") ? (Subscriber)ipChange.ipc$dispatch("754671118", new Object[]{this, type}) : this.subscribers.get(type);
    }

    public CustomLoadRenderParser getCustomLoadRenderParser(String componentKey) {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1753301362") ? (CustomLoadRenderParser)ipChange.ipc$dispatch("-1753301362", new Object[]{this, componentKey}) : this.customParsers.get(componentKey);
    }

    public EventEngine getEventEngine() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "711076852") ? (EventEngine)ipChange.ipc$dispatch("711076852", new Object[]{this}) : this.eventEngine;
    }

    /**
     * Same as the three-argument form with a null event type, so any PageLoadListener receives
     * null as eventType.
     */
    public void loadData(PageRequest request, RequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-654155207")) {
            ipChange.ipc$dispatch("-654155207", new Object[]{this, request, callback});
            return;
        }
        loadData(null, request, callback);
    }

    /**
     * 加载数据，成功后在主线程按请求的 tag 渲染并通知 LoadCallback
     *
     * @param eventType 通知 PageLoadListener 时带上的事件类型
     * @param request   请求
     * @param callback  请求回调
     */
    public void loadData(String eventType, PageRequest request, RequestCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1775796177")) {
            ipChange.ipc$dispatch("-1775796177", new Object[]{this, eventType, request, callback});
            return;
        }
        StageListener stageRecorder = config.getListener();
        if (stageRecorder != null) {
            stageRecorder.onStage("Page_Ultron", "preProcess", StageType.STAGE_START);
        }
        // Read before anything else changes, so without a delegate the call fails with
        // NullPointerException here, before currentRequest is touched.
        boolean async = hostDelegate.isAsyncLoad();
        this.currentRequest = request;
        // Only the load type "initial" clears interaction state; other types keep it. Putting the
        // constant first also copes with a null load type.
        if ("initial".equals(request.getLoadType())) {
            interactionHandler.reset();
        }
        RequestCallback innerCallback = new RequestCallback() {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(PageResponse response) {
                IpChange innerChange = $ipChange;
                boolean supported = AndroidInstantRuntime.support(innerChange, "2056541514");
                boolean defaultRender = true;
                if (supported) {
                    innerChange.ipc$dispatch("2056541514", new Object[]{this, response});
                    return;
                }
                RequestCallback outer = callback;
                // Without an outer callback rendering defaults to true; otherwise the outer
                // callback decides through shouldRender.
                boolean shouldRender = outer != null ? outer.shouldRender(response) : defaultRender;
                // Rendering needs a response, an attached adapter and shouldRender true; a success
                // that arrives before setupRecyclerView still reaches callback.onSuccess below but
                // draws nothing.
                if (response != null && UltronInstance.isAdapterAttached(UltronInstance.this) && shouldRender) {
                    // Posted to the UI thread because rendering touches views; the outer onSuccess
                    // below does not wait for this posted work.
                    UiThreadUtil.post(new Runnable() {
                        public static transient IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange runChange = $ipChange;
                            if (AndroidInstantRuntime.support(runChange, "1344776959")) {
                                runChange.ipc$dispatch("1344776959", new Object[]{this});
                                return;
                            }
                            // Uses the tag and render callback carried on the response's own
                            // request, so they match the data being drawn.
                            UltronInstance.this.renderDataWithTag(response.getResult().data, response.getRequest().getTag(), response.getRequest().getRenderCallback());
                            // LoadCallback is read when the posted work runs, after rendering, so
                            // its onSuccess sees the page already rendered.
                            LoadCallback listener = UltronInstance.this.getLoadCallback();
                            if (listener != null) {
                                listener.onSuccess(response.getRequest());
                                if (listener instanceof PageLoadListener) {
                                    ((PageLoadListener) listener).onEvent(eventType, response.getRequest());
                                }
                            }
                        }
                    });
                }
                // Called for every success, rendered or not, including one with a null response.
                RequestCallback outerCallback = callback;
                if (outerCallback != null) {
                    outerCallback.onSuccess(response);
                }
            }

            @Override
            public void onError(PageResponse response, UltronError error) {
                IpChange innerChange = $ipChange;
                if (AndroidInstantRuntime.support(innerChange, "1322126995")) {
                    innerChange.ipc$dispatch("1322126995", new Object[]{this, response, error});
                    return;
                }
                // Forwards to the outer callback first and then reports the error; neither the
                // LoadCallback nor the loading dialog is touched on failure.
                RequestCallback outer = callback;
                if (outer != null) {
                    outer.onError(response, error);
                }
                UltronErrorReporter.report(UltronInstance.this.getBizName(), error);
            }

            @Override
            public RequestParams beforeRequest(RequestParams params) {
                IpChange innerChange = $ipChange;
                if (AndroidInstantRuntime.support(innerChange, "-1720926395")) {
                    return (RequestParams) innerChange.ipc$dispatch("-1720926395", new Object[]{this, params});
                }
                // If callback also implements PageLoadListener, it receives the event type and the
                // request data before sending; the params used come from the outer callback when
                // present, otherwise from the default implementation.
                RequestCallback outer = callback;
                if (outer instanceof PageLoadListener) {
                    ((PageLoadListener) outer).onEvent(eventType, params != null ? params.getData() : null);
                }
                RequestCallback outerCallback = callback;
                if (outerCallback != null) {
                    return outerCallback.beforeRequest(params);
                }
                return super.beforeRequest(params);
            }
        };
        // The mode is read from the host delegate once per loadData call, before the callback is
        // built.
        if (async) {
            requestExecutor.executeAsync(request, innerCallback);
        } else {
            requestExecutor.execute(request, innerCallback);
        }
    }
}
