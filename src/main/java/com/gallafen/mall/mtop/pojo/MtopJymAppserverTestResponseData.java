/*
 * Empty payload type for the test API; it declares no fields to fill.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverTestResponseData implements IMTOPDataObject {

}
