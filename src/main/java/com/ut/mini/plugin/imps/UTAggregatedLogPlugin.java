/*
 * Subscribes to two backflow message ids and forwards each message's payload to the matching
 * handler on the UTAggregationSigner singleton. Any other id falls to default and is ignored.
 */
package com.ut.mini.plugin.imps;

import com.ut.mini.plugin.UTPlugin;

public class UTAggregatedLogPlugin extends UTPlugin {

	@Override
	public void onPluginMsgArrivedFromSDK(int what, Object msg) {
		switch (what) {
		case PluginMsgConstant.RT_MAIN_REQ_BACKFLOW:
			UTAggregationSigner.getInstance().onBackFlow(msg);
			break;
		case PluginMsgConstant.RT_MAIN_SEND_BACKFLOW:
			UTAggregationSigner.getInstance().onBackFlowSend(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * A new array is built on each call and lists exactly the two ids that the switch above
	 * handles.
	 */
	@Override
	public int[] returnRequiredMsgIds() {
		int[] ids = new int[] { PluginMsgConstant.RT_MAIN_REQ_BACKFLOW,
				PluginMsgConstant.RT_MAIN_SEND_BACKFLOW };
		return ids;
	}
}
