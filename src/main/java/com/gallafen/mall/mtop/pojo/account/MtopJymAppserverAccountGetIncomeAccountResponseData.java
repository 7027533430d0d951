/*
 * Payload whose single result field holds a UserIncomeAccount entity; it is null unless filled.
 */
package com.gallafen.mall.mtop.pojo.account;

import com.gallafen.mall.entity.login.UserIncomeAccount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountGetIncomeAccountResponseData implements IMTOPDataObject {
	
	public UserIncomeAccount result;

}
