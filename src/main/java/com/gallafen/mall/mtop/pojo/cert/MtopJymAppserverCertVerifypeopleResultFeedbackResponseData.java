/*
 * Empty data type for the verify-people feedback reply; it keeps no payload fields.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertVerifypeopleResultFeedbackResponseData implements IMTOPDataObject {

}
