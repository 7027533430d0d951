/*
 * Binds each VideoGoods row: loads a rounded image, shows a description only for priced goods,
 * prints the display price, sets position-based margins and renders the title with a tag-styled
 * prefix. The base adapter calls convert on every bind, including recycled rows, so each call sets
 * every view state it touches.
 */
package com.gallafen.mall.ui.videoflow.goods;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.richtext.span.TagSpan;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.videoflow.VideoGoods;

import java.util.List;

public class VideoGoodsAdapter extends BaseQuickAdapter<VideoGoods, BaseViewHolder> {

    public VideoGoodsAdapter(List<VideoGoods> data) {
        super(R.layout.video_goods_item, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoGoods item) {
        View topLayout = helper.getView(R.id.llyt_video_goods_item);
        topLayout.setBackgroundResource(R.drawable.shape_fff5f7fa_5dp);
        ImageView imageView = helper.getView(R.id.iv_goods_image);
        ImageLoader.loadRoundedImage(item.imageUrl, Utility.dpToPx(5.0f), imageView);
        // A null or zero price hides the description; otherwise it reads game, category and server
        // names separated by two spaces.
        if (item.price == null || item.price == 0) {
            helper.setVisible(R.id.iv_goods_desc, false);
        } else {
            helper.setText(R.id.iv_goods_desc, item.gameName + "  "
                    + item.categoryName + "  " + item.serverName);
            helper.setVisible(R.id.iv_goods_desc, true);
        }

        helper.setText(R.id.iv_goods_price, "￥" + item.getShowPrice());


        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) topLayout.getLayoutParams();

        // Extra top margin on the first item, extra bottom margin on the last one
        if (helper.getLayoutPosition() == 0) {
            // With a single item, position 0 is also the last, so this branch wins and that item
            // gets only the top margin.
            layoutParams.setMargins(0, Utility.dpToPx(20.0f), 0, 0);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            layoutParams.setMargins(0, 0, 0, Utility.dpToPx(30.0f));
        } else {
            // Rows are recycled, so middle rows must clear margins left from an earlier first or
            // last binding.
            layoutParams.setMargins(0, 0, 0, 0);
        }

        // The tag span covers only the pidDisplayName characters: for "AB" and title "Shoes" the
        // text is "AB Shoes" and the span runs from 0 to 2, leaving the space unstyled.
        SpannableString spannableString = new SpannableString(item.pidDisplayName  +" "+  item.realTitle);
        spannableString.setSpan(
                    new TagSpan(mContext,
                            Utility.sp2px(10.0f), Utility.dpToPx(2.0f)),
            0, item.pidDisplayName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_goods_tag_title, spannableString);

    }
}
