/* Stand-in for the privacy-settings router library (the maker's, not served): opens the page for a result from an activity, or as a new task from any other context. */
package com.alibaba.wireless.aliprivacy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DefaultNavAdapter implements INavigationAdapter {
    @Override
    public void open(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
