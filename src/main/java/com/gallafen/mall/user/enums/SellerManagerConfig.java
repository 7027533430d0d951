/*
 * Lists the seller panel entries as ten enum constants, each holding one UserCenterIconBean made
 * from a drawable id, a key string and a label. getIconId maps a key to the drawable id of the
 * first constant whose bean key equals it, or returns 0. getList copies the beans into a new list
 * in declaration order.
 */
package com.gallafen.mall.user.enums;

import android.text.TextUtils;

import com.gallafen.mall.user.bean.UserCenterIconBean;

import com.gallafen.mall.res.DrawableIds;

import java.util.ArrayList;

/**
 * @className: com.gallafen.mall.user.enums.SellerManagerConfig
 * @packageName: com.gallafen.mall.user.enums
 * @description:卖家管理配置
 */
public enum  SellerManagerConfig {

    TRADEING(new UserCenterIconBean(DrawableIds.user_bt_jiaoyi,"","s_trading","交易中",false,null,null)),
    /**
     * Uses the same drawable id as BuyerManagerConfig.WAIT_DELIVER; SUCCESS and TRADE_ALL likewise
     * share ids with the buyer's SUCCESS and ALL_ORDER, so changing one of these drawables changes
     * both panels.
     */
    DELIVERED(new UserCenterIconBean(DrawableIds.user_bt_ship,"","s_has_deliver", "已发货", false,null,null)),
    CUSTOMERDEAL(new UserCenterIconBean(DrawableIds.user_bt_ship_appeal, "","s_arbitrading", "申诉中", false,null,null)),
    SUCCESS(new UserCenterIconBean(DrawableIds.user_bt_receipt_success, "","s_trade_ok", "交易成功", false,null,null)),
    TRADE_ALL(new UserCenterIconBean(DrawableIds.user_bt_all_order,"", "s_all_order", "全部订单",false,null,null)),

    BARGAIN(new UserCenterIconBean(DrawableIds.user_bt_m_auction,"", "s_goods_bargin", "收到出价",false,null,null)),
    NEWBUSINESS(new UserCenterIconBean(DrawableIds.user_bt_new,"", "s_new_business", "新业务",false,null,null)),
    WAIT_AUDIT_GOODS(new UserCenterIconBean(DrawableIds.user_bt_shenhe,"", "s_audit_goods", "审核中商品",false,null,null)),
    ONSOLD_GOODS(new UserCenterIconBean(DrawableIds.user_bt_shangjia,"", "s_onsold_goods", "已上架商品",false,null,null)),
    ALL_GOODS(new UserCenterIconBean(DrawableIds.user_bt_all_shop,"", "s_all_goods", "全部商品",false,null,null));


    /**
     * Set once per constant by the constructor; getList returns these same instances.
     */
    public UserCenterIconBean item;
    SellerManagerConfig(UserCenterIconBean item){
        this.item = item;
    }

    /**
     * 根据key值获取iconId
     * @param key
     * @return
     */
    public static int getIconId(String key){
        // A null or empty key returns 0 before the loop, the same value as a key with no match, so
        // callers cannot tell the two cases apart.
        if(TextUtils.isEmpty(key)){
            return 0;
        }
        for(SellerManagerConfig config: SellerManagerConfig.values()){
            // Returns on the first match in declaration order, so if two constants shared a key
            // the earlier one would win.
            if(config.item.getKey().equals(key)){
                return config.item.getIconId();
            }
        }
        // 如果传入的key无法匹配到对应值时，返回0。
        return 0;
    }
    public static  ArrayList<UserCenterIconBean> getList() {
        // A fresh list on each call; its length always equals the number of constants, ten here.
        ArrayList<UserCenterIconBean> lst = new ArrayList<>();
        for (SellerManagerConfig item : SellerManagerConfig.values()) {
            lst.add(item.item);
        }
        return lst;
    }
}
