/*
 * Switches payload whose result holds one AppSwitchesDTO and is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.publish.AppSwitchesDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunitySwitchesGetResponseData implements IMTOPDataObject {
    public AppSwitchesDTO result;
}
