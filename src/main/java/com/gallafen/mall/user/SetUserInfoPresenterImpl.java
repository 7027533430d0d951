/*
 * Forwards a non-empty key and value to the user manager and passes results to the view. Results
 * arrive either as main-thread event-bus events or, for empty input, as a direct local call.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.SetUserInfoResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUserInfoPresenterImpl implements SetUserInfoPresenter {

    private IUserManager mUserManager;
    private ISetUserInfoView mSetUserInfoView;

    public SetUserInfoPresenterImpl(ISetUserInfoView setUserInfoView, IUserManager userManager){
        mSetUserInfoView = setUserInfoView;
        mUserManager = userManager;
    }

    /**
     * 设置用户信息
     * @param key：存储的key值
     * @param value：存储的具体内容的json字符串
     */
    @Override
    public void setUserInfo(String key, String value) {
        // A null or empty key or value never reaches the manager; result code 3 is delivered right
        // away instead.
        if (key != null && !"".equals(key) && value != null && !"".equals(value)) {
            if (mUserManager != null) {
                // With a null manager the request is dropped silently, and the view receives no
                // result.
                mUserManager.setUserInfo(key, value);
            }
        } else {
            // This call runs synchronously on the caller's thread, not through the event bus.
            onSetUserInfoResult(new SetUserInfoResult(3));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserInfoResult(SetUserInfoResult result) {
        // After clean() the view is null, so any later result is discarded.
        if (mSetUserInfoView != null) {
            mSetUserInfoView.dealSettingResult(result);
        }
    }

    /**
     * 清理资源
     */
    @Override
    public void clean() {
        if (mSetUserInfoView != null) {
            mSetUserInfoView = null;
        }
    }
}
