/*
 * Bottom interaction panel that lists interactive components in a four-column grid, with an image
 * shown in place of an empty list. Because shouldDeferInit returns true, the grid and adapter are
 * built in createContentView on the first show() from whatever `components` holds then, so that
 * list must be assigned before the first show and before any update event. As an EventObserver it
 * handles the two events named in observeEvents: a panel click hides the panel and dispatches the
 * chosen component, and an entrance-info update adds or replaces a component.
 */
package com.taobao.alilive.interactive.interactpanel;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent;
import com.taobao.taolive.sdk.adapter.TLiveAdapter;

import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.ViewIds;
import com.r2.diablo.live.base.lib.event.EventBus;
import com.r2.diablo.live.base.lib.event.EventObserver;
import internal.live.interactive.room.dx.SimpleEventManager;
import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker;
import com.r2.diablo.live.livestream.log.InteractLog;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractPanelView extends BasePopupView implements EventObserver {

    @Override
    public View createContentView(ViewGroup container) {
        // With no parent there is nothing to build into; returning null leaves
        // BasePopupView.container null, so show() and hide() skip their animations.
        if (container == null) {
            return null;
        }
        setVisibility(GONE);
        // The parent itself becomes the animated container, so show() and hide() slide the whole
        // parent rather than only the inflated panel.
        this.container = container;
        View panelView;
        if (fullScreen) {
            panelView = LayoutInflater.from(getContext()).inflate(Layouts.taolive_interact_panel_layout, this.container, false);
        } else {
            panelView = LayoutInflater.from(getContext()).inflate(Layouts.taolive_interact_panel_layout, this.container, false);
        }
        recyclerView = panelView.findViewById(ViewIds.taolive_intercat_recycler);
        emptyView = panelView.findViewById(ViewIds.empty_view);
        initRecyclerLayout();

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Spacing shares the width left after four 54f cells among five equal gaps. For example,
        // on a 1080 px screen where dip2px returns 162 for 54f, (1080 - 648) / 5 = 86 after
        // integer division.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (DeviceUtil.getScreenWidth() - DeviceUtil.dip2px(context, 54f) * 4) / 5, true));
        recyclerView.setHasFixedSize(true);
        adapter = new InteractPanelGridAliveAdapter(context);
        adapter.a(components);
        recyclerView.setAdapter(adapter);

        // Full width and anchored to the bottom of the parent; createLayoutParams later sets the
        // final size on these same params.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        this.container.addView(panelView, lp);
        this.container.setVisibility(GONE);
        // Consume clicks so they do not reach the views below the panel
        panelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TLiveAdapter.getInstance().getTLogAdapter().loge("TAO_LIVE", "InteractPanel---init");

        Map<String, String> map = new HashMap<>();
        InteractLog.log("playing_show", map);

        if (panelView != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (context instanceof Activity) {
                ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            } else {
                displayMetrics = context.getResources().getDisplayMetrics();
            }
            LayoutParams params = createLayoutParams(panelView, displayMetrics);
            panelView.setLayoutParams(params);
        }
        // Returning the parent makes it BasePopupView.container.
        return this.container;
    }

    /**
     * Sizes the list below a 40f top margin so that margin and list together match the size
     * createLayoutParams gives the panel.
     */
    public final void initRecyclerLayout() {
        if (fullScreen) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.topMargin = DeviceUtil.dip2px(context, 40f);
            layoutParams.width = DeviceUtil.getScreenWidth();
            // Width minus the margin, so margin plus list equals the screen-width square used in
            // full screen.
            layoutParams.height = DeviceUtil.getScreenWidth() - layoutParams.topMargin;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (context instanceof Activity) {
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            }
            // Example: on a 2000 px tall screen where dip2px returns 120 for 40f, the list is 700
            // - 120 = 580 px tall and, with the 120 px top margin, fills the 700 px panel.
            int h = getContainerHeight() - DeviceUtil.dip2px(context, 40f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            lp.gravity = Gravity.BOTTOM;
            lp.topMargin = DeviceUtil.dip2px(context, 40f);
            recyclerView.setLayoutParams(lp);
        }
    }

    /**
     * 35% of the screen height, truncated toward zero; 2000 px gives 700.
     */
    private int getContainerHeight(){
        return (int)(DeviceUtil.getScreenHeight() * 0.35f);
    }

    public ImageView emptyView;
    public RecyclerView recyclerView;
    public List<TBLiveInteractiveComponent> components;
    public InteractPanelGridAliveAdapter adapter;
    public View panelView;

    protected InteractPanelView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Does nothing until the adapter exists, that is before the first show; afterwards shows the
     * empty image whenever the adapter reports no items.
     */
    public final void updateEmptyState() {
        if(adapter == null){
            return;
        }
        if (adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            recyclerView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public String[] observeEvents() {
        // Each name here is one handled in onEvent; any other name reaching onEvent falls through
        // both branches.
        String[] events = {"com.taobao.taolive.room.dxmanager.event", "com.taobao.taolive.room.interactive_component_update_entrance_info"};
        return events;
    }

    @Override
    public void onEvent(String eventName, Object object) {
        if ("com.taobao.taolive.room.dxmanager.event".equals(eventName)) {
            if (object instanceof SimpleEventManager.Event && adapter != null) {
                SimpleEventManager.Event event = (SimpleEventManager.Event) object;
                // args[1] carries the action and args[2] the component name, hence the minimum
                // length of three; clicks that arrive before the adapter exists are dropped.
                if (event.args != null && event.args.length >= 3 && "interact_panel_click".equals(event.args[1])) {
                    String componentEdgName = String.valueOf(event.args[2]);
                    // The panel is hidden before dispatch, so each click closes it whichever route
                    // follows.
                    hide();
                    TBLiveInteractiveComponent hitComponent = findComponent(componentEdgName);
                    // Components whose iconAction is "event" are reposted on the bus; unknown
                    // names and every other action go to AnalyticsTracker.open with the raw name.
                    if (hitComponent != null && "event".equals(hitComponent.iconAction)) {
                        EventBus.getInstance().post("com.taobao.taolive.room.click_inteact_panel", hitComponent);
                    } else {
                        AnalyticsTracker.getInstance().open(context, componentEdgName);
                    }
                    InteractLog.log("InteractPanel", "event=" + event.args[1], "compName=" + event.args[2]);
                    if ("@ali/alivemodx-live-game-entrance".equals(event.args[2])) {
                        InteractLog.log("nameicon_CLK", new String[0]);
                    }
                }
            }

        } else if ("com.taobao.taolive.room.interactive_component_update_entrance_info".equals(eventName)) {
            if (object instanceof TBLiveInteractiveComponent) {
                TBLiveInteractiveComponent component = (TBLiveInteractiveComponent)object;
                // Only components flagged both for migration and for display in the panel are
                // added.
                if ( component.migrationFlag && component.isShowInInteractivePanel) {
                    addOrUpdateComponent(component);
                }
            }
        }
    }

    /**
     * Returns the first component whose name or fedName equals the given name, or null; an empty
     * or null name never matches because every element is skipped.
     */
    public TBLiveInteractiveComponent findComponent(String componentEdgName) {
        for (TBLiveInteractiveComponent component : components) {
            if (TextUtils.isEmpty(componentEdgName)){
                continue;
            }
            if (componentEdgName.equals(component.name) || componentEdgName.equals(component.fedName)) {
                return component;
            }
        }
        return null;
    }

    /**
     * Before the adapter exists only the list changes: a component matching one by name or fedName
     * replaces it and moves to the end, otherwise it is appended. Once the adapter exists the
     * component goes to adapter.a and is appended without that check.
     */
    public void addOrUpdateComponent(TBLiveInteractiveComponent component) {
        if (adapter == null) {
            boolean isAddNew = true;
            for (TBLiveInteractiveComponent tempComponent : components) {
                if (component.name.equals(tempComponent.name) || component.fedName.equals(tempComponent.fedName)) {
                    isAddNew = false;
                    // Breaking right after changing the list inside the for-each keeps the loop
                    // from iterating again, which would throw a ConcurrentModificationException.
                    components.remove(tempComponent);
                    components.add(component);
                    break;
                }
            }
            if (isAddNew) {
                components.add(component);
            }
        } else {
            adapter.a(component);
            components.add(component);
        }
        updateEmptyState();
    }

    @Override
    public boolean shouldDeferInit() {
        // Defers building, so the grid is created from `components` on the first show instead of
        // in the constructor.
        return true;
    }

    @Override
    public void hide() {
        super.hide();
        TLiveAdapter.getInstance().getTLogAdapter().loge("TAO_LIVE", "InteractPanel---hide");
        EventBus.getInstance().post("com.taobao.taolive.room.dismiss_inteact_panel");
        if (panelView != null) {
            panelView.setVisibility(GONE);
        }
        EventBus.getInstance().post("com.taobao.taolive.room.enable_updown_switch");
    }

    /**
     * Reuses the params addView set in createContentView and only resizes them: full screen gives
     * a screen-width square at the top right, otherwise a full-width strip 35% of the screen tall
     * at the bottom left. The displayMetrics argument is not read.
     */
    public LayoutParams createLayoutParams(View contentView, DisplayMetrics displayMetrics) {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (fullScreen) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.width = DeviceUtil.getScreenWidth();
            params.height = DeviceUtil.getScreenWidth();
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.width = DeviceUtil.getScreenWidth();
            params.height = getContainerHeight();
        }
        return params;
    }

    /**
     * Spreads offsets so every gap between columns equals spacing. With spanCount 4 and spacing
     * 20, includeEdge gives columns 0 to 3 left/right 20/5, 15/10, 10/15, 5/20, so neighbours sum
     * to 20 and the outer edges get 20; without it they get 0/15, 5/10, 10/5, 15/0.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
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
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets top spacing while every row gets bottom spacing, so rows
                // sit spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Without edges, every row but the first gets spacing above it and none below.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
