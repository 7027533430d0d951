package com.taobao.media;

/**
 * The app's playback measurement hook handed to the media SDK; the SDK asks it nothing here.
 */
public class MediaMeasureAdapter implements MeasureAdapter {
}
