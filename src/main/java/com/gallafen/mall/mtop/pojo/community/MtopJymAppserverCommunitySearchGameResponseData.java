/*
 * Game search payload whose result is a GameBean list, null until assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.publish.GameBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunitySearchGameResponseData implements IMTOPDataObject {
    public List<GameBean> result;
}
