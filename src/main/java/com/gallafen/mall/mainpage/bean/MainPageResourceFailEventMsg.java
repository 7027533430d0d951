package com.gallafen.mall.mainpage.bean;

/**
 * Description：获取mainpage接口失败的event
 */
public class MainPageResourceFailEventMsg {
}
