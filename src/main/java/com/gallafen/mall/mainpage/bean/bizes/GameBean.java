package com.gallafen.mall.mainpage.bean.bizes;

/** The game section of the app config (no key of it is read by the app). */
public class GameBean {
}
