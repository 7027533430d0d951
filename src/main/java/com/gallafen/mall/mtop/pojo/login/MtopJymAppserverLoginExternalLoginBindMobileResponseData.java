package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 第三方绑定手机
 */
public class MtopJymAppserverLoginExternalLoginBindMobileResponseData implements IMTOPDataObject{

}
