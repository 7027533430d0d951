package com.gallafen.mall.goods.select;

/**
 * Keeps the menu data (goods types, server areas, filters, sorts) a select-menu presenter works
 * on; the presenter holds it through setManager.
 */
public interface ISelectMenuManager {
}
