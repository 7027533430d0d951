/*
 * Service-ticket login payload; it declares no fields of its own.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginServiceTicketLoginResponseData implements IMTOPDataObject {
}
