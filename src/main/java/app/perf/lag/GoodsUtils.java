/*
 * Static helpers for the goods list: mapping a level string to a color int, lenient number
 * parsing, building a goods detail URL with list tracking parameters, and resetting view margins;
 * they share no state.
 */
package app.perf.lag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.bean.GoodsListBean;

import app.domain.DomainUtil;
import app.tracking.LevelColors;
import com.gallafen.mall.common.utils.SPMUtil;

public class GoodsUtils {
    /**
     * 商品列表的等级字段判断，超出范围时返回默认颜色
     */
    public static int levelColor(String levelStr) {
        int level = Utility.parseInt(levelStr);
        // Only levels 2 through colors.length index the table at level - 1, e.g. "3" gives
        // colors[2]; level 1, zero, negatives and larger values return the fixed default.
        if (level > 1 && level <= LevelColors.colors.length) {
            return LevelColors.colors[level - 1];
        }
        return -16403201;
    }

    public static int parseToInt(String value) {
        try {
            // Parses as a float, then truncates toward zero, so "3.7" gives 3 and "-2.9" gives -2;
            // null or unparseable text is caught and yields 0.
            return (int) Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 生成商品详情页地址
     */
    public static String openGoodsDetail(Context context, GoodsListBean goods, String widgetName,
                                       String traceId, String qid) {
        LogUtil.d(String.format("GoodsDetail:%s", goods.detailUrl));
        String detailUrl = goods.detailUrl;
        // Without a URL on the bean, falls back to host + "/goods/<goodsId>.html" on the web
        // domain.
        if(StringUtils.isEmpty(detailUrl)) {
            String host = DomainUtil.getHttpsUrl(context, DomainType.WEB);
            detailUrl = String.format("%s/goods/%s.html", host, goods.goodsId);
        }
        SPMUtil.DetailUrlBuilder url = new SPMUtil.DetailUrlBuilder(detailUrl, widgetName);
        // 列表页传参
        url.append("trace_id", traceId);
        url.append("recid", goods.slotId);
        url.append("query_id", qid);
        url.coverSpm();
        return url.build();
    }

    /**
     * 对界面元素重新设置外边距
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        // With null or non-margin layout params the call does nothing; requestLayout makes the new
        // margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
