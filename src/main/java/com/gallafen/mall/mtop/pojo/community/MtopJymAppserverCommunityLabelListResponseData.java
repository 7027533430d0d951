/*
 * Full label list payload whose result is a TagBean list, null until assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.publish.TagBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityLabelListResponseData implements IMTOPDataObject {
    public List<TagBean> result;
}
