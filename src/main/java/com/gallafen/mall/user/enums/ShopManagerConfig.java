/*
 * Defines five shop panel entries as enum constants wrapping UserCenterIconBean values. Unlike the
 * buyer and seller enums, it has no method that lists every constant. getDefaultList returns CHECK
 * and CHAT, getOtherList returns MYSHOP, TUIGUANG and PURCHASE, and together the two cover each
 * constant once. getIconId looks up any of the five by key.
 */
package com.gallafen.mall.user.enums;

import android.text.TextUtils;

import com.gallafen.mall.user.bean.UserCenterIconBean;

import com.gallafen.mall.res.DrawableIds;

import java.util.ArrayList;

/**
 * @className: com.gallafen.mall.user.enums.ShopManagerConfig
 * @packageName: com.gallafen.mall.user.enums
 */
public enum ShopManagerConfig {
    CHECK(new UserCenterIconBean(DrawableIds.user_bt_m_test,"","check_server","安全中心",false,null,null)),
    CHAT(new UserCenterIconBean(DrawableIds.user_bt_m_help,"","chat_server", "联系客服", false,null,null)),
    MYSHOP(new UserCenterIconBean(DrawableIds.user_bt_m_shop, "","sh_manage_shop", "我的店铺", false,null,null)),
    TUIGUANG(new UserCenterIconBean(DrawableIds.user_bt_m_income, "","sh_promoter_income", "店铺收入", false,null,null)),
    PURCHASE(new UserCenterIconBean(DrawableIds.user_bt_m_purchase,"", "sh_stock_apply", "我要进货",false,null,null));

    /**
     * Both list methods add these same instances, not copies.
     */
    public UserCenterIconBean item;
    ShopManagerConfig(UserCenterIconBean item){
        this.item = item;
    }

    /**
     * 获取默认的数据列表（安全中心，联系客服）
     * @return
     */
    public static  ArrayList<UserCenterIconBean> getDefaultList() {
        // Built fresh on each call, in the order written here rather than from values().
        ArrayList<UserCenterIconBean> lst = new ArrayList<>();
        lst.add(CHECK.item);
        lst.add(CHAT.item);
        return lst;
    }
    /**
     * 根据key值获取iconId
     * @param key
     * @return
     */
    public static int getIconId(String key){
        if(TextUtils.isEmpty(key)){
            return 0;
        }
        // Searches all five constants, including those returned only by getOtherList, so a key
        // from either list resolves.
        for(ShopManagerConfig config: ShopManagerConfig.values()){
            if(config.item.getKey().equals(key)){
                return config.item.getIconId();
            }
        }
        // 如果传入的key无法匹配到对应值时，返回0。
        return 0;
    }

    /**
     * 获取其他数据列表（我的店铺，店铺收入，我要进货）
     * @return
     */
    public static  ArrayList<UserCenterIconBean> getOtherList() {
        // A newly added constant appears in neither list until it is named explicitly here or in
        // getDefaultList.
        ArrayList<UserCenterIconBean> lst = new ArrayList<>();
        lst.add(MYSHOP.item);
        lst.add(TUIGUANG.item);
        lst.add(PURCHASE.item);
        return lst;
    }
}
