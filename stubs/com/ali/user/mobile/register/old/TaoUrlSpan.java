/* Stand-in for the maker's login SDK (not served): a link in an agreement text; a tap opens its url as URLSpan does. */
package com.ali.user.mobile.register.old;

import android.text.style.URLSpan;

public class TaoUrlSpan extends URLSpan {
    public TaoUrlSpan(String url) {
        super(url);
    }
}
