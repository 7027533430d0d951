/*
 * Supplies a ViewPager with one HomeFeedsRecyclerView page per ItemBean. Each page is created
 * lazily and kept in a position-keyed SparseArray that destroyItem never empties, so a revisited
 * position gets the same view re-bound rather than rebuilt. All pages share one RecycledViewPool.
 * setPrimaryItem keeps only the visible page unpaused, and setItems resets that tracking.
 */
package com.gallafen.mall.ui.homepage.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.view.ChildRecyclerView;
import com.gallafen.mall.ui.homepage.view.HomeFeedsRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {
    /**
     * Shared by every page this adapter creates, so item views scrolled off one category page can
     * be reused on another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    private List<ItemBean> items = new ArrayList<>();

    private SparseArray<HomeFeedsRecyclerView> pageViews = new SparseArray<>();


    public void setItems(List<ItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // Clearing the tracked primary view makes the next setPrimaryItem treat its page as new
        // and call setPaused(false), even when it is the same cached view.
        this.primaryView = null;
        notifyDataSetChanged();
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public void refreshPages() {
        if (pageViews != null && pageViews.size() > 0) {
            for (int i = 0; i < pageViews.size(); i++) {
                // Calls refresh on every cached page, including pages that are currently detached
                // from the pager.
                pageViews.valueAt(i).refresh();
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int index = pageViews.indexOfKey(position);
        if (index < 0) {
            HomeFeedsRecyclerView homeFeedsRecyclerView = new HomeFeedsRecyclerView(container.getContext());
            homeFeedsRecyclerView.setRecycledViewPool(recycledViewPool);
            pageViews.put(position, homeFeedsRecyclerView);
        }
        HomeFeedsRecyclerView feedsRecyclerView = pageViews.get(position);
        // Runs on every instantiation, so a cached page is re-bound to the item now at its
        // position and reloads its data.
        feedsRecyclerView.setGameBean(items.get(position));
        feedsRecyclerView.loadData();
        // Adding a view that already has a parent throws, so a cached page still attached to this
        // container is removed first.
        if (feedsRecyclerView.getParent() == container) {
            container.removeView(feedsRecyclerView);
        }
        container.addView(feedsRecyclerView);
        return feedsRecyclerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    private ChildRecyclerView primaryView;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        HomeFeedsRecyclerView view = (HomeFeedsRecyclerView) object;

        if (view != primaryView) {
            if (primaryView != null) {
                primaryView.setPaused(true);
            }

            view.setPaused(false);
        }


        primaryView = view;
    }

    public HomeFeedsRecyclerView getFirstPage() {
        // Returns null until position 0 has been instantiated or set.
        return pageViews.get(0);
    }

    public void setFirstPage(HomeFeedsRecyclerView firstPage) {
        // A page placed here is reused as it is by instantiateItem, which then skips giving it the
        // shared pool.
        pageViews.put(0, firstPage);
    }


    public ChildRecyclerView getPageAt(int position) {
        return pageViews.get(position);
    }


}
