package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.detail.bean.GoodsStatus;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Handles the reply to a goods-status request, typed as GoodsStatus like GoodsStatusTypeToken, and
 * keeps the manager that built it so its callbacks can reach it.
 */
class GoodsStatusHttpHandler extends JymHttpHandler<GoodsStatus> {
    final GoodsManagerImpl manager;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{10397, 10398, 10399});
    }

    /**
     * The Type is passed to JymHttpHandler unchanged and should describe GoodsStatus, the type
     * onSuc receives.
     */
    GoodsStatusHttpHandler(GoodsManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public native void onSuc(int statusCode, Header[] headers, GoodsStatus goodsStatus, String result, String debug);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
