package com.gallafen.commonlibrary.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    public static AtomicInteger mCacheInt = new AtomicInteger(1);

    public static int getIntId(){
        Long curTime = System.currentTimeMillis();
        // Counter values handed out run from 1 to 9999, and the counter goes back to 1 once 9999
        // is handed out.
        int mCurIncrement;
        //最大值，避免一直自增，超过整形
        do {
            mCurIncrement = mCacheInt.get();
        } while (!mCacheInt.compareAndSet(mCurIncrement, mCurIncrement >= 9999 ? 1 : mCurIncrement + 1));
        return (int)(curTime/10000)+mCurIncrement;
    }

    public static Long getBigIntId(){
        Long curTime = System.currentTimeMillis();
        int mCurIncrement;
        //最大值，避免一直自增，超过整形
        do {
            mCurIncrement = mCacheInt.get();
        } while (!mCacheInt.compareAndSet(mCurIncrement, mCurIncrement >= 9999 ? 1 : mCurIncrement + 1));
        // For example, time 123456 ms with increment 7 gives 1234560007.
        return curTime*10000+mCurIncrement;
    }
}
