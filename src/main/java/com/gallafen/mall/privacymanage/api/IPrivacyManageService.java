package com.gallafen.mall.privacymanage.api;

/** The user's privacy settings: the state of the personal recommendation switch. */
public interface IPrivacyManageService {
    String getPersonalRecommendSwitchState();
}
