/*
 * Comment-link switch payload whose result stays false when never set.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunitySwitchesGetCommentLinkSwitchResponseData implements IMTOPDataObject {
    public boolean result;
}
