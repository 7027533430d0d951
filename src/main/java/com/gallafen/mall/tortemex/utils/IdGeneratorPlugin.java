/*
 * Builds numeric ids from the clock plus a shared counter that yields 1 to 9999 and then starts
 * again at 1.
 */
package com.gallafen.mall.tortemex.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGeneratorPlugin {
	public static AtomicInteger mCacheInt = new AtomicInteger(1);

	public static Long getBigIntId() {
		Long maxNum = System.currentTimeMillis();
		Integer randNum = mCacheInt.getAndIncrement();
		if (mCacheInt.get() > 9999) {
			mCacheInt.set(1);
		}
		// A time of 1000 with counter 7 gives 10000007.
		return maxNum * 10000 + randNum;
	}

	public static int getIntId() {
		Long maxNum = System.currentTimeMillis();
		Integer randNum = mCacheInt.getAndIncrement();
		if (mCacheInt.get() > 9999) {
			mCacheInt.set(1);
		}
		return (int) (maxNum / 10000) + randNum;
	}
}
