/* Stand-in for the maker's activity compatibility base (not served): an activity. */
package com.taobao.android.compat;

import android.app.Activity;

public class ActivityCompatJellyBean extends Activity {
}
