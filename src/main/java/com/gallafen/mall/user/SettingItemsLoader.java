package com.gallafen.mall.user;

/** A SettingManager that loads the settings list; the list arrives on the event bus as a SettingItemsBean. */
public interface SettingItemsLoader extends SettingManager {
    void loadSettingItems();

    @Override
    default void getSettingItems() {
        loadSettingItems();
    }
}
