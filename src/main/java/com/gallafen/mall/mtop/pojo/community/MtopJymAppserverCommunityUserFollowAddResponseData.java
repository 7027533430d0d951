/*
 * Follow payload with no fields of its own, so it holds no result value.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityUserFollowAddResponseData implements IMTOPDataObject {
}
