package com.gallafen.mall.goodslist3.menu.listener;

import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO;

/** Told when an option of the item menu is checked or unchecked (selected: the state asked for). */
public interface OptionCheckListener {
    void onItemCheck(ConditionOptionNodeDTO option, boolean selected, int position);
}
