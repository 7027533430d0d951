/*
 * View callback that displays a loaded UserInfoBean.
 */
package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.UserInfoBean;

public interface IUserInfoView {
    public void showUserInfo(UserInfoBean result);
}
