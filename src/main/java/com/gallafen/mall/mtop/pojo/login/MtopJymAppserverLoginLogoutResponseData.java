package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 服务端的session失效
 */
public class MtopJymAppserverLoginLogoutResponseData implements IMTOPDataObject{

}
