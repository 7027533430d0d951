package com.gallafen.mall.mainpage.enums;

import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;

import java.util.ArrayList;

/** The business entrances the home grid starts from: those last saved with the main page resources. */
public final class BusinessConfig {
    private BusinessConfig() {
    }

    /** The entrances of the cached BizEntrance ("restorekey_config_bizentrance"); none before one is saved. */
    public static ArrayList<BizEntranceGoodType> getList() {
        ArrayList<BizEntranceGoodType> list = new ArrayList<>();
        BizEntrance cached = MyCacheUtil.getBeanFromCache("restorekey_config_bizentrance", BizEntrance.class, true);
        if (cached != null && cached.getBizEnterGoodsType() != null && cached.getBizEnterGoodsType().getValues() != null) {
            list.addAll(cached.getBizEnterGoodsType().getValues());
        }
        return list;
    }
}
