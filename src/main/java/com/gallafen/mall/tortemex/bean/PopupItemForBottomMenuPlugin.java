package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.bean.PopupItemForBottomMenu;

/**
 * One entry of the floating assistant's long-press menu: the app's own PopupItemForBottomMenu, under the name the floating assistant's classes use.
 */
public class PopupItemForBottomMenuPlugin extends PopupItemForBottomMenu {
}
