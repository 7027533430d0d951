/*
 * Renders each page of a view pager from a list of pager items through one PageRenderer per
 * adapter. Instantiating a page builds the item's view node and renders it into a new frame layout
 * at the item context's width and height. The root is remembered in views by position and placed
 * into the container at that index. attachView pads the container with placeholder views when the
 * index lies past its end, so roots sit at their position index. refresh re-renders every
 * remembered root in place from the current items.
 */
package com.taobao.android.dinamicx.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

import com.taobao.android.dinamicx.ViewNode;
import com.taobao.android.dinamicx.RenderOptions;
import com.taobao.android.dinamicx.PageRenderer;
import com.taobao.android.dinamicx.widget.ItemContext;
import com.taobao.android.dinamicx.widget.PagerItem;
import com.taobao.android.dinamicx.widget.SizedItem;
import com.taobao.android.dinamicx.log.LogUtil2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ViewPagerAdapter extends PagerAdapter {
    public ItemContext itemContext;
    public List<PagerItem> items;
    public PageRenderer renderer;
    public Context context;
    /**
     * Rendered roots keyed by position in insertion order; destroyItem does not remove entries, so
     * refresh reaches every position ever instantiated.
     */
    public LinkedHashMap<Integer, View> views = new LinkedHashMap<>();

    public ViewPagerAdapter(ItemContext itemContext,List<PagerItem> items,Context context) {
        this.itemContext = itemContext;
        this.items = items;
        UUID uuid = UUID.randomUUID();
        // One renderer serves all pages of this adapter, identified by a random UUID string.
        this.renderer = new PageRenderer(itemContext.getNodeBuilder().getEngine(), 3, uuid.toString());
        this.context = context;
    }

    /**
     * Only swaps the list; roots already rendered keep their content until refresh runs or the
     * page is instantiated again.
     */
    public void setItems(List<PagerItem> items) {
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // A null list yields zero pages, which matches the null guard in instantiateItem.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Without a list or renderer no view is made, and the null returned matches no child in
        // isViewFromObject.
        if (items == null || renderer == null) {
            return null;
        }
        PagerItem item = items.get(position);

        DXNativeFrameLayout root = new DXNativeFrameLayout(context);
        ViewNode childNode = item.getNodeBuilder().build(item);
        RenderOptions options = new RenderOptions(childNode.getLayoutInfo());
        options.styles = childNode.getStyles();
        childNode.apply(options);
        // Both specs use EXACTLY mode with the item context's width and height, so each page
        // renders at that size rather than at its content size.
        int width = PagerItem.SpecHelper.makeSpec(itemContext.getWidth(), View.MeasureSpec.EXACTLY);
        int height = PagerItem.SpecHelper.makeSpec(itemContext.getHeight(), View.MeasureSpec.EXACTLY);
        if (item instanceof SizedItem) {
            item.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
            item.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        }
        renderer.render(item, null, root, childNode,
                2, 8, width, height, position);
        this.views.put(position,root);
        // Attach failures are only logged; the root is still returned and stays in views for
        // refresh.
        try {
            attachView(container,position,root);
        }catch (Exception e) {
            LogUtil2.logException(e);
        }
        return root;
    }

    public void attachView(ViewGroup container, int position, View view) {
        // Container children are kept aligned with page positions, so an index equal to the child
        // count simply appends.
        if (position == container.getChildCount()) {
            //view未被使用，直接走填充逻辑
            container.addView(view, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (position < container.getChildCount()) {
            //位置被占用，若为占位视图则移除，新建视图放置在该位置
            if (container.getChildAt(position).getClass() == View.class) {
                container.removeViewAt(position);
            }
            // Only a filler view at this index is removed above; a live page stays and the new one is inserted at this index.
            container.addView(view, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            //位置未被占用，需扩展viewpager容纳
            int offset = position - container.getChildCount();    //作为offset，container应新增这么多条目
            // Example: with 2 children and position 5, the offset is 3, so placeholders go in at
            // indices 2, 3 and 4 and the page goes in at index 5.
            for (int i = 0; i < offset; i++) {
                container.addView(new View(context),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            container.addView(view, position, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void refresh() {
        getCount();
        Set<Map.Entry<Integer, View>> entries = views.entrySet();
        // Each stored root is re-rendered in place with a freshly built node; items is read by the
        // stored keys, so the current list must still cover every key.
        for (Map.Entry<Integer,View> entry : entries) {
            PagerItem item = items.get(entry.getKey());
            View root = entry.getValue();
            ViewNode childNode = item.getNodeBuilder().build(item);
            int width = PagerItem.SpecHelper.makeSpec(itemContext.getWidth(), View.MeasureSpec.EXACTLY);
            int height = PagerItem.SpecHelper.makeSpec(itemContext.getHeight(), View.MeasureSpec.EXACTLY);
            if (item instanceof SizedItem) {
                item.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
                item.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
            }
            renderer.render(item, null, root, childNode,
                    2, 8, width, height, entry.getKey());
        }
    }


}
