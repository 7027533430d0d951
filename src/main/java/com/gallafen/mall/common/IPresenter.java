package com.gallafen.mall.common;

/**
 * Presenters expose a single start call; newOrNot is passed through as given.
 */
public interface IPresenter {
	/**
	 * 启动
	 */
	public void start(boolean newOrNot);
}
