/*
 * Checks that RecyclerTabLayout, given no selection listener, reports both the old and the new tab
 * position as changed when the current tab moves, so both tabs are rebound and redrawn.
 */
package com.gallafen.base.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.R;
import com.gallafen.mall.favorite.holder.FavTabHolder;
import com.gallafen.mall.favorite.model.FavTabBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab strip the favourites and goods pages use: selecting a tab rebinds the tab that was
 * selected and the one that now is, so both redraw in their new style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerTabLayoutTest {

    @Test
    public void selectingATabWithoutListenerRebindsOldAndNewTab() {
        // Two tabs bound through FavTabHolder with tab_fav_item, no listener (null), starting at
        // position 0.
        RecyclerTabLayout tabs = new RecyclerTabLayout(RuntimeEnvironment.getApplication());
        List<FavTabBean> data = Arrays.asList(
                new FavTabBean(0, "Goods", 0), new FavTabBean(1, "Shops", 0));
        tabs.setup(R.layout.tab_fav_item, FavTabHolder.class, null, data, 0);

        final List<Integer> rebound = new ArrayList<>();
        // Records every position reported as changed, expanding each range, so one range (0, 2)
        // and two ranges (0, 1) and (1, 1) both read as [0, 1].
        tabs.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    rebound.add(positionStart + i);
                }
            }
        });

        // Selects tab 1 without smooth scrolling.
        tabs.setCurrentItem(1, false);

        assertEquals("the first tab moves to the second one", 1, tabs.getCurrentItem());
        assertEquals("the old tab (0) and the new tab (1) are rebound", Arrays.asList(0, 1), rebound);
    }
}
