package com.gallafen.mall.recyclerview.select

/**
 * An item of a list that can go into select mode: selectEnable shows its check box, isSelected is
 * its check.
 */
interface SelectItem {
    var isSelected: Boolean
    var selectEnable: Boolean
}
