package com.r2.diablo.arch.powerpage.commonpage.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gallafen.common.mtop.MtopCallback;
import com.gallafen.common.mtop.MtopRequest;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.powerpage.commonpage.controller.provider.PageInfoProvider;
import com.r2.diablo.arch.powerpage.commonpage.page.provider.impl.PowerPageDiabloMtopAPI;
import com.r2.diablo.arch.powerpage.commonpage.view.PageStatusView;
import com.taobao.ptr.PtrBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Loads a power page and builds it. The page config names the mtop api and version ("api", "ver");
 * a load asks them (PowerPageDiabloMtopAPI, with the track params as the request's bizParams) and
 * the answer's data is the page:
 * <pre>
 * {"header": {"pageName": .., "navigationItem": {..}, "disableScroll": false, "args": {..}},
 *  "components": [{"id": .., "type": .., "position": "top" | "bottom" | (the list),
 *                  "fields": {"title": .., "text": ..}, "events": {"click": [actions]}}]}
 * </pre>
 * The header is handed to the host first (onLoadProgress type 0), then the components are built:
 * each one a view showing its title and text, in the top or bottom layout or in the list, in answer
 * order (onLoadProgress type 1 with count 0 ends the load). A failed request shows the error in the
 * status view and goes to onLoadFailed. A click runs the component's actions: {"type": "openUrl",
 * "fields": {"url": ..}} opens the url, "reload" reloads the page, "close" closes it.
 */
public class PageController {
    public static final int LOAD_FIRST = 1;
    public static final int LOAD_REFRESH = 2;

    private static final Map<PageInfoProvider, WeakReference<PageController>> CONTROLLERS = new WeakHashMap<>();

    public interface PageListener {
        /** type 0: the header arrived; type 1: position components were built. count: loads still to come. */
        void onLoadProgress(int type, int position, int count);

        void onLoadFailed(String code, String errorMessage);
    }

    public final PageInfoProvider provider;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final ComponentAdapter adapter = new ComponentAdapter();
    public LinearLayout topLayout;
    public RecyclerView listView;
    public LinearLayout bottomLayout;
    public View refreshLayout;
    public FrameLayout loadingLayout;
    public PageStatusView statusView;
    public PageListener pageListener;
    public JSONObject config;
    public String pageKey;
    public JSONObject headerData;
    public boolean disableScroll;
    public int loadCount;

    public PageController(PageInfoProvider provider) {
        this.provider = provider;
        synchronized (CONTROLLERS) {
            CONTROLLERS.put(provider, new WeakReference<>(this));
        }
    }

    /** The controller made for this host, or null. */
    public static PageController of(PageInfoProvider provider) {
        synchronized (CONTROLLERS) {
            WeakReference<PageController> ref = CONTROLLERS.get(provider);
            return ref == null ? null : ref.get();
        }
    }

    public void initViews(LinearLayout topLayout, RecyclerView listView, View stickyLayout, LinearLayout bottomLayout,
                          View refreshLayout, FrameLayout loadingLayout) {
        this.topLayout = topLayout;
        this.listView = listView;
        this.bottomLayout = bottomLayout;
        this.refreshLayout = refreshLayout;
        this.loadingLayout = loadingLayout;
        // a pull refreshes only once the page's header allows scrolling (setDisableScroll), as the host
        // listens for the pull's refresh only then
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
        listView.setAdapter(adapter);
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public void setStatusView(PageStatusView statusView) {
        this.statusView = statusView;
    }

    public void setConfig(JSONObject config, String pageKey) {
        this.config = config;
        this.pageKey = pageKey;
    }

    /** Before the first load: the list starts empty and the page shows that it is loading. */
    public void prepare() {
        adapter.setComponents(new ArrayList<JSONObject>());
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    public JSONObject getHeaderData() {
        return headerData;
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
        listView.setNestedScrollingEnabled(!disableScroll);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(!disableScroll);
        }
    }

    /** The pull at the end of the list ended; a power page has no further pages to load there. */
    public void dispatchPullEndEvent() {
        completeRefresh();
    }

    /** Ends the refresh of a pull on the refresh layout, if one runs (its header shows that it completed). */
    public void completeRefresh() {
        if (refreshLayout instanceof PtrBase && ((PtrBase) refreshLayout).getState() == PtrBase.State.REFRESHING) {
            PtrBase.setStateOn((PtrBase) refreshLayout, PtrBase.State.COMPLETE, ((PtrBase) refreshLayout).getCurrentMode());
        }
    }

    /** Loads the page (LOAD_FIRST, or LOAD_REFRESH on a pull) with the host's track params. */
    public void load(final int type, JSONObject trackParams) {
        if (config == null || TextUtils.isEmpty(config.getString("api"))) {
            fail("955500", "no api in the page config");
            return;
        }
        final int load = ++loadCount;
        JSONObject params = new JSONObject();
        params.put("api", config.getString("api"));
        params.put("v", TextUtils.isEmpty(config.getString("ver")) ? "1.0" : config.getString("ver"));
        JSONObject bizParams = new JSONObject();
        if (trackParams != null) {
            bizParams.putAll(trackParams);
        }
        bizParams.put("loadType", type);
        params.put("bizParams", bizParams);
        PowerPageDiabloMtopAPI.Companion.request(scope, params, new MtopCallback<String>() {
            @Override
            public void onSuccess(MtopRequest request, String data) {
                if (load == loadCount) {
                    render(data);
                }
            }

            @Override
            public void onError(MtopRequest request, String code, String message) {
                if (load == loadCount) {
                    fail(code, message);
                }
            }
        });
    }

    public void render(String data) {
        JSONObject page;
        try {
            page = JSON.parseObject(data);
        } catch (RuntimeException e) {
            fail("955503", "page data is not JSON");
            return;
        }
        headerData = page == null ? null : page.getJSONObject("header");
        if (pageListener != null) {
            pageListener.onLoadProgress(0, 0, 1);
        }
        List<JSONObject> body = new ArrayList<>();
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        JSONArray components = page == null ? null : page.getJSONArray("components");
        int count = components == null ? 0 : components.size();
        for (int i = 0; i < count; i++) {
            JSONObject component = components.getJSONObject(i);
            if (component == null) {
                continue;
            }
            String position = component.getString("position");
            if ("top".equals(position)) {
                topLayout.addView(buildView(topLayout.getContext(), component));
            } else if ("bottom".equals(position)) {
                bottomLayout.addView(buildView(bottomLayout.getContext(), component));
            } else {
                body.add(component);
            }
        }
        adapter.setComponents(body);
        completeRefresh();
        if (statusView != null) {
            statusView.hide();
        }
        if (pageListener != null) {
            pageListener.onLoadProgress(1, count, 0);
        }
    }

    private void fail(String code, String message) {
        completeRefresh();
        showError(code, message);
        if (pageListener != null) {
            pageListener.onLoadFailed(code, message);
        }
    }

    public void showError(String code, String message) {
        if (statusView != null) {
            statusView.showError(code, message, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.reload();
                }
            });
        }
    }

    /** A component's view: its title and text, running its click actions when tapped. */
    public View buildView(Context context, final JSONObject component) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bind(view, component);
        return view;
    }

    void bind(LinearLayout view, final JSONObject component) {
        view.removeAllViews();
        view.setTag(component.getString("id"));
        JSONObject fields = component.getJSONObject("fields");
        for (String key : new String[]{"title", "text"}) {
            String value = fields == null ? null : fields.getString(key);
            if (!TextUtils.isEmpty(value)) {
                TextView text = new TextView(view.getContext());
                text.setText(value);
                view.addView(text);
            }
        }
        JSONObject events = component.getJSONObject("events");
        final JSONArray clicks = events == null ? null : events.getJSONArray("click");
        view.setOnClickListener(clicks == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEvents(clicks);
            }
        });
    }

    public void handleEvents(JSONArray actions) {
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String type = action == null ? null : action.getString("type");
            JSONObject fields = action == null ? null : action.getJSONObject("fields");
            if ("openUrl".equals(type) && fields != null && !TextUtils.isEmpty(fields.getString("url"))) {
                Navigation.navigate(fields.getString("url"), new Bundle());
            } else if ("reload".equals(type)) {
                provider.reload();
            } else if ("close".equals(type)) {
                provider.close();
            } else {
                Logger.warn("powerpage: unknown action " + action);
            }
        }
    }

    public void destroy() {
        loadCount++;
        CoroutineScopeKt.cancel(scope, null);
        synchronized (CONTROLLERS) {
            CONTROLLERS.remove(provider);
        }
    }

    /** The list's components, one view each. */
    public class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<JSONObject> components = new ArrayList<>();

        public void setComponents(List<JSONObject> components) {
            this.components.clear();
            this.components.addAll(components);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout view = new LinearLayout(parent.getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind((LinearLayout) holder.itemView, components.get(position));
        }

        @Override
        public int getItemCount() {
            return components.size();
        }
    }
}
