/* Stand-in for the maker's activity compatibility base (not served): an activity with an action bar. */
package com.taobao.android.compat;

public class ActionBarActivityCompat extends ActivityCompatJellyBean {
}
