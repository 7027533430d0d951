/*
 * Callback contract for tab-keyed results: success, UI refresh notices, and failures with code,
 * text and raw response.
 */
package com.gallafen.mall.tortemex.view.widget;

/**
 * @Description：悬浮窗数据获取回调view
 */
public interface IFloatFetchView {

	/*
	 * 获取数据成功
	 */
	public void fetchDataSuc(int tabId, Object data);

	public void notifiRefreshUi(int tabId, Object data);
	/*
	 * 获取数据失败
	 */
	public void fetchDataError(int tabId, int err, String errtext,String rsp);

}
