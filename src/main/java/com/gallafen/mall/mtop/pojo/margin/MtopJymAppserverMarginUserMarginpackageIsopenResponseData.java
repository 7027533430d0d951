/*
 * Payload that holds the package check's outcome as a primitive boolean, which is false unless
 * set.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverMarginUserMarginpackageIsopenResponseData implements IMTOPDataObject {

     public boolean  result;
}
