/*
 * Contract for starting a load of settings items.
 */
package com.gallafen.mall.user;

public interface SettingManager {
    public void getSettingItems();
}
