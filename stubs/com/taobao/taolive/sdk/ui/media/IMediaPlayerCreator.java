/* Stand-in for the live SDK (taolive, not served): the host app's factory of players. */
package com.taobao.taolive.sdk.ui.media;

public interface IMediaPlayerCreator {
    IMediaPlayer createInstance();
}
