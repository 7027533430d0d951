/*
 * Payload whose result is a List of ExternalInfo entries; it is null until assigned, which is not
 * the same as an empty list.
 */
package com.gallafen.mall.mtop.pojo.account;

import com.gallafen.mall.entity.login.ExternalInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountGetUserExternalAccountListResponseData implements IMTOPDataObject {
	
	public List<ExternalInfo> result;

}
