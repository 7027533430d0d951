/*
 * Payload of the uccSwitch response, carrying one boolean result.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUccSwitchResponseData implements IMTOPDataObject {
	public boolean result;
}
