package com.gallafen.mall.goods.list.util;

import android.content.Context;

import com.gallafen.base.common.ColorUtils;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListBean;

import app.mall.main.goods.list.log.GoodsUrlBuilder;

/** What the legacy goods list's rows need: the category tag colour, numbers from text, the detail page address. */
public final class GoodsListHelper {
    /** The category tag's background when the category gives none. */
    public static final int DEFAULT_CATEGORY_COLOR = 0xFF05B4FF;

    private GoodsListHelper() {
    }

    /** The tag colour of a first category, read as the goods service reads it; the default blue otherwise. */
    public static int getCategoryStyle(String firstCategoryId) {
        return firstCategoryId == null ? DEFAULT_CATEGORY_COLOR : ColorUtils.parseColor(firstCategoryId, DEFAULT_CATEGORY_COLOR);
    }

    /** The whole number in value ("98" gives 98); 0 when it is empty or no number. */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The detail page address of a goods of the list, with the list's spm, keyword and query id. */
    public static String buildDetailUrl(Context context, GoodsListBean goods, String spm, String keyword, String queryId) {
        return GoodsUrlBuilder.buildDetailUrl(context, goods, spm, keyword, queryId);
    }
}
