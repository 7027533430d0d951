package cn.uc.downloadlib.parameter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the connection of each download request, so the host can route or rewrite it.
 */
public interface ConnectionCreator {
    URLConnection URLConnectionCreator(URL url) throws IOException;
}
