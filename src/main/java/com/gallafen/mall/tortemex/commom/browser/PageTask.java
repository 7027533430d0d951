/*
 * Runnable that holds only a reference to its Jsbridge, set in the constructor, so run can act on
 * that bridge later.
 */
package com.gallafen.mall.tortemex.commom.browser;

import com.ali.fixHelper;

class PageTask implements Runnable {
    final Jsbridge outer;

    static {
        fixHelper.fixfunc(new int[]{229, 1});
    }

    /**
     * 有外部类实例的匿名内部类构造函数要传入外部类实例的引用作为代理类参数
     *
     * @param jsbridge
     */
    PageTask(Jsbridge jsbridge) {
        outer = jsbridge;
    }

    @Override
    public native void run() ;

}
