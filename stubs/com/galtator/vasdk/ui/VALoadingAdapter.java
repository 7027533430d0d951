/* Stand-in for the virtual-app verification SDK (not served; a plain stand-in): supplies the view shown while the
 * verification page is not visible. */
package com.galtator.vasdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface VALoadingAdapter {
    View onCreateView(Context context, ViewGroup parent);
}
