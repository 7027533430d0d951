package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of feedbackVerifyResult; the caller reads none of its values.
 */
public class MtopJymAppserverCertFeedbackVerifyResultResponseData implements IMTOPDataObject {

}
