package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 第三方登录绑定
 */
public class MtopJymAppserverLoginExternalLoginBindUidResponseData implements IMTOPDataObject{
  
}
