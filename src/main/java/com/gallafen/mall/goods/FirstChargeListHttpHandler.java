/*
 * Receives the outcome of a first-charge list request as a JymHttpHandler whose payload is
 * List<FirstChargeBean>, the same type the two first-charge TypeTokens capture. Each instance
 * keeps the manager and the game id it was built with, so its onSuc and onFail callbacks can reach
 * both.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.bean.FirstChargeBean;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

class FirstChargeListHttpHandler extends JymHttpHandler<List<FirstChargeBean>> {
    final GoodsManagerImpl manager;
    final int gameId;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{8209, 8210, 8211});
    }

    /**
     * The type goes to JymHttpHandler as is, and gameId is final, so a request for another game
     * needs a new handler.
     */
    FirstChargeListHttpHandler(GoodsManagerImpl manager, Type type, int gameId) {
        super(type);
        this.manager = manager;
        this.gameId = gameId;
    }

    @Override
    public native void onSuc(int i, Header[] headers, List<FirstChargeBean> beans, String s, String s1);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
