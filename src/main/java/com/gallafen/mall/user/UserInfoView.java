package com.gallafen.mall.user;

/** The page that shows the user's info. */
public interface UserInfoView extends IUserInfoView {
}
