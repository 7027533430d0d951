/*
 * Response wrapper for the member client log call; it holds the decoded data object and exposes it
 * through the typed getData.
 */
package cn.selberix.ieu.member.stat.service.mtop;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.service.mtop.MtopIeuMemberClientLogResponseData;
import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberClientLogResponse extends BaseOutDo {

    public MtopIeuMemberClientLogResponseData data;

    public void setData(MtopIeuMemberClientLogResponseData data) {
        this.data = data;
    }

    /**
     * Overrides BaseOutDo's getData to return the typed field, which is null until setData runs.
     */
    @Override
    public MtopIeuMemberClientLogResponseData getData() {
        return this.data;
    }
}
