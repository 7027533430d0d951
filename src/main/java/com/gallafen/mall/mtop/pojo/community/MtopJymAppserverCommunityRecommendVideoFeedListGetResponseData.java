/*
 * Video feed payload whose result is a VideoFlowInfo list, null if never assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.videoflow.VideoFlowInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityRecommendVideoFeedListGetResponseData implements IMTOPDataObject {
    public List<VideoFlowInfo> result;
}
