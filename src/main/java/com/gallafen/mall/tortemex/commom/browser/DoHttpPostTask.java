/*
 * Runnable that captures one HTTP POST request from a Jsbridge: the URL, the request body, a
 * callback function name, a JSON string and whether a callback is wanted. All of these are stored
 * in final fields, so run can use them later on whichever thread executes it.
 */
package com.gallafen.mall.tortemex.commom.browser;

import com.ali.fixHelper;

class DoHttpPostTask implements Runnable {
    final Jsbridge outer;
    final String url;
    final String data;
    final String function;
    final String jsonString;
    final boolean hasCallback;

    static {
        fixHelper.fixfunc(new int[]{218, 1});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param jsbridge
     * @param url
     * @param data
     * @param function
     * @param jsonString
     * @param hasCallback
     */
    DoHttpPostTask(Jsbridge jsbridge, String url, String data, String function,
                   String jsonString, boolean hasCallback) {
        // Each field is final and assigned only here, so a task never changes after construction.
        outer = jsbridge;
        this.url = url;
        this.data = data;
        this.function = function;
        this.jsonString = jsonString;
        this.hasCallback = hasCallback;
    }

    @Override
    public native void run() ;

}
