/*
 * Carries a single public success flag, shown by toString.
 */
package com.brivovia.base.swan.bean;

public class Result {
	public boolean success;

	@Override
	public String toString() {
		return "Result [success=" + success + "]";
	}
}
