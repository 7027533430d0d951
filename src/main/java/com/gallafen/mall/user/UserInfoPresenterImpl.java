/*
 * Passes user-info fetch and clear requests to the user manager. UserInfoBean events, received on
 * the main thread, are shown in the view until clean() drops it.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.UserInfoBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoPresenterImpl implements IUserInfoPresenter {

    private IUserManager mUserManager;
    private IUserInfoView mUserInfoView;

    public UserInfoPresenterImpl(IUserInfoView userInfoView, IUserManager userManager){
        this.mUserInfoView = userInfoView;
        this.mUserManager = userManager;
    }

    /**
     * 获取用户信息
     * @param needUpdate:是否从服务器
     */
    @Override
    public void getUserInfo(boolean needUpdate) {
        mUserManager.getUserInfo(needUpdate);
    }

    @Override
    public void cleanUserInfo(String account) {
        // The account argument is not used; the manager clears user info without it.
        mUserManager.cleanUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserInfoResult(UserInfoBean user) {
        // Once clean() has nulled the view, later user-info events are ignored.
        if (mUserInfoView != null) {
            mUserInfoView.showUserInfo(user);
        }
    }

    /**
     * 清理资源
     */
    @Override
    public void clean() {
        if (mUserInfoView != null) {
            mUserInfoView = null;
        }
    }
}
