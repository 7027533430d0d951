package com.gallafen.mall.goods.select;

/** The menu data the goods list's select menus work on, as the list view hands it to its presenter. */
public class SelectMenuManagerImp implements ISelectMenuManager {
}
