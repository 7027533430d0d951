package com.wa.base.wa.cache;

import com.ali.fixHelper;

/**
 * Pairs an average value with its sample count n. Note that set takes n before value.
 */
public class AvgStruct {

	static {
		fixHelper.fixfunc(new int[]{8889, 8890, 8891, 8892});
	}

	public AvgStruct(double value, int n) {
		mValue = value;
		mN = n;
	}

	private double mValue;
	private int mN;

	public native double getValue();
	public native int getN();

	/**
	 * set it equal given value and n
	 */// call it with extra care
	public native void set(int n, double value);

	@Override
	public native String toString();
}
