/*
 * Keeps one process-wide callback that receives DNS resolution results and forwards each result to
 * it when one is registered.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

/**
 * masodns解析结果回传
 */
public class NGStat {

  public static synchronized boolean registerStat(IStatFunc statFunc) {
    if (statFunc == null){
      return false;
    }
    // A new registration replaces the previous callback. A null callback is refused and returns
    // false.
    NGStat.statFunc = statFunc;
    return true;
  }

  public interface IStatFunc {
    void statMasoDns(int type, String host, String ips, int best, int isCache, int isawcdn);
  }

  public static IStatFunc statFunc;

  public static void statMasoDns(int type, String host, String ips, int best, int isCache, int isawcdn) {
    // Reading the field once means a concurrent replacement cannot slip between the null check and
    // the call.
    IStatFunc statFunc = NGStat.statFunc;
    if (statFunc != null) {
      statFunc.statMasoDns(type, host, ips, best, isCache, isawcdn);
    }
  }
}
