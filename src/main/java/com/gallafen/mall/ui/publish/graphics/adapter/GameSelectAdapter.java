/*
 * Shows game rows (type 1, with an icon) and tip rows (type 2). In a tip row, the first occurrence
 * of the current keyword in the game name is marked with a ForegroundColorSpan. The keyword is
 * read only at bind time, so rows already on screen keep their old text until they are bound again
 * after setKeyword.
 */
package com.gallafen.mall.ui.publish.graphics.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.publish.GameBean;

import java.util.ArrayList;

public class GameSelectAdapter extends BaseMultiItemQuickAdapter<GameBean,BaseViewHolder>{
    private String keyword = "";
    public GameSelectAdapter() {
        super(new ArrayList<GameBean>());
        a(1 , R.layout.item_select_game);
        a(2 , R.layout.item_select_game_tips);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void a(@NonNull BaseViewHolder helper, GameBean item) {
        if (helper.getItemViewType() == 2) {
            helper.b(R.id.tv_name , 0xff8d9199);
            // Only the first match is marked: for name "Dragon Dragon" and keyword "Drag" the span
            // covers 0 to 4.
            if (item.getGameName().contains(keyword)) {
                SpannableString spannableString = new SpannableString(item.getGameName());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#303133"));
                int position = item.getGameName().indexOf(keyword);
                spannableString.setSpan(colorSpan, position ,position + keyword.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.a(R.id.tv_name, spannableString);
            } else {
                helper.a(R.id.tv_name, item.getGameName());
            }

        } else {
            // Type 1 rows always get the plain name, so a recycled tip row leaves no span behind.
            helper.b(R.id.tv_name , 0xff303133);
            helper.a(R.id.tv_name, item.getGameName());

        }

        // Only type 1 rows load an icon.
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadRoundImage(item.getGameImage(),Utility.dip2px(12.0F), (ImageView) helper.b(R.id.iv_icon));
        }
    }
}
