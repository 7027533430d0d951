/*
 * Shows picture rows (type 1) and an add row (type 2) in the RecyclerView passed in. Every row's
 * height is set to a column width computed once from the screen width and the grid's span count.
 * getUploadItems returns every item except those of type 2. The RecyclerView must already have a
 * GridLayoutManager when the first row is bound, because computeItemSize casts to it.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.third.albumpicker.MyItem;
import com.gallafen.mall.ui.publish.upload.UploadImageView;

import java.util.ArrayList;
import java.util.List;

public class GraphicsPicAdapter extends BaseMultiItemQuickAdapter<MyItem, BaseViewHolder> {
    /**
     * Column width in pixels; 0 means not yet computed, and once set it is never recomputed, even
     * if the span count or screen width changes.
     */
    private int itemSize;
    private RecyclerView recyclerView;
    public GraphicsPicAdapter(@Nullable List<MyItem> data, RecyclerView recyclerView) {
        super(data);
        a(1, R.layout.item_graphics_picture);
        a(2, R.layout.item_graphics_add);
        this.recyclerView = recyclerView;
    }

    /**
     * Keeps list order and leaves out only items whose type is 2.
     */
    public ArrayList<Item> getUploadItems() {
        ArrayList<Item> result = new ArrayList<>();
        List<MyItem> itemList = a();
        for (MyItem item : itemList) {
            if (item.getType() != 2) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void a(@NonNull BaseViewHolder helper, MyItem item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Applied to both view types, so the add row matches the picture rows in height.
        layoutParams.height = computeItemSize(helper.itemView.getContext());
        if (helper.getItemViewType() == 1) {
            final UploadImageView imageView = (UploadImageView) helper.b(R.id.iv_upload);

            imageView.bind(item);

            helper.a(R.id.iv_delete);

        }
    }
    private int computeItemSize(Context context) {
        if (itemSize == 0) {
            int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
            // Screen width, minus 30dp of outer space and 3dp per gap between columns, is split
            // evenly and truncated. If dip2px gives 90 for 30 and 9 for 3, then 1080px with 3
            // columns yields (1080 - 90 - 18) / 3 = 324px.
            itemSize = (context.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(30.0F) - Utility.dip2px(3.0F) * (spanCount - 1)) / spanCount;
        }
        return itemSize;
    }
}
