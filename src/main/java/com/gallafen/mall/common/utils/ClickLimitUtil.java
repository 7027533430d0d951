package com.gallafen.mall.common.utils;

public class ClickLimitUtil {
	private static long preTime;
	/**
	 * Returns true when more than millisForJudge ms have passed since the previous call. Every
	 * call resets the reference time, whether or not it returns true. The first call returns true
	 * because preTime starts at 0.
	 */
	public static boolean clickTimeLimit(int millisForJudge) {
		long now = System.currentTimeMillis();
		boolean result = now - preTime > millisForJudge;
		preTime = now;
		return result;
	}
}
