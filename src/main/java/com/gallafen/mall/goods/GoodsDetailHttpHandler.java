/*
 * Handles the reply to a goods-detail request, typed as GoodsDetail like GoodsDetailTypeToken. It
 * keeps the manager that built it so that its onSuc and onFail callbacks can reach it.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.detail.bean.GoodsDetail;

import java.lang.reflect.Type;

import org.apache.http.Header;

class GoodsDetailHttpHandler extends JymHttpHandler<GoodsDetail> {
    final GoodsManagerImpl manager;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{4336, 4337, 4338});
    }

    /**
     * The Type is passed to JymHttpHandler unchanged and should describe GoodsDetail, the type
     * onSuc receives.
     */
    GoodsDetailHttpHandler(GoodsManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public native void onSuc(int statusCode, Header[] headers, GoodsDetail goodsDetail, String result, String debug);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
