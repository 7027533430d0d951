/*
 * Hosts a nested five-column grid of hot-game entries inside one home page card. The constructor
 * sets up the HotGameEntranceAdapter, grid layout and spacing once. bindData passes the
 * component's attrs to that adapter on every bind, with no equality check. getRecyclerView gives
 * the base class the inner grid rather than the outer page.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.homepage.adapter.HotGameEntranceAdapter;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;

/**
 * 热门游戏入口
 */
public class HotGameEntranceViewHolder extends LogViewHolder {
    private final RecyclerView recyclerView;
    private final HotGameEntranceAdapter adapter;

    public HotGameEntranceViewHolder(View itemView) {
        super(itemView);

        recyclerView = itemView.findViewById(IdRes.recycler_view);
        adapter = new HotGameEntranceAdapter();
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration takes the same span count, 5, as the layout manager, plus a 15dp value.
        recyclerView.addItemDecoration(new CustomGridDecoration(5, 0, Utility.dpToPx(15.0F)));
        recyclerView.setHasFixedSize(true);
        // With no item animator, adapter updates apply without change animations.
        recyclerView.setItemAnimator(null);
    }


    public void bindData(ComponentBean component) {
        adapter.setItemsWithPosition(component.getAttrs());
    }


    @Override
    protected RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
