package com.gallafen.picture.api;

import android.content.Context;

import com.gallafen.browser.api.BridgeHandler;
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener;

import java.util.ArrayList;

/** Picture service: its js bridge handler for picking and showing pictures from web pages. */
public interface IPictureService {
    BridgeHandler getPictureBridgeHandler();

    /** Lets the user pick up to maxSelectCount pictures; the listener gets them (null when refused). */
    void selectPhotos(Context context, int maxSelectCount, int maxSize, IResultListener listener, String permission);

    /** The same, with no reason for the permission given to the user. */
    default void selectPhotos(Context context, int maxSelectCount, int maxSize, IResultListener listener) {
        selectPhotos(context, maxSelectCount, maxSize, listener, null);
    }

    /**
     * Lets the user pick up to maxCount files of the page's media type; this picker holds pictures
     * only, so it picks pictures up to maxImageSize.
     */
    default void selectMedia(Context context, int maxCount, int maxVideoSize, int maxImageSize, int mediaType,
                             IResultListener listener) {
        selectPhotos(context, maxCount, maxImageSize, listener);
    }

    /** Shows the pictures full screen from position; with showDelete the listener hears of deletions. */
    void showPic(ArrayList<String> pics, int position, ArrayList<String> thumbnail, boolean canLongPres,
                 boolean showDelete, String desc, IResultListener listener);
}
