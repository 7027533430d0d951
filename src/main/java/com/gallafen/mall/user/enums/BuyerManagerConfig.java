/*
 * Fixes the buyer panel entries as eight enum constants, each wrapping one UserCenterIconBean
 * built from a drawable id, a key string and a label. getIconId scans the constants in declaration
 * order to map a key to its drawable id. getList returns the wrapped beans in that same order, so
 * the order of the constants is the order of the list.
 */
package com.gallafen.mall.user.enums;

import android.text.TextUtils;

import com.gallafen.mall.user.bean.UserCenterIconBean;

import com.gallafen.mall.res.DrawableIds;

import java.util.ArrayList;

/**
 * @className: com.gallafen.mall.user.enums.BuyerManagerConfig
 * @packageName: com.gallafen.mall.user.enums
 * @description:买家管理配置
 */
public enum  BuyerManagerConfig {
    WAIT_PAY(new UserCenterIconBean(DrawableIds.user_bt_wait_pay,"","b_wait_pay","未支付",false,null,null)),
    WAIT_DELIVER(new UserCenterIconBean(DrawableIds.user_bt_ship,"","b_wait_deliver", "待发货", false,null,null)),
    WAIT_RECEIVE(new UserCenterIconBean(DrawableIds.user_bt_receipt, "","b_wait_receive_confirm", "待确认", false,null,null)),
    SUCCESS(new UserCenterIconBean(DrawableIds.user_bt_receipt_success, "","b_trade_ok", "交易成功", false,null,null)),
    ALL_ORDER(new UserCenterIconBean(DrawableIds.user_bt_all_order,"", "b_all_order", "全部订单",false,null,null)),
    MY_FAVORITE(new UserCenterIconBean(DrawableIds.user_bt_m_collect,"", "b_goods_favorite", "我的收藏",false,null,null)),
    BARGAIN(new UserCenterIconBean(DrawableIds.user_bt_m_offer,"", "b_goods_bargin", "我的出价",false,null,null)),
    CASHCOUPON(new UserCenterIconBean(DrawableIds.user_bt_m_ticket,"", "b_cash_coupon", "代金券",false,null,null));

    /**
     * getList puts this same instance into its result, not a copy.
     */
    public UserCenterIconBean item;

    BuyerManagerConfig(UserCenterIconBean item){
        this.item = item;
    }

    /**
     * 根据key值获取iconId
     * @param key
     * @return
     */
    public static int getIconId(String key){
        // A null or empty key gives 0, the same result as a key that matches nothing.
        if(TextUtils.isEmpty(key)){
            return 0;
        }
        for(BuyerManagerConfig config: BuyerManagerConfig.values()){
            // String.equals is case-sensitive, so a key that differs only in case falls through to
            // 0; the first constant whose key matches wins.
            if(config.item.getKey().equals(key)){
                return config.item.getIconId();
            }
        }
        // 如果传入的key无法匹配到对应值时，返回0。
        return 0;
    }
    public static  ArrayList<UserCenterIconBean> getList() {
        // A new ArrayList is built on each call, so callers may add or remove rows without
        // touching the enum, though the beans inside are shared.
        ArrayList<UserCenterIconBean> lst = new ArrayList<>();
        for (BuyerManagerConfig item : BuyerManagerConfig.values()) {
            lst.add(item.item);
        }
        return lst;
    }

}
