/*
 * A ViewPager whose nested TabAdapter turns each child of pageModel into one page. Pages come from
 * viewHolders, a SparseArray keyed by page index that must hold a PageHolder for every index the
 * pager asks for. instantiateItem detaches the holder's content view from any old parent, tags it
 * with its index, binds the matching child model and adds it to the pager. getItemPosition reads
 * that tag back, so a page stays in place while its index is still within the child count.
 * setTabIndicator keeps one indicator listener registered at a time.
 */
package com.taobao.android.dxcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import dx.container.runtime.core.DxcIds;
import com.taobao.android.dxcontainer.PageDataProvider;
import com.taobao.android.dxcontainer.PageHolder;
import com.taobao.android.dxcontainer.PageModel;

@SuppressLint("ViewConstructor")
public class DXContainerViewPager extends ViewPager
{
    /**
     * Page holders by page index, read by TabAdapter.instantiateItem, which throws a
     * RuntimeException when an index has no entry.
     */
    public SparseArray<PageHolder> viewHolders;
    /**
     * Its children are the pages, one per child and in order; getCount is 0 while the model or its
     * children list is null.
     */
    public PageModel pageModel;
    /**
     * When null, every page is an empty Space; otherwise its view provider is used only to name
     * the view class in the missing-holder error.
     */
    public PageDataProvider dataProvider;
    public OnPageChangeListener tabIndicatorListener;

    protected DXContainerViewPager(Context context) {
        super(context);
    }

    /**
     * Null or the already registered listener is ignored, so a null call never clears it; the old
     * listener is removed before the new one is added, so only one receives page callbacks.
     */
    public void setTabIndicator(OnPageChangeListener listener) {
        if((this.tabIndicatorListener == listener) || (listener == null)) {
            return;
        }
        if(this.tabIndicatorListener != null) {
            removeOnPageChangeListener(this.tabIndicatorListener);
        }
        addOnPageChangeListener(listener);
        tabIndicatorListener = listener;
    }

    public class TabAdapter extends PagerAdapter
    {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (null == pageModel || null == pageModel.getChildren()){
                return 0;
            }
            return pageModel.getChildren().size();
        }

        /**
         * A view tagged 2 stays unchanged while there are at least 3 children and is dropped once
         * the count falls to 2; untagged views, such as the Space placeholders, are always
         * dropped.
         */
        @Override
        public int getItemPosition(Object object) {
            View converter = (View) object;
            Object o = converter.getTag(DxcIds.dxc_viewpager_index);
            if(null == o) {
                return PagerAdapter.POSITION_NONE;
            }

            if(o instanceof Integer) {
                int index = (int)o;
                if(index < this.getCount()) {
                    return PagerAdapter.POSITION_UNCHANGED;
                }
                return PagerAdapter.POSITION_NONE;
            }
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            if(dataProvider == null) {
                return new Space(container.getContext());
            }
            PageHolder viewHolder = viewHolders.get(position);
            if(viewHolder == null) {
                final View view = dataProvider.getViewProvider().getView(position);
                throw new RuntimeException("view type error,page index: " + position + " view type: " + (null == view ? "" :view.getClass().getName()));
            }
            ViewGroup rootView = viewHolder.getContentView();
            rootView.setTag(DxcIds.dxc_viewpager_index, position);
            // A holder's content view is reused each time its page is instantiated, so it may
            // still sit in an earlier container, and ViewGroup.addView throws for a child that
            // already has a parent.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            viewHolder.bind((PageModel) pageModel.getChildren().get(position));

            container.addView(rootView);
            return rootView;
        }
    }

}
