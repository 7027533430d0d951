package com.gallafen.mall.user;

/** The page that edits a field of the user's info, told the result of saving it. */
public interface SetUserInfoView extends ISetUserInfoView {
}
