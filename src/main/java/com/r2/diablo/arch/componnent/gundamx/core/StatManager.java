/*
 * Statistics service looked up by the name STAT_SERVICE. addStat forwards each record to the
 * delegate when one is set and drops it otherwise.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import java.util.HashMap;

/**
 *
 * 统计
 */

public class StatManager implements IStatDelegate {

    public final static String STAT_SERVICE = "stat";
    public final static String STAT_JANK = "ct_perf";

    private IStatDelegate mStatDelegate;


    @Override
    public void addStat(String recordName, HashMap<String, String> kvs) {
        if (mStatDelegate != null){
            mStatDelegate.addStat(recordName,kvs);
        }
    }
}
