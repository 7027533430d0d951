/*
 * Declares no fields, so it maps no values from a response.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityCommentPublishResponseData implements IMTOPDataObject {

}
