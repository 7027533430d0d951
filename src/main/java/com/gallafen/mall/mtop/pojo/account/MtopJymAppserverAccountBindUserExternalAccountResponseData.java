/*
 * Empty payload type for the bind API; it declares no fields.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountBindUserExternalAccountResponseData  implements IMTOPDataObject {

}
