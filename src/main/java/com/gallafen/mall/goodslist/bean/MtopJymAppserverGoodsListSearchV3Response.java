/*
 * Wraps the goods search reply for the mtop SDK; the getData override returns the typed data whose
 * result holds the goods page.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverGoodsListSearchV3Response extends BaseOutDo {

    public MtopJymAppserverGoodsListSearchV3ResponseData data;

    public void setData(MtopJymAppserverGoodsListSearchV3ResponseData data) { this.data = data; }

    @Override
    public MtopJymAppserverGoodsListSearchV3ResponseData getData() {
        return this.data;
    }
}
