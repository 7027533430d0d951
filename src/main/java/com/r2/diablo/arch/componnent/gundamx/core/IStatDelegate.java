package com.r2.diablo.arch.componnent.gundamx.core;

import java.util.HashMap;

/**
 * Receives the framework's statistics records (StatManager).
 */
public interface IStatDelegate {

    void addStat(String recordName, HashMap<String, String> kvs);
}
