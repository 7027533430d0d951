/*
 * Runnable that records one IM interaction result for a Jsbridge: a result code, whether a
 * callback is wanted, a callback function name and a JSON string. All are fixed in the constructor
 * so run can act on them later.
 */
package com.gallafen.mall.tortemex.commom.browser;

import com.ali.fixHelper;

class ImResultTask implements Runnable {
    final Jsbridge outer;
    final int resultCode;
    final boolean hasCallback;
    final String function;
    final String jsonString;

    static {
        fixHelper.fixfunc(new int[]{159, 1});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param jsbridge
     * @param resultCode
     * @param hasCallback
     * @param function
     * @param jsonString
     */
    ImResultTask(Jsbridge jsbridge, int resultCode, boolean hasCallback,
                 String function, String jsonString) {
        // Each field is final and assigned only here.
        outer = jsbridge;
        this.resultCode = resultCode;
        this.hasCallback = hasCallback;
        this.function = function;
        this.jsonString = jsonString;
    }

    @Override
    public native void run() ;

}
