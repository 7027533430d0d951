/*
 * Wraps the user-detail answer's data; getData narrows BaseOutDo's return type so callers get
 * typed data, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.user;

import mtopsdk.mtop.domain.BaseOutDo;

/** The answer to the user-detail request. */
public class MtopJymAppserverUserGetUserInfoDetailResponse extends BaseOutDo {
    public MtopJymAppserverUserGetUserInfoDetailResponseData data;

    @Override
    public MtopJymAppserverUserGetUserInfoDetailResponseData getData() {
        return data;
    }

    public void setData(MtopJymAppserverUserGetUserInfoDetailResponseData data) {
        this.data = data;
    }
}
