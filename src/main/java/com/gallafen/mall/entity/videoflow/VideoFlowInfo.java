/*
 * Describes a single post in a video feed: author fields, content, game, labels, post type, one
 * VideoInfo, hot comments, recommended goods, status, counts, time and the like and follow flags.
 * It is serializable, and so are the types in its lists and its videoInfo field.
 */
package com.gallafen.mall.entity.videoflow;

import java.io.Serializable;
import java.util.List;

public class VideoFlowInfo implements Serializable{
	
	public long postId;
	public String userName;
	public String uid;
	public String userAvatar;
	public String postContent;
	public String gameName;
	public String gameId;
	public List<VideoLabel> labelList;
	public int postType;
	public VideoInfo videoInfo;
	/**
	 * VideoComment declares no fields, so these entries carry no data.
	 */
	public List<VideoComment> hotComment;
	public List<VideoGoods> recommendGoods;
	public int postStatus;
	public int postLikeCount;
	public int postShareCount;
	public int postCommentCount;
	public String postTime;
	public boolean isLike;
	public boolean isFollow;
	
	/**
	 * Prints every field. VideoInfo, VideoLabel, VideoGoods and VideoComment do not override
	 * toString, so nested entries print as class name and hash.
	 */
	@Override
	public String toString() {
		return "VideoFlowInfo{" +
				"userAvatar='" + userAvatar + '\'' +
				", userName='" + userName + '\'' +
				", uid='" + uid + '\'' +
				", postContent='" + postContent + '\'' +
				", gameName='" + gameName + '\'' +
				", gameId='" + gameId + '\'' +
				", labelList=" + labelList +
				", postType=" + postType +
				", videoInfo=" + videoInfo +
				", postShareCount=" + postShareCount +
				", postCommentCount=" + postCommentCount +
				", postLikeCount=" + postLikeCount +
				", hotComment=" + hotComment +
				", postTime='" + postTime + '\'' +
				", isFollow=" + isFollow +
				", isLike=" + isLike +
				", postId=" + postId +
				", recommendGoods=" + recommendGoods +
				", postStatus=" + postStatus +
				'}';
	}
}
