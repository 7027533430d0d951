/*
 * Handles the reply to a sell-URL request, typed as SellUrl4Game like SellUrlTypeToken, and keeps
 * the manager that built it so its callbacks can reach it.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.bean.SellUrl4Game;

import java.lang.reflect.Type;

import org.apache.http.Header;

class SellUrlHttpHandler extends JymHttpHandler<SellUrl4Game> {
    final GoodsManagerImpl manager;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{8270, 8271, 8272});
    }

    /**
     * The Type is passed to JymHttpHandler unchanged and should describe SellUrl4Game, the type
     * onSuc receives.
     */
    SellUrlHttpHandler(GoodsManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public native void onSuc(int statusCode, Header[] headers, SellUrl4Game sellUrl4Game, String result, String debug);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
