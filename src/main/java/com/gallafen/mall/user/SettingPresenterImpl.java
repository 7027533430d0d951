/*
 * Creates its own SettingManagerImpl and asks it for settings items. The items come back as a
 * SettingItemsBean event on the main thread and are passed straight to the view.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.SettingItemsBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPresenterImpl implements SettingPresenter {

    private ISettingView mSettingView;

    private SettingManager mSettingManager;

    public SettingPresenterImpl(ISettingView settingView) {
        this.mSettingView = settingView;
        mSettingManager = new SettingManagerImpl();
    }

    @Override
    public void getItems() {
        if (mSettingManager != null) {
            mSettingManager.getSettingItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSettingItems(SettingItemsBean itemsBean) {
        // Both the bean and the view are used without null checks, and the view reference is kept
        // as long as the presenter exists.
        mSettingView.showSettingItems(itemsBean.getListItems(), itemsBean.getItemIds());
    }
}
