/*
 * IEventSubscriber implementation whose onEvent receives an integer event type and a string
 * payload, and it holds no per-instance fields.
 */
package com.gallafen.mall.tortemex.commom.im;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IEventSubscriber;

public class EventSubscriber implements IEventSubscriber {

    private static final String TAG = "EventSubscriber";

    static {
        fixHelper.fixfunc(new int[]{8107, 1});
    }

    @Override
    public native void onEvent(int event, String data);

}
