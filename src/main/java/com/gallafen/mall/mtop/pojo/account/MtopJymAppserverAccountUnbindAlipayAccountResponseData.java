/*
 * Empty payload type for the unbind API above; no fields are declared.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUnbindAlipayAccountResponseData  implements IMTOPDataObject{

}
