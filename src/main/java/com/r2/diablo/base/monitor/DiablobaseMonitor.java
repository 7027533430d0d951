/*
 * Holds the performance and error monitor delegates used by the component framework and wires them
 * up on first use. initialize() runs init() once, guarded by isInited. init(options) builds one
 * MonitorImpl, registers it for each option bit that is set, calls AppMonitorUtil.init() and marks
 * the init start, then start() reports the component init duration read from the DiablobaseApp
 * options. Callers read the delegates through the getters, which stay null until the matching
 * delegate is registered.
 */
package com.r2.diablo.base.monitor;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;

/**
 * Base performance and error monitor ,and component monitor delegate
 */
public class DiablobaseMonitor {


	public static final int OPTION_PERFORMANCE = 0x0001;

	public static final int OPTION_ERROR = 0x0002;

	public PerformanceMonitorInterface mPerformanceMonitorInterface;

	public ErrorMonitorInterface mErrorMonitorInterface;

	public boolean isInited = false;

	@NonNull
	public static DiablobaseMonitor getInstance() {
		DiablobaseMonitor instance = DiablobaseApp.getInstance().get(DiablobaseMonitor.class);
		if (null == instance) {
			throw new NullPointerException("DiablobaseMonitor component is not present.");
		}
		return instance;
	}

	public void registerPerformanceMonitorInterface(@NonNull PerformanceMonitorInterface performanceMonitorInterface) {
		mPerformanceMonitorInterface = performanceMonitorInterface;
	}

	public void registerErrorMonitorInterface(@NonNull ErrorMonitorInterface errorMonitorInterface) {
		mErrorMonitorInterface = errorMonitorInterface;
	}

	/**
	 * record diablobase init performance and error
	 */
	public void init() {
        init(OPTION_PERFORMANCE | OPTION_ERROR);
	}


	public void init(int options) {
		MonitorImpl monitor = new MonitorImpl();
		// Options are bit flags: init(OPTION_ERROR) gives 2 & 1 = 0, so only the error delegate is
		// registered and the performance delegate keeps its earlier value.
		if ((options & OPTION_PERFORMANCE) > 0) {
			registerPerformanceMonitorInterface(monitor);
		}
		if ((options & OPTION_ERROR) > 0) {
			registerErrorMonitorInterface(monitor);
		}
        AppMonitorUtil.init();
        if (null != mPerformanceMonitorInterface) {
			mPerformanceMonitorInterface.didComponentInitStart();
		}
		start();
	}

	/**
	 * Sends a duration only when a performance delegate exists and both the init start time and
	 * the component duration are positive; in every other case nothing is reported.
	 */
	private void start() {
		if (null == mPerformanceMonitorInterface) {
			return;
		}
		long initStartTime = DiablobaseApp.getInstance().getOptions().getInitStartTime();
		if (initStartTime <= 0) {
			return;
		}
		long durationTime = DiablobaseApp.getInstance().getOptions().getInitComponentDurationTime();
            if (durationTime > 0) {
                mPerformanceMonitorInterface.didComponentInitWithDuration( true,  durationTime);
            }
	}

	public ErrorMonitorInterface getErrorMonitor() {
		return mErrorMonitorInterface;
	}

	public PerformanceMonitorInterface getPerformanceMonitor() {
		return mPerformanceMonitorInterface;
	}


	/**
	 * isInited is set only after init() returns, so if init throws, the flag stays false and a
	 * later call runs init again.
	 */
	public void initialize() {
		if (isInited) {
			return;
		}
		init();
		isInited = true;
		return;
	}

}
