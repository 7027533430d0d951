/*
 * Handles the reply to a goods-list request, typed as List<GoodsListItem> like both goods-list
 * TypeTokens, and keeps the manager that built it for its callbacks.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.mall.goods.bean.GoodsListItem;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.Header;

class GoodsListHttpHandler extends JymHttpHandler<List<GoodsListItem>> {
    final GoodsManagerImpl manager;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{4509, 4510, 4511});
    }

    /**
     * The Type is passed to JymHttpHandler unchanged, so it should be the generic item-list type
     * that onSuc receives.
     */
    GoodsListHttpHandler(GoodsManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public native void onSuc(int statusCode, Header[] headers, List<GoodsListItem> items, String s, String s1);

    @Override
    public native void onFail(int i, Throwable throwable, String s);
}
