/*
 * Provides static helpers for goods-list screens: lenient number parsing, mapping a category index
 * to a color, building a detail-page link with tracking parameters, and setting view margins.
 */
package com.gallafen.mall.goodslist.stat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.AppContants;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.utils.SPMUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.bean.GoodsListBean;

public class GoodsListUtil {

    /**
     * parse float to integer, 0 on failure
     */
    public static int parseFloat2tInt(String strValue) {
        try {
            // The cast truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2. A null or
            // non-numeric string throws here and yields 0.
            return (int) Float.parseFloat(strValue);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Maps a category index to its mark color, falling back to a default color.
     */
    public static int getMarkColor(String str) {
        int index = Utility.parseInt(str);
        // Only indexes from 2 up to the array length pick a color. For example, with five colors
        // "3" gives CategoryColors[2], while "1", "0" and "6" all get the default.
        if (index > 1 && index <= AppContants.CategoryColors.length) {
            return AppContants.CategoryColors[index - 1];
        }
        return 0xFF05B4FF;
    }


    /**
     * 获取商品详情链接地址
     */
    public static String getGoodsDetailUrl(Context context, GoodsListBean goodsBean, String spm, String traceId, String queryId) {
        LogUtil.d(String.format("GoodsDetail:%s", goodsBean.detailUrl));
        // An empty detailUrl is replaced by a link built from the web domain and the goods id, for
        // example ".../goods/123.html".
        String detailUrl = StringUtils.isEmpty(goodsBean.detailUrl) ? DomainsUtil.getHttpsAddr(context, DomainType.WEB) + "/goods/" + goodsBean.goodsId + ".html" : goodsBean.detailUrl;
        SPMUtil.DetailUrlBuilder builder = new SPMUtil.DetailUrlBuilder(detailUrl, spm);
        builder.append("trace_id", traceId);
        builder.append("recid", goodsBean.slotId);
        builder.append("query_id", queryId);
        builder.coverSpm();
        return builder.build();
    }

    /**
     * 修改view间距
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged. requestLayout makes the
        // new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
