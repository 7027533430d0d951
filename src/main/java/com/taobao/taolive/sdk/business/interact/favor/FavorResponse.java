/*
 * Response wrapper for both like requests; getData narrows the payload to FavorDO, which listeners
 * read after a like is sent.
 */
package com.taobao.taolive.sdk.business.interact.favor;

import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;
import com.taobao.taolive.sdk.model.interact.FavorDO;

/**
 *
 * 点赞ＤＯ
 */
public class FavorResponse extends NetBaseOutDo {

    public FavorDO data;

    @Override
    public FavorDO getData() {
        return data;
    }

    public void setData(FavorDO data) {
        this.data = data;
    }
    
}
