/*
 * Binds each emoji cell. The id "-1" shows the delete icon. Other non-empty ids show a bundled
 * drawable looked up by the emoji content, or else a remote PNG named by the id.
 */
package com.gallafen.mall.ui.comment.emotion;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.richtext.RichTextUtils;
import com.gallafen.library.uikit.richtext.model.EmotionData;
import com.gallafen.mall.R;

import java.util.List;

public class EmotionAdapter extends BaseQuickAdapter<EmotionData.Emoji, BaseViewHolder> {

    public EmotionAdapter(@NonNull List<EmotionData.Emoji> data) {
        super(R.layout.item_emoji, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EmotionData.Emoji item) {
        ImageView iv = helper.getView(R.id.iv_emoji);
        // Set before any branch, so every cell carries its item as the tag, even one with an empty
        // id.
        iv.setTag(item);
        if ("-1".equals(item.getId())) {
            iv.setImageResource(R.drawable.icon_im_delete);
        } else if (!StringUtils.isEmpty(item.getId())) {
            int res = RichTextUtils.getEmojiResource(item.getContent());
            // A non-positive result means no bundled drawable matches the content, so the image is
            // fetched from the remote PNG whose file name is the id.
            if (res <= 0) {
                String url = String.format("https://g.alicdn.com/crm/static/0.5.1/ww/%s.png",item.getId());
                ImageLoader.loadImage(url, 0, 0, iv);
            }else {
                iv.setImageResource(res);
            }
        }
    }
}
