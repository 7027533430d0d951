/*
 * Has one static hook that takes a Context; its body does nothing.
 */
package com.gallafen.mall.utils;

import android.content.Context;

/**
 * 功能：内存泄露检测
 */
public class LeakCanaryUtils {
    public static void installLeakCanary(Context context){

    }
}
