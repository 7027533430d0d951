package com.gallafen.mall.user;

/** The settings page, shown the settings list. */
public interface SettingView extends ISettingView {
}
