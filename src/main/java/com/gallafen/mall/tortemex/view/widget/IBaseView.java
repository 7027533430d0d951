/*
 * Contract for floating-window views that take a parameter map and can refresh.
 */
package com.gallafen.mall.tortemex.view.widget;

import java.util.HashMap;

/**
 * @Description：初始化组件view
 */
public interface IBaseView {
	/*
	 * 设置参数
	 */
	public void setInitData(HashMap<String, Object> data);

	public void refresh();

}
