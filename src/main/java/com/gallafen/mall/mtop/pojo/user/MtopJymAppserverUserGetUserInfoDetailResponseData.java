/*
 * Holds the user's details under result, as the answer's data carries them.
 */
package com.gallafen.mall.mtop.pojo.user;

import com.gallafen.mall.entity.login.UserInfoDetail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverUserGetUserInfoDetailResponseData implements IMTOPDataObject {
    public UserInfoDetail result;
}
