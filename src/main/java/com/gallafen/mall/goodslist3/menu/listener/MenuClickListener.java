package com.gallafen.mall.goodslist3.menu.listener;

import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO;

import java.util.List;

/** Told the options picked in the item menu when it is confirmed. */
public interface MenuClickListener {
    void onOptionsSelected(List<ConditionOptionNodeDTO> options);
}
