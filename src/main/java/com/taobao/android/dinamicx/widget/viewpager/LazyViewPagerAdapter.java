/*
 * Defers page rendering in a view pager. Instantiating a page only builds an empty frame layout
 * and parks it in preCacheViews under its position. When the pager marks a page primary, loadView
 * looks for a container child tagged with that position. If none is found, it renders the item
 * into the parked frame, records it in the inherited views map, attaches it at its index and tags
 * it, so later primary calls skip rendering. Destroying a page removes it from the container and
 * from the cache.
 */
package com.taobao.android.dinamicx.widget.viewpager;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

import com.taobao.android.dinamicx.ViewNode;
import com.taobao.android.dinamicx.RenderOptions;
import com.taobao.android.dinamicx.widget.ItemContext;
import com.taobao.android.dinamicx.widget.PagerItem;
import com.taobao.android.dinamicx.widget.SizedItem;
import com.taobao.android.dinamicx.log.LogUtil2;

import java.util.List;

public class LazyViewPagerAdapter extends ViewPagerAdapter {

    /**
     * Frames created but not yet rendered, keyed by page position; an entry is dropped once
     * loadView renders it or destroyItem runs.
     */
    public SparseArray<View> preCacheViews = new SparseArray<>();

    public LazyViewPagerAdapter(ItemContext itemContext, List<PagerItem> items, Context context) {
        super(itemContext, items, context);
    }

    /**
     * The tag is what loadView searches for, so it marks a position as already rendered; for
     * example, position 3 gives "LazyViewPagerAdapter:3".
     */
    public final String tagFor(int pos) {
        return "LazyViewPagerAdapter:" + pos;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 先创建空容器，渲染与加入容器延迟到setPrimaryItem
        View view = createView(position);
        this.preCacheViews.put(position,view);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this whenever it settles on a primary page, often for the same position,
        // and the tag lookup in loadView keeps the page from rendering twice.
        loadView(container, position);
    }

    public View loadView(ViewGroup container,int position){
        View view = container.findViewWithTag(tagFor(position));
        if (view == null) {
            view = preCacheViews.get(position);
            int width = PagerItem.SpecHelper.makeSpec(itemContext.getWidth(), View.MeasureSpec.EXACTLY);
            int height = PagerItem.SpecHelper.makeSpec(itemContext.getHeight(), View.MeasureSpec.EXACTLY);
            PagerItem item = items.get(position);
            ViewNode node = item.getNodeBuilder().build(item);
            if (item instanceof SizedItem) {
                // Sized items are stretched to fill the page, while the render itself gets exact
                // measure specs from the item context.
                item.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
                item.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            }
            renderer.render(item, null, view, node,
                    2, 8, width, height, position);
            super.views.put(position,view);
            try {
                attachView(container, position, view);
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
            // An attach failure is only logged, so the page is still tagged and dropped from the
            // cache even if it never joined the container.
            view.setTag(tagFor(position));
            preCacheViews.remove(position);    //移除PreCache的引用
        }
        return view;
    }

    public boolean isCached(int position){
        return preCacheViews.get(position) != null;
    }

    /**
     * The item's node is built and its options applied here, but only an empty frame is returned;
     * rendering into it happens in loadView.
     */
    public View createView(int position) {
        if (items == null || renderer == null) {
            return null;
        }
        PagerItem item = items.get(position);

        DXNativeFrameLayout root = new DXNativeFrameLayout(context);
        ViewNode childNode = item.getNodeBuilder().build(item);
        RenderOptions options = new RenderOptions(childNode.getLayoutInfo());
        options.styles = childNode.getStyles();
        childNode.apply(options);
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        preCacheViews.remove(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
