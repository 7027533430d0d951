package com.taobao.media;

/**
 * The app's network helper handed to the media SDK; the SDK asks it nothing here.
 */
public class MediaNetworkUtilsAdapter implements NetworkUtilsAdapter {
}
