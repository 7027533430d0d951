/*
 * Response wrapper for the client-log API. getData overrides the base accessor to return the typed
 * data field, which stays null unless it is assigned.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Mtop 返回服务生成代码
 */
@Keep
public class MtopIeuMemberClientLogResponse extends BaseOutDo {

    public MtopIeuMemberClientLogResponseData data;

    public void setData(MtopIeuMemberClientLogResponseData data) {
        this.data = data;
    }

    @Override
    public MtopIeuMemberClientLogResponseData getData() {
        return this.data;
    }
}
