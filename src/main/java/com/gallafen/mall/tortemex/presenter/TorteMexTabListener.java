/*
 * Callbacks from the floating window's tab views to their host: message and order-list clicks,
 * countdown changes, going to the goods view, pull-down refresh, paging by current page, and back
 * presses by type.
 */
package com.gallafen.mall.tortemex.presenter;

import com.gallafen.mall.order.bean.OrderBean;

import java.util.HashMap;

public interface TorteMexTabListener {
    /**
     * 悬浮窗的点击事件
     */
    void onClickImMsg(OrderBean.OrderData bean, int pos);

    /**
     * 悬浮窗的点击事件
     */
    void onClickOrderList(HashMap<String, Object> params);

    /**
     * 倒计时的回调
     */
    void changeTimerState(boolean isCancel, long countdown);

    /**
     * 跳转到商品界面
     */
    void turnToGoodsView();


    /**
     * 下拉刷新
     */
    void onPullDownFresh();

    /**
     * 上拉加载更多
     */
    void onPullUpRefresh(int currentPage);

    /**
     * 返回点击
     */
    void onBackClick(int type);
}
