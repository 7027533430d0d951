/*
 * Empty payload type for the user-create API, with no fields declared.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymTemplateUserCreateResponseData  implements IMTOPDataObject {

}
