package com.gallafen.mall.mainpage.bean;

/**
 * Description：获取首页入口列表接口失败的event
 */
public class BizEntranceDataFailMsg {
}
