/*
 * Static one-call helpers that turn an action name, up to three positional strings a1 to a3 and
 * optional extra pairs into a RalviTix item from the shared AppStat. Each item is tagged
 * "terminal"="android" and then, depending on isImmediately, either sent at once or committed for
 * later sending by the manager.
 */
package com.gallafen.mall.common.ralvitix;

import com.gallafen.commonlibrary.log.LogUtil;
import ralvitix.stat.RalviTixItem2;

import java.util.Iterator;
import java.util.Map;

public class AppStatClient {

    /**
     * The item comes from AppStat.getInstance, so the first stat call in a process also sets up
     * the whole pipeline. Passing true uploads the item now, while false commits it and leaves
     * sending to the manager's timed flow.
     */
    public static void addStat(boolean isImmediately, String action) {

        RalviTixItem2 ralviTixItem = AppStat.getInstance().newRalviTixItem(action);
        ralviTixItem.add("terminal", "android");
        LogUtil.d("AppStatClient", "isImmediately=" + isImmediately + " " + ralviTixItem.getParamString() + " action = " + action);

        if (isImmediately) {
            ralviTixItem.upload();
        } else {
            ralviTixItem.commit();
        }
    }

    /**
     * a1 is stored under the key "a1"; the wider overloads add a2 and a3 the same way, in that
     * order.
     */
    public static void addStat(boolean isImmediately, String action, String a1) {

        RalviTixItem2 ralviTixItem = AppStat.getInstance().newRalviTixItem(action);
        ralviTixItem.add("a1", a1);
        ralviTixItem.add("terminal", "android");
        LogUtil.d("AppStatClient", "isImmediately=" + isImmediately + " " + ralviTixItem.toString() + " action = " + action);

        if (isImmediately) {
            ralviTixItem.upload();
        } else {
            ralviTixItem.commit();
        }
    }

    public static void addStat(boolean isImmediately, String action, String a1, String a2) {

        RalviTixItem2 ralviTixItem = AppStat.getInstance().newRalviTixItem(action);
        ralviTixItem.add("a1", a1);
        ralviTixItem.add("a2", a2);
        ralviTixItem.add("terminal", "android");
        LogUtil.d("AppStatClient", "isImmediately=" + isImmediately + " " + ralviTixItem.getParamString() + " action = " + action);

        if (isImmediately) {
            ralviTixItem.upload();
        } else {
            ralviTixItem.commit();
        }
    }

    public static void addStat(boolean isImmediately, String action, String a1, String a2, String a3) {

        RalviTixItem2 ralviTixItem = AppStat.getInstance().newRalviTixItem(action);
        ralviTixItem.add("a1", a1);
        ralviTixItem.add("a2", a2);
        ralviTixItem.add("a3", a3);
        ralviTixItem.add("terminal", "android");
        LogUtil.d("AppStatClient", "isImmediately=" + isImmediately + " " + ralviTixItem.getParamString() + " action = " + action);

        if (isImmediately) {
            ralviTixItem.upload();
        } else {
            ralviTixItem.commit();
        }
    }

    /**
     * Map entries are added after the fixed keys, so an entry named "a1" or "terminal" is added a
     * second time, and the outcome depends on RalviTixItem2.add. A null map is skipped.
     */
    public static void addStat(boolean isImmediately, String action, String a1, String a2, String a3, Map<String, String> map) {

        RalviTixItem2 ralviTixItem = AppStat.getInstance().newRalviTixItem(action);
        ralviTixItem.add("a1", a1);
        ralviTixItem.add("a2", a2);
        ralviTixItem.add("a3", a3);
        ralviTixItem.add("terminal", "android");
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // The map is declared as Map<String, String>, so both casts hold for every entry.
                ralviTixItem.add((String) key, (String) val);
            }
        }

        LogUtil.d("AppStatClient", "isImmediately=" + isImmediately + " " + ralviTixItem.getParamString());

        if (isImmediately) {
            ralviTixItem.upload();
        } else {
            ralviTixItem.commit();
        }
    }

}
