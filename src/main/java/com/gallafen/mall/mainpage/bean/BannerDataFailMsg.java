package com.gallafen.mall.mainpage.bean;

/**
 * Description：获取首页bannerlist接口失败的event
 */
public class BannerDataFailMsg {
}
