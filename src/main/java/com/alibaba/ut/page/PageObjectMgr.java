/*
 * Keeps a process-wide stack of VirtualPageObject entries and lets callers drop one entry or
 * collect the entries whose stored activity hash code matches a given Activity.
 */
package com.alibaba.ut.page;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class PageObjectMgr {

    public static Stack<VirtualPageObject> mPageObjectStack = new Stack<VirtualPageObject>();

    /**
     * Null is ignored; otherwise Stack.remove drops only the first equal entry, so an entry pushed
     * twice needs two calls.
     */
    public static void clearPageObject(VirtualPageObject virtualPageObject) {
        if (virtualPageObject != null) {
            mPageObjectStack.remove(virtualPageObject);
        }
    }

    public static List<VirtualPageObject> getPageObject(Activity activity) {
        List<VirtualPageObject> results = new ArrayList<VirtualPageObject>();

        Iterator<VirtualPageObject> iter = mPageObjectStack.iterator();
        while (iter.hasNext()) {
            VirtualPageObject virtualPageObject = iter.next();
            if (virtualPageObject.mDelegateActivityHashcode == activity.hashCode()) {
                results.add(virtualPageObject);
            }
        }

        return results;
    }
}
