package app.mall.main.goods.list.log;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.SPMUtil;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListBean;

import app.domain.DomainUtil;

/** The detail page address of a goods of the old list, with the list's spm, keyword and query id. */
public final class GoodsUrlBuilder {
    private GoodsUrlBuilder() {
    }

    public static String buildDetailUrl(Context context, GoodsListBean goods, String spm, String keyword,
                                        String queryId) {
        String detailUrl = goods.detailUrl;
        // Without a detailUrl the address is made from the goods id, e.g. "<host>/goods/123.html".
        if (StringUtils.isEmpty(detailUrl)) {
            detailUrl = String.format("%s/goods/%s.html", DomainUtil.getHttpsUrl(context, DomainType.WEB), goods.goodsId);
        }
        SPMUtil.DetailUrlBuilder url = new SPMUtil.DetailUrlBuilder(detailUrl, spm);
        url.append("keyword", keyword);
        url.append("recid", goods.slotId);
        url.append("query_id", queryId);
        url.coverSpm();
        return url.build();
    }
}
