/*
 * Presenter contract with a single request to load settings items.
 */
package com.gallafen.mall.user;

public interface ISettingPresenter {
    public void getItems();
}
