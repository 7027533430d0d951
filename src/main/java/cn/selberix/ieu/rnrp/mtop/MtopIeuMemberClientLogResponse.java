/*
 * Response object for the client log call, exposing its typed payload through the overridden
 * getData.
 */
package cn.selberix.ieu.rnrp.mtop;

import cn.selberix.ieu.member.service.mtop.MtopIeuMemberClientLogResponseData;
import mtopsdk.mtop.domain.BaseOutDo;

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
