/*
 * A popup panel that shows interactive components in a four-column grid over a live room, and
 * hides itself when the anchor view is tapped. Components arrive through the event bus once
 * register() subscribes the panel. addComponent keeps them in the shared components list,
 * deduplicated by name or fedName. The grid, its adapter and the empty placeholder are built in
 * createContentView, and until that runs adapter is null and entries only collect in the list.
 * show() and hide() toggle the container and anchor and post bus events that disable and re-enable
 * vertical room switching, while a grid click from the bus hides the panel and then either posts
 * the component or opens it by name.
 */
package com.r2.diablo.live.livestream.adapterImpl.interactive.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.alilive.interactive.interactpanel.InteractPanelGridAliveAdapter;
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;
import com.taobao.taolive.sdk.model.TBLiveDataModel;

import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.r2.diablo.live.base.lib.event.EventObserver;
import com.r2.diablo.live.base.lib.event.EventBus;
import internal.live.interactive.room.dx.SimpleEventManager;
import com.r2.diablo.live.livestream.log.InteractLog;
import com.taobao.alilive.interactive.interactpanel.BasePopupView;
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker;
import com.r2.diablo.arch.library.base.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
public class NgInteractPanelView extends BasePopupView implements EventObserver {
    /**
     * When AndroidInstantRuntime.support accepts this handler for a method's key, most methods
     * below forward the call to ipc$dispatch with this and their arguments, return that result and
     * skip their own body.
     */
    public static transient IpChange $ipChange;
    /**
     * The single list behind the grid. It is filled before the adapter exists and is given to the
     * adapter when the grid is built, so entries added early are not lost.
     */
    public final List<TBLiveInteractiveComponent> components = new ArrayList<>();
    /**
     * Null until createContentView runs; addComponent, updateEmptyState and the bus click handler
     * all branch on that.
     */
    public InteractPanelGridAliveAdapter adapter;

    public RecyclerView recyclerView;

    public ImageView emptyView;

    /**
     * Tapping it hides the panel; show() makes it visible and hide() sets it to gone.
     */
    public View anchorView;

    /**
     * The live data model is accepted by both constructors but not kept; the anchor is wired
     * through setAnchorView.
     */
    public NgInteractPanelView(@NonNull Context context, @NonNull ViewGroup container,
                               TBLiveDataModel mTBLiveDataModel, View anchorView) {
        super(context, container);
        setAnchorView(anchorView);
    }

    public NgInteractPanelView(@NonNull Context context, @NonNull ViewGroup container,
                               TBLiveDataModel mTBLiveDataModel, View anchorView, boolean fullScreen) {
        super(context, container, fullScreen);
        setAnchorView(anchorView);
    }

    /**
     * Thirty-five percent of the screen height, truncated to int; a 2000 px screen gives 700 px.
     */
    private int getContainerHeight() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2137232516")) {
            return (Integer) change.ipc$dispatch("2137232516", new Object[]{this});
        }
        return (int) (DisplayUtils.getScreenHeight() * 0.35F);
    }

    public final void setAnchorView(View anchorView) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1473100833")) {
            change.ipc$dispatch("-1473100833", new Object[]{this, anchorView});
            return;
        }
        this.anchorView = anchorView;
        // A null anchor is still stored, but there is no view to attach the hiding click listener
        // to.
        if (anchorView != null) {
            anchorView.setOnClickListener((view) -> {
                IpChange change1 = $ipChange;
                if (AndroidInstantRuntime.support(change1, "-531654518")) {
                    change1.ipc$dispatch("-531654518", new Object[]{this, view});
                    return;
                }
                hide();
            });
        }

    }

    /**
     * Removes the panel from the bus so onEvent stops receiving; the counterpart of register().
     */
    public void unregister() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "203651277")) {
            change.ipc$dispatch("203651277", new Object[]{this});
            return;
        }
        EventBus.getInstance().unregister(this);
    }

    /**
     * Subscribes for the event names returned by observeEvents, which are then delivered to
     * onEvent until unregister() is called.
     */
    public void register() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-199320045")) {
            change.ipc$dispatch("-199320045", new Object[]{this});
            return;
        }
        EventBus.getInstance().register(this);
    }

    /**
     * Places the grid below a 40 dp top margin; it writes straight to recyclerView, so it must run
     * only after that view has been found.
     */
    public final void updateLayoutParams() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "267995840")) {
            change.ipc$dispatch("267995840", new Object[]{this});
            return;
        }
        // In full screen the grid is screen-width wide and its height is the screen width minus
        // the margin, e.g. 1080 px wide at density 3 gives 1080 - 120 = 960 px.
        if (fullScreen) {
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rlp.gravity = Gravity.BOTTOM;
            rlp.topMargin = DisplayUtils.dpToPx(context, 40.0F);
            rlp.width = DisplayUtils.getScreenWidth();
            rlp.height = DisplayUtils.getScreenWidth() - rlp.topMargin;
            recyclerView.setLayoutParams(rlp);
        } else {
            final DisplayMetrics dm = new DisplayMetrics();
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            // Otherwise the height is the container height less the 40 dp margin: 700 px minus 120
            // px at density 3 leaves 580 px.
            int height = this.getContainerHeight() - DisplayUtils.dpToPx(context, 40.0F);
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, height);
            rlp.gravity = Gravity.BOTTOM;
            rlp.topMargin = DisplayUtils.dpToPx(context, 40.0F);
            recyclerView.setLayoutParams(rlp);
        }
    }

    /**
     * Does nothing before the adapter exists; afterwards exactly one of the grid and the
     * placeholder is visible.
     */
    public final void updateEmptyState() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "88428602")) {
            change.ipc$dispatch("88428602", new Object[]{this});
            return;
        }
        if (adapter != null) {

            // A count of zero shows the placeholder in place of the grid.
            if (adapter.getItemCount() <= 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Counts the held entries, including ones gathered before the grid was built.
     */
    public int getPanelViewSize() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2126954722")) {
            return (Integer) change.ipc$dispatch("2126954722", new Object[]{this});
        }
        return components.size();
    }

    /**
     * The two bus event names routed to onEvent: grid clicks carried as dx manager events, and
     * entry info updates for components.
     */
    @Override
    public String[] observeEvents() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-282215583")) {
            return (String[]) change.ipc$dispatch("-282215583", new Object[]{this});
        }
        return new String[]{
                "com.taobao.taolive.room.dxmanager.event",
                "com.taobao.taolive.room.interactive_component_update_entrance_info"
        };
    }

    @Override
    public void onEvent(String s, Object o) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-309978542")) {
            change.ipc$dispatch("-309978542", new Object[]{this, s, o});
            return;
        }
        // Click events are dropped unless the payload is a SimpleEventManager.Event, the grid
        // exists and args holds at least three values; args[1] names the action and args[2] the
        // component.
        if ("com.taobao.taolive.room.dxmanager.event".equals(s)) {
            if (!(o instanceof SimpleEventManager.Event) || adapter == null) {
                return;
            }
            SimpleEventManager.Event payload = (SimpleEventManager.Event) o;
            if (payload.args == null || payload.args.length < 3) {
                return;
            }
            if ("interact_panel_click".equals(payload.args[1])) {
                // String.valueOf turns a null args[2] into the text null, which findComponent then
                // looks up like any other name.
                String compName = String.valueOf(payload.args[2]);

                // The panel closes before the component is acted on, so the dismiss and enable
                // events are posted first.
                hide();

                TBLiveInteractiveComponent component = findComponent(compName);
                // An entry whose iconAction is event is posted on the bus for another handler;
                // anything else, including a name with no matching entry, goes to
                // AnalyticsTracker.open by name.
                if (component != null && "event".equals(component.iconAction)) {
                    EventBus.getInstance().post("com.taobao.taolive.room.click_inteact_panel", component);
                } else {
                    AnalyticsTracker.getInstance().open(context, compName);
                }
                InteractLog.log("InteractPanel", "event=" + payload.args[1], "compName=" + payload.args[2]);
                // The game entrance component is logged a second time under its own key.
                if ("@ali/alivemodx-live-game-entrance".equals(payload.args[2])) {
                    InteractLog.log("nameicon_CLK", new String[0]);
                }
            }
        } else if ("com.taobao.taolive.room.interactive_component_update_entrance_info".equals(s)) {
            if (!(o instanceof TBLiveInteractiveComponent)) {
                return;
            }
            TBLiveInteractiveComponent component = (TBLiveInteractiveComponent) o;
            // Updates add a component only when migrationFlag and isShowInInteractivePanel are
            // both set; a component arriving with either cleared is not removed from the list
            // here.
            if (!component.migrationFlag) {
                return;
            }
            if (component.isShowInInteractivePanel) {
                addComponent(component);
            }
        }
    }

    /** The grid is built on the first show(); entries added before it wait in components. */
    @Override
    public boolean shouldDeferInit() {
        return true;
    }

    @Override
    public void show() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-80362234")) {
            change.ipc$dispatch("-80362234", new Object[]{this});
            return;
        }

        // The base class show runs first. Then container and anchor become visible, the grid or
        // placeholder is chosen, and vertical switching in the room is disabled until hide() posts
        // the enable event.
        super.show();

        TLiveAdapter.getInstance().getTLogAdapter().loge("TAO_LIVE", "InteractPanel---" + "show");

        InteractLog.log("playingbox_show", new HashMap<>());

        // container stays null until createContentView stores it.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (anchorView != null) {
            anchorView.setVisibility(View.VISIBLE);
        }

        updateEmptyState();

        EventBus.getInstance().post("com.taobao.taolive.room.disable_updown_switch", "interactPanel");
    }

    @Override
    public View createContentView(ViewGroup container) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1249504997")) {
            return (View) change.ipc$dispatch("1249504997", new Object[]{this, container});
        }
        // With no container nothing is built and adapter stays null, so addComponent keeps
        // collecting into the list.
        if (container == null) {
            return null;
        }
        // The panel view itself starts hidden.
        setVisibility(View.GONE);

        this.container = container;
        View gridContainerView;
        if (fullScreen) {
            gridContainerView = LayoutInflater.from(getContext()).inflate(Layouts.taolive_interact_panel_layout, this.container, false);
        } else {
            gridContainerView = LayoutInflater.from(getContext()).inflate(Layouts.taolive_interact_panel_layout, this.container, false);
        }
        recyclerView = gridContainerView.findViewById(Ids.taolive_intercat_recycler);
        emptyView = gridContainerView.findViewById(Ids.empty_view);

        // Must follow the findViewById calls, because updateLayoutParams writes straight to
        // recyclerView.
        updateLayoutParams();

        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
        // Gap = (screen width - four 54 dp cells) / 5, the five gaps around four columns: 1080 px
        // at density 3 gives (1080 - 648) / 5 = 86 px.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (DisplayUtils.getScreenWidth() - 4 * DisplayUtils.dpToPx(this.context, 54.0F)) / 5, true));
        recyclerView.setHasFixedSize(true);
        adapter = new InteractPanelGridAliveAdapter(this.context);
        // The components list is passed to adapter.a before the adapter is attached, so entries
        // gathered before this point are part of the first layout.
        adapter.a(components);
        recyclerView.setAdapter(adapter);

        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rlp.gravity = Gravity.BOTTOM;
        // Added at the bottom and then hidden; show() later makes the container visible.
        this.container.addView(gridContainerView, rlp);
        this.container.setVisibility(View.GONE);
        // Consume clicks so they don't reach the views below the panel
        gridContainerView.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "1477556897")) {
                    change.ipc$dispatch("1477556897", new Object[]{this, v});
                }
            }
        });
        TLiveAdapter.getInstance().getTLogAdapter().loge("TAO_LIVE", "InteractPanel---" + "init");

        InteractLog.log("playing_show", new HashMap<>());

        // The WRAP_CONTENT params given to addView are replaced here by the size from
        // buildLayoutParams.
        if (gridContainerView != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // Metrics come from the Activity window when the context is an Activity, else from the
            // context's resources.
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            } else {
                dm = context.getResources().getDisplayMetrics();
            }
            ViewGroup.LayoutParams viewParams = buildLayoutParams(gridContainerView, dm);
            gridContainerView.setLayoutParams(viewParams);
        }

        // The caller gets the container, not the inflated layout.
        return this.container;
    }

    @Override
    public void hide() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1235033951")) {
            change.ipc$dispatch("-1235033951", new Object[]{this});
            return;
        }

        // After the base hide, this posts the dismiss event, hides the anchor and then re-enables
        // vertical switching, undoing the disable posted by show().
        super.hide();

        TLiveAdapter.getInstance().getTLogAdapter().loge("TAO_LIVE", "InteractPanel---" + "hide");

        EventBus.getInstance().post("com.taobao.taolive.room.dismiss_inteact_panel");

        if (anchorView != null) {
            anchorView.setVisibility(View.GONE);
        }

        EventBus.getInstance().post("com.taobao.taolive.room.enable_updown_switch");
    }

    public FrameLayout.LayoutParams buildLayoutParams(View view, DisplayMetrics dm) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-283545342")) {
            return (FrameLayout.LayoutParams) change.ipc$dispatch("-283545342", new Object[]{this, view, dm});
        }
        // Reuses the view's existing FrameLayout params when it has any, so fields not set below,
        // such as margins, carry over.
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (rlp == null) {
            rlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Full screen gives a square of screen width pinned top-right; otherwise content width by
        // getContainerHeight, pinned bottom-left, e.g. 700 px tall on a 2000 px screen.
        if (fullScreen) {
            rlp.gravity = Gravity.RIGHT | Gravity.TOP;
            rlp.width = DisplayUtils.getScreenWidth();
            rlp.height = DisplayUtils.getScreenWidth();
        } else {
            rlp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            rlp.width = DisplayUtils.getContentWidth();
            rlp.height = this.getContainerHeight();
        }

        return rlp;
    }

    /**
     * Returns the first entry whose name or fedName equals compName; an empty or null compName
     * matches nothing and returns null.
     */
    public TBLiveInteractiveComponent findComponent(String compName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-241531465")) {
            return (TBLiveInteractiveComponent) change.ipc$dispatch("-241531465", new Object[]{this, compName});
        }
        for (TBLiveInteractiveComponent component : components) {
            if (!TextUtils.isEmpty(compName) && (compName.equals(component.name) || compName.equals(component.fedName))) {
                return component;
            }
        }
        return null;
    }

    public void addComponent(TBLiveInteractiveComponent component) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1978068391")) {
            change.ipc$dispatch("-1978068391", new Object[]{this, component});
            return;
        }
        // Both branches match an existing entry on name or fedName, so the incoming component.name
        // and component.fedName must be non-null or equals throws. Before the grid exists a match
        // is removed and the new component appended, so a replaced entry moves to the end; the
        // loop breaks right after changing the list, so iteration does not continue over it.
        if (adapter == null) {
            boolean isNew = true;
            for (TBLiveInteractiveComponent component0 : components) {
                if (component.name.equals(component0.name) || component.fedName.equals(component0.fedName)) {
                    isNew = false;
                    components.remove(component0);
                    components.add(component);
                    break;
                }
            }
            if (isNew) {
                components.add(component);
            }
        } else {
            // Once the adapter exists, an entry whose name or fedName matches is replaced in place
            // and the adapter refreshed. Otherwise the component is handed to it and appended.
            int index = -1;
            for (int i = 0; i < components.size(); i++) {
                TBLiveInteractiveComponent component0 = components.get(i);
                if (component.name.equals(component0.name) || component.fedName.equals(component0.fedName)) {
                    index = i;
                    break;
                }
            }
            // A match keeps its grid position; with entries A, B, C an update for B stays second.
            if (index >= 0) {
                components.set(index, component);
                adapter.a(components);
                adapter.notifyDataSetChanged();
            } else {
                adapter.a(component);
                components.add(component);
            }
        }

        // Runs in both branches; before the adapter exists it does nothing.
        updateEmptyState();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeComponent(String itemName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "149766432")) {
            change.ipc$dispatch("149766432", new Object[]{this, itemName});
            return;
        }
        // Matches on name only, unlike addComponent and findComponent, which also use fedName.
        // Null entries are skipped, and only the first match is removed.
        if (TextUtils.isEmpty(itemName) || components.size() == 0) {
            return;
        }
        TBLiveInteractiveComponent removeResult = null;
        for (TBLiveInteractiveComponent curComponent : components) {
            if (curComponent != null) {
                if (itemName.equals(curComponent.name)) {
                    removeResult = curComponent;
                    break;
                }
            }
        }
        if (removeResult == null) {
            return;
        }

        components.remove(removeResult);
        // Before the grid exists only the list changes.
        if (adapter != null) {
            adapter.a(components);
            adapter.notifyDataSetChanged();
        }

        updateEmptyState();
    }

    /**
     * Same name-only match as removeComponent; an empty name or an empty list returns false.
     */
    public boolean hasComponent(String itemName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1953905809")) {
            return (Boolean) change.ipc$dispatch("-1953905809", new Object[]{this, itemName});
        }
        if (TextUtils.isEmpty(itemName) || components.size() == 0) {
            return false;
        }
        for (TBLiveInteractiveComponent curComponent : components) {
            if (curComponent != null) {
                if (itemName.equals(curComponent.name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the model but keeps nothing from it.
     */
    public void bindModel(TBLiveDataModel liveDataModel) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1149963242")) {
            change.ipc$dispatch("-1149963242", new Object[]{this, liveDataModel});
            return;
        }
    }

    public boolean isDismissible() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1197653405")) {
            return (Boolean) change.ipc$dispatch("-1197653405", new Object[]{this});
        }
        // The panel always reports itself dismissible.
        return true;
    }

    /**
     * Splits spacing into left and right offsets per column so every gap between cells, and with
     * includeEdge the outer edges too, equals spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        public static transient IpChange $ipChange;
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "-715191564")) {
                change.ipc$dispatch("-715191564", new Object[]{this, outRect, view, parent, state});
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            // column is the position modulo spanCount, so items fill each row left to right.
            int column = position % spanCount;
            if (includeEdge) {
                // With spacing 86 and four columns, columns 0 to 3 get left 86, 65, 43, 22 and
                // right 21, 43, 64, 86; each inner gap, such as 21 + 65, sums to 86 and both edges
                // get 86.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top offset, while every row gets a bottom one, so rows
                // sit one spacing apart.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get 0: column 0 gets left 0 and right 65, and
                // column 3 gets left 64 and right 0, keeping inner gaps at 86. Rows after the
                // first get spacing on top.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }

    }

}
