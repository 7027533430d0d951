/*
 * Response wrapper for the log report call, which keeps its data object and overrides getData to
 * return it with its concrete type.
 */
package com.gallafen.stat.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommonLogReportResponse extends BaseOutDo

{
	private MtopJymAppserverCommonLogReportResponseData data;

	public void setData(MtopJymAppserverCommonLogReportResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCommonLogReportResponseData getData() {
		return this.data;
	}

}
