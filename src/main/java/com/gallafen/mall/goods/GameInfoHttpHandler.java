/*
 * Handles the reply to a game-info request, typed as GameInfo like GameInfoTypeToken, and keeps
 * the manager that built it so its callbacks can reach it.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.bean.GameInfo;

import java.lang.reflect.Type;

import org.apache.http.Header;

class GameInfoHttpHandler extends JymHttpHandler<GameInfo> {
    final GoodsManagerImpl manager;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{8153, 8154, 8155});
    }

    /**
     * The Type is handed to JymHttpHandler as is; it should describe GameInfo, the type onSuc
     * receives.
     */
    GameInfoHttpHandler(GoodsManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public native void onSuc(int statusCode, Header[] headers, GameInfo gameInfo, String result, String debug);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
