package com.gallafen.mall.user;

/** The settings page's presenter: asks for the settings list, which reaches the view when loaded. */
public interface SettingPresenter extends ISettingPresenter {
    default void requestSettingItems() {
        getItems();
    }
}
