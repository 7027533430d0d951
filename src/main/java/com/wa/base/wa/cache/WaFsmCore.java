/*
 * A state machine that collects the head and body data for one cache item. Its starting state
 * depends on the looper of the thread that creates it: main, the WA background looper, or any
 * other. Events are queued in mMsgQueue and handled through receivedEvent and switchState, and the
 * finish callback receives head and body maps.
 */
package com.wa.base.wa.cache;

import android.os.Looper;

import com.ali.fixHelper;
import com.wa.base.wa.config.WaConfigItem;
import com.wa.base.wa.thread.WaThreadHelper;

import java.util.HashMap;
import java.util.LinkedList;

class WaFsmCore {

	/**
	 * States and events are plain int codes; STATE_FINISHED and EVENT_FINISHED share the value 4.
	 */
	public static final int STATE_MAIN = 1;
	public static final int STATE_BACKGROUND = 2;
	public static final int STATE_OTHER = 3;
	public static final int STATE_FINISHED = 4;

	public static final int EVENT_SYNC = 1;
	public static final int EVENT_MAIN = 2;
	public static final int EVENT_BACKGROUND = 3;
	public static final int EVENT_FINISHED = 4;


	public interface WaFsmCallback {
		public void onFinish(final HashMap<String, String> headData, final HashMap<String, String> bodyData);
	}

	/**
	 * Pending event codes in arrival order, reachable from package code through access$0.
	 */
	private LinkedList<Integer> mMsgQueue = new LinkedList<Integer>();
	private int mState;

	private WaCacheItemInterface mWaItem;
	private WaCacheConfig mConfig;
	private HashMap<String, String> mHeadInCache;
	private boolean mIsBodyInValid;
	private WaFsmCallback mFinishedCb;

	/**
	 * Each instance starts with its own empty maps for head entries to add and for body data.
	 */
	private HashMap<String, String> mHeadToAppend = new HashMap<String, String>();
	private HashMap<String, String> mBodyData = new HashMap<String, String>();

	static {
		fixHelper.fixfunc(new int[]{8265, 8266, 8267, 8268});
	}

	public WaFsmCore(WaCacheItemInterface waItem, WaCacheConfig config, HashMap<String, String> cachedHeadData,
			boolean isBodyInValid, WaFsmCallback finishedCb) {
		// initial state depends on the thread that creates the machine
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mState = STATE_MAIN;
		} else if (Looper.myLooper() == WaThreadHelper.getWaLooper()) {
			mState = STATE_BACKGROUND;
		} else {
			mState = STATE_OTHER;
		}
		mWaItem = waItem;
		mConfig = config;
		mHeadInCache = cachedHeadData;
		mIsBodyInValid = isBodyInValid;
		mFinishedCb = finishedCb;
	}

	static LinkedList access$0(WaFsmCore core) {
		return core.mMsgQueue;
	}

	static boolean access$1(WaFsmCore core, int eventType) {
		return core.receivedEvent(eventType);
	}
	
	private native void updateData(WaConfigItem waConfigItem);
	private native boolean receivedEvent(int eventType);
	private native void switchState(int targetState);
	public native void send(int eventType);
}
