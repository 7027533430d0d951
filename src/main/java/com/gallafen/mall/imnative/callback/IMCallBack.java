package com.gallafen.mall.imnative.callback;

/**
 * Results come back as an untyped array; check each element's type before casting.
 */
public interface IMCallBack {

	/**
	 *
	 * results 是自定义类型，根据不同内容判断不同数据类型
	 *
	 */
	public void onSuccess(Object[] results);

	/**
	 * @param error  错误信息
	 */
	public void onFailure(String error);

}
