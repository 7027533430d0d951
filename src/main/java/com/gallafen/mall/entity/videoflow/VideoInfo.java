/*
 * A serializable video description holding an id, a duration, a cover image, a url, a views string
 * and boxed dimensions.
 */
package com.gallafen.mall.entity.videoflow;

import java.io.Serializable;

public class VideoInfo implements Serializable{
	
	public long videoId;
	public Integer duration;
	public String img;
	public String videoUrl;
	public String views;

	public Integer height;
	public Integer width;

	public VideoInfo() {
	}

	/**
	 * The cover image goes into img, and the other fields keep their defaults.
	 */
	public VideoInfo(String coverImg, String videoUrl) {
		super();
		this.img = coverImg;
		this.videoUrl = videoUrl;
	}
}
