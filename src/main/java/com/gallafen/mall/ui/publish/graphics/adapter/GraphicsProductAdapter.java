/*
 * Shows the chosen products as rows with a title, a yen price, an optional thumbnail and a remove
 * view. The last row gets a larger bottom margin than the rest. Margins and title layout are
 * reassigned on every bind, because recycled rows would otherwise keep the values from their
 * previous item.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.publish.ProductBean;

import java.util.List;

public class GraphicsProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    public GraphicsProductAdapter(@Nullable List<ProductBean> results) {
        super(R.layout.item_graphics_product, results);
    }

    @Override
    protected void a(@NonNull BaseViewHolder helper, ProductBean item) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The last row gets 15dp below it and the others 10dp. The position is read at bind time,
        // so after an append the former last row keeps 15dp until it is bound again.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            params.bottomMargin = Utility.dip2px(15.0F);
        } else {
            params.bottomMargin = Utility.dip2px(10.0F);
        }
        TextView tvName = (TextView) helper.b(R.id.tv_product_name);
        tvName.setText(item.getRealTitle());
        // A price of 0 falls back to the string price, so price 0 with string price "Free" shows
        // "¥ Free".
        helper.a(R.id.tv_price , "\u00a5 " + (item.getPrice() == 0 ? item.getStrPrice() : item.getPrice()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        ImageView imageView = (ImageView) helper.b(R.id.iv_product);
        // With a thumbnail the title leaves 63dp on its right, without one 15dp. INVISIBLE keeps
        // the image's space in the layout.
        if (item.getHasImage()) {
            ImageLoader.loadRoundCornerImage(item.getImageUrl(),3, imageView);
            imageView.setVisibility(View.VISIBLE);
            layoutParams.rightMargin = Utility.dip2px(63.0F);
        } else {
            imageView.setVisibility(View.INVISIBLE);
            layoutParams.rightMargin = Utility.dip2px(15.0F);
        }
        tvName.setLayoutParams(layoutParams);
        helper.a(R.id.iv_remove);
    }
}
