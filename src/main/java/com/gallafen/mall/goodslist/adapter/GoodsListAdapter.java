/*
 * Binds goods beans to image-left rows through the list library's BaseQuickAdapter. Every list
 * passed through setNewData or addData first has its 1-based position written into each bean,
 * continuing across pages, before the base adapter receives it. Each bind then asks the base class
 * to auto-load more, with the header rows subtracted from the position. The log client and trace
 * id are only held as fields for the rows' tracking.
 */
package com.gallafen.mall.goodslist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.goodslist.bean.GoodsListBean;

import java.util.List;

import app.imageloader.ImageLoader;
import app.perf.lag.GoodsListLogClient;

/**
 * The goods rows of the goods list: picture, title and price; a goods already opened shows its
 * title greyed. Items carry their 1-based list position; binding the last row asks for the next page.
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {

    private static final int TITLE_COLOR = 0xFF333333;
    private static final int VISITED_TITLE_COLOR = 0xFF999999;

    public GoodsListLogClient logClient;
    /** Trace id of the current search, carried by the rows' clicks and exposures. */
    public String traceId;

    public GoodsListAdapter(@Nullable List<GoodsListBean> data, GoodsListLogClient logClient, String traceId) {
        super(R.layout.item_goods_list_image_left, data);
        this.logClient = logClient;
        this.traceId = traceId;
    }

    public void bindTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void setNewData(@Nullable List<GoodsListBean> data) {
        // A null or empty list skips numbering but is still passed on, which clears the rows.
        if (ObjectUtils.isNotEmptyList(data)) {
            numberItems(0, data);
        }
        super.setNewData(data);
    }

    @Override
    public void addData(@NonNull List<GoodsListBean> data) {
        // Numbering continues from the current count: with 20 rows loaded, the added beans get
        // positions 21, 22, and so on.
        numberItems(mData.size(), data);
        super.addData(data);
    }

    /**
     * Writes the position into the caller's bean objects themselves.
     */
    private static void numberItems(int start, List<GoodsListBean> items) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).position = start + i + 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Converts the adapter position to a data index: with one header, adapter position 20
        // becomes 19.
        autoLoadMore(position - getHeaderLayoutCount());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListBean item) {
        helper.setText(R.id.tv_title, item.title);
        // A null price shows an empty text; otherwise the price is prefixed with the yuan sign.
        helper.setText(R.id.tv_price, item.price == null ? "" : "¥" + item.price);
        ((TextView) helper.getView(R.id.tv_title)).setTextColor(item.hasVisit ? VISITED_TITLE_COLOR : TITLE_COLOR);
        ImageView image = helper.getView(R.id.image_goods);
        String url = item.defaultImage == null ? null : item.defaultImage.wapThumbnail;
        // A missing image or a missing thumbnail falls back to the default drawable, which also
        // clears a recycled row's old picture.
        if (url != null) {
            new ImageLoader.Params().into(image).setModel(url).start();
        } else {
            image.setImageResource(R.drawable.icon_goods_list_default);
        }
    }
}
