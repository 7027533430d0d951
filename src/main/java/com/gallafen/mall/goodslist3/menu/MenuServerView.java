/*
 * Builds the server part of the goods filter menu from three pieces: a left list of areas, a
 * client component and a server component, all inflated from one layout. Selection changes in the
 * client component are pushed into the server component. The server component's listener updates
 * the OK button label and reports a GoodsServerSelectInfo to the caller's callback. Area responses
 * from the view model fill the area list, which gets a "全区" entry at the front and decides which
 * servers the server component shows. The listeners share the fields selectedCenterIndex, areaId
 * and clientId.
 */
package com.gallafen.mall.goodslist3.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.goodslist3.menu.bean.ClientTips;
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean;
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerSelectInfo;
import com.gallafen.mall.goodslist3.menu.bean.QueryAreaResponse;
import com.gallafen.mall.goodslist3.menu.viewholder.GoodsCenterViewHolder;
import com.gallafen.mall.goodslist3.menu.viewholder.GoodsServerViewHolder;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.MenuViewIds;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.List;

/**
 * des:筛选商品中，展示服务器部分
 */
public class MenuServerView extends FrameLayout {

    MenuServerComponent serverComponent;
    MenuClientComponent clientComponent;
    TextView okButton;
    TextView resetButton;

    RecyclerView centerRecycler;
    private List<GoodsServerBean> allServers;

    private RecyclerViewAdapter<GoodsServerBean> centerAdapter;
    /**
     * Index of the selected row in the area list. Index 0 is the "全区" entry that updateServers
     * inserts, so 0 means the whole server list.
     */
    private int selectedCenterIndex = 0;
    /**
     * Starts from the view model's option params and is replaced by the value of each area the
     * user taps. It is passed into every GoodsServerSelectInfo built by the select listener.
     */
    private long areaId;
    /**
     * Last entity id received from the client component. When a different id arrives,
     * selectedCenterIndex is reset.
     */
    private long clientId;

    public MenuServerView(@NonNull Context context,
                          GoodsListMenuViewModel3 model,
                          LifecycleOwner lifecycleOwner,
                          SelectInfoCallback<GoodsServerSelectInfo> callback) {
        super(context);
        // Read before the area observer is registered, so that updateServers can mark the
        // preselected area.
        areaId = model.getOptionParams().getAreaId();

        // initViews must run first, because the listeners and observers below use the views it
        // looks up.
        initViews();
        clientComponent.observeModel(model, lifecycleOwner, new MenuClientComponent.SelectionCallback() {
            @Override
            public void onSelectionChanged(long entityId, String selId, ClientTips tips, List<
                    Long> servers, boolean isMuti, boolean showAllServer, boolean defaultServer, boolean clearHistory) {
                // The bottom bar with reset and OK is shown only in multi-select mode.
                setBottomLayoutVisible(isMuti);
                // Example: switching from entity 5 to entity 7 sets selectedCenterIndex back to 0
                // before the server component receives the new selection.
                if (clientId != entityId) {
                    // 切换了游戏之后，需要把中心之前选择的质量去掉
                    selectedCenterIndex = 0;
                    clientId = entityId;
                }
                if (serverComponent != null) {
                    serverComponent.applySelection(entityId, selId, tips, isMuti, servers, showAllServer, defaultServer, clearHistory);
                }
            }
        });

        if (serverComponent != null) {
            serverComponent.bindViewModel(model, lifecycleOwner, new MenuServerComponent.ServerSelectListener() {

                @Override
                public void select(long clientId, List<Long> serverIds, String serverName, boolean allServerChecked, boolean disableRequeryNum) {
                    if (serverComponent != null) {
                        clientComponent.setSelectedIds(clientId, serverIds);
                    }

                    // The label counts the chosen ids: three ids give "确定(3)" and an empty list
                    // gives plain "确定".
                    if (serverIds.isEmpty()) {
                        okButton.setText("确定");
                    } else {
                        okButton.setText("确定(" + serverIds.size() + ")");
                    }

                    // When all servers are checked, the callback fires only if disableRequeryNum
                    // is true. Otherwise the method stops after updating the label.
                    if (allServerChecked && !disableRequeryNum) {
                        return;
                    }

                    // When serverName is "全部服务器", the display name becomes the client component's
                    // selected client name. serverName itself is passed unchanged as the second
                    // argument.
                    GoodsServerSelectInfo selectInfo = new GoodsServerSelectInfo(
                            "全部服务器".equals(serverName) ? clientComponent.getMSelClientName() : serverName,
                            serverName, clientId, areaId, serverComponent.getServerId(), serverComponent.getServerIds());
                    callback.onSelected(selectInfo, disableRequeryNum, true);
                }
            });
        }

        model.getAreaResponse().observe(lifecycleOwner, new Observer<QueryAreaResponse>() {
            @Override
            public void onChanged(QueryAreaResponse queryAreaResponse) {
                // An empty or null response hides the area column. allServers is replaced only
                // when at least one area exists, so otherwise it keeps its earlier value.
                if (queryAreaResponse != null && queryAreaResponse.getAreaList().size() > 0) {
                    centerRecycler.setVisibility(VISIBLE);
                    allServers = queryAreaResponse.getServerList();
                    updateServers(queryAreaResponse.getAreaList());
                } else {
                    centerRecycler.setVisibility(GONE);
                }

            }
        });

    }

    /**
     * Asks the client component to deliver its current selection again, which reaches the
     * selection callback registered in the constructor.
     */
    public void onVisibilityRefresh() {
        Logger.d("onWindowVisibilityChanged");
        if (serverComponent != null) clientComponent.notifyCurrentSelection();
    }

    private void initCenterList() {
        final com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry<GoodsServerBean> typeRegistry = new com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry<>();
        // Every row uses view type 0. The listener receives the tapped position and the adapter's
        // list.
        typeRegistry.add(0, LayoutIds.item_server_menu_center, GoodsCenterViewHolder.class, new GoodsServerViewHolder.CenterSelectListener() {
            @Override
            public void onSelected(int position, List<GoodsServerBean> servers) {
                // Tapping the area that is already selected does nothing.
                if (selectedCenterIndex == position) {
                    return;
                }

                // 取消上一个选中状态
                if (selectedCenterIndex >= 0 && selectedCenterIndex < servers.size()) {
                    servers.get(selectedCenterIndex).setSelected(false);
                    // The old row is deselected and redrawn before the new row is marked.
                    centerAdapter.notifyItemChanged(selectedCenterIndex, selectedCenterIndex);
                }

                GoodsServerBean item = servers.get(position);
                if (item == null) {
                    return;
                }

                item.setSelected(true);
                centerAdapter.notifyItemChanged(position, position);
                selectedCenterIndex = position;
                // The tapped area's value becomes areaId, which the next select callback reports.
                areaId = item.getValue();
                if (serverComponent != null) {
                    // Position 0 is the inserted "全区" entry, so the full stored server list is
                    // shown instead of that entry's children.
                    if (position == 0) {
                        // 要选择全局
                        serverComponent.setServers(allServers);
                    } else {
                        serverComponent.setServers(item.getChildren());
                    }
                }
            }
        });

        centerAdapter = new RecyclerViewAdapter<>(getContext(), typeRegistry);
        centerRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        centerRecycler.setAdapter(centerAdapter);
    }


    private void initViews() {
        // Inflating with this view as the root attaches the layout here, so the findViewById calls
        // below search inside it.
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_menu_server_3, this);
        serverComponent = findViewById(MenuViewIds.layout_right);
        clientComponent = findViewById(MenuViewIds.clientComponent);
        resetButton = findViewById(MenuViewIds.tv_reset);
        okButton = findViewById(MenuViewIds.tv_ok);

        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serverComponent != null) {
                    // Reset clears the server selection and restores the label, but it does not
                    // invoke the caller's callback.
                    serverComponent.clearSelection();
                }

                okButton.setText("确定");
            }
        });

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clientComponent != null && serverComponent != null) {
                    // OK only asks the server component to notify its listener, which runs the
                    // select method registered in the constructor.
                    serverComponent.notifyListener();
                }
            }
        });

        centerRecycler = findViewById(MenuViewIds.recyclerViewCenter);

        // Depends on centerRecycler having been assigned on the line above.
        initCenterList();
    }

    private void setBottomLayoutVisible(boolean visible) {
        if (visible) {
            findViewById(MenuViewIds.goods_option_bottom_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(MenuViewIds.goods_option_bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Inserts a "全区" entry at index 0 of the given list itself, so area positions shift by one;
     * index 0 always stands for the whole server list. That entry starts selected only when areaId
     * is zero or negative.
     */
    private void updateServers(List<GoodsServerBean> areas) {

        // Example: with areaId 0, the new entry starts selected and selectedCenterIndex is left
        // unchanged. With areaId 12 and areas [A(7), B(12)], the list becomes [全区, A, B], B is
        // selected and selectedCenterIndex becomes 2.
        areas.add(0, new GoodsServerBean("全区", 0L, areaId <= 0L));
        if (areaId > 0L) {
            for (int i = 0; i < areas.size(); i++) {
                final GoodsServerBean item = areas.get(i);
                if (areaId == item.getValue()) {
                    selectedCenterIndex = i;
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

        // An index of 0 or one outside the list falls back to allServers. Otherwise the selected
        // area's children are shown.
        if (selectedCenterIndex > 0 && selectedCenterIndex < areas.size()) {
            serverComponent.setServers(areas.get(selectedCenterIndex).getChildren());
        } else {
            serverComponent.setServers(allServers);
        }

        centerAdapter.b(areas);
        // After the list is replaced, the view returns to the first row.
        centerRecycler.scrollToPosition(0);
    }

    /**
     * Passes a preset client and server selection to the client component.
     */
    public void setClientSelection(Long clientId, List<Long> serverIds) {
        clientComponent.selectServerValue(clientId, serverIds);
    }
}
