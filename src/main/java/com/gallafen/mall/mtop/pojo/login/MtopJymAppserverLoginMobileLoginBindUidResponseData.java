package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 定义手机验证码登录，服务器端返回结果对象
 */
public class MtopJymAppserverLoginMobileLoginBindUidResponseData implements IMTOPDataObject{

}
