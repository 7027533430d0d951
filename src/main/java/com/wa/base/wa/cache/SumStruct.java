/*
 * Holds a long running total with its sample count and an aggregate-count flag; the constructor
 * sets all three and native methods read or overwrite them.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;

public class SumStruct {
	private long mValue;
	private int mN;
	/**
	 * Off unless the constructor or enabledCalcAggCount turns it on.
	 */
	private boolean mIsCalcAggCount = false;

	static {
		fixHelper.fixfunc(new int[]{11988, 11989, 11990, 11991, 11992, 11993});
	}

	public SumStruct(long value, int n, boolean isCalcAggCount) {
		mValue = value;
		mN = n;
		this.mIsCalcAggCount = isCalcAggCount;
	}

	public native long getValue();
	public native int getN();

	public native void enabledCalcAggCount();
	public native boolean isEnabledCalcAggCount();

	// call it with extra care
	public native void set(long value, int n);

	@Override
	public native String toString();
}
