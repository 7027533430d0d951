/*
 * Splits a list of good types into pages of GridViews inside the inherited ViewPager, each page
 * showing numColumns × rows items through its own GridItemAdapter. populate rebuilds the pages,
 * installs a BusinessEntranceViewPagerAdapter, ties the inherited indicator to the pager and
 * registers this class as page listener. Item clicks look up the type in the full list, notify the
 * optional OnItemListener and record a click through ClickTracker.
 */
package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.gallafen.mall.res.Colors;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.statistics.ClickTracker;
import com.gallafen.mall.mainpage.adapter.BusinessEntranceViewPagerAdapter;
import com.gallafen.mall.mainpage.adapter.GridItemAdapter;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;

import java.util.ArrayList;

/**
 * 可以滑动的grid
 */
public class GridViewForPager extends CustomViewPager implements ViewPager.OnPageChangeListener {
    /**
     * Reassigned for every page, so after populate it refers to the last page's adapter only.
     */
    public GridItemAdapter gridAdapter;
    ScrollDisabledGridView gridView;
    //ScrollDisabledGridView 集合
    private ArrayList<View> views = new ArrayList<>();
    private Context context;
    private BusinessEntranceViewPagerAdapter adapter;
    /**
     * Optional; when null, clicks are still tracked but not forwarded.
     */
    private OnItemListener listener;

    public GridViewForPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public GridViewForPager(Context context) {
        super(context);
        this.context = context;
    }

    public GridViewForPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ArrayList<View> getViews() {
        return views;
    }
    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }
    /**
     * @param numColumns    一页有多少列
     * @param rows          一页有多少行
     * @param columnWidth   这一页的总宽度
     * @param goodTypes list 需要装进去的list数据
     */
    public void populate(int numColumns, int rows, int columnWidth, final ArrayList<BizEntranceGoodType> goodTypes) {
        int currentPageIndex = 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Old pages are dropped before rebuilding, so repeated calls don't pile up pages.
        views.clear();
        // Page count is (size - 1) / (columns×rows) + 1. With 5×2: 10 types give 1 page and 11 give
        // 2; an empty list (0 columns) still gives 1 page.
        for (int i = 0; i <= Math.max(0, goodTypes.size() - 1) / Math.max(1, numColumns * rows); i++) {
            gridView = new ScrollDisabledGridView(context);
            gridView.setLayoutParams(params);
            gridView.setNumColumns(numColumns);
            // Integer division: 1080px over 5 columns gives 216px each, and any remainder is
            // dropped.
            int columnWidthColumn = columnWidth / numColumns;
            gridView.setColumnWidth(columnWidthColumn);
            gridView.setStretchMode(GridView.NO_STRETCH);
            // Each adapter receives the whole list plus its page index and the page size
            // numColumns × rows.
            gridAdapter = new GridItemAdapter(context, goodTypes, currentPageIndex, numColumns * rows);
            gridView.setAdapter(gridAdapter);
            gridView.setSelector(Colors.translucent);
            views.add(gridView);
            gridAdapter.setOnItemClickListener(new GridItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position is used as an index into the whole goodTypes list, not into this
                    // page.
                    BizEntranceGoodType goodType = goodTypes.get(position);
                    if (listener != null) {
                        listener.onItemClick(goodType);
                    }

                    ClickTracker.trackClick(context, StatisticsLogActionEnum.HOME_PID.getDesc(), goodType.getName(), null, null);
                }
            });
            currentPageIndex++;
        }

        adapter = new BusinessEntranceViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // This replaces any listener set through setOnPageChangeListener; the page callbacks below
        // are empty.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Receives the clicked good type itself, not its index.
     */
    public interface OnItemListener {
        void onItemClick(BizEntranceGoodType type);
    }
}
