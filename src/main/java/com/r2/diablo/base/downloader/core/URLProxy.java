package com.r2.diablo.base.downloader.core;

import java.net.URL;

/**
 * Maps each download URL to the URL the connection is opened with (DownloaderSettings.urlProxy).
 */
public interface URLProxy {

    URL getURL(URL url);
}
