/*
 * Payload of the token.fetch.get reply, in which result holds the TokenInfo whose getToken yields
 * the FastLogin.
 */
package com.gallafen.mall.fastlogin.request;

import com.gallafen.mall.fastlogin.model.TokenInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverFastloginTokenFetchGetResponseData implements IMTOPDataObject {

  public TokenInfo result;
}
