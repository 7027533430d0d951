/*
 * A serializable label holding an id and a display name.
 */
package com.gallafen.mall.entity.videoflow;

import java.io.Serializable;

public class VideoLabel implements Serializable{
	
	public String labelId;
	public String name;
	

	public VideoLabel() {
	}

	public VideoLabel(String labelId, String name) {
		super();
		this.labelId = labelId;
		this.name = name;
	}

}
