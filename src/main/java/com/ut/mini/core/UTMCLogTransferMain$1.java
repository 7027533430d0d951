/*
 * Subclasses UTPluginMsgDispatchDelegate, handing the dispatch object to the superclass
 * constructor and keeping the enclosing UTMCLogTransferMain in this$0. getDispatchObject is
 * native.
 */
package com.ut.mini.core;

import com.ali.fixHelper;
import com.ut.mini.plugin.UTPlugin;
import com.ut.mini.plugin.UTPluginMsgDispatchDelegate;

/**
 * 插件消息分发委托类
 */
class UTMCLogTransferMain$1 extends
		UTPluginMsgDispatchDelegate {

	final UTMCLogTransferMain this$0;

	static {
		fixHelper.fixfunc(new int[]{12391, 1});
	}

	UTMCLogTransferMain$1(UTMCLogTransferMain main, Object dispatchObject) {
		super(dispatchObject);
		this$0 = main;
	}

	@Override
	public native Object getDispatchObject(UTPlugin arg0);

}
