/*
 * An empty serializable type that VideoFlowInfo.hotComment holds in a list.
 */
package com.gallafen.mall.entity.videoflow;

import java.io.Serializable;

public class VideoComment implements Serializable{
	
}
