/*
 * Shows a post's products in a sheet at the bottom of the screen. The constructor builds a
 * RecyclerView around a VideoGoodsAdapter and styles the window. A tap on a row with a detail url
 * opens DetailActivity and closes the popup.
 */
package com.gallafen.mall.ui.videoflow.goods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.entity.videoflow.VideoGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * The products recommended with a video (the post postId), in a list at the bottom of the screen; a
 * tap opens the product's detail page.
 */
public class VideoGoodsListPopup extends JymDialog {
    public VideoGoodsListPopup(Context context, String postId, List<VideoGoods> goods) {
        super(context);
        // A null list becomes an empty one, so the adapter always has a list and the popup still
        // opens with no rows.
        final VideoGoodsAdapter adapter = new VideoGoodsAdapter(goods == null ? new ArrayList<VideoGoods>() : goods);
        adapter.setOnItemClickListener((a, view, position) -> {
            VideoGoods item = adapter.getItem(position);
            // A row without a detail url, or a position with no item, does nothing, and the popup
            // stays open.
            if (item != null && !TextUtils.isEmpty(item.goodsDetailUrl)) {
                DetailActivity.startActivity(context, item.goodsDetailUrl);
                dismiss();
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(adapter);
        setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window background is made transparent, and the window is stretched to full width and
        // placed at the bottom. getWindow() is checked first because it can be null.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
        }
        // A tap outside the list closes the popup.
        setCanceledOnTouchOutside(true);
    }
}
