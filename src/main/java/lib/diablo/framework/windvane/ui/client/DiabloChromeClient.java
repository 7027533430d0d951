package lib.diablo.framework.windvane.ui.client;

import com.r2.diablo.base.webview.DiabloUCWebChromeClient;

/** The chrome client of a web fragment; it keeps the picture limits (count, bytes) the page sets for its file chooser. */
public class DiabloChromeClient extends DiabloUCWebChromeClient {

    public int pictureLimit = 1;

    public int pictureSize;

    public void setPictureLimit(int limit) {
        this.pictureLimit = limit;
    }

    public void setPictureSize(int size) {
        this.pictureSize = size;
    }
}
