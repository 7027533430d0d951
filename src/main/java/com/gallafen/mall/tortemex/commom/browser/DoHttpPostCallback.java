/*
 * Callback bound to the DoHttpPostTask that created it: the constructor hands the Class argument
 * to BaseCallback and keeps the task in outer, so onSuccess and onFail can reach it.
 */
package com.gallafen.mall.tortemex.commom.browser;

import com.ali.fixHelper;
import com.gallafen.common.plugin.BaseCallback;

class DoHttpPostCallback extends BaseCallback {
    final DoHttpPostTask outer;

    static {
        fixHelper.fixfunc(new int[]{12809, 12810});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param doHttpPostTask
     * @param class1
     */
    DoHttpPostCallback(DoHttpPostTask doHttpPostTask, Class class1) {
        // The class argument goes only to BaseCallback and is not kept here.
        super(class1);
        outer = doHttpPostTask;
    }

    @Override
    public native void onSuccess(int code, String method, Object result) ;

    @Override
    public native void onFail(int code, String method) ;

}
