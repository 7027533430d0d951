/* Stand-in for the maker's UT analytics SDK (not served): a page object that stands for an activity, matched by
 * the activity's hash code (PageObjectMgr in this tree). */
package com.alibaba.ut.page;

public class VirtualPageObject {
    public int mDelegateActivityHashcode;
}
