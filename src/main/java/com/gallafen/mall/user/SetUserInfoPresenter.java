package com.gallafen.mall.user;

/** Sets one field of the user's info; the result reaches the SetUserInfoView. */
public interface SetUserInfoPresenter extends ISetUserInfoPresenter {
}
